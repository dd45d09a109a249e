/*
 * Adapts the Evsalin ad flow to the Supersonic rewarded-video SDK, and can only ever serve ad type
 * 2. loadAd first checks that the SDK class is present, then sends type 2 to loadInterstitial and
 * fails every other type. loadInterstitial registers this object as the SDK listener, starts SDK
 * initialization once per process, and then arms a timer whose single check reports ready or
 * failed. The SDK callbacks below turn closing the video into completion and a credited reward
 * into an EvsalinReward, while showinterstitial plays the video only if one is available.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinAd;
import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.evsalin.sdk.lib.and.offers.EvsalinReward;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.util.Timer;
import java.util.TimerTask;

public class CustomAdaptersupersonicvi extends CustomAdapterImpl implements
		RewardedVideoListener {

	private Supersonic mMediationAgent;
	private String userId = "";
	/**
	 * Static, so one successful init serves every instance in the process; only
	 * onRewardedVideoInitSuccess sets it and nothing here resets it.
	 */
	public static boolean rewardedVideoInitSuccess = false;
	Activity mAct = null;
	/**
	 * Seconds; the timer multiplies it by 1000, giving a 14000 ms wait.
	 */
	private int iAdTimeout = 14;
	private Timer timer = null;

	public CustomAdaptersupersonicvi(Context context) {
		super(context);
	}

	@Override
	public void loadAd(Handler loadingCompletedHandler, EvsalinView mAdView,
			EvsalinAd mAdShown, String mAdIdentifier) {
		super.loadAd(loadingCompletedHandler, mAdView, mAdShown, mAdIdentifier);
		try {
			// Reflection probe: if the SDK is not on the classpath, the adapter marks itself
			// unsupported and fails with code 3 without touching any SDK type.
			Class.forName("com.supersonic.mediationsdk.sdk.SupersonicFactory");
		} catch (ClassNotFoundException e) {
			
			super.setSupported(false);
			adEventLoadFailed(3);
			return;
		}

		super.setSupported(true);

		userId = mAdView.getUniqId();
		mContext = super.mContext;
		// Precondition: the base context must be an Activity, because this cast sits outside any
		// try block.
		mAct = (Activity) super.mContext;
		if (mAdShown.getAdType() == 1) {
			
			loadBanner(super.mContext, mAdShown); 
		} else if (mAdShown.getAdType() == 2) {
			
			loadInterstitial(super.mContext, mAdShown); 
		} else {
			adEventLoadFailed(4);
		}

	}

	/**
	 * Banners are not served by this adapter: both the normal path and the catch report failure
	 * code 4.
	 */
	private void loadBanner(Context context, EvsalinAd mAdCurrent) {
		try {
			
			adEventLoadFailed(4);

		} catch (Exception ex) {
			adEventLoadFailed(4);
		}
	}

	private void loadInterstitial(Context context, EvsalinAd mAdCurrent) {
		try {
			
			EvsalinUtil.logMessage(null, Log.DEBUG,
					"Evsalin supersonicvi Event Load Interstitial");

			mMediationAgent = SupersonicFactory.getInstance();
			mMediationAgent.setRewardedVideoListener(this);
			// With init done and a video already cached, ready is reported at once and no timer
			// starts; with init done but nothing cached, control falls through to the timer
			// without re-initializing.
			if (rewardedVideoInitSuccess) {
				if (mMediationAgent != null
						&& mMediationAgent.isRewardedVideoAvailable()) {
					EvsalinUtil.logMessage(null, Log.DEBUG,
							"Evsalin supersonicvi Event videoadready ");
					adEventReady(null);
					return;
				}
			} else {
				// Uses adapter key 0 as the SDK app key and the view's unique id as the user id;
				// readiness is judged later by the timer, not by this call.
				mMediationAgent.initRewardedVideo((Activity) context,
						mAdCurrent.getAdapterKey(0), userId);
			}
			
			try {
				timer = new Timer();
				// Delay and period are both 14 × 1000 = 14000 ms, but each branch stops the timer
				// on its first run, so exactly one ready-or-failed report follows.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (mMediationAgent != null
								&& mMediationAgent.isRewardedVideoAvailable()) {
							stopTimer();
							adEventReady(null);
							EvsalinUtil
									.logMessage(null, Log.DEBUG,
											"Evsalin supersonic Timer Event Ad available");
						} else {
							stopTimer();
							adEventLoadFailed(2);
							EvsalinUtil.logMessage(null, Log.DEBUG,
									"Evsalin supersonic Timer Event Ad failed");
						}

					}
				}, iAdTimeout * 1000, iAdTimeout * 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			EvsalinUtil.logMessage(null, Log.DEBUG,
					"Evsalin supersonicvi Event Load Interstitial Exception :: "
							+ e.getLocalizedMessage());
			adEventLoadFailed(3);

		}
	}

	/**
	 * Does nothing when no timer was created; cancel then purge discard any pending runs, but the
	 * field keeps the cancelled Timer.
	 */
	public void stopTimer() {
		if (timer != null) {
			try {
				EvsalinUtil.logMessage(null, Log.DEBUG,
						"Evsalin supersonic Stop Timer");
				timer.cancel();
				timer.purge();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onAdmResume() {
		// Forwarded only once loadInterstitial has obtained the SDK instance and loadAd has stored
		// the Activity.
		if (mMediationAgent != null && mAct != null)
			mMediationAgent.onResume(mAct);
		super.onAdmResume();
	}

	@Override
	public void onAdmPause() {
		if (mMediationAgent != null && mAct != null)
			mMediationAgent.onPause(mAct);
		super.onAdmPause();
	}

	@Override
	public void onAdmDestroy() {
		if (mMediationAgent != null && mAct != null)
			mMediationAgent.release(mAct);
		super.onAdmDestroy();
	}
	
	@Override
	public void onAdmBackPressed() {
	
	}
	
	@Override
	public boolean showinterstitial() {
		boolean ret_value = false;
		try {
			// Returns true only for type 2 with a video ready; any exception while checking or
			// showing yields false.
			if (this.getAd().getAdType() == 2
					&& mMediationAgent != null
					&& mMediationAgent.isRewardedVideoAvailable()) {
				EvsalinUtil.logMessage(null, Log.DEBUG,
						"Evsalin supersonicvi Event showInterstitial");
				mMediationAgent.showRewardedVideo();
				ret_value = true;
			}
		} catch (Exception e) {
			ret_value = false;
		}
		return ret_value;
	}

	@Override
	public void onRewardedVideoInitSuccess() {
		rewardedVideoInitSuccess = true;
	}

	@Override
	public void onRewardedVideoInitFail(SupersonicError error) {
		try {
			EvsalinUtil
					.logMessage(
							null,
							Log.DEBUG,
							"Evsalin supersonicvi Event onRewardedVideoInitFail :: error code :: "
									+ error.getErrorCode() + "reason :: "
									+ error.getErrorMessage());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRewardedVideoAdOpened() {
	
	}

	@Override
	public void onRewardedVideoAdClosed() {
		EvsalinUtil.logMessage(null, Log.DEBUG,
				"Evsalin supersonicvi Event onRewardedVideoAdClosed  ");
		// Closing the video, with or without a reward, is what reports completion to the Evsalin
		// side.
		adEventCompleted();
	}

	@Override
	public void onVideoAvailabilityChanged(boolean available) {
		EvsalinUtil.logMessage(null, Log.DEBUG,
				"Evsalin supersonicvi Event onVideoAvailabilityChanged :: " + available);
		
	}

	@Override
	public void onVideoStart() {
	
	}

	@Override
	public void onVideoEnd() {
		
	}

	@Override
	public void onRewardedVideoAdRewarded(Placement placement) {
		try {
			String sName = placement.getRewardName();
			int iAmount = placement.getRewardAmount();
			// Reward name and amount come straight from the SDK placement; a failure here is
			// printed and no reward is reported.
			adEventRewardSuccess(new EvsalinReward("Evsalin supersonicv Points "
					+ sName, iAmount, true, "supersonicvideo Reward Success"));
			EvsalinUtil.logMessage(null, Log.DEBUG,
					"Evsalin supersonicv Event onRVAdCredited :: " + sName
							+ " ::: " + iAmount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRewardedVideoShowFail(SupersonicError error) {
		
	}

}
