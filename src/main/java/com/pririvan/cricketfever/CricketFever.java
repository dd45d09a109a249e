/*
 * Runs the game's landscape activity: it hosts the GL surface that the native framework draws
 * into, keeps track of active play time across launches, schedules a daily reminder, registers the
 * device for push messages and drives several ad networks around the game. onCreate does the setup
 * in a fixed order: it inflates the layout, starts the menu interstitial and skip-screen banner
 * fetches, asks a server which ad network to use, and registers for notifications. requestAdPage
 * then takes numeric placement codes and loads or shows the matching ad on the UI thread. Each
 * EvsalinView slot keeps a ready flag and a fetching flag. The load methods set these flags and
 * the EvsalinViewCallback methods update them, so when one slot completes or fails, another slot
 * starts fetching. Active time is summed between onResume and onPause and written to a small
 * tagged file in onDestroy. The next onCreate reads that file back and then deletes it.
 */
package com.pririvan.cricketfever;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsalin.sdk.lib.and.EvsalinView;
import com.evsalin.sdk.lib.and.EvsalinViewCallback;
import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAgent;
import com.game.sdk.GameBoxAgent;
import com.google.android.gcm.GCMRegistrar;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

public class CricketFever extends Activity implements IObserver,
		EvsalinViewCallback {

	/**
	 * Static, so it is shared by every instance. It is set from outside through
	 * setAndroidFramework and cleared in onDestroy, and each use in this class checks it for null
	 * before pausing or resuming the game loop.
	 */
	private static ICE3DAndroidFramework androidFramework;
	InnerActiveAdClient adClient;
	/**
	 * self is set at the start of onCreate. mInstance is set in registerNotification and returned
	 * by getInstance, which the GCM registration task uses to reach the activity.
	 */
	public static CricketFever self;
	public static CricketFever mInstance;
	Date date;
	SharedPreferences.Editor editor;
	public Context context;
	private String deviceUniqueNumber;

	public static final boolean fullscreenPromoEngine = true;

	private IGGLSurfaceView mGLView;
	protected long startTime;
	protected long totalActiveTime;

	protected View mParentView;
	public static boolean bResumed = true;
	public static boolean bTextureReloaded = true;
	public static final boolean removeAD = false;
	public static boolean isFlurryAd = false;
	public static boolean isAdMobAd = false;
	public static boolean isMediationAd = false;

	/**
	 * Delay passed to setAdDelay for the innings-end and alternate-over slots, and when the
	 * regular interstitial is refetched after the alternate slot fails.
	 */
	private static int RETRY_TIMEOUT = 15;

	/**
	 * getAdNetwork reads this flag. While it holds its initial true, every server answer selects
	 * mediation.
	 */
	public static boolean MEDIATION_AD_NETWORK_ON = true;// override ad network
															// filed
	public static int adFetchCount = 0;

	/**
	 * Filled by getNetworkDetail only when a SIM is present. Otherwise they stay null and are
	 * passed as null to the GCM server registration.
	 */
	public static String IMSI;
	public static String MCC;
	public static String MNC;
	public static String IMEI;

	public static String ADNetworkURL = "http://adnetwork.example/ads/get.php";

	/**
	 * A fixed ID, so each startTheNotification call replaces the notification already shown
	 * instead of adding a second one.
	 */
	public static int MY_NOTIFICATION_ID = 891;

	NotificationManager notificationManager;

	// ADMOB AD CHANGES
	Button goButton;
	Button skipButton;
	Button skipBt;

	static {
		// Runs once when the class is initialised, before any onCreate. The native library is
		// therefore loaded before the framework or GL view can call into it.
		try {
			ICE3DLogging.LogDebug(null, "Loading icecore");
			System.loadLibrary("icecore");
			ICE3DLogging.LogDebug(null, "icecore loaded");
		} catch (Exception e) {
			Log.v("InitException", e.toString());
		}
		// Marker strings written before and after the saved play time. Their field declarations
		// further down have no initialisers, so these assignments are not reset and
		// getPrevPlayTime sees them.
		TIMESTAMP_SAV_FILE = "appactivetime.dat";
		TIMESTAMP_LOG_START_TAG = "0xdeadbaad";
		TIMESTAMP_LOG_END_TAG = "0xbaaddead";
	}

	public InnerActiveAdClient getAdClient() {
		return adClient;
	}

	public static ICE3DAndroidFramework getAndroidFramework() {
		return androidFramework;
	}
	
	public static void setAndroidFramework(ICE3DAndroidFramework _androidFramework) {
		androidFramework = _androidFramework;
	}

	/**
	 * Always returns null.
	 */
	public Object getIAView() {
		return null;
	}

	public Handler getActivityHandler() {
		return activityHandler;
	}

	public long getPrevActiveTime() {
		return prevActiveTime;
	}

	/**
	 * Shared by both ad image click handlers. It hides the image overlay and both buttons, lets
	 * the game loop run again, asks adClient for the next ad and shows the GL view before
	 * reactivating the client.
	 */
	private void onAdClicked() {

		ingameadimage.setVisibility(View.INVISIBLE);

		iadImage.setVisibility(View.INVISIBLE);

		goButton.setVisibility(View.INVISIBLE);
		skipButton.setVisibility(View.INVISIBLE);

		if (androidFramework != null)
			androidFramework.pauseLoop(false);

		{

			if (adClient != null)

				adClient.fetchNewAd();
		}
		mGLView.setVisibility(View.VISIBLE);
		adClient.activateAd();

	}

	/**
	 * Inflates the main layout, binds the GL view, both ad image views and the go/skip buttons,
	 * and leaves only the GL view showing. richMediaAdLayout must already exist, which is why
	 * onCreate creates it first. _IGPromoClient also calls this method as its fallback when the
	 * promo fails.
	 */
	protected void loadMainLayout() {
		setContentView(R.layout.main);
		mGLView = (IGGLSurfaceView) findViewById(R.id.cricketfeverglview);

		richMediaAdLayout.setOrientation(LinearLayout.HORIZONTAL);

		ingameadimage = (ImageView) findViewById(R.id.ingameadimage);

		ingameadimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onAdClicked();

			}
		});

		iadImage = (ImageView) findViewById(R.id.iadImage);
		iadImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onAdClicked();
			}
		});

		goButton = (Button) findViewById(R.id.go_button);
		goButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// With AdMob selected, go only hides itself, resumes the loop and restores the
				// game view through unloadAdMobAd. Otherwise it behaves like an ad click: it hides
				// adClient's view, fetches the next ad and reactivates the client.
				if (isAdMobAd == true) {

					goButton.setVisibility(View.INVISIBLE);

					if (androidFramework != null)
						androidFramework.pauseLoop(false);

					mGLView.setVisibility(View.VISIBLE);

					unloadAdMobAd();

				} else {

					adClient.setVisibility(View.INVISIBLE);

					ingameadimage.setVisibility(View.INVISIBLE);

					iadImage.setVisibility(View.INVISIBLE);

					goButton.setVisibility(View.INVISIBLE);
					skipButton.setVisibility(View.INVISIBLE);

					if (androidFramework != null)
						androidFramework.pauseLoop(false);
					{

						if (adClient != null)

							adClient.fetchNewAd();
					}
					mGLView.setVisibility(View.VISIBLE);
					adClient.activateAd();

				}

			}
		});
		skipButton = (Button) findViewById(R.id.skip_button);
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skip closes the ad in the same way as go, but it does not call activateAd and
				// leaves ingameadimage unchanged.
				adClient.setVisibility(View.INVISIBLE);

				iadImage.setVisibility(View.INVISIBLE);
				goButton.setVisibility(View.INVISIBLE);
				skipButton.setVisibility(View.INVISIBLE);

				if (androidFramework != null)
					androidFramework.pauseLoop(false);

				if (adClient != null)
					adClient.fetchNewAd();

				mGLView.setVisibility(View.VISIBLE);

			}
		});

		// Both buttons start hidden; loadInnerActiveAd and loadAdMobAd make them visible when an
		// ad is shown.
		goButton.setVisibility(View.INVISIBLE);
		skipButton.setVisibility(View.INVISIBLE);

		mGLView.setVisibility(View.VISIBLE);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		System.out.println("onTouchEvent------------------------------------");
		return super.onTouchEvent(event);

	}

	/**
	 * Called when the activity is first created.
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		self = this;
		super.onCreate(savedInstanceState);
		activityHandler = new Handler();
		// getPrevPlayTime deletes the file after reading it, so from here on the previous
		// session's time exists only in prevActiveTime.
		prevActiveTime = getPrevPlayTime(TIMESTAMP_SAV_FILE);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		FlurryAdListener myAdListener = new MyAdListener();
		FlurryAgent.setAdListener(myAdListener);

		// Must be created before loadMainLayout, which calls setOrientation on it and would fail
		// on a null field.
		richMediaAdLayout = new LinearLayout(this);

		loadMainLayout();

		// Starts the menu interstitial fetch. onAdmAdReady shows this ad as soon as it is ready,
		// so it appears without a requestAdPage call.
		loadInterMenu();

		// Fetches the skip-screen banner ahead of time so showBannerAd can add it without waiting
		// for the network.
		preloadBannerAd(AD_SKIP_SCREEN_BANNER);

		// Runs in the background. The isFlurryAd, isAdMobAd and isMediationAd flags it sets are
		// read later, when ads are requested or unloaded.
		new getAdNetwork().execute();

		Log.d("Cricket Fever ", "Oncreate Done");

		// The alarm set below delivers this broadcast to MyNotificationReciever.
		Intent myIntent = new Intent(this, MyNotificationReciever.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
				myIntent, 0);

		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		// Daily reminder at 17:00, moved to tomorrow if that time has passed
		Calendar firingCal = Calendar.getInstance();
		Calendar currentCal = Calendar.getInstance();
		firingCal.set(Calendar.HOUR_OF_DAY, 17); // At the hour you wanna fire
		firingCal.set(Calendar.MINUTE, 0); // Particular minute
		firingCal.set(Calendar.SECOND, 0);
		// Example: at 18:30 the 17:00 target is already past, so it moves to 17:00 tomorrow. At
		// 09:00 it stays at 17:00 today.
		if (firingCal.compareTo(currentCal) < 0) {
			firingCal.add(Calendar.DATE, 1);
		}

		// RTC alarms do not wake the device, and the alarm repeats every INTERVAL_DAY after the
		// first firing. Setting an alarm again with an equal PendingIntent replaces the earlier
		// one, so each launch resets the schedule instead of adding to it.
		alarmManager.setRepeating(AlarmManager.RTC,
				firingCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				pendingIntent);

		SharedPreferences prefs = getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);

		date = new Date(System.currentTimeMillis()); // or simply new Date();
		// The first-launch time is stored only when the key is missing, because 0 is the default
		// returned for a missing key. Later launches only print the stored time minus the current
		// time, which is zero or negative.
		if (prefs.getLong("currentTime", 0) == 0) {
			editor = prefs.edit();
			editor.putLong("currentTime", date.getTime()); // Storing long
			editor.commit(); // commit changes
		} else {
			long previoustimeMiles = prefs.getLong("currentTime", 0);
			System.out.println("Tarven" + previoustimeMiles + "-"
					+ date.getTime() + "="
					+ (previoustimeMiles - date.getTime()));

		}

		registerNotification();

		GameBoxAgent.showFloatWindow(this);
	}

	/**
	 * Prepares the notification and push paths. It stores the NotificationManager that
	 * startTheNotification needs, publishes the static instance, locks landscape orientation,
	 * records brand and device names and SIM details, then runs the GCM checks and registration.
	 */
	void registerNotification() {
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		new MyNotificationReciever(this);

		// context must be set before registerWithGCM below, because checkNetworkData and the
		// GCMRegistrar calls read it.
		context = this;
		mInstance = this;

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		brandName = Build.BRAND;
		modelNumber = Build.DEVICE;

		getNetworkDetail();

		// Both GCM library checks throw when the device or the manifest cannot support GCM. That
		// exception would end onCreate before registration starts.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);

		registerWithGCM();
	}

	/**
	 * Posts a notification with the given text. Tapping it opens this activity in a new task, and
	 * the one-shot PendingIntent works only once. notificationManager must already be set by
	 * registerNotification.
	 */
	public void startTheNotification(String msg) {
		Intent i = new Intent();
		i.setClassName("com.pririvan.cricketfever", "com.pririvan.cricketfever.CricketFever");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(),
				0, i,
				PendingIntent.FLAG_ONE_SHOT
						| PendingIntent.FLAG_UPDATE_CURRENT);

		// This first Notification only carries the icon resource, ticker text and timestamp, which
		// the Builder below copies. The icon is looked up by name, and getIdentifier gives 0 when
		// no drawable named icon exists.
		Notification notif = new Notification(context.getResources()
				.getIdentifier("icon", "drawable", "com.pririvan.cricketfever"), // notification
																	// icon

				"CricketFever", System.currentTimeMillis());
		notif = new Notification.Builder(getApplicationContext()).setSmallIcon(notif.icon).setTicker(notif.tickerText).setWhen(notif.when).setContentTitle("CricketFever")
				.setContentText(msg).setContentIntent(contentIntent).build();
		// A plain assignment, so any flags set by the Builder are replaced by AUTO_CANCEL alone,
		// and tapping the notification dismisses it.
		notif.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(MY_NOTIFICATION_ID, notif);
	}

	/**
	 * Does nothing without an active network. With one, it either starts GCM registration or sends
	 * an existing registration ID to the app's server, depending on what GCMRegistrar has stored.
	 */
	private void registerWithGCM() {
		if (checkNetworkData() == true) {
			// Registration Id
			final String regId = GCMRegistrar.getRegistrationId(context);

			// An empty ID means this device has no stored registration, so registration is
			// started. The result arrives outside this method.
			if (regId.equals("")) {
				// Registration is not present, register now with GCM
				GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
			} else {
				// The ID is already known to the app's server, so nothing more is sent.
				if (GCMRegistrar.isRegisteredOnServer(context) == true) {

				} else {
					// Otherwise the stored ID is sent to ServerUtilities.register off the UI
					// thread, together with brand/device, the SIM identifiers, msisdn, appID and
					// gameID.
					mRegisterTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							System.out.println("Registration iD    --->" + regId);
							ServerUtilities.register(
									CricketFever.getInstance(),
									regId,
									CricketFever.this.brandName
											+ "/"
											+ CricketFever.this.modelNumber,
									CricketFever.IMSI, CricketFever.IMEI,
									CricketFever.this.msisdn,
									CricketFever.this.appID,
									CricketFever.this.gameID);
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							// Clearing the field after the task finishes lets a later call create
							// a new task.
							mRegisterTask = null;

						}
					};
					mRegisterTask.execute(null, null, null);

				}
			}

		}
	}

	AsyncTask<Void, Void, Void> mRegisterTask;

	/**
	 * True whenever an active network exists, without checking that it is connected. It relies on
	 * context already being set.
	 */
	private boolean checkNetworkData() {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null;
	}

	/**
	 * Reads SIM-related identifiers into the static fields. When the SIM is absent or in an
	 * unknown state, the empty statement leaves all four fields unchanged.
	 */
	public void getNetworkDetail() {
		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		if (mTelephonyMgr.getSimState() == TelephonyManager.SIM_STATE_ABSENT
				|| mTelephonyMgr.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN)
			;
		else {
			IMSI = mTelephonyMgr.getSubscriberId();
			String networkOperator = mTelephonyMgr.getNetworkOperator();
			// The first three characters of the operator string are the country code and the rest
			// is the network code. For example, "12345" gives MCC "123" and MNC "45". Shorter
			// strings leave both fields unchanged.
			if (networkOperator.length() >= 3) {
				MCC = networkOperator.substring(0, 3);
				MNC = networkOperator.substring(3);
			}
			IMEI = mTelephonyMgr.getDeviceId();
		}
	}

	public static CricketFever getInstance() {
		return mInstance;
	}

	private Handler activityHandler;
	protected long prevActiveTime;

	@Override
	protected void onStart() {

		super.onStart();
		try {
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
			FlurryAgent.initializeAds(this);

		} catch (Exception e) {
			Log.d("IPLACTIVITY onStart", e.toString());
		}

	}

	/**
	 * Returns 1 if any Wi-Fi or mobile network is both connected and available, and 0 otherwise,
	 * including when there is no ConnectivityManager.
	 */
	public int isNetworkConnected() {
		int val = 0;

		ICE3DLogging.LogDebug("1", "1-isNetworkConnected");
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		ICE3DLogging.LogDebug("1", "2");
		if (cm != null) {
			ICE3DLogging.LogDebug("1", "3");
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			ICE3DLogging.LogDebug("1", "4");
			// The loop does not stop at the first match, but once val is 1 no later network can
			// set it back to 0.
			for (NetworkInfo ni : netInfo) {
				ICE3DLogging.LogDebug("1", "4");
				if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni
						.getTypeName().equalsIgnoreCase("MOBILE"))
						&& ni.isConnected() && ni.isAvailable()) {
					ICE3DLogging.LogDebug("1", "5");
					val = 1;
				}
				ICE3DLogging.LogDebug("1", "6");
			}
		}

		ICE3DLogging.LogDebug("1", "7 returned val - " + val);
		return val;
	}

	/**
	 * Acts only when isNetworkConnected reports 1. It hides the game and shows goButton relabelled
	 * "Skip", whose AdMob branch undoes this.
	 */
	public void loadAdMobAd() {

		try {
			if (isNetworkConnected() == 1) {
				mGLView.setVisibility(View.INVISIBLE);
				goButton.setVisibility(View.VISIBLE);
				goButton.setText("Skip");

			}
		}

		catch (Exception e) {
			e.printStackTrace();
			System.out.println(" AdMod Exception ");
		}

	}

	/**
	 * Under mediation, this posts removal of the mediation layout through unloadAd. Otherwise it
	 * only makes the GL view visible again.
	 */
	public void unloadAdMobAd() {

		try {

			if (isMediationAd == true) {

				unloadAd(AD_TYPE_BANNER);
			} else {
				mGLView.setVisibility(View.VISIBLE);

			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows adClient's current image full screen with the go and skip buttons and hides the game
	 * until one of them is pressed.
	 */
	public void loadInnerActiveAd() {

		iadImage.setImageBitmap(adClient.getAdImage());

		ingameadimage.setVisibility(View.INVISIBLE);

		iadImage.setVisibility(View.VISIBLE);

		goButton.setVisibility(View.VISIBLE);
		skipButton.setVisibility(View.VISIBLE);

		mGLView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows a full-screen Flurry ad when one is available. Otherwise it resumes the loop and falls
	 * back to AdMob or InnerActive according to isAdMobAd.
	 */
	public void loadFlurryAd() {

		try {

			// The container is created and added only once, with the fixed ID 104, and is reused
			// for later ads.
			if (flurryAdLayout == null) {
				flurryAdLayout = new RelativeLayout(this);
				flurryAdLayout.setId(104);
				addContentView(flurryAdLayout, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}

			ViewGroup group = (ViewGroup) findViewById(flurryAdLayout.getId());
			// Waits up to 3000 ms for an ad in this space. The loop is paused before the ad is
			// shown and is resumed here only in the fallback branch.
			if (FlurryAgent.isAdAvailable(this, "SPLASH_BANNER_FULLPAGE",
					FlurryAdSize.FULLSCREEN, 3000)) {
				if (androidFramework != null) {
					androidFramework.pauseLoop(true);

				}

				flurryAdLayout.setVisibility(View.VISIBLE);
				mGLView.setVisibility(View.INVISIBLE);

				FlurryAgent.getAd(this, "SPLASH_BANNER_FULLPAGE", flurryAdLayout,
						FlurryAdSize.FULLSCREEN, 3000);
				flurryAdLayout.setPadding(0, 0, 0, 0);
			} else {
				if (androidFramework != null)
					androidFramework.pauseLoop(false);

				if (isAdMobAd == true) {

					loadAdMobAd();
				} else {
					loadInnerActiveAd();

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entry point for ad placements. Everything below is posted to the UI thread, and exceptions
	 * from posting are logged.
	 */
	public void requestAdPage(final int location) {

		try {
			System.out.println("Tarven location:-" + location);

			// runOnUiThread only calls run() on this Thread object, so no new thread is started
			// and all the work below runs on the UI thread.
			runOnUiThread(new Thread(new Runnable() {

				@Override
				public void run() {

					// Under mediation, the two banner placements first make sure the banner frame
					// exists, and every other placement makes sure the interstitial layout exists.
					// This happens before the placement-specific step below.
					if (isMediationAd == true) {

						if (location == AD_PAUSE_SCREEN_BANNER
								|| location == AD_SKIP_SCREEN_BANNER) {
							loadBannerAd(AD_TYPE_BANNER, TOPCENTER);
						} else {
							loadAd(AD_TYPE_INTERSTITIAL, TOPCENTER);
						}

					}

					// Codes not listed here, such as 2, 5 and 10, get only the mediation step
					// above.
					if (location == MAIN_MENU) {
						System.out.println("inside 1 Tarven");

						showInterstitialInHouse(location);

					} else if (location == BETWEEN_OVERS) {

						System.out.println("inside 3 Tarven menu ad");

						showInterstitial(1);

					} else if (location == AD_LOAD_BACK_TO_MAIN_MENU) {
						System.out
								.println("Brisco: AD_LOAD_BACK_TO_MAIN_MENU : "
										+ AD_LOAD_BACK_TO_MAIN_MENU);
						loadBackToMainMenuInterstitial();
					} else if (location == AD_BACK_TO_MAIN_MENU) {
						System.out.println("Brisco: AD_BACK_TO_MAIN_MENU : "
								+ AD_BACK_TO_MAIN_MENU);
						showBackToMainMenuInterstitial(AD_BACK_TO_MAIN_MENU);
					} else if (location == AD_LOAD_INNINGS_END) {
						System.out.println("Brisco: AD_LOAD_INNINGS_END : "
								+ AD_LOAD_INNINGS_END);
						loadInningsEndInterstitial(AD_LOAD_INNINGS_END);

					} else if (location == AD_INNINGS_END
							|| location == AD_MATCH_END) {
						// Innings end and match end share one interstitial slot; the argument
						// passed is only printed.
						System.out
								.println("Brisco: AD_LOAD_INNINGS_END or AD_MATCH_END : "
										+ location);
						showInningsEndInterstial(AD_LOAD_INNINGS_END);
					} else if (location == AD_PAUSE_SCREEN_BANNER
							|| location == AD_SKIP_SCREEN_BANNER) {
						showBannerAd();
					} else if (location == AD_PRELOAD_BANNER) {
						System.out.println("location AD_PRELOAD_BANNER ");
						preloadBannerAd(AD_SKIP_SCREEN_BANNER);
					}
				}
			}));

		} catch (Exception e) {
			ICE3DLogging.LogThrowable(e);
		}
	}

	/**
	 * Prefers the regular interstitial and falls back to the alternate-over one. If neither is
	 * ready, nothing is shown and no fetch is started.
	 */
	public void showInterstitial(int location) {
		System.out
				.println("Tarven insde show interstitial method" + location);
		if (bIsInterstitialReady) {
			System.out.println("SHOWING REGULAR INTERSTITIAL " + location);
			this.mEvsalinInterstitial.showInterstitial();
		} else if (bIsAlternateOverInterstitialReady) {
			System.out.println("SHOWING ALTERNATE INTERSTITIAL " + location);
			this.mEvsalinAlternateOverInterstitial.showInterstitial();
		}
	}

	public void showBackToMainMenuInterstitial(int location) {
		System.out
				.println("Tarven insde show interstitial method" + location);
		if (bIsBackToMainMenuInterstitialReady) {
			this.mEvsalinBackToMainMenuInterstitial.showInterstitial();
		}
	}

	public void showInningsEndInterstial(int location) {
		System.out
				.println("Tarven insde show interstitial method" + location);
		if (bIsInningsEndInterstitialReady) {

			this.mEvsalinInningsEndInterstitial.showInterstitial();
		}
	}

	/**
	 * Adds the ready banner to the banner frame. It returns early if there is no banner view or
	 * frame, or if a fetch is still running.
	 */
	private void showBannerAd() {

		if (this.mEvsalinBanner == null) {
			System.out
					.println("------->>>>>>>>>>>> showBannerAd() mEvsalinBanner is null");
			return;
		}

		if (this.bannerFrameLayout == null) {
			System.out
					.println("------->>>>>>>>>>>> showBannerAd() bannerFrameLayout is null");
			return;
		}

		// If nothing is ready or fetching, for example after a failure callback cleared both
		// flags, a new preload starts and the banner appears on a later call.
		if ((!this.bIsEvsalinBannerReady) && !this.bIsEvsalinBannerFetching) {
			System.out
					.println("------->>>>>>>>>>>> showBannerAd() bIsEvsalinBannerReady AND bIsEvsalinBannerFetching is false");
			preloadBannerAd(AD_SKIP_SCREEN_BANNER);
			return;
		}

		if (!this.bIsEvsalinBannerReady) {
			System.out
					.println("------->>>>>>>>>>>> showBannerAd() bIsEvsalinBannerReady is false");
			return;
		}

		// After the banner is added, preloadBannerAd puts a new view in mEvsalinBanner and resets
		// the flags, so the next call waits for that new banner.
		bannerFrameLayout.addView(this.mEvsalinBanner);

		preloadBannerAd(AD_SKIP_SCREEN_BANNER);
	}

	/**
	 * Creates a new banner view for the pause or skip screen and starts fetching it. Any other
	 * location returns without changing anything.
	 */
	private void preloadBannerAd(int location) {
		System.out.println("------->>>>>>>>>>>> Banner");
		String appID = "";

		if (location == AD_PAUSE_SCREEN_BANNER) {
			appID = mAppIDPauseScreenBanner;
		} else if (location == AD_SKIP_SCREEN_BANNER)
			appID = mAppIDSkippableBanner;
		else {
			return;
		}

		// Type 1 is used for banners and type 2 for every interstitial in this class.
		this.mEvsalinBanner = new EvsalinView(this, appID, 1, this);
		this.bIsEvsalinBannerReady = false;

		this.bIsEvsalinBannerFetching = true;
		this.mEvsalinBanner.startfetch();

	}

	/**
	 * Shows the in-house interstitial only if onAdmAdReady has marked it ready; otherwise the call
	 * does nothing.
	 */
	public void showInterstitialInHouse(int location) {
		System.out
				.println("Tarven insde show interstitial method" + location);

		if (bIsInterstitialReadyInHouse) {

			this.mEvsalinInterstitialInHouse.showInterstitial();
		}
	}

	private LinearLayout richMediaAdLayout;
	ImageView ingameadimage;
	ImageView iadImage;
	RelativeLayout flurryAdLayout;
	_IGPromoClient promoClient;
	protected String promotedGameLink;
	protected ImageView gameIconView;
	protected TextView gameNameView, gameDescView;
	protected ImageButton igPromoOkButton, igPromoSkipButton;
	protected Bitmap igGameAdImage;

	RelativeLayout relativeLayoutFullScreenFlurry;
	public RelativeLayout relativeLayout;
	/**
	 * Created by loadBannerAd and set back to null by unloadBannerAd; showBannerAd returns early
	 * while it is null.
	 */
	public FrameLayout bannerFrameLayout;
	public ViewGroup.LayoutParams layoutParam;
	public LinearLayout.LayoutParams bannerLayoutParam;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	protected void onPause() {

		ICE3DLogging.LogInfo(null, "onPause called");

		super.onPause();
		MobclickAgent.onPause(this);

		// Adds the time since onResume to the total. Example: resumed at 10,000 ms and paused at
		// 70,000 ms adds 60,000. Resetting startTime to 0 keeps a second onPause without an
		// onResume in between from counting twice.
		if (startTime > 0) {
			long currTime = System.currentTimeMillis();
			this.totalActiveTime += (currTime - startTime);
			this.startTime = 0;
		}

		if (mGLView != null) {
			mGLView.onPause();

			if (mGLView.getDemoRenderer() != null) {

			}
		}

	}

	@Override
	protected void onResume() {
		// Resumes the GL view, hides the ad buttons, restores the game through unloadAdMobAd,
		// resumes the loop and asks adClient for a fresh ad.
		ICE3DLogging.LogInfo(null, "onResume called");
		super.onResume();
		MobclickAgent.onResume(this);
		if (mGLView != null) {
			mGLView.onResume();

			iadImage.setVisibility(View.INVISIBLE);
			goButton.setVisibility(View.INVISIBLE);
			skipButton.setVisibility(View.INVISIBLE);

			if (isAdMobAd == true) {
				unloadAdMobAd();
			}

			unloadAdMobAd();

			if (androidFramework != null)
				androidFramework.pauseLoop(false);

			if (adClient != null)
				adClient.fetchNewAd();

			mGLView.setVisibility(View.VISIBLE);
		}
		// Set even when the GL view is missing, so the next onPause counts from this point.
		startTime = System.currentTimeMillis();

	}

	@Override
	protected void onStop() {
		super.onStop();

		try {
			// Ends the Flurry session started in onStart; failures are only logged.
			FlurryAgent.onEndSession(this);

		} catch (Exception e) {
			Log.d("IPLACTIVITY on STOP ", e.toString());

		}

		ICE3DLogging.LogInfo(null, "onStop called");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ICE3DLogging.LogInfo(null, "onDestroy called");

		try {
			if (androidFramework != null) {
				// The native framework is freed and told to close before the static reference is
				// cleared, so later null checks skip it.
				androidFramework.freeNativeFramework();

				// Added for sending manual onclose to engine
				androidFramework.onClose();
				androidFramework = null;
			}
		} catch (Exception ex) {
			ICE3DLogging.LogThrowable(ex);
		}

		// join blocks the UI thread until the renderer thread has exited.
		if (mGLView != null && mGLView.getDemoRenderer() != null) {

			try {
				// Request the renderer thread to check for exit request
				mGLView.getDemoRenderer().killRenderThread();
				// Wait for the renderer thread to really get killed
				mGLView.getDemoRenderer().getRenderThread().join();
			} catch (Exception ex) {
				ICE3DLogging.LogThrowable(ex);
			}
		}

		if (adClient != null) {
			adClient.stop();
		}

		// Writes only this session's totalActiveTime; the next onCreate reads it into
		// prevActiveTime.
		endTimeStampLog(TIMESTAMP_SAV_FILE);

		ICE3DLogging.LogInfo(null, "onDestroy finished");

		FlurryAgent.setAdListener(null);

		// Ends the whole process, so static state such as self, the framework and the ad flags
		// does not carry over to the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	protected Runnable commandToExecute;

	public IGGLSurfaceView getDemoGLSurfaceView() {
		return this.mGLView;
	}

	/**
	 * Logs the ad fetch status codes reported to this observer.
	 */
	@Override
	public void notify(int message, Object info) {
		// Codes 0 to 9 each log one fixed label and any other code logs a generic line. info is
		// not read.
		switch (message) {

		case 0: {
			ICE3DLogging.LogDebug(null, "INITIATING_AD_REQUEST");
			break;
		}
		case 1: {
			ICE3DLogging.LogDebug(null, "AD_DATA_RECEIVED");

			break;
		}
		case 2: {
			ICE3DLogging.LogDebug(null, "BAD_XML_RESPONSE");
			break;
		}
		case 3: {
			ICE3DLogging.LogDebug(null, "XML_RESPONSE_OK");
			break;
		}
		case 4: {
			ICE3DLogging.LogDebug(null, "INITIATING_BANNER_IMAGE_REQUEST");
			break;
		}
		case 5: {
			ICE3DLogging.LogDebug(null, "BANNER_IMAGE_CORRUPTED");
			break;
		}
		case 6: {
			ICE3DLogging.LogDebug(null, "BANNER_IMAGE_RECEIVED");
			break;
		}
		case 7: {
			ICE3DLogging.LogDebug(null, "NETWORK_CONNECTION_ERROR");
			break;
		}

		case 8: {
			ICE3DLogging.LogDebug(null, "UNKNOWN_PROBLEM");
			break;
		}
		case 9: {
			ICE3DLogging.LogDebug(null, "AD_FETCH_COMPLETE");
			break;
		}
		default: {
			ICE3DLogging.LogDebug(null, "Something different");
			break;
		}
		} // switch
	}

	private static String TIMESTAMP_SAV_FILE;
	private static String TIMESTAMP_LOG_START_TAG;
	private static String TIMESTAMP_LOG_END_TAG;
	protected boolean bTimeStampStarted;

	/**
	 * Reads a three-line file: start tag, play time in milliseconds, end tag. Example: the start
	 * tag, "125000" and the end tag give 125000. A missing file, a wrong or missing tag, or a
	 * non-numeric time gives 0.
	 */
	public long getPrevPlayTime(String filename) {
		long retVal = 0;

		DataInputStream dis = null;
		try {
			try {
				FileInputStream fis = openFileInput(filename);
				dis = new DataInputStream(fis);

				String startTag = dis.readLine();
				ICE3DLogging.LogDebug(null, "StartTag: " + startTag);
				// A file shorter than expected makes readLine return null. The equals call then
				// throws, and the catch below turns that into 0.
				if (!startTag.equals(TIMESTAMP_LOG_START_TAG))
					return 0;

				String playTime = dis.readLine();
				ICE3DLogging.LogDebug(null, "playTime: " + playTime);

				{
					String endTag = dis.readLine();
					ICE3DLogging.LogDebug(null, "endTag: " + endTag);
					if (!endTag.equals(TIMESTAMP_LOG_END_TAG))
						return 0;
					retVal = Long.parseLong(playTime);
				}
			} catch (Exception e) {
				ICE3DLogging.LogThrowable(e);
				return 0;
			}

			return retVal;
		} finally {
			{
				try {
					if (dis != null)
						dis.close();
				} catch (Exception x) {
					ICE3DLogging.LogThrowable(x);
				}
			}

			// Inside finally, so the file is deleted on every path, including the early returns.
			// The saved time can therefore be read only once.
			try {
				// Delete the log file as it has served its purpose
				deleteFile(filename);
			} catch (Exception x) {
				ICE3DLogging.LogThrowable(x);
			}
		}

	}

	/**
	 * Empty; active time is tracked through startTime in onResume and onPause instead.
	 */
	public void startTimeStampLog(String filename) {
	}

	/**
	 * Writes totalActiveTime between the start and end tags in the format getPrevPlayTime expects.
	 * Example: 60000 becomes the start tag, "60000" and the end tag, each on its own line.
	 */
	public void endTimeStampLog(String filename) {
		OutputStreamWriter osw = null;
		try {
			long appUpTime = this.totalActiveTime;
			try {
				// Opening without the append flag replaces any earlier file, so only the last
				// value written remains.
				FileOutputStream fos = openFileOutput(filename,
						Context.MODE_WORLD_READABLE);
				osw = new OutputStreamWriter(fos);

				String textToWrite = Long.toString(appUpTime);
				osw.write(TIMESTAMP_LOG_START_TAG + "\n");
				osw.write(textToWrite + "\n");
				osw.write(TIMESTAMP_LOG_END_TAG + "\n");
			} catch (Exception e) {
				ICE3DLogging.LogThrowable(e);
			}
		} finally {
			{
				try {
					if (osw != null) {
						osw.flush();
						osw.close();
					}
				} catch (Exception x) {
					ICE3DLogging.LogThrowable(x);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = false;
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK
				&& getAndroidFramework() != null) {
			bRet = true;

			
				Intent i = new Intent(this, EvsalinAdEnd.class);
				startActivity(i);
				finish();
		
			try {

				getAndroidFramework();

			} catch (Exception ex) {
				ICE3DLogging.LogThrowable(ex);
			}

		}
		return bRet;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		boolean bRet = false;

		if (keyCode == android.view.KeyEvent.KEYCODE_BACK
				&& getAndroidFramework() != null) {
			bRet = true;

			if (!isFinishing()) {
				Intent i = new Intent(this, EvsalinAdEnd.class);
				startActivity(i);

				finish();
			}
			try {
				getAndroidFramework();
			} catch (Exception ex) {
				ICE3DLogging.LogThrowable(ex);
			}
		}
		return bRet;

	}

	/**
	 * Shows a dialog whose Exit button calls onBackPressed, which finishes the activity and then
	 * posts unloadAd.
	 */
	public void noConnectivity() {

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// Setting Dialog Title
		alertDialog
				.setTitle("This application is free but requires an internet connection");
		// Setting Dialog Message
		alertDialog
				.setMessage("Please configure your connectivity settings and re-try");
		// Setting OK Button
		alertDialog.setButton("Exit", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				CricketFever.this.onBackPressed();
			}
		});
		// Showing Alert Message
		alertDialog.show();

	}

	public String patnerId = "FgUFFhMPBh4NFA8bWlwkNxpfWUIaHQpZSlhECh8mRxQANwlVW05WEzMNCCEDHR5XFF1E";
	public String appId;
	public String brandName;
	public String modelNumber;
	public String msisdn;
	/**
	 * appID and gameID are sent with the GCM server registration in registerWithGCM.
	 */
	public String appID = "111";
	public String gameID = "CricketFever";

	/**
	 * Name of the preferences file that stores the first-launch time under the key currentTime.
	 */
	String MyPREFERENCES = "datepref1";

	/**
	 * Placement codes passed as _placements to loadAd and loadBannerAd, neither of which reads
	 * them. The banner position comes from the gravity set in loadBannerAd.
	 */
	public int TOPLEFT = 0;
	public int TOPCENTER = 1;
	public int TOPRIGHT = 2;
	public int CENTERED = 3;

	public int BOTTOMLEFT = 4;
	public int BOTTOMCENTER = 5;
	public int BOTTOMRIGHT = 6;

	/**
	 * In loadAd, a banner gets wrap-content layout params and any other type gets full-width
	 * params.
	 */
	public int AD_TYPE_BANNER = 0;
	public int AD_TYPE_INTERSTITIAL = 1;
	public int AD_TYPE_TEXT = 2;

	/**
	 * Fetches a cross-promotion on its own thread and fills the promo views on the UI thread. If
	 * anything fails, it falls back to the main layout.
	 */
	private class _IGPromoClient implements Runnable {
		Thread thd;
		CricketFever parent;

		public _IGPromoClient(CricketFever crickFever) {
			parent = crickFever;
		}

		/**
		 * Starts the fetch thread. If the thread cannot be started, the main layout is loaded
		 * directly on the calling thread.
		 */
		public void init() {
			try {
				ICE3DLogging.LogDebug(null,
						"Starting promo client thread...........");
				thd = new Thread(this);
				thd.start();
			} catch (Exception e) {
				ICE3DLogging.LogThrowable(e);
				parent.loadMainLayout();
			}
		}

		/**
		 * fetchAd runs on this background thread. The UI step is posted only after it returns
		 * normally, and any exception goes to the catch block, which posts loadMainLayout instead.
		 */
		@Override
		public void run() {
			{

				try {
					ICE3DLogging.LogDebug(null, "  Trying to fetch promo ad");
					fetchAd();
					Log.d("CRICKER FEVER", "WHILE LOOP ");

					ICE3DLogging.LogDebug(null, "  trying to display promo");
					// Views may only be touched on the UI thread, so the fetched name, description
					// and icon are applied through runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							igPromoOkButton.setVisibility(View.VISIBLE);
							igPromoSkipButton.setVisibility(View.VISIBLE);

							gameNameView.setText(gameName.toCharArray(), 0,
									gameName.length());
							gameDescView.setText(gameDesc.toCharArray(), 0,
									gameDesc.length());
							gameIconView.setImageBitmap(gameIcon);

						}
					});

				} catch (Exception e) {
					ICE3DLogging.LogThrowable(e);
					CricketFever.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							parent.loadMainLayout();
						}
					});
				}
			}
		}

		/**
		 * Reads the stream to its end one byte at a time and converts the bytes with the platform
		 * default charset. Any exception returns an empty string.
		 */
		String getString(InputStream is) {
			Log.d("GET STRING", "STILL RETURNS SOMETHING ");
			String s = "";
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				while (true) {
					int ch = is.read();
					if (ch == -1)
						return bos.toString();
					bos.write(ch);
				}
			} catch (Exception e) {
				return s;
			}
		}

		String gameName;
		String gameDesc;
		Bitmap gameIcon;

		/**
		 * Builds the promo request from the last ad ID shown and the device details, then parses
		 * the five '~'-separated fields of the reply and downloads the icon. The new ad ID is
		 * saved for the next request.
		 */
		void fetchAd() throws Exception {
			FileInputStream fis = null;
			FileOutputStream fos = null;
			String lastAd = "0";
			String filename = "lastadidfever.txt";
			try {
				fis = openFileInput(filename);
				DataInputStream dis = new DataInputStream(fis);
				lastAd = dis.readLine();
			} catch (Exception e) {
				ICE3DLogging.LogThrowable(e);
			}
			// lastAd stays "0" when the file is missing or unreadable, so the first request sends
			// lastad=0.
			if (fis != null) {
				fis.close();
			}

			Properties params = new Properties();
			params.setProperty("lastad", lastAd);

			// Example: "com.pririvan.cricketfever.CricketFever" gives "com.pririvan.cricketfever",
			// which is then used to look up the version code.
			String appClass = parent.getClass().getName();
			String packageName = appClass.substring(0,
					appClass.lastIndexOf('.'));
			String appVer = "1";
			try {
				PackageManager pm = parent.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(packageName, 0);
				appVer = "" + pi.versionCode;
			} catch (Exception e) {
				ICE3DLogging.LogThrowable(e);
			}
			String platformVersion = "android-" + Build.VERSION.SDK;
			String appPlatform = "newandroid";

			// Replaces the "android-" prefixed value above, so only the bare SDK string is sent.
			platformVersion = "" + Build.VERSION.SDK;
			params.setProperty("p", appPlatform);
			params.setProperty("pv", platformVersion);
			DisplayMetrics dm = new DisplayMetrics();
			parent.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			params.setProperty("w", "" + width);
			params.setProperty("h", "" + height);

			String deviceId = "";
			try {
				TelephonyManager telMan = (TelephonyManager) parent
						.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = telMan.getDeviceId();
			} catch (Exception e) {
				ICE3DLogging.LogThrowable(e);
			}
			params.setProperty("eid", deviceId);

			String deviceModel = Build.MODEL;
			params.setProperty("model", deviceModel);
			params.setProperty("appname", "com.pririvan.cricketfever2012");
			params.setProperty("appversion", appVer);

			// The hand-built query uses packageName as appname. The Properties set below uses a
			// fixed appname, and both are appended to the same URL.
			String reqParam = "appname=" + packageName + "&appversion="
					+ appVer + "&appplatform=" + appPlatform
					+ "&platformversion=" + platformVersion + "&w=" + width
					+ "&h=" + height + "&eid=" + URLEncoder.encode(deviceId)
					+ "&model=" + URLEncoder.encode(deviceModel);
			reqParam = reqParam + "&lastad=" + URLEncoder.encode(lastAd);
			String bootURL = "https://promo.example/getpromo/getPromotion.php?"
					+ reqParam;
			ICE3DLogging.LogDebug(null, "BOOT URL: " + bootURL);
			String adURL = bootURL;

			ICE3DLogging.LogDebug(null, "AD URL: " + adURL);

			String encodedParams = "";
			int c = 0;
			// Properties enumerates keys in hash order, so the order of these pairs is not fixed.
			// c puts '&' only between pairs.
			for (Enumeration<?> e = params.propertyNames(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				String value = params.getProperty(key);
				if (c > 0)
					encodedParams = encodedParams + "&";
				c++;
				encodedParams = encodedParams + URLEncoder.encode(key) + "="
						+ URLEncoder.encode(value);
			}

			adURL = adURL + "&" + encodedParams;

			ICE3DLogging.LogDebug(null, "Complete AD URL: " + adURL);
			URLConnection urlConnection = new java.net.URL(adURL)
					.openConnection();
			// The 30-second connect and read timeouts apply to the promo request only.
			urlConnection.setConnectTimeout(30 * 1000);
			urlConnection.setReadTimeout(30 * 1000);

			String responseString = null;
			// If reading fails, responseString stays null and the parsing below throws. That
			// exception reaches the catch in run().
			try {
				responseString = getString(urlConnection.getInputStream());
			} catch (Exception x) {
				ICE3DLogging.LogThrowable(x);
			}
			ICE3DLogging.LogDebug(null, responseString);
			// Response fields are separated by '~': ad id, name, icon URL, description, link
			int index = 0;
			// Each field ends at the next '~', so the link also needs a trailing '~'. Example:
			// "17~Name~ICON~Desc~LINK~" gives lastAd "17", gameName "Name", iconURL "ICON",
			// gameDesc "Desc" and promotedGameLink "LINK". A missing separator makes indexOf
			// return -1 and substring throw.
			lastAd = responseString.substring(index,
					responseString.indexOf('~', index));

			index = responseString.indexOf('~');
			gameName = responseString.substring(index + 1,
					responseString.indexOf('~', index + 1));

			index = responseString.indexOf('~', index + 1);
			String iconURL = responseString.substring(index + 1,
					responseString.indexOf('~', index + 1));

			index = responseString.indexOf('~', index + 1);
			gameDesc = responseString.substring(index + 1,
					responseString.indexOf('~', index + 1));

			index = responseString.indexOf('~', index + 1);
			promotedGameLink = responseString.substring(index + 1,
					responseString.indexOf('~', index + 1));

			// fetch thumbnails
			urlConnection = new java.net.URL(iconURL).openConnection();
			// The icon connection keeps the default timeouts. decodeStream returns null for data
			// it cannot decode, which leaves gameIcon null.
			InputStream in = new BufferedInputStream(
					urlConnection.getInputStream(), 8192);
			gameIcon = BitmapFactory.decodeStream(in);
			in.close();

			try {
				// Saves the new ad ID for the next request. A write failure is only logged, and
				// the next request then sends the older ID.
				fos = openFileOutput(filename, Context.MODE_WORLD_READABLE);
				OutputStreamWriter osw = new OutputStreamWriter(fos);
				ICE3DLogging.LogDebug(null, fos.toString());
				osw.write(lastAd);
				osw.write("\n");
				osw.flush();
			} catch (Exception e) {
				ICE3DLogging.LogThrowable(e);
			}
			if (fos != null) {
				fos.close();
			}
		}
	}

	public CricketFever getCurrentActivity() {
		return this;
	}

	public void setAppId(String _appId) {

		appId = _appId;

		System.out.println("appId::::::" + appId);
	}

	public void setPatnerId(String _patnerId) {
		patnerId = _patnerId;

	}

	/**
	 * Divides by screen density. Example: with density 2.0, 300 px gives 150 dp.
	 */
	public float dpFromPx(float px) {
		return px
				/ getCurrentActivity().getResources().getDisplayMetrics().density;

	}

	/**
	 * Multiplies by screen density. Example: with density 2.0, 150 dp gives 300 px.
	 */
	public float pxFromDp(float dp) {
		return dp * getCurrentActivity().getResources().getDisplayMetrics().density;

	}

	/**
	 * Creates the mediation interstitial layout once, with fixed ID 110, over the whole content
	 * area. It adds no ad view itself, and nothing happens while relativeLayout already exists.
	 */
	public void loadAd(final int _adType, final int _placements) {

		System.out.println(":::::::::::::::appId::::::1");

		getCurrentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {

					if (relativeLayout == null) {

						if (_adType == AD_TYPE_BANNER) {
							layoutParam = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
						} else {
							layoutParam = new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
						}

						relativeLayout = new RelativeLayout(
								getCurrentActivity());

						relativeLayout.setId(110);

						relativeLayout.setLayoutParams(layoutParam);

						getCurrentActivity().addContentView(relativeLayout,
								new ViewGroup.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.MATCH_PARENT));

					}

				} catch (Exception e) {
					e.printStackTrace();

				}

			}

		});
	}

	/**
	 * Creates the banner frame once, with fixed ID 111, anchored top-centre over the content.
	 * showBannerAd adds banners into it later.
	 */
	public void loadBannerAd(final int _adType, final int _placements) {

		System.out.println(":::::::::::::::bannerAppId::::::1");

		getCurrentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {

					if (bannerFrameLayout == null) {

						bannerLayoutParam = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);

						bannerLayoutParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

						bannerFrameLayout = new FrameLayout(getCurrentActivity());

						bannerFrameLayout.setId(111);

						bannerFrameLayout.setLayoutParams(bannerLayoutParam);

						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT);
						
						layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

						getCurrentActivity().addContentView(bannerFrameLayout,
								layoutParams);

					}

				} catch (Exception e) {
					e.printStackTrace();

				}

			}

		});
	}

	/**
	 * Removes the current banner from the frame, hides the frame and drops the reference, so the
	 * next loadBannerAd builds a fresh frame. _adType is not read.
	 */
	public void unloadBannerAd(final int _adType) {

		getCurrentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					System.out
							.println("===============unloadAd banner======================");

					if (bannerFrameLayout != null) {
						bannerFrameLayout.removeView(mEvsalinBanner);
						bannerFrameLayout.setVisibility(View.INVISIBLE);
						bannerFrameLayout = null;

					}

				} catch (Exception e) {
					e.printStackTrace();

				}

			}

		});
	}

	/**
	 * Removes mEvsalinView from the mediation layout, hides the layout and clears the field so
	 * loadAd will create a new one. _adType is not read.
	 */
	public void unloadAd(final int _adType) {

		getCurrentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {

					System.out
							.println("===============unloadAd======================");

					relativeLayout.removeView(mEvsalinView);
					relativeLayout.setVisibility(View.INVISIBLE);

					relativeLayout = null;

				} catch (Exception e) {
					e.printStackTrace();

				}

			}

		});
	}

	public EvsalinView mEvsalinView;

	int timeToFire = 1;
	EvsalinView mEvsalinInterstitial;
	EvsalinView mEvsalinInterstitialInHouse;

	EvsalinView mEvsalinInterstitialMenu;
	private EvsalinView mEvsalinBanner;
	EvsalinView mEvsalinBackToMainMenuInterstitial;
	EvsalinView mEvsalinAlternateOverInterstitial;
	EvsalinView mEvsalinInningsEndInterstitial;
	/**
	 * Each slot has a Ready and a Fetching flag. Load methods set Fetching, onAdmAdReady sets
	 * Ready and clears Fetching, onAdmCompleted clears Ready, and the failure callbacks set
	 * Fetching with Ready false.
	 */
	public boolean bIsInterstitialReady = false;
	public boolean bIsInterstitialReadyInHouse = false;
	public boolean bIsInterstitialReadyMenu = false;
	public boolean bIsEvsalinBannerReady = false;
	public boolean bIsBackToMainMenuInterstitialReady = false;
	public boolean bIsAlternateOverInterstitialReady = false;
	public boolean bIsInningsEndInterstitialReady = false;
	public boolean bIsInterstitialFetching = false;
	public boolean bIsInterstitialFetchingInHouse = false;
	public boolean bIsInterstitialFetchingMenu = false;
	public boolean bIsEvsalinBannerFetching = false;
	public boolean bIsBackToMainMenuInterstitialFetching = false;
	public boolean bIsAlternateOverInterstitialFetching = false;
	public boolean bIsInningsEndInterstitialFetching = false;

	int count = 0;

	/**
	 * Placement codes accepted by requestAdPage. INTRO_CAMERA to WIN_LOSE reuse the values 1 to 4,
	 * so there they cannot be told apart from MAIN_MENU, INNING_END and BETWEEN_OVERS.
	 */
	public final int MAIN_MENU = 1;
	public final int INNING_END = 2;
	public final int BETWEEN_OVERS = 3;

	public final int INTRO_CAMERA = 1;
	public final int INNING_OVER = 2;
	public final int HAWK_EYE = 3;
	public final int WIN_LOSE = 4;

	public final int DUMMY_AD = 5;
	public final int AD_LOAD_BACK_TO_MAIN_MENU = 6;
	public final int AD_BACK_TO_MAIN_MENU = 7;
	public final int AD_LOAD_INNINGS_END = 8;
	public final int AD_INNINGS_END = 9;
	public final int AD_LOAD_MATCH_END = 10;
	public final int AD_MATCH_END = 11;
	/**
	 * Declared before 12 and 13 but holds 14; requestAdPage compares values only, so the order of
	 * declaration does not matter.
	 */
	public final int AD_PRELOAD_BANNER = 14;
	public final int AD_PAUSE_SCREEN_BANNER = 12;
	public final int AD_SKIP_SCREEN_BANNER = 13;

	public int somecounter = 0;
	public boolean callonce = true;

	// Banner IDs

	private String mAppID = "EVSALIN_APP_ID_INTERSTITIAL";
	/**
	 * Each slot's EvsalinView is created with one of these IDs. The innings-end slot switches
	 * between the innings-over and match-over IDs through setAppID.
	 */
	private String mAppIDInHouse = "EVSALIN_APP_ID_IN_HOUSE";
	private String mAppIDMenu = "EVSALIN_APP_ID_MENU";
	private String mAppIDBackToMenu = "EVSALIN_APP_ID_BACK_TO_MENU";
	private String mAppIDAlternateOver = "EVSALIN_APP_ID_ALTERNATE_OVER";
	private String mAppIDInningsOver = "EVSALIN_APP_ID_INNINGS_OVER";
	private String mAppIDMatchOver = "EVSALIN_APP_ID_MATCH_OVER";
	private String mAppIDPauseScreenBanner = "EVSALIN_APP_ID_PAUSE_SCREEN_BANNER";
	private String mAppIDSkippableBanner = "EVSALIN_APP_ID_SKIPPABLE_BANNER";

	/**
	 * Starts at 0 and records whether the innings or the match ad was requested last, so the match
	 * ad is requested only once after each innings ad.
	 */
	private int endOfInningsOrMatchLocationID;

	/**
	 * Creates the in-house interstitial on the first call. On later calls it restarts the fetch
	 * only when the slot is not already fetching, so repeated calls do not start overlapping
	 * fetches.
	 */
	public void loadInterInHouse() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mEvsalinInterstitialInHouse == null) {
					mEvsalinInterstitialInHouse = new EvsalinView(
							CricketFever.this, mAppIDInHouse, 2,
							CricketFever.this);
					mEvsalinInterstitialInHouse.setAdDelay(0);
					mEvsalinInterstitialInHouse.startfetch();

					bIsInterstitialFetchingInHouse = true;

				} else {
					if (!bIsInterstitialFetchingInHouse) {

						bIsInterstitialFetchingInHouse = true;
						mEvsalinInterstitialInHouse.setAdDelay(0);
						mEvsalinInterstitialInHouse.startfetch();
					}
				}
			}
		});
	}

	/**
	 * The regular interstitial slot, with no fetch delay. It follows the same rule as
	 * loadInterInHouse: create once, then refetch only when not fetching.
	 */
	public void loadInter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				System.out.println("Tarven is here" + count++);
				if (mEvsalinInterstitial == null) {
					mEvsalinInterstitial = new EvsalinView(CricketFever.this,
							mAppID, 2, CricketFever.this);
					mEvsalinInterstitial.setAdDelay(0);
					mEvsalinInterstitial.startfetch();

					bIsInterstitialFetching = true;

				} else {
					if (!bIsInterstitialFetching) {

						bIsInterstitialFetching = true;
						mEvsalinInterstitial.setAdDelay(0);
						mEvsalinInterstitial.startfetch();
					}
				}
			}
		});
	}

	/**
	 * The back-to-main-menu slot with no fetch delay. showBackToMainMenuInterstitial shows it once
	 * onAdmAdReady marks it ready.
	 */
	public void loadBackToMainMenuInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				System.out.println("loadBackToMenuInterstitial : " + count++);
				if (mEvsalinBackToMainMenuInterstitial == null) {
					mEvsalinBackToMainMenuInterstitial = new EvsalinView(
							CricketFever.this, mAppIDBackToMenu, 2,
							CricketFever.this);
					mEvsalinBackToMainMenuInterstitial.setAdDelay(0);
					mEvsalinBackToMainMenuInterstitial.startfetch();

					bIsBackToMainMenuInterstitialFetching = true;

				} else {
					if (!bIsBackToMainMenuInterstitialFetching) {

						bIsBackToMainMenuInterstitialFetching = true;
						mEvsalinBackToMainMenuInterstitial
								.setAdDelay(0);
						mEvsalinBackToMainMenuInterstitial.startfetch();
					}
				}
			}
		});
	}

	/**
	 * Shares one view between the innings-end and match-end ads. Trace: a call with 8 sets the
	 * marker to 8 and uses the innings ID. After that ad completes, the call with 10 sets the
	 * marker to 10 and uses the match ID. A further call with 10 returns at once until another
	 * call with 8 resets the marker.
	 */
	public void loadInningsEndInterstitial(final int loadingLocation) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String appID;
				if (loadingLocation == AD_LOAD_INNINGS_END) {
					endOfInningsOrMatchLocationID = AD_LOAD_INNINGS_END;
					appID = mAppIDInningsOver;
				} else {
					// the match-end ad is only requested once
					if (endOfInningsOrMatchLocationID == AD_LOAD_MATCH_END) {
						return;
					}
					endOfInningsOrMatchLocationID = AD_LOAD_MATCH_END;
					appID = mAppIDMatchOver;
				}
				System.out.println("loadInningsEndInterstitial : " + count++);
				if (mEvsalinInningsEndInterstitial == null) {
					mEvsalinInningsEndInterstitial = new EvsalinView(
							CricketFever.this, appID, 2, CricketFever.this);
					mEvsalinInningsEndInterstitial.setAdDelay(RETRY_TIMEOUT);
					mEvsalinInningsEndInterstitial.startfetch();

					bIsInningsEndInterstitialFetching = true;

				} else {
					// While a fetch is running, only the marker changes; the running fetch keeps
					// the app ID it started with.
					if (!bIsInningsEndInterstitialFetching) {
						mEvsalinInningsEndInterstitial.setAppID(appID);
						bIsInningsEndInterstitialFetching = true;
						mEvsalinInningsEndInterstitial.setAdDelay(RETRY_TIMEOUT);
						mEvsalinInningsEndInterstitial.startfetch();
					}
				}
			}
		});
	}

	/**
	 * The alternate-over slot, fetched with the RETRY_TIMEOUT delay. showInterstitial uses it when
	 * the regular interstitial is not ready.
	 */
	public void loadAlternateOverInterstitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				System.out.println("loadBackToMenuInterstitial : " + count++);
				if (mEvsalinAlternateOverInterstitial == null) {
					mEvsalinAlternateOverInterstitial = new EvsalinView(
							CricketFever.this, mAppIDAlternateOver, 2,
							CricketFever.this);
					mEvsalinAlternateOverInterstitial
							.setAdDelay(RETRY_TIMEOUT);
					mEvsalinAlternateOverInterstitial.startfetch();

					bIsAlternateOverInterstitialFetching = true;

				} else {
					if (!bIsAlternateOverInterstitialFetching) {

						bIsAlternateOverInterstitialFetching = true;
						mEvsalinAlternateOverInterstitial
								.setAdDelay(RETRY_TIMEOUT);
						mEvsalinAlternateOverInterstitial.startfetch();
					}
				}
			}
		});
	}

	/**
	 * The menu slot with no fetch delay. Unlike the other slots, onAdmAdReady shows it as soon as
	 * it loads.
	 */
	public void loadInterMenu() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				System.out.println("Tarven is here" + count++);
				if (mEvsalinInterstitialMenu == null) {
					mEvsalinInterstitialMenu = new EvsalinView(
							CricketFever.this, mAppIDMenu, 2, CricketFever.this);
					mEvsalinInterstitialMenu.setAdDelay(0);
					mEvsalinInterstitialMenu.startfetch();

					bIsInterstitialFetchingMenu = true;
				} else {
					if (!bIsInterstitialFetchingMenu) {

						bIsInterstitialFetchingMenu = true;
						mEvsalinInterstitialMenu.setAdDelay(0);
						mEvsalinInterstitialMenu.startfetch();
					}
				}
			}
		});
	}

	@Override
	public void onAdmAdClicked(EvsalinView view) {

	}

	@Override
	public void onAdmAdLoaded(EvsalinView view, boolean isLoaded) {
		System.out.println("on adm Loaded Tarven");
	}

	@Override
	public void onAdmAdReady(EvsalinView view) {
		System.out.println("on adm ready Tarven");

		if (view == mEvsalinInterstitial) {
			bIsInterstitialReady = true;
			bIsInterstitialFetching = false;
			mEvsalinInterstitial.setFetchingAdsEnabled(false);

		}

		if (view == mEvsalinInterstitialInHouse) {
			bIsInterstitialReadyInHouse = true;
			bIsInterstitialFetchingInHouse = false;
			mEvsalinInterstitialInHouse.setFetchingAdsEnabled(false);

		}

		if (view == mEvsalinInterstitialMenu) {
			bIsInterstitialReadyMenu = true;
			bIsInterstitialFetchingMenu = false;
			mEvsalinInterstitialMenu.setFetchingAdsEnabled(false);
			// The menu interstitial is shown as soon as it is ready, without waiting for a
			// requestAdPage call.
			mEvsalinInterstitialMenu.showInterstitial();

		}

		if (view == mEvsalinBackToMainMenuInterstitial) {
			bIsBackToMainMenuInterstitialReady = true;
			bIsBackToMainMenuInterstitialFetching = false;
			mEvsalinBackToMainMenuInterstitial.setFetchingAdsEnabled(false);

		}

		if (view == mEvsalinAlternateOverInterstitial) {
			bIsAlternateOverInterstitialReady = true;
			bIsAlternateOverInterstitialFetching = false;
			mEvsalinAlternateOverInterstitial.setFetchingAdsEnabled(false);

		}

		if (view == mEvsalinInningsEndInterstitial) {
			bIsInningsEndInterstitialReady = true;
			bIsInningsEndInterstitialFetching = false;
			mEvsalinInningsEndInterstitial.setFetchingAdsEnabled(false);

		}

		// The banner slot does not turn off fetching, and showBannerAd adds the view once this
		// flag is set.
		if (view == mEvsalinBanner) {
			bIsEvsalinBannerReady = true;
			bIsEvsalinBannerFetching = false;

		}

	}

	@Override
	public void onAdmCompleted(EvsalinView view) {
		if (view == mEvsalinInterstitial) {
			System.out.println("Tarven show interstitial");
			bIsInterstitialReady = false;
			bIsInterstitialFetching = false;
			loadAlternateOverInterstitial();
		}

		if (view == mEvsalinInterstitialInHouse) {
			System.out.println("Tarven show menu interstitial");
			bIsInterstitialReadyInHouse = false;
			bIsInterstitialFetchingInHouse = false;
			// Fetching is left true, so a later loadInterInHouse does not restart this slot.
			bIsInterstitialFetchingInHouse = true;

			// resume the game loop once the ad is dismissed
			if (androidFramework != null) {
				androidFramework.pauseLoop(false);
				try {
					androidFramework
							.handleNativeFrameworkEvent(ICE3DEvents.APP_RESUME_EVENT, 0, 0);
				} catch (Exception ex) {
					ICE3DLogging.LogThrowable(ex);
				}
			}

			loadInter();

		}

		if (view == mEvsalinInterstitialMenu) {
			System.out.println("Tarven show menu interstitial");
			bIsInterstitialReadyMenu = false;
			bIsInterstitialFetchingMenu = false;
			// As with the in-house slot, Fetching stays true, so a later loadInterMenu does not
			// refetch it.
			bIsInterstitialFetchingMenu = true;

			if (androidFramework != null) {
				androidFramework.pauseLoop(false);
				try {
					androidFramework
							.handleNativeFrameworkEvent(ICE3DEvents.APP_RESUME_EVENT, 0, 0);
				} catch (Exception ex) {
					ICE3DLogging.LogThrowable(ex);
				}
			}

			loadInterInHouse();

		}

		if (view == mEvsalinBackToMainMenuInterstitial) {
			System.out
					.println("Tarven show menu mEvsalinBackToMainMenuInterstitial");
			bIsBackToMainMenuInterstitialFetching = false;
			bIsBackToMainMenuInterstitialReady = false;

			if (androidFramework != null) {
				androidFramework.pauseLoop(false);
				try {
					androidFramework
							.handleNativeFrameworkEvent(ICE3DEvents.APP_RESUME_EVENT, 0, 0);
				} catch (Exception ex) {
					ICE3DLogging.LogThrowable(ex);
				}
			}

		}

		if (view == mEvsalinAlternateOverInterstitial) {
			System.out
					.println("Tarven show menu mEvsalinAlternateOverInterstitial");
			bIsAlternateOverInterstitialFetching = false;
			bIsAlternateOverInterstitialReady = false;

			if (androidFramework != null) {
				androidFramework.pauseLoop(false);
				try {
					androidFramework
							.handleNativeFrameworkEvent(ICE3DEvents.APP_RESUME_EVENT, 0, 0);
				} catch (Exception ex) {
					ICE3DLogging.LogThrowable(ex);
				}
			}

			loadInter();

		}

		if (view == mEvsalinInningsEndInterstitial) {
			System.out.println("Tarven innings end interstitial");
			bIsInningsEndInterstitialReady = false;
			bIsInningsEndInterstitialFetching = false;

			if (androidFramework != null) {
				androidFramework.pauseLoop(false);
				try {
					androidFramework
							.handleNativeFrameworkEvent(ICE3DEvents.APP_RESUME_EVENT, 0, 0);
				} catch (Exception ex) {
					ICE3DLogging.LogThrowable(ex);
				}
			}

			// Requests the match-end ad next. When that ad completes in turn, this call returns at
			// once because the marker already holds AD_LOAD_MATCH_END.
			loadInningsEndInterstitial(AD_LOAD_MATCH_END);

		}

	}

	@Override
	public void onAdmErrorNoNetwork(EvsalinView view) {

		System.out.println("on adm error Tarven");

		if (view == mEvsalinInterstitial) {
			bIsInterstitialFetching = true;
			bIsInterstitialReady = false;
			loadAlternateOverInterstitial();
		}
		if (view == mEvsalinInterstitialInHouse) {
			bIsInterstitialFetchingInHouse = true;
			bIsInterstitialReadyInHouse = false;
			loadInter();
		}
		if (view == mEvsalinInterstitialMenu) {
			bIsInterstitialFetchingMenu = true;
			bIsInterstitialReadyMenu = false;
			loadInterInHouse();
		}
		if (view == mEvsalinBackToMainMenuInterstitial) {
			bIsBackToMainMenuInterstitialFetching = true;
			bIsBackToMainMenuInterstitialReady = false;
		}
		// When the alternate slot fails, the regular one is refetched after RETRY_TIMEOUT. Since a
		// regular failure loads the alternate slot, the two retry each other until one of them
		// loads.
		if (view == mEvsalinAlternateOverInterstitial && mEvsalinInterstitial != null) {
			bIsAlternateOverInterstitialFetching = true;
			bIsAlternateOverInterstitialReady = false;
			mEvsalinInterstitial.setAdDelay(RETRY_TIMEOUT);
			mEvsalinInterstitial.startfetch();
		}
		if (view == mEvsalinInningsEndInterstitial) {
			bIsInningsEndInterstitialFetching = true;
			bIsInningsEndInterstitialReady = false;
		}
		// Clearing both banner flags lets the next showBannerAd start a fresh preload.
		if (view == mEvsalinBanner) {
			bIsEvsalinBannerReady = false;
			bIsEvsalinBannerFetching = false;
		}

	}

	@Override
	public void onAdmException(EvsalinView view, Exception exception) {
		System.out.println("on admexception Tarven");
		if (view == mEvsalinInterstitial) {
			bIsInterstitialFetching = true;
			bIsInterstitialReady = false;
			loadAlternateOverInterstitial();
		}
		if (view == mEvsalinInterstitialInHouse) {
			bIsInterstitialFetchingInHouse = true;
			bIsInterstitialReadyInHouse = false;
			loadInter();
		}
		if (view == mEvsalinInterstitialMenu) {
			bIsInterstitialFetchingMenu = true;
			bIsInterstitialReadyMenu = false;
			loadInterInHouse();
			loadAlternateOverInterstitial();
		}
		if (view == mEvsalinBackToMainMenuInterstitial) {
			bIsBackToMainMenuInterstitialFetching = true;
			bIsBackToMainMenuInterstitialReady = false;
		}
		if (view == mEvsalinAlternateOverInterstitial && mEvsalinInterstitial != null) {
			bIsAlternateOverInterstitialFetching = true;
			bIsAlternateOverInterstitialReady = false;
			mEvsalinInterstitial.setAdDelay(RETRY_TIMEOUT);
			mEvsalinInterstitial.startfetch();
		}
		if (view == mEvsalinInningsEndInterstitial) {
			bIsInningsEndInterstitialFetching = true;
			bIsInningsEndInterstitialReady = false;
		}
		if (view == mEvsalinBanner) {
			bIsEvsalinBannerReady = false;
			bIsEvsalinBannerFetching = false;
		}

	}

	@Override
	public void onAdmIllegalHttpStatusCode(EvsalinView view, int statusCode,
			String statusLine) {

		System.out.println("on adm illegal state Tarven");
		if (view == mEvsalinInterstitial) {
			bIsInterstitialFetching = true;
			bIsInterstitialReady = false;
			loadAlternateOverInterstitial();
		}
		if (view == mEvsalinInterstitialInHouse) {
			bIsInterstitialFetchingInHouse = true;
			bIsInterstitialReadyInHouse = false;
			loadInter();
		}
		if (view == mEvsalinInterstitialMenu) {
			bIsInterstitialFetchingMenu = true;
			bIsInterstitialReadyMenu = false;
			loadInterInHouse();
			loadAlternateOverInterstitial();
		}
		if (view == mEvsalinBackToMainMenuInterstitial) {
			bIsBackToMainMenuInterstitialFetching = true;
			bIsBackToMainMenuInterstitialReady = false;
		}
		if (view == mEvsalinAlternateOverInterstitial && mEvsalinInterstitial != null) {
			bIsAlternateOverInterstitialFetching = true;
			bIsAlternateOverInterstitialReady = false;
			mEvsalinInterstitial.setAdDelay(RETRY_TIMEOUT);
			mEvsalinInterstitial.startfetch();
		}
		if (view == mEvsalinInningsEndInterstitial) {
			bIsInningsEndInterstitialFetching = true;
			bIsInningsEndInterstitialReady = false;
		}
		if (view == mEvsalinBanner) {
			bIsEvsalinBannerReady = false;
			bIsEvsalinBannerFetching = false;
		}

	}

	@Override
	public void onAdmNoAd(EvsalinView view) {

		System.out.println("on adm No ad Tarven");

		if (view == mEvsalinInterstitial) {
			bIsInterstitialFetching = true;
			bIsInterstitialReady = false;
			loadAlternateOverInterstitial();

		}
		if (view == mEvsalinInterstitialInHouse) {
			bIsInterstitialFetchingInHouse = true;
			bIsInterstitialReadyInHouse = false;
			loadInter();
		}
		if (view == mEvsalinInterstitialMenu) {
			bIsInterstitialFetchingMenu = true;
			bIsInterstitialReadyMenu = false;
			loadInterInHouse();

			loadAlternateOverInterstitial();
		}
		if (view == mEvsalinBackToMainMenuInterstitial) {
			bIsBackToMainMenuInterstitialFetching = true;
			bIsBackToMainMenuInterstitialReady = false;
		}
		if (view == mEvsalinAlternateOverInterstitial && mEvsalinInterstitial != null) {
			bIsAlternateOverInterstitialFetching = true;
			bIsAlternateOverInterstitialReady = false;
			mEvsalinInterstitial.setAdDelay(RETRY_TIMEOUT);
			mEvsalinInterstitial.startfetch();
		}
		if (view == mEvsalinInningsEndInterstitial) {
			bIsInningsEndInterstitialFetching = true;
			bIsInningsEndInterstitialReady = false;
		}
		if (view == mEvsalinBanner) {
			bIsEvsalinBannerReady = false;
			bIsEvsalinBannerFetching = false;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		unloadAd(AD_TYPE_INTERSTITIAL);
	}

	/**
	 * Only logs a numeric tag for each Flurry event. shouldDisplayAd returns true, so every ad
	 * offered is displayed.
	 */
	public class MyAdListener implements FlurryAdListener {

		public void willDismissAd(String myAdSpaceName) {
			Log.d("LISTENER", "1");

		}

		public void willLeaveApplication(String myAdSpaceName) {
			Log.d("LISTENER", "2");

		}

		public void didReward(String myAdSpaceName, Map<String, String> rewards) {

			Log.d("LISTENER", "3");

		}

		@Override
		public void onAdClosed(String myAdSpaceName) {
			Log.d("LISTENER", "4");

		}

		@Override
		public void onApplicationExit(String myAdSpaceName) {
			Log.d("LISTENER", "5");

		}

		@Override
		public void onRenderFailed(String myAdSpaceName) {
			Log.d("LISTENER", "6");

		}

		@Override
		public void spaceDidFailToReceiveAd(String myAdSpaceName) {

		}

		@Override
		public void spaceDidReceiveAd(String myAdSpaceName) {

		}

		@Override
		public boolean shouldDisplayAd(String myAdSpaceName, FlurryAdType type) {
			Log.d("LISTENER", "8");

			return true;
		}
	}

	/**
	 * Runs the ad-network lookup off the UI thread. The result is stored only in the static ad
	 * flags, and onPostExecute does nothing further.
	 */
	class getAdNetwork extends AsyncTask<Void, Void, Void> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Asks the server which ad network to use; "4" or the mediation
		 * override selects mediation, "2" Flurry, "3" AdMob, anything else
		 * InnerActive.
		 */
		@Override
		protected Void doInBackground(Void... args) {
			String response = null;

			try {
				System.out
						.println("***********************  ADNETWORK  CALLED");
				FlurryAgent.logEvent("AD_NETWORK_CALL");

				URL url = new URL(ADNetworkURL);

				URLConnection urlConnection = url.openConnection();

				urlConnection.setConnectTimeout(30 * 1000);
				urlConnection.setReadTimeout(30 * 1000);

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				InputStream in = new BufferedInputStream(
						urlConnection.getInputStream());
				// Reads the whole body byte by byte and converts it with the default charset. The
				// comparisons below use the complete text, so extra whitespace would not match any
				// code.
				while (true) {
					int ch = in.read();
					if (ch == -1) {
						response = bos.toString();
						break;
					}
					bos.write(ch);
				}
				in.close();

			} catch (Exception ex) {
				// Any network or read failure is treated as the answer "3".
				response = "3";
				ICE3DLogging.LogThrowable(ex);
				FlurryAgent.logEvent("SERVER_AD_RESPONSE_FAILED");

			} finally {

				System.out
						.println("***********************  ADNETWORK RETURNED"
								+ response);
				// response is never null here, because either the read loop or the catch assigns
				// it. The mediation flag is checked alongside the server code, so it overrides
				// whatever the server returned.
				if (response
						.equalsIgnoreCase("4") || MEDIATION_AD_NETWORK_ON == true) {
					isFlurryAd = false;
					isAdMobAd = false;
					isMediationAd = true;
					System.out
							.println("***********************  ADNETWORK MEDIATION_AD_NETWORK_ON SET ");
				} else if (response
						.equalsIgnoreCase("2")) {
					isFlurryAd = true;
					isAdMobAd = false;
					isMediationAd = false;
					FlurryAgent.logEvent("FLURRY_AD_NETWORK_SET");
				}

				else if (response.equalsIgnoreCase("3")) {

					isFlurryAd = false;
					isAdMobAd = true;
					isMediationAd = false;

					FlurryAgent.logEvent("ADMOB_AD_NETWORK_SET");

				} else {
					isFlurryAd = false;
					isAdMobAd = false;
					isMediationAd = false;

					FlurryAgent.logEvent("INNERACTIVE_AD_NETWORK_SET");
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

	}

}
