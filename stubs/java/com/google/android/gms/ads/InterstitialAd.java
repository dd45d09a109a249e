/*
 * Stand-in for Google Mobile Ads' interstitial (com.google.android.gms.ads.InterstitialAd):
 * loadAd answers through the listener (see the stand-in AdRequest); show() of a loaded
 * ad reports it opened and, the stand-in ad having no content to dwell on, closed.
 * Never touches the network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private AdListener listener;
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	public void loadAd(AdRequest request) {
		Log.d("Ads", "Loading interstitial " + adUnitId);
		request.answer(listener, new Runnable() {
			public void run() {
				loaded = true;
			}
		});
	}

	public void show() {
		if (!loaded || listener == null)
			return;
		loaded = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onAdOpened();
				listener.onAdClosed();
			}
		});
	}
}
