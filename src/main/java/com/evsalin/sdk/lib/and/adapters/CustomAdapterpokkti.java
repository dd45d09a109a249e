/*
 * Runs the Pokkt offerwall through the Evsalin interstitial flow. loadAd checks that the Pokkt SDK
 * is present and sends type 2 requests to loadInterstitial, failing banners and other types with
 * code 4. loadInterstitial stores this adapter in the static OfferwallDelegate field and registers
 * a delegate. It then builds a config from the ad's first two adapter keys, initializes Pokkt, and
 * starts a timer that checks for campaigns and pending coins once. showinterstitial calls
 * getCoins, onAdmResume asks for pending coins again, and onAdmDestroy clears the static
 * reference.
 */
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

public class CustomAdapterpokkti extends CustomAdapterImpl {
	//Properties
	private Context mContext = null;
	/**
	 * The default config lets showinterstitial's null check pass before loading; loadInterstitial
	 * replaces it.
	 */
	PokktConfig pokktConfig = new PokktConfig();
	/**
	 * Stays null until loadInterstitial schedules it.
	 */
	Timer intiTimer = null;

	// Constructor
	public CustomAdapterpokkti(Context oContext) {
		super(oContext);
	}
	
	// Event: cloak and call super
	@Override
	public void loadAd(final Handler eventHandler, final EvsalinView oEvsalinView, final EvsalinAd oEvsalinAd, final String adId)
	{		
		super.loadAd(eventHandler, oEvsalinView, oEvsalinAd, adId);
		
		// Do we have the advertising library?
		try {
			Class.forName("com.app.pokktsdk.PokktManager");
			super.setSupported(true);
			// This class's own private mContext hides the base field and stays null until this
			// check passes; showinterstitial and onAdmResume test it before calling Pokkt.
			this.mContext = super.mContext;
		}
		catch ( final ClassNotFoundException e )
		{
			super.setSupported(false);
			adEventLoadFailed(3);
			return;
		}

		if ( oEvsalinAd.getAdType() == 1)
		{
			loadBanner(this.mContext, oEvsalinAd);
		}
		else if ( oEvsalinAd.getAdType() == 2)
		{
			loadInterstitial(this.mContext, oEvsalinAd);
		}
		else
		{
			adEventLoadFailed(4);
		}
    }

	private void loadBanner(final Context oContext, final EvsalinAd oEvsalinAd)
	{
		adEventLoadFailed(4);
	}

	private void loadInterstitial(final Context oContext, final EvsalinAd oEvsalinAd)
	{
		try
		{
			//Pass Pokkt callback referance
			OfferwallDelegate.offerwall = this;
			// The static field holds one adapter at a time, so a later load replaces the reference
			// held by an earlier one.
			PokktManager.setOfferwallCampaignDelegate(new OfferwallDelegate());
			// Init Pokkt	
            pokktConfig=new PokktConfig();
            // Adapter key 0 becomes the security key and key 1 the application id.
            pokktConfig.setSecurityKey(oEvsalinAd.getAdapterKey(0));

            pokktConfig.setApplicationId(oEvsalinAd.getAdapterKey(1));

            pokktConfig.setIntegrationType(PokktIntegrationType.INTEGRATION_TYPE_ALL);

            pokktConfig.setAutoCacheVideo(false);

            pokktConfig.setOfferWallAssetValue("");

            pokktConfig.setCloseOnSuccessFlag(false);

            pokktConfig.setThirdPartyUserId("123456");

            PokktManager.initPokkt(mContext, pokktConfig);

            intiTimer = new Timer();
            // The task waits 1000 ms and could repeat every 8000 ms, but it cancels its own timer
            // first, so its body runs once; any exception inside it reports code 3.
            intiTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {

                        stopTimer();
                        PokktManager.checkCampaignAvailable(mContext, pokktConfig);
                        PokktManager.getPendingCoins( oContext, pokktConfig);
                    } catch (Exception e) {
                        e.printStackTrace();
             			adEventLoadFailed(3);
                    }

                }
            }, 1000, 8000);
            EvsalinUtil.logMessage(null, Log.DEBUG,"Evsalin Pokkt offerwall Event LoadInter");
		}
		catch(Exception e)
		{
			adEventLoadFailed(3);
			e.printStackTrace();
		}
	}
	
	 private void stopTimer()
	    {
	        try
	        {
	            // cancel stops further runs and purge removes the cancelled task; if the timer is
	            // still null, the resulting exception is caught and printed.
	            intiTimer.cancel();
	            intiTimer.purge();
	        }
	        catch (Exception e)
	        { 	e.printStackTrace(); }
	    }
	
	@Override
	public boolean showinterstitial()
	{
		EvsalinUtil.logMessage(null, Log.DEBUG,"Evsalin Pokkt offerwall Event ShowInter");
		// Returns true only for a type 2 ad after the library check has set the context.
		if ((this.getAd().getAdType() == 2) && null != mContext && null != pokktConfig)
		{

            PokktManager.getCoins(mContext, pokktConfig);

			return true;
		}
		else
		{
			return false;
		}
	}

	// Event: cloak and call super
	@Override
	public void onAdmDestroy() {
		//Clear references
		OfferwallDelegate.offerwall = null;
		super.onAdmDestroy();
	}

	// Event: cloak and call super
	@Override
	public void onAdmPause() {
		super.onAdmPause();
	}

	// Event: cloak and call super
	@Override
	public void onAdmResume() {
		try
		{
			// Skips the coin query when the library check never ran or failed.
			if(null != mContext)
				PokktManager.getPendingCoins(mContext, pokktConfig);
		}
		catch( Exception e)
		{	e.printStackTrace();}
			
		super.onAdmResume();
	}
}
