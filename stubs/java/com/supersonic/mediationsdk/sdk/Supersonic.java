/*
 * Stand-in for the Supersonic mediation SDK (com.supersonic.mediationsdk.sdk.Supersonic),
 * rewarded video only: initRewardedVideo with an app key makes a video available; a shown
 * video plays through (opened, started, ended, rewarded, closed). Events go to the
 * rewarded video listener on the main thread. Never touches the network.
 */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;

public class Supersonic {
	/** The reward of the stand-in's default placement. */
	static final String REWARD_NAME = "Virtual Item";
	static final int REWARD_AMOUNT = 1;
	private final Handler main = new Handler(Looper.getMainLooper());
	private RewardedVideoListener listener;
	private volatile boolean available;

	Supersonic() {
	}

	public void setRewardedVideoListener(RewardedVideoListener l) {
		listener = l;
	}

	public boolean isRewardedVideoAvailable() {
		return available;
	}

	public void initRewardedVideo(Activity activity, final String appKey, String userId) {
		final RewardedVideoListener listener = this.listener;
		main.post(new Runnable() {
			public void run() {
				if (appKey == null || appKey.length() == 0) {
					listener.onRewardedVideoInitFail(new SupersonicError(501, "Missing app key"));
					return;
				}
				listener.onRewardedVideoInitSuccess();
				available = true;
				listener.onVideoAvailabilityChanged(true);
			}
		});
	}

	public void showRewardedVideo() {
		final RewardedVideoListener listener = this.listener;
		main.post(new Runnable() {
			public void run() {
				if (!available) {
					listener.onRewardedVideoShowFail(new SupersonicError(509, "No ads to show"));
					return;
				}
				listener.onRewardedVideoAdOpened();
				listener.onVideoStart();
				listener.onVideoEnd();
				listener.onRewardedVideoAdRewarded(new Placement(REWARD_NAME, REWARD_AMOUNT));
				listener.onRewardedVideoAdClosed();
			}
		});
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void release(Activity activity) {
		listener = null;
	}
}
