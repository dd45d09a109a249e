/*
 * Stand-in for the Airpush SDK's listener (com.xdru.ckpc226191.AdListener).
 */
package com.xdru.ckpc226191;

public interface AdListener {
	void onIntegrationError(String message);

	void onCloseListener();

	void onAdShowing();

	void onAdLoadingListener();

	void onAdLoadedListener();

	void onAdExpandedListner();

	void onAdError(String message);

	void onAdClosed();

	void onAdClickedListener();

	void onAdCached(AdConfig.AdType type);

	void noAdListener();
}
