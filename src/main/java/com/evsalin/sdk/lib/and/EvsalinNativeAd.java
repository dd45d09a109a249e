package com.evsalin.sdk.lib.and;

/**
 * A native ad: the app draws the view's current ad itself.
 */
public class EvsalinNativeAd {
	EvsalinView view;
	EvsalinViewCallback callback;

	public EvsalinNativeAd() {
	}

	EvsalinNativeAd(EvsalinView view, EvsalinViewCallback callback) {
		this.view = view;
		this.callback = callback;
	}
}
