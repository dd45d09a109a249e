/*
 * Maps Google Mobile Ads interstitial callbacks onto the owning adapter's ad events and logs each
 * at debug level. A finished load reports ready, opening reports an impression, leaving the app
 * reports a click, and closing reports completion.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.google.android.gms.ads.AdListener;

class AdmobInterstitialListener extends AdListener {

	final CustomAdapteradmob adapter;

	AdmobInterstitialListener(CustomAdapteradmob adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAdClosed() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Admob Ad closed");
		adapter.adEventCompleted();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Admob Load Failed "
				+ errorCode);
		adapter.adEventLoadFailed(1);
	}

	@Override
	public void onAdLeftApplication() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Admob Ad Clicked");
		adapter.adEventClicked();
	}

	@Override
	public void onAdLoaded() {
		EvsalinUtil.logMessage(null, Log.DEBUG,
				"Vendo Admob Interstitial Ad Ready");
		// Interstitials have no view to hand over, so ready carries null.
		adapter.adEventReady(null);
	}

	@Override
	public void onAdOpened() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Admob Ad Opened");
		adapter.adEventImpression();
	}

}
