/*
 * Passes interstitial ad callbacks straight to the adapter: a finished load reports ready with a
 * null view, opening an impression, leaving the app a click, and closing reports the ad completed.
 */
package com.evsalin.sdk.lib.and.adapters;

import com.google.android.gms.ads.AdListener;

class GoogleAdExInterstitialListener extends AdListener {

	final CustomAdaptergoogleadex adapter;

	GoogleAdExInterstitialListener(CustomAdaptergoogleadex adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAdClosed() {
		adapter.adEventCompleted();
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
		adapter.adEventReady(null);
	}

	@Override
	public void onAdOpened() {
		adapter.adEventImpression();
	}

}
