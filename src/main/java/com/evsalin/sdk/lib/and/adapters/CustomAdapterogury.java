/*
 * Connects the Ogury Presage SDK to the Evsalin adapter base class by turning its handler events
 * into base-class ad events. loadAd first checks at runtime that the SDK is present, then sends
 * type 1 to loadBanner, type 2 to loadInterstitial, and any other type straight to a load failure
 * with code 4. loadInterstitial sets the Presage context, starts it, reports ready and requests an
 * interstitial. showinterstitial asks Presage to serve again with a handler whose close event
 * reports completion. onAdmResume also reports completion on each resume.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinAd;
import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;

import io.presage.Presage;
import io.presage.utils.IADHandler;

/*
 * Ogury implementation
 */
public class CustomAdapterogury extends CustomAdapterImpl {

	// Constructor
	public CustomAdapterogury(Context oContext) {
		super(oContext);
	}
	
	// Event: cloak and call super
	@Override
	public void loadAd(final Handler eventHandler, final EvsalinView oEvsalinView, final EvsalinAd oEvsalinAd, final String adId)
	{
		// The base class gets the request before any result is reported below.
		super.loadAd(eventHandler, oEvsalinView, oEvsalinAd, adId);
		
		// Do we have the advertising library?
		try {
			// Class.forName checks for the SDK without linking against it; if it is absent, the
			// adapter is marked unsupported, code 3 is reported and no Presage call is made.
			Class.forName("io.presage.Presage");
			super.setSupported(true);
			this.mContext = super.mContext;
		}
		catch ( final ClassNotFoundException e )
		{
			super.setSupported(false);
			adEventLoadFailed(3);
			return;
		}

		// Type 1 is a banner, type 2 an interstitial; any other value fails with code 4.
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

	// Banners are not supported by this adapter
	private void loadBanner(final Context oContext, final EvsalinAd oEvsalinAd) {
		try  {
	        // A banner always fails with code 4; if that callback throws, code 3 is reported
	        // instead.
	        adEventLoadFailed(4);
		} catch(Exception e) {
            adEventLoadFailed(3);
		}
	}

	// Return all async events via callback
	private void loadInterstitial(final Context oContext, final EvsalinAd oEvsalinAd)
	{
		
		try
		{
	        //Initialize
	        Presage.getInstance().setContext(oContext);
	        
	        // The context must be set on the shared Presage instance before start is called.
	        Presage.getInstance().start();
	        
	        // Reported ready right away; the ad is requested below
	        adEventReady(null);
    		EvsalinUtil.logMessage(null, Log.DEBUG,"Evsalin Ogury Event Load Interstitial ");

    		// The handler reports code 1 when no ad is found and ready when one is; closing is
    		// ignored at this stage.
    		Presage.getInstance().adToServe("interstitial", new IADHandler()
    		{
                @Override
                public void onAdNotFound()
                {
    	    		EvsalinUtil.logMessage(null, Log.DEBUG,"Evsalin Ogury Event Load Interstitial Failed");
                	adEventLoadFailed(1);
                }
                
                @Override
                public void onAdFound()
                {
    	    		EvsalinUtil.logMessage(null, Log.DEBUG,"Evsalin Ogury Event Load Interstitial ad ready");
            		adEventReady(null);
                }

                @Override
                public void onAdClosed()
                {
                }
            });
    		
    		EvsalinUtil.logMessage(null, Log.DEBUG, "Evsalin Ogury Event Load Interstitial");
		}
		catch (final Exception e)
		{
			// An exception thrown during setup or the request is logged and reported as code 3.
			EvsalinUtil.logMessage(null, Log.DEBUG, "Evsalin Ogury Event Load Interstitial Exception :: " + e.getLocalizedMessage());
			adEventLoadFailed(3);
		}
	}

	@Override
	public boolean showinterstitial()
	{
		// Stays false unless the ad is type 2 and the serve call returns without throwing;
		// exceptions are swallowed.
		boolean value = false;
		
		try
		{
			//Listener for fullscreen ad
			if (getAd().getAdType() == 2)
			{
				// Unlike the request made while loading, this handler reports completion when the
				// ad closes.
				Presage.getInstance().adToServe("interstitial", new IADHandler()
				{
	
	                @Override
	                public void onAdNotFound() {
	    	    		EvsalinUtil.logMessage(null, Log.DEBUG,"Evsalin Ogury Event Load Interstitial Failed");
	                	adEventLoadFailed(1);
	                }
	                
	                @Override
	                public void onAdFound() {
	    	    		EvsalinUtil.logMessage(null, Log.DEBUG,"Evsalin Ogury Event Load Interstitial ad ready");
	                }
	
	                @Override
	                public void onAdClosed()
	                {
	            		adEventCompleted();
	                }
	            });
				// True means only that the serve call was made, not that an ad was shown.
				value = true;
			}
		}
		catch(Exception e)
		{
			
		}
		return value;
	}
	
	@Override
	public void onAdmBackPressed() {
	}

	@Override
	public void onAdmResume()
	{
		EvsalinUtil.logMessage(null, Log.DEBUG,"Evsalin Ogury Event AD completed");
		// Completion is reported before the base class handles the resume.
		adEventCompleted();
		super.onAdmResume();
	}
}
