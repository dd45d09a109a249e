/*
 * Forwards Google Mobile Ads banner lifecycle callbacks to the owning adapter as its ad events,
 * logging each one at debug level; the adapter is fixed at construction and shared by every
 * callback.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.google.android.gms.ads.AdListener;

class AdmobBannerListener extends AdListener {

	/**
	 * Adapter that receives every forwarded event; its bannerView is read when a load finishes.
	 */
	final CustomAdapteradmob adapter;

	AdmobBannerListener(CustomAdapteradmob adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Admob banner Load Failed " + errorCode);
		adapter.adEventLoadFailed(1);
	}

	@Override
	public void onAdLeftApplication() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Admob banner clicked");
		adapter.adEventClicked();
	}

	@Override
	public void onAdLoaded() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Admob banner ready ");
		adapter.adEventReady(adapter.bannerView);
	}

	@Override
	public void onAdOpened() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Admob banner impression");
		adapter.adEventImpression();
	}

}
