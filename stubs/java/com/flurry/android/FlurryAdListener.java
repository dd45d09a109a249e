/*
 * Stand-in for the Flurry ads SDK's ad listener (com.flurry.android.FlurryAdListener).
 */
package com.flurry.android;

public interface FlurryAdListener {
	void onAdClosed(String adSpace);

	void onApplicationExit(String adSpace);

	void onRenderFailed(String adSpace);

	void spaceDidFailToReceiveAd(String adSpace);

	void spaceDidReceiveAd(String adSpace);

	boolean shouldDisplayAd(String adSpace, FlurryAdType type);
}
