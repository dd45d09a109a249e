/*
 * Activity that shows an interstitial ad before the game starts or after it ends, and then closes
 * itself. onStart decides by flags: returning from a clicked or third-party ad only clears them,
 * the first start loads the preroll ad or skips it, and later starts load the postroll ad or exit.
 * Each EvsalinView callback posts a message to UIHandler, which on the main thread finishes the
 * activity, shows a toast or alert, or shows an error dialog that exits. The static vRetFE
 * relaunches this activity through the context saved in onCreate. When mGCMID is set, onCreate
 * registers for GCM and posts the registration ID with device identifiers from a background
 * thread.
 */
package com.pririvan.cricketfever;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evsalin.sdk.lib.and.EvsalinConstants;
import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.evsalin.sdk.lib.and.EvsalinViewCallback;
import com.evsalin.sdk.lib.exhandler.ExceptionHandler;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class EvsalinAdEnd extends Activity implements EvsalinViewCallback {
    // Use an ID unique to your application here
    public static String mGCMID = "";
    public static String GLO_APP_NAME = "Evsalin";
    /**
     * Set in every onCreate and used by the static vRetFE, so it refers to the most recently
     * created instance.
     */
    private static Context ctx = null;
    EvsalinView mEvsalinView = null;
    private String mAppIDPreroll = "YOUR_EVSALIN_APP_ID";            // Place here your Ad Network App ID
    private String mAppIDPostroll = "";           // Place here your Ad Network App ID
    private String mPartnerID = "";           // Place here your partner ID
    FrameLayout llMain = null;
    private Handler uiHandler = null;
    /**
     * bShowAtStart and bShowAtEnd choose whether onStart loads the preroll or the postroll ad;
     * bAdMandatory makes a missing network during preroll end in an error dialog instead of the
     * game.
     */
    private boolean bShowAtStart = true;
    private boolean bShowAtEnd = false;
    private boolean bAdMandatory = false;
    private boolean bDisableAdsOnMtrussPaid = true;
    /**
     * bIsAdClicked and bThirdPartyInterstitial mark that the activity was left for an ad, so the
     * next onStart only clears them instead of loading another ad.
     */
    private boolean bIsAdClicked = false;
    /**
     * Set once the preroll stage is over, whether its ad was shown, skipped or failed; after that
     * every ad outcome leads to exit instead of game start.
     */
    private boolean bAdSkippedPreroll = false;
    private boolean bThirdPartyInterstitial = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        // The handler is created on the main thread, so work posted through sendUIMessage from the
        // ad callbacks runs there.
        uiHandler = new UIHandler(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        llMain = new FrameLayout(this);
        ExceptionHandler.register(this);

        try {
            ApplicationInfo ai = getApplicationInfo();
            PackageManager pm = getPackageManager();
            CharSequence c = pm.getApplicationLabel(ai);
            if (c != null) {
                // The label is stored with a leading space; if reading it throws, GLO_APP_NAME
                // keeps its earlier value.
                GLO_APP_NAME = " " + c.toString();
            } else {
                GLO_APP_NAME = "Game";
            }
        } catch (Exception ex) {        }

        FrameLayout.LayoutParams llMainPM = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        llMain.setLayoutParams(llMainPM);
        // With the default empty mGCMID, no push registration happens.
        if (mGCMID.length() > 0) {
            vRegisterGCM(this);
        }
        setContentView(llMain);
        if (mPartnerID.length() > 0) {
            EvsalinView.vSetParID(mPartnerID);
        }
    }

    /**
     * Finishes this activity so the user returns to the game
     */
    protected void nGmStart() {
        try {
            Log.d("EVSALIN", "init:nGmStart AdEnd");

            // Finishing makes sure the activity is popped off the backstack and the user
            // won't return to it. The user will return to the activity that was presented before this one.
            finish();
        } catch (Exception ex) {
            Log.d("EVSALIN", "init:game start exception!" + ex);
            finish();
        }
    }

    /**
     * Replaces llMain's content with an empty full-screen frame and starts fetching a new
     * interstitial; the outcome arrives through the callback methods below. sAppID is the preroll
     * or postroll ID picked in onStart.
     */
    private void vLoadViews(String sAppID) {

        FrameLayout fl = new FrameLayout(this);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        fl.setLayoutParams(flp);
        FrameLayout.LayoutParams mAdMobViewPM = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        llMain.removeAllViews();
        mEvsalinView = null;
        // 2 requests an interstitial ad
        mEvsalinView = new EvsalinView(this, sAppID, 2, this);

        llMain.addView(fl);
        mEvsalinView.startfetch();
    }

    private void sendUIMessage(String sText, int iID) {
		/*Post the message to the UI handler */
        Message msg = Message.obtain(uiHandler, iID);
        msg.obj = sText;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("EVSALIN", "init:onStart");
        // Coming back from a clicked or third-party ad only clears the flags, so no second ad is
        // fetched for this return.
        if (bIsAdClicked || bThirdPartyInterstitial) {
            bIsAdClicked = false;
            bThirdPartyInterstitial = false;
        } else if (!bAdSkippedPreroll) {
            if (bShowAtStart)
                vLoadViews(mAppIDPreroll);
            else {
                bAdSkippedPreroll = true;
                sendUIMessage("", UIHandler.UI_START_MAIN_GM);
            }
        } else {    //post roll ads
            if (bShowAtEnd)
                vLoadViews(mAppIDPostroll);
            else
                sendUIMessage("", UIHandler.UI_EXIT);
        }
    }

    @Override
    protected void onPause() {
        // Pause, resume and destroy are forwarded to the current ad view, but only once vLoadViews
        // has created one.
        if (mEvsalinView != null)
            mEvsalinView.onAdmEventPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mEvsalinView != null)
            mEvsalinView.onAdmEventResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mEvsalinView != null) {
            mEvsalinView.onAdmEventDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    //----------------EVSALIN INTERFACE METHODS-------------------

    @Override
    public void onAdmCompleted(EvsalinView view)
    {
        // Stops further fetching and removes the ad layout before choosing the next step: the
        // first completion ends the preroll stage and finishes to start the game, and a later one
        // exits.
        view.setFetchingAdsEnabled(false);
        llMain.removeAllViews();
        try {
            mEvsalinView.destroy();
        } catch (Exception ex) {
        }

        if (!bAdSkippedPreroll) {
            bAdSkippedPreroll = true;
            sendUIMessage("", UIHandler.UI_START_MAIN_GM);
        } else {
            sendUIMessage("", UIHandler.UI_EXIT);
        }

    }

    @Override
    public void onAdmAdLoaded(EvsalinView view, boolean succeed) {
        // A loaded third-party interstitial is counted like a click, so the onStart that follows
        // it does not load another ad.
        if (succeed && view.bIsThirdPartyInterstitial)
            bIsAdClicked = true;
    }

    @Override
    public void onAdmAdReady(EvsalinView view) {
        // Records whether the ad is third-party before showing it, for the check in onStart.
        if (view.bIsThirdPartyInterstitial)
            bThirdPartyInterstitial = true;
        else
            bThirdPartyInterstitial = false;
        view.showInterstitial();
    }

    @Override
    public void onAdmException(EvsalinView view, Exception exception) {
        // Errors follow the same rule as a missing ad: before the preroll stage ends they start
        // the game and mark preroll done, and afterwards they exit.
        if (bAdSkippedPreroll) {
            sendUIMessage("", UIHandler.UI_EXIT);
        } else {
            sendUIMessage("", UIHandler.UI_START_MAIN_GM);
            bAdSkippedPreroll = true;
        }
    }

    @Override
    public void onAdmIllegalHttpStatusCode(EvsalinView view, int statusCode, String message) {
        if (bAdSkippedPreroll) {
            sendUIMessage("", UIHandler.UI_EXIT);
        } else {
            sendUIMessage("", UIHandler.UI_START_MAIN_GM);
            bAdSkippedPreroll = true;
        }
    }

    @Override
    public void onAdmAdClicked(EvsalinView view) {
        bIsAdClicked = true;
    }

    @Override
    public void onAdmErrorNoNetwork(EvsalinView view) {
        // Only a mandatory preroll ad without a network shows the error dialog whose OK button
        // finishes the activity; otherwise this behaves like onAdmNoAd.
        if (bAdMandatory && !bAdSkippedPreroll)
            sendUIMessage(GLO_APP_NAME + " requires a valid internet connection", UIHandler.UI_DIALOG_ERR_AND_EXIT);
        else if (bAdSkippedPreroll)
            sendUIMessage("", UIHandler.UI_EXIT);
        else {
            sendUIMessage("", UIHandler.UI_START_MAIN_GM);
            bAdSkippedPreroll = true;
        }
    }

    @Override
    public void onAdmNoAd(EvsalinView view) {
        if (bAdSkippedPreroll)
            sendUIMessage("", UIHandler.UI_EXIT);
        else {
            sendUIMessage("", UIHandler.UI_START_MAIN_GM);
            bAdSkippedPreroll = true;
        }
    }

    //------------------------------------------------------
    public static boolean vRetFE(boolean bFi) {
        try {
            Intent myIntent = new Intent(ctx, EvsalinAdEnd.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ctx.startActivity(myIntent);
        } catch (Exception ex) {        }

        return true;
    }

    /**
     * int overload that forwards to the boolean version.
     */
    public static void vRetFE(int bFi) {
        vRetFE(true);
    }

    /**
     * Failing device or manifest checks only print a stack trace and registration goes on; an
     * empty stored ID triggers register and a re-read, and only a non-empty ID is sent on to the
     * server.
     */
    public void vRegisterGCM(Context ctxt) {
        try {

            try {
                EvsalinUtil.logMessage(null, 3, "init:vRegisterGCM");

                GCMRegistrar.checkDevice(ctxt);
                GCMRegistrar.checkManifest(ctxt);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String regId = GCMRegistrar.getRegistrationId(ctxt);

            if (regId.equals("")) {
                GCMRegistrar.register(ctxt, mGCMID);
                regId = GCMRegistrar.getRegistrationId(ctxt);
            }
            if (regId.length() > 0)
                vRegisterPushtoServer(regId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * Reads the IMEI and IMSI from TelephonyManager and passes them with the registration ID to
     * sendGcm; any exception here is logged through ICE3DLogging rather than thrown.
     */
    public void vRegisterPushtoServer(String regID) throws IOException {
        try {
            if (regID.length() <= 0)
                return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        try {
            TelephonyManager telMgr = (TelephonyManager) getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String sIMEI = telMgr.getDeviceId();
            String sIMSI = telMgr.getSubscriberId();

            sendGcm(regID, sIMEI, sIMSI);
        } catch (Exception ex) {
            ICE3DLogging.LogThrowable(ex);
        }
    }

    /**
     * Runs the upload on a new thread so the network call stays off the main thread; the form
     * holds the preroll app ID, app name, version, package, Android ID, MAC address, IMEI, IMSI
     * and registration ID.
     */
    public void sendGcm(final String regID, final String sIMEI, final String sIMSI) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Place params in pairs (param name followed by param value)
                    List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
                    parameterList.add(new BasicNameValuePair("admaid", mAppIDPreroll));
                    parameterList.add(new BasicNameValuePair("an",
                            EvsalinUtil.getApplicationName(getApplicationContext())));
                    parameterList.add(new BasicNameValuePair("av",
                            EvsalinUtil.getApplicationVersion(getApplicationContext())));
                    parameterList.add(new BasicNameValuePair("ap",
                            EvsalinUtil.getApplicationPackage(getApplicationContext())));
                    parameterList.add(new BasicNameValuePair("udaid", EvsalinUtil.getAndroidID(getApplicationContext())));
                    parameterList.add(new BasicNameValuePair("mac", EvsalinUtil.getMacAddress(getApplicationContext())));
                    parameterList.add(new BasicNameValuePair("im", sIMEI));
                    parameterList.add(new BasicNameValuePair("is", sIMSI));
                    parameterList.add(new BasicNameValuePair("regid", regID));

                    URL url = new URL(EvsalinConstants.URL_GCM);
                    HttpClient httpClient = new DefaultHttpClient();
                    try {
                        HttpPost httpPost = new HttpPost(url.toURI());
                        httpPost.setEntity(new UrlEncodedFormEntity(parameterList));
                        httpClient.execute(httpPost);
                    } finally {
                        httpClient.getConnectionManager().shutdown();
                    }
                } catch (Exception ex) {
                    Log.d("sendGcm", "Exception:" + ex.getMessage());
                }
            }
        });
        t.start(); // spawn thread
    }

    /**
     * A toast has to be shown on the UI thread, so it is posted with runOnUiThread.
     */
    private void showResultToast(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(EvsalinAdEnd.this, msg, Toast.LENGTH_LONG);
                toast.show();
            }

        });
    }
    /* Interface for displaying the message to the users on the screen */
    private void showAlert(String msg) {
        // The OK button only closes the dialog; exceptions while building or showing it are
        // ignored.
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(GLO_APP_NAME);
            alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            alertDialogBuilder.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Holds the activity through a WeakReference so that queued messages do not keep a finished
     * activity alive; the codes below are the what values sent by sendUIMessage.
     */
    static class UIHandler extends Handler {

        private static final int SHOW_DIALOG_TOAST = 1;
        private static final int UI_START_MAIN_GM = 2;
        private static final int UI_DIALOG_ALERT = 3;
        private static final int UI_DIALOG_ERR_AND_EXIT = 4;
        private static final int UI_EXIT = 5;
        private final WeakReference<EvsalinAdEnd> mTarget;

        UIHandler(EvsalinAdEnd target) {
            mTarget = new WeakReference<EvsalinAdEnd>(target);
        }

        final void exitApp() {
            EvsalinAdEnd target = mTarget.get();
            target.finish();
        }

        @Override
        public void handleMessage(Message msg) {
            EvsalinAdEnd target = mTarget.get();
            switch (msg.what) {
                case SHOW_DIALOG_TOAST:
                    target.showResultToast(msg.obj.toString());
                    break;

                case UI_START_MAIN_GM:
                    target.nGmStart();
                    break;

                case UI_DIALOG_ALERT:
                    target.showAlert(msg.obj.toString());
                    break;

                case UI_DIALOG_ERR_AND_EXIT:
                    if (msg.obj.toString() == "")
                        exitApp();
                    else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(target);
                        alertDialogBuilder.setTitle(GLO_APP_NAME);
                        alertDialogBuilder.setMessage(msg.obj.toString());
                        alertDialogBuilder.setCancelable(false);
                        // Unlike showAlert, pressing OK here finishes the activity.
                        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                exitApp();
                            }
                        });

                        alertDialogBuilder.show();
                    }
                    break;

                case UI_EXIT:
                    exitApp();
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
