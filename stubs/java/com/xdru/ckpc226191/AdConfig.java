/*
 * Stand-in for the Airpush SDK's settings (com.xdru.ckpc226191.AdConfig): the app's
 * id, key and listener that the stand-in AdView and Main read.
 */
package com.xdru.ckpc226191;

import android.os.Handler;
import android.os.Looper;

public final class AdConfig {
	public enum AdType {
		interstitial
	}

	static int appId;
	static String apiKey = "";
	static AdListener listener;

	private AdConfig() {
	}

	public static void setAppId(int id) {
		appId = id;
	}

	public static void setApiKey(String key) {
		apiKey = key;
	}

	public static void setAdListener(AdListener l) {
		listener = l;
	}

	public static void setCachingEnabled(boolean enabled) {
	}

	public static void setPlacementId(int id) {
	}

	/** Posts a load to the main thread: an integration error without app id and key, else loaded. */
	static void load(final AdListener l, final Runnable onLoaded) {
		final boolean configured = appId != 0 && apiKey != null && apiKey.length() > 0;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (l == null)
					return;
				l.onAdLoadingListener();
				if (!configured) {
					l.onIntegrationError("Invalid appId or apiKey");
					return;
				}
				if (onLoaded != null)
					onLoaded.run();
				l.onAdLoadedListener();
			}
		});
	}
}
