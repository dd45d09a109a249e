/*
 * Passes banner ad callbacks straight to the adapter: a finished load hands over the adapter's
 * bannerView as ready, opening counts an impression, leaving the app a click, and closing does
 * nothing.
 */
package com.evsalin.sdk.lib.and.adapters;

import com.google.android.gms.ads.AdListener;

class GoogleAdExBannerListener extends AdListener {

	final CustomAdaptergoogleadex adapter;

	GoogleAdExBannerListener(CustomAdaptergoogleadex adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		adapter.adEventLoadFailed(1);
	}

	@Override
	public void onAdLeftApplication() {
		adapter.adEventClicked();
	}

	@Override
	public void onAdLoaded() {
		adapter.adEventReady(adapter.bannerView);
	}

	@Override
	public void onAdOpened() {
		adapter.adEventImpression();
	}

}
