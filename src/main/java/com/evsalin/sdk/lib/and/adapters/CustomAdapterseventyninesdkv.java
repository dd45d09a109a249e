/*
 * Loads and shows interstitials through SeventynineAdSDK for ad type 2. Type 1 and other types
 * fail with code 4, and a missing SDK fails with code 3. loadInterstitial writes the publisher id
 * and context into SeventynineConstants' static fields, initialises the SDK with this adapter as
 * its callback listener, and schedules one readiness check after the timeout. showinterstitial
 * starts the SDK's DisplayAds activity when an ad is ready, and the listener callbacks turn SDK
 * errors, clicks, closes and finished ads into adapter events.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinAd;
import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;

import java.util.Timer;
import java.util.TimerTask;

import seventynine.sdk.DisplayAds;
import seventynine.sdk.SeventynineAdSDK;
import seventynine.sdk.SeventynineConstants;

/**
 * Custom adapter that serves interstitial ads through the Seventynine SDK.
 */
public class CustomAdapterseventyninesdkv extends CustomAdapterImpl implements
		SeventynineAdSDK.SeventynineCallbackListener {
	
	SeventynineAdSDK seventynineAdSDK = null;

	Context iContext = null;
	
	/**
	 * Seconds before the readiness check. Both the delay and the period are this value times 1000,
	 * so 14 gives 14000 ms.
	 */
	private int iAdTimeout = 14;

	String zoneId = "";

	private Timer timer = null;

	
	public CustomAdapterseventyninesdkv(Context context) {
		super(context);


	}

	@Override
	public void loadAd(Handler loadingCompletedHandler, EvsalinView madView,
			EvsalinAd mAdShown, String sAdIdentifier) {
		super.loadAd(loadingCompletedHandler, madView, mAdShown, sAdIdentifier);
		try
		{
			Class.forName("seventynine.sdk.SeventynineAdSDK");
		}
		catch (ClassNotFoundException e) 
		{
			super.setSupported(false);
			adEventLoadFailed(3);
			return;
		}
		super.setSupported(true);
		iContext =  super.mContext;

		
		if(mAdShown.getAdType() == 1){
			loadBanner(super.mContext, mAdShown);
		}
		else if(mAdShown.getAdType() == 2) {
			loadInterstitial(super.mContext, mAdShown);
			
		}else{
			adEventLoadFailed(4);
		}

	}
	
	private void loadBanner(Context context, EvsalinAd mAdCurrent){
		try {

			adEventLoadFailed(4);
			

		} catch (Exception e) {

			adEventLoadFailed(4);
		}

	}

	
	/*
	 * API to load Interstitial Ad
	 */
	private void loadInterstitial(Context context, EvsalinAd mAdCurrent) {
		try {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Evsalin Seventy Nine Event LoadInter");

			// These static SDK settings are written before init so the new SDK instance sees this
			// ad's first adapter key and context; a later load overwrites them.
			SeventynineConstants.strPublisherId = mAdCurrent.getAdapterKey(0);
			SeventynineConstants.appContext = context;

			seventynineAdSDK = new SeventynineAdSDK();
			seventynineAdSDK.setCallbackListener(this);
			seventynineAdSDK.init(context);
			try{
				timer = new Timer();				
				timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						try {
							// Both branches stop the timer, so the check runs once, 14 s after
							// load. A ready ad gives adEventReady; otherwise the load fails with
							// code 2.
							if(seventynineAdSDK!=null && iContext!=null
									&& seventynineAdSDK.isAdReady(zoneId, iContext, "", "mid")){
									stopTimer();
									adEventReady(null);
									EvsalinUtil.logMessage(null, Log.DEBUG,
											"Evsalin seventy nine Timer Event Ad available");
							  }else{
								  stopTimer();
								  adEventLoadFailed(2);
								  EvsalinUtil.logMessage(null, Log.DEBUG,
											"Evsalin seventy nine Timer Event Ad failed");
							  }
						} catch (Exception e) {
							e.printStackTrace();
							adEventLoadFailed(3);
							
						}
					}
				}, iAdTimeout *1000,iAdTimeout *1000);
			}catch(Exception e)
			{
				e.printStackTrace();
			}

			
		} catch (Exception e) {
			EvsalinUtil
					.logMessage(
							null,
							Log.DEBUG,
							"Evsalin seventy nine Event Load Interstitial Exception :: "
									+ e.getLocalizedMessage());
			adEventLoadFailed(3);
		}
	}
	public void stopTimer() {
		// The timer is null until loadInterstitial creates it, so a call before a load does
		// nothing.
		if (timer != null) {
			try {
				EvsalinUtil.logMessage(null, Log.DEBUG, "Evsalin seventy nine Stop Timer");

				timer.cancel();
				timer.purge();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	

	/*
	 * API to display Interstitial Ad 
	 * Return true if start playing else return false
	 */
	@Override
	public boolean showinterstitial() {
		try {
			boolean result = false;
			// True means only that the display activity was started. Any exception on this path,
			// such as one from startActivity, is reported as load failure code 3 and returns
			// false.
			if (getAd().getAdType() == 2 && seventynineAdSDK!=null && iContext!=null) {
				if(seventynineAdSDK.isAdReady(zoneId, iContext, "", "mid")){
					Intent intent = new Intent();
					intent.setClass(iContext, DisplayAds.class);
					iContext.startActivity(intent);
					result = true;
				}
			}

			return result;
		} catch (Exception e) {
			adEventLoadFailed(3);
			return false;
		}
	}


	@Override
	public void onErrorReceived() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Evsalin Seventy Nine Event onInterstitialFailed ::");
		adEventLoadFailed(1);
		
	}
	
	/**
	 * A close and a finished ad both report completion through adEventCompleted.
	 */
	@Override
	public void onClose() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Evsalin Seventy Nine Event onInterstitialDismissed ::");
		adEventCompleted();
		
	}
	@Override
	public void onAdClick() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Evsalin Seventy Nine Event onInterstitialClicked :: ");
		adEventClicked() ;
	}

	@Override
	public void onAdFinished() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Evsalin Seventy Nine incent Event onClose");	
		adEventCompleted();
	}

	/**
	 * The video progress, start and skip callbacks are accepted but produce no adapter event.
	 */
	@Override
	public void onVideoView25() {
		
	}

	@Override
	public void onVideoView50() {
		
	}

	@Override
	public void onVideoView75() {
		
	}
	@Override
	public void onAdStarted() {
	}

	@Override
	public void onSkipEnable() {
		
	}
	
	}
