/*
 * Stand-in for the Airpush SDK's interstitial (com.xdru.ckpc226191.Main): the ad is
 * cached and reported through AdConfig's listener; showing the cached ad reports it
 * showing and, the stand-in ad having no content to dwell on, closed.
 * Never touches the network.
 */
package com.xdru.ckpc226191;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Main {
	private AdConfig.AdType cached;

	public Main(Context context) {
	}

	public void startInterstitialAd(final AdConfig.AdType type) {
		final AdListener l = AdConfig.listener;
		AdConfig.load(l, new Runnable() {
			public void run() {
				cached = type;
				l.onAdCached(type);
			}
		});
	}

	public void showCachedAd(AdConfig.AdType type) {
		final AdListener l = AdConfig.listener;
		if (cached != type || l == null)
			return;
		cached = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.onAdShowing();
				l.onAdClosed();
			}
		});
	}
}
