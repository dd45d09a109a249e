package com.evsalin.sdk.lib.and;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.evsalin.sdk.lib.exhandler.ExceptionHandler;
import com.google.android.gcm.GCMRegistrar;
import com.pririvan.cricketfever.CricketFever;

/**
 * Start Evsalin Interstitial Ad Activity that loads ads from Evsalin platform Acts as
 * the starting point for loading Evsalin Interstitial ad
 * */

public class EvsalinAdStart extends Activity implements EvsalinViewCallback {

    /**
     * Google API project ID registered to use GCM.
     */
    public static String gcmSenderId   = "";
    public static String appName       = "Evsalin";

    /**
     * Set to the latest instance in onCreate. Before that, relaunchActivity cannot build its
     * intent, and the exception is swallowed.
     */
    private static Context appContext  = null;

    EvsalinView adView;
    String primarySlotId      = "YOUR_EVSALIN_SLOT_ID";
    private String secondarySlotId    = "YOUR_EVSALIN_SLOT_ID";
    private String parentId           = "";

    FrameLayout container             = null;
    /**
     * Created in onCreate; sendMessage must not be called before then.
     */
    private Handler handler           = null;

    private boolean usePrimarySlot    = true;
    private boolean useSecondarySlot  = true;
    private boolean showInternetRequired = false;

    private boolean adDismissed       = false;
    /**
     * False while the primary slot is in use, true once the secondary slot is reached; onStart
     * picks the slot from it.
     */
    private boolean fallbackShown     = false;
    private boolean thirdPartyAdReady = false;

