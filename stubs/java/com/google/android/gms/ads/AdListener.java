/*
 * Stand-in for Google Mobile Ads' ad listener (com.google.android.gms.ads.AdListener):
 * the events the stand-in AdView and InterstitialAd report.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
