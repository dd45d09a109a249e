/*
 * Connects an external ad library, reached through its AdConfig, AdView and Main classes, to the
 * SDK's adapter events. loadAd probes for the library's AdListener class and stores the context.
 * It then sends type 1 to a banner load and type 2 to a delayed interstitial load; any other type
 * fails with code 4. Both paths read an API key from adapter key 0 and a numeric app id from key 1
 * and write them into AdConfig's static settings, so the most recent load sets them for the whole
 * process. Banner events reach an anonymous listener on the AdView, while interstitial events
 * reach this class's own AdListener methods.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinAd;
import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.xdru.ckpc226191.AdConfig;
import com.xdru.ckpc226191.AdListener;
import com.xdru.ckpc226191.AdView;
import com.xdru.ckpc226191.Main;

public class CustomAdapterairpush extends CustomAdapterImpl implements AdListener {
    private Main interstitalAd = null;
    /**
     * Set in loadAd once the library is found; showinterstitial refuses to show while it is null.
     */
    private Context context;
    private AdView adView=null;
    private String apiKey="";
    private String appId="";
    /**
     * Created only by loadInterstitial; onAdmDestroy uses it to cancel the pending delayed load.
     */
    private Handler mHandler = null;
    public CustomAdapterairpush(Context context) {
        super(context);
    }

    @Override
    public void loadAd(Handler loadingCompletedHandler, EvsalinView madView, EvsalinAd mAdShown, String sAdIdentifier) {
        super.loadAd(loadingCompletedHandler, madView, mAdShown, sAdIdentifier);
        try {
            Class.forName("com.xdru.ckpc226191.AdListener");
        } catch (ClassNotFoundException notFoundExe) {
            // not found!
            super.setSupported(false);
            adEventLoadFailed(3);
            return;
        }
        super.setSupported(true);
        context = super.mContext;

        if(mAdShown.getAdType() == 1)
        {
            loadBanner(super.mContext,mAdShown);
        }
        else if(mAdShown.getAdType() == 2)
        {
            loadInterstitial(super.mContext,mAdShown);
        }
        else
        {
            adEventLoadFailed(4);
        }

    }

    private void loadBanner(Context context,EvsalinAd mAdCurrent)
    {
        try {
            EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush load Banner" );
            apiKey = mAdCurrent.getAdapterKey(0);
            appId = mAdCurrent.getAdapterKey(1);
            int aId = 0;
            // The app id must parse as an int: "12345" gives 12345, while "abc" or a null key
            // fails the load with code 3 and returns before AdConfig is touched.
            try {
                aId = Integer.parseInt(appId);
            } catch (Exception e) {
                e.printStackTrace();
                adEventLoadFailed(3);
                return;
            }
            AdConfig.setAppId(aId);
            AdConfig.setApiKey(apiKey);
            // This adapter is also registered as AdConfig's listener, in addition to the view
            // listener set below.
            AdConfig.setAdListener(this);
            // Caching is on for banners and off for interstitials, and each load rewrites this
            // shared setting.
            AdConfig.setCachingEnabled(true);
            AdConfig.setPlacementId(0);
            adView = new AdView((Activity)context);
            adView.setBannerType("inappad");
            adView.setBannerAnimation("fade");
            adView.showMRinInApp(false);
            // A loaded banner is reported together with the AdView itself, so the caller receives
            // the view to place. Integration errors and ad errors fail with 4, no ad fails with 1,
            // and clicks are forwarded.
            adView.setNewAdListener(new AdListener() {

                public void onIntegrationError(String message) {
                    EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush Integration Error :: "+message );
                    adEventLoadFailed(4);

                }

                public void onCloseListener() {
                }

                public void onAdShowing() {
                }

                public void onAdLoadingListener() {
                    EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush onAdLoadingListener " );
                }

                public void onAdLoadedListener() {
                    EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush onAdLoadedListener " );
                    adEventReady(adView);
                }

                public void onAdExpandedListner() {
                }

                public void onAdError(String message) {
                    EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush onAdError :: " +message);
                    adEventLoadFailed(4);
                }

                public void onAdClosed() {
                }

                public void onAdClickedListener() {
                    adEventClicked();
                }

                public void onAdCached(AdConfig.AdType type) {
                    EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush onAdCached "  );
                }

                public void noAdListener() {
                    EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush noAdListener "  );
                    adEventLoadFailed(1);
                }
            });
            adView.loadAd();
        } catch (Exception exe) {
            adEventLoadFailed(3);
        }
    }
    private void loadInterstitial(final Context context, final EvsalinAd mAdCurrent)
    {
            // new Handler() binds to the looper of the calling thread, so loadAd must run on a
            // thread that has one, and the runnable later runs on that same thread.
            mHandler =new Handler();
            // The interstitial setup runs 11000 ms after loadAd returns, not immediately;
            // onAdmDestroy cancels it if the adapter is destroyed first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {  EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush load Inter" );
                        apiKey = mAdCurrent.getAdapterKey(0);
                        appId = mAdCurrent.getAdapterKey(1);
                        int aId = 0;
                        try {
                            aId = Integer.parseInt(appId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            adEventLoadFailed(3);
                            return;
                        }
                        AdConfig.setAppId(aId);
                        AdConfig.setApiKey(apiKey);
                        AdConfig.setAdListener(CustomAdapterairpush.this);
                        AdConfig.setCachingEnabled(false);
                        AdConfig.setPlacementId(0);
                        interstitalAd = new Main((Activity)context);
                        // This only starts the load; display happens later through showCachedAd in
                        // showinterstitial. With this class set as AdConfig's listener, its
                        // callback methods below report the result.
                        interstitalAd.startInterstitialAd(AdConfig.AdType.interstitial);
                    } catch (Exception exe) {
                        adEventLoadFailed(3);

                    }
                }
            }, 11000);

    }
    @Override
    public void onAdmDestroy() {
        // Removing callbacks with a null token drops every pending message, including the delayed
        // interstitial load, before the base class tears down.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        super.onAdmDestroy();
    }
    @Override
    public boolean showinterstitial()
    {
        boolean showOk = false;
        try {
            // showOk is set before the library call, so a thrown exception is what turns it back
            // to false; an impression is reported right after showCachedAd returns.
            if(getAd().getAdType()==2)
                if (interstitalAd!=null && context!=null)
                {

                    EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush showinterstitial "  );

                    showOk = true;
                    interstitalAd.showCachedAd(AdConfig.AdType.interstitial);
                    adEventImpression();
                }
        } catch (Exception exe) {
            showOk = false;
        }
        return showOk;
    }
    @Override
    public void onAdError(String message) {
        EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush onAdError :: "+message );
        adEventLoadFailed(4);
    }
    @Override
    public void noAdListener() {
        EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush noAdListener "  );
        adEventLoadFailed(1);

    }
    @Override
    public void onAdCached(AdConfig.AdType type) {
        EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush onAdCached :: "+type );
    }
    @Override
    public void onAdClickedListener() {
        EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush onAdClickedListener"  );
        adEventClicked();
    }
    @Override
    public void onAdClosed() {
        EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush onAdClosed "  );
        adEventCompleted();
    }
    @Override
    public void onAdExpandedListner() {
    }

    @Override
    public void onAdLoadedListener() {
        EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush onAdLoaded "  );
        // Passes null because an interstitial has no view for the caller to place, unlike the
        // banner listener, which passes adView.
        adEventReady(null);
    }

    @Override
    public void onAdLoadingListener() {
    }

    @Override
    public void onAdShowing() {
    }

    @Override
    public void onCloseListener() {
    }

    @Override
    public void onIntegrationError(String message) {
        EvsalinUtil.logMessage(null, Log.DEBUG, "Adventa Airpush onIntegrationError :: "+message );
        adEventLoadFailed(4);
    }
}
