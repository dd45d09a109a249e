/*
 * Stand-in for Google Mobile Ads' ad request (com.google.android.gms.ads.AdRequest).
 * No ad server is reachable here: a request is answered on the main thread, as the
 * real SDK answers, with an ad, or with the error code a test has set in failWith.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
	/** Error code every load fails with; 0 (the default) answers an ad. Only tests set it. */
	public static int failWith = 0;

	protected AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	void answer(final AdListener listener, final Runnable onLoaded) {
		final int error = failWith;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (error != 0) {
					if (listener != null)
						listener.onAdFailedToLoad(error);
					return;
				}
				if (onLoaded != null)
					onLoaded.run();
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}
}
