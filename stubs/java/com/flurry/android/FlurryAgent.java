/*
 * Stand-in for the Flurry analytics and ads SDK (com.flurry.android.FlurryAgent).
 * Sessions are counted and events logged; there is no Flurry ad
 * inventory here, so no ad space is ever available and getAd reports the space
 * failed to its listener. Never touches the network.
 */
package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";
	private static FlurryAdListener adListener;
	private static String apiKey;
	private static int sessions;

	private FlurryAgent() {
	}

	public static synchronized void onStartSession(Context context, String key) {
		apiKey = key;
		sessions++;
		Log.i(TAG, "session started (" + sessions + ") for " + key);
	}

	public static synchronized void onEndSession(Context context) {
		if (sessions > 0)
			sessions--;
		Log.i(TAG, "session ended for " + apiKey);
	}

	public static synchronized void logEvent(String event) {
		Log.i(TAG, "event " + event);
	}

	public static void initializeAds(Context context) {
		Log.i(TAG, "ads initialized");
	}

	public static void setAdListener(FlurryAdListener listener) {
		adListener = listener;
	}

	public static boolean isAdAvailable(Context context, String adSpace, FlurryAdSize size, long timeout) {
		return false;
	}

	public static void getAd(Context context, final String adSpace, ViewGroup group, FlurryAdSize size, long timeout) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (adListener != null)
					adListener.spaceDidFailToReceiveAd(adSpace);
			}
		});
	}
}
