/*
 * Stand-in for Google Mobile Ads' DFP interstitial (com.google.android.gms.ads.doubleclick.PublisherInterstitialAd),
 * loaded and shown like the stand-in InterstitialAd.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public final class PublisherInterstitialAd extends InterstitialAd {
	public PublisherInterstitialAd(Context context) {
		super(context);
	}
}
