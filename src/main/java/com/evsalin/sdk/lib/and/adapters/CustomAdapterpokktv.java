package com.evsalin.sdk.lib.and.adapters;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinAd;
import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.app.pokktsdk.PokktConfig;
import com.app.pokktsdk.PokktManager;
import com.app.pokktsdk.enums.PokktIntegrationType;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Custom adapter that serves non-incentivised video ads through the Pokkt SDK.
 */
public class CustomAdapterpokktv extends CustomAdapterImpl{

	private Context mContext = null;
	PokktConfig pokktConfig = null;

	Timer intiTimer = null;

	public CustomAdapterpokktv(Context context) {
		super(context);
	}

	@Override
	public void loadAd(Handler loadingCompletedHandler, EvsalinView madView,
			EvsalinAd mAdShown, String sAdIdentifier) {
		super.loadAd(loadingCompletedHandler, madView, mAdShown, sAdIdentifier);

		try
		{
			Class.forName("com.app.pokktsdk.PokktManager");
		}
		catch (ClassNotFoundException e) 
		{
			super.setSupported(false);
			adEventLoadFailed(3);
			return;
		}
		super.setSupported(true);

		mContext = super.mContext;
		if(mAdShown.getAdType() == 2) {
			loadInterstitial(super.mContext, mAdShown);
		}else{
			adEventLoadFailed(4);
		}
	}

	private void loadInterstitial(final Context context, EvsalinAd mAdCurrent) {
		try {
				pokktConfig = new PokktConfig();

				VideoDelegate.pokktVideoInstance  = this;
				PokktManager.setVideoCampaignDelegate(new VideoDelegate());
				pokktConfig.setSecurityKey(mAdCurrent.getAdapterKey(0));
				pokktConfig.setApplicationId(mAdCurrent.getAdapterKey(1));
				pokktConfig.setIntegrationType(PokktIntegrationType.INTEGRATION_TYPE_ALL);
				pokktConfig.setAutoCacheVideo(false);
				pokktConfig.setDefaultSkipTime(10);
				pokktConfig.setIncentivised(false);
				pokktConfig.setSkipEnabled(true);
				pokktConfig.setThirdPartyUserId("123456");
				PokktManager.initPokkt(context, pokktConfig);

				intiTimer = new Timer();
				intiTimer.schedule(new TimerTask() {

					@Override
					public void run() {
						try {
							intiTimer.cancel();
							if (!PokktManager.isVideoAvailable()) {
								PokktManager.cacheVideoCampaign(context, pokktConfig);
							}else
							{
								adEventReady(null);
							}
						} catch (Exception e) {
							e.printStackTrace();
							adEventLoadFailed(3);
						}
					}
				}, 1000,8000);
			} catch (Exception e) {
				e.printStackTrace();
			}

		EvsalinUtil.logMessage(null, Log.DEBUG, "Evsalin Pokktv Event LoadInter");
	}

	@Override
	public boolean showinterstitial() {
		boolean result = false;
		EvsalinUtil.logMessage(null, Log.DEBUG, "Evsalin Pokktv Event ShowInter");
		if (getAd().getAdType() == 2 && pokktConfig != null && mContext != null) {
			PokktManager.playVideoCampaign(mContext, pokktConfig);
			result = true;
		}
		return result;
	}

	@Override
	public void onAdmDestroy() {
		VideoDelegate.pokktVideoInstance = null;
		super.onAdmDestroy();
	}
}