    public static void restartApp ( int delayMillis )
    {
        // Posts to the main looper, so it may be called from any thread; the relaunch runs after
        // delayMillis.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                relaunchActivity ( true );
            }
        }, delayMillis);
    }

    private void sendMessage(String msg,int what) {
        Message newMsg = Message.obtain(handler, what);
        newMsg.obj = msg;
        handler.sendMessage(newMsg);
    }

    public static boolean relaunchActivity(boolean bRestart)
    {

        boolean bRet = true;
        try
        {
            Intent intent = new Intent(((Activity) appContext), EvsalinAdStart.class);
            // With CLEAR_TOP, activities above an existing instance in the task are finished, not
            // stacked over.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            appContext.startActivity(intent);

        }
        catch(Exception ex)
        {

        }
        // Always true, even when the relaunch failed.
        return bRet;

    }

    private void loadAd(String slotId) {
        FrameLayout.LayoutParams lParamsScreen;
        FrameLayout.LayoutParams layoutParams;
        FrameLayout iFrameLayout = new FrameLayout(this);

        //Full screen view
        lParamsScreen = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);		
        iFrameLayout.setLayoutParams(lParamsScreen);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only one ad layout at a time: earlier views are removed before the new one is added.
        container.removeAllViews();

        adView = null;
        adView = new EvsalinView(this,slotId, 2,  this) ;
        if (EvsalinLoadingViewCustom.canUseCustom(this)){
            iFrameLayout.addView(new EvsalinLoadingViewCustom(this, adView), layoutParams);
        }else {
            iFrameLayout.addView(new EvsalinLoadingView(this, adView), layoutParams);
        }	
        container.addView(iFrameLayout);
        // The fetch starts only after the loading view is attached to the container.
        adView.startfetch();
    }

    final void showMessage(String msg)
    {
        runOnUiThread(new ToastShowTask(this,  msg));
    }


    final void showAlert(String msg) {
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(appName);
            builder.setMessage(msg)
            .setCancelable(false)
            .setPositiveButton("Ok",
                    new EmptyDialogClickListener(this));
            builder.show();
        }
        catch(Exception ex){}
    }

    protected void launchGameActivity()
    {
        try
        {
            // NEW_TASK starts the game in its own task. If starting fails, this activity finishes
            // instead.
            adDismissed       = false;
            container.removeAllViews();
            adView = null;
            Intent iGameIntent    = new Intent(this, CricketFever.class);
            iGameIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(iGameIntent);
        }catch(Exception ex)
        {
            this.finish();
        }
    }

    public void registerGcm(Context thisContext)
    {
        try
        {
            EvsalinUtil.logMessage(null, Log.DEBUG, "init:vRegisterGCM");
            GCMRegistrar.checkDevice(thisContext);
            GCMRegistrar.checkManifest(thisContext);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        try
        {
            String sRegId    = GCMRegistrar.getRegistrationId(thisContext);

            // An empty id means no registration yet. GCM registration is asynchronous, so the id
            // read next may still be empty, and then nothing is reported.
            if ("".equals(sRegId)) {
                GCMRegistrar.register(thisContext, gcmSenderId);
                sRegId    = GCMRegistrar.getRegistrationId(thisContext);
            } 
            
            if(sRegId.length() > 0){
                reportDeviceInfo(sRegId);
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void reportDeviceInfo(final String regId) 
    {
        try
        {
            if(regId.length() <= 0)return;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return;
        }    
        try
        {
            // getDeviceId and getSubscriberId need the phone state permission; any exception skips
            // the report.
            TelephonyManager tm = (TelephonyManager)getApplicationContext().
                    getSystemService(Context.TELEPHONY_SERVICE);
            String imeiNo = tm.getDeviceId();
            String simno = tm.getSubscriberId();       
            sendDeviceInfo(regId,imeiNo,simno);
        }catch(Exception ex){}


    }

    public void sendDeviceInfo(final String regId,final String imei,final String simno) {
        // Runs on its own thread so the network call stays off the UI thread.
        new Thread(new GcmRegistrationSender(this,imei, simno, regId)).start();
    }



	/*
	 * Callback methods from Evsalin
	 */
    // called when ad is clicked
    @Override
    public void onAdmAdClicked(EvsalinView evsaLinView) {
        adDismissed = true;
    }

    @Override
    public void onAdmAdLoaded(EvsalinView evsaLinView, boolean isLoaded) {

            // A loaded third-party interstitial shows in its own screen. The flag makes the next
            // onStart skip loading another ad.
            if(isLoaded && evsaLinView.bIsThirdPartyInterstitial)
            {
                    adDismissed = true;
            }
    }

    // If Interstitial ad is ready
    @Override
    public void onAdmAdReady(EvsalinView evsaLinView) {
        if(evsaLinView.bIsThirdPartyInterstitial)
        {
            thirdPartyAdReady = true;
        }else{
            thirdPartyAdReady = false;
        }	
        evsaLinView.showInterstitial();
    }

    // called when the ad completes so that it can be removed from the screen
    @Override
    public void onAdmCompleted(EvsalinView evsaLinView) {
        evsaLinView.setFetchingAdsEnabled(false);
        container.removeAllViews();
        try{
          adView.destroy();
        }catch(Exception ex){
        }
    
        // The first completion moves to the secondary stage with MSG_CLOSE; a completion in that
        // stage sends MSG_FINISH_AD.
        if(fallbackShown == false)
        {
            fallbackShown = true;
            sendMessage("",AdStartHandler.MSG_CLOSE);
        }else{
            sendMessage("",AdStartHandler.MSG_FINISH_AD);
        }    	
    }
    
    // called when network was not available when a call was made to fetch ad
    @Override
    public void onAdmErrorNoNetwork(EvsalinView evsaLinView) {
        // The dialog is shown only in the primary stage and only when showInternetRequired is set.
        if(showInternetRequired && fallbackShown == false)
        {
            sendMessage(appName+" requires a valid internet connection",AdStartHandler.MSG_SHOW_DIALOG);
        }else if(fallbackShown){
            sendMessage("",AdStartHandler.MSG_FINISH_AD);
        }else{
            sendMessage("",AdStartHandler.MSG_CLOSE);
            fallbackShown = true;

        }
    }

    // generic exception handler
    @Override
    public void onAdmException(EvsalinView evsaLinView, Exception exp) {
        // Same rule as onAdmNoAd: the first failure moves to the secondary stage, a later one
        // finishes.
        if(fallbackShown){
            sendMessage("",AdStartHandler.MSG_FINISH_AD);
        }else{
            sendMessage("",AdStartHandler.MSG_CLOSE);
            fallbackShown = true;
        }	
    }

    // Illegal http status code returned by evsalin platform
    @Override
    public void onAdmIllegalHttpStatusCode(EvsalinView evsaLinView, int code, String message) {
        if(fallbackShown){
            sendMessage("",AdStartHandler.MSG_FINISH_AD);
        }else{
            sendMessage("",AdStartHandler.MSG_CLOSE);
            fallbackShown = true;
        }	    	
    }

    // If ad was not loaded for current slot
    @Override
    public void onAdmNoAd(EvsalinView evsaLinView) {
        if(fallbackShown){
            sendMessage("",AdStartHandler.MSG_FINISH_AD);
        }else{
            sendMessage("",AdStartHandler.MSG_CLOSE);
            fallbackShown = true;
        }
    }

    /*
     * Standard Activity Lifecycle Callback methods
     */
    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Kept statically so the static restartApp and relaunchActivity can start this activity.
        appContext = this;
        handler = new AdStartHandler(this);

        // Must come before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Set exception Handler
        ExceptionHandler.register(this);

        //get application name here
        container  = new FrameLayout(this);
        try
        {
            ApplicationInfo applicationInfo = this.getApplicationInfo();
            CharSequence applicationName = getPackageManager().getApplicationLabel(applicationInfo);
            if(applicationName != null)
            {
                // The leading space becomes part of the name used as the alert title and in the
                // no-network message.
                appName = " " + applicationName.toString();	  	        	
            }else{
                appName = "Game";
            }
        }catch(Exception ex){}

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        container.setLayoutParams(layoutParams);

        // GCM registration runs only when a sender id has been set.
        if(gcmSenderId.length() > 0)
        {
            registerGcm(this);
        }
        setContentView(container);	    

        if(parentId.length() > 0)
        {
            EvsalinView.vSetParID(parentId);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("EVSALIN", "init:onStart");

        // onStart runs again when returning from a clicked ad or a third-party interstitial. Those
        // flags skip one load and are then reset.
        if ((adDismissed == false) && (thirdPartyAdReady == false)) {
            if(!fallbackShown){
                if (usePrimarySlot) {
                    loadAd(primarySlotId);
                } else {
                    fallbackShown = true;
                    sendMessage("",AdStartHandler.MSG_CLOSE);
                }
            }else{
                    if (useSecondarySlot) {
                            loadAd(secondarySlotId);
                    } else {
                            sendMessage("",AdStartHandler.MSG_FINISH_AD);
                    }
            }
        } else {
            // reset these values
            adDismissed = false;
            thirdPartyAdReady = false;
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

    }
}
