package com.evsalin.sdk.lib.and;

/**
 * Events of an {@link EvsalinView}, reported to the app.
 */
public interface EvsalinViewCallback {

	public void onAdmAdClicked(EvsalinView view);

	public void onAdmAdLoaded(EvsalinView view, boolean isLoaded);

	public void onAdmAdReady(EvsalinView view);

	public void onAdmCompleted(EvsalinView view);

	public void onAdmErrorNoNetwork(EvsalinView view);

	public void onAdmException(EvsalinView view, Exception exception);

	public void onAdmIllegalHttpStatusCode(EvsalinView view, int statusCode, String message);

	public void onAdmNoAd(EvsalinView view);
}
