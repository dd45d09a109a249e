/*
 * Hosts an ad inside a FrameLayout and drives its whole cycle of fetching, rendering, showing and
 * closing. Construction gathers display, telephony and attribute settings, and it refuses to build
 * without the INTERNET permission. startfetch or the refresh timer calls fetchAd, which runs an
 * AdRequestTask on its own thread. renderFetchedAd then promotes nextAd to currentAd and picks a
 * renderer by render type: rich media, web, video, text, native or a third-party adapter. Host
 * lifecycle calls are forwarded to currentAd.renderer, and for adType 2 showInterstitial moves the
 * rendered children into an AdDialog. fetchingEnabled, refreshTimer, fetchThread and closed are
 * shared state that decide whether another fetch or teardown may run.
 */
package com.evsalin.sdk.lib.and;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evsalin.sdk.lib.and.adapters.CustomAdapterFactory;
import com.evsalin.sdk.lib.and.adapters.CustomAdapterImpl;
import com.evsalin.sdk.lib.and.offers.EvsalinOffersCallback;
import com.evsalin.sdk.lib.and.offers.EvsalinWallet;
import com.evsalin.sdk.lib.and.richmedia.EvsalinMraidView;
import com.evsalin.sdk.lib.and.utils.AndroidVersion;
import com.evsalin.sdk.lib.and.utils.ButtonIcon;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.message.BasicNameValuePair;

public class EvsalinView extends FrameLayout {
	/**
	 * Alpha (0-255) applied to the top colour of the gradient in drawGradientBackground; 127 makes
	 * it roughly half transparent.
	 */
	private final int gradientAlpha;
	/**
	 * Fraction of the rectangle's height covered by the gradient; the remainder is filled solid,
	 * e.g. 100 px height gives a 73 px gradient.
	 */
	private final double gradientSplitRatio;
	/**
	 * Ad currently shown; its renderer field receives lifecycle, close and interstitial calls, and
	 * several methods dereference it inside try blocks that swallow the null case.
	 */
	EvsalinAd currentAd;
	/**
	 * Candidate ad that renderFetchedAd copies into currentAd; a null value there means no ad was
	 * returned.
	 */
	EvsalinAd nextAd;
	Point screenSize;
	boolean mraidEnabled;
	/**
	 * When true, showInterstitial hands display to the adapter's showinterstitial instead of
	 * building an AdDialog.
	 */
	public boolean bIsThirdPartyInterstitial;
	private int textColor;
	private int backgroundColor;
	/**
	 * Refresh period in seconds; readAttributes turns any non-zero value below 30 into 45, but
	 * setAdRefreshRate and applyRefreshRate assign without that check.
	 */
	private int refreshInterval;
	/**
	 * Selects behaviour: the refresh timer only runs for 1, showInterstitial only acts for 2,
	 * native ads only for 3, and 0 selects the text banner fallback.
	 */
	int adType;
	private String animation;
	private int textSize;
	EvsalinViewCallback callback;
	/**
	 * Created only by the public constructors; renderers, adapters and the delayed close button
	 * post work through it.
	 */
	Handler handler;
	/**
	 * Non-null only while a periodic refresh is scheduled; toggleRefreshTimer starts it only when
	 * it is null.
	 */
	private Timer refreshTimer;
	String age;
	String gender;
	String deviceId;
	private String simOperator;
	String subscriberId;
	String mobileNetworkCode;
	String mobileCountryCode;
	String appID;
	int bannerDimension;
	String networkType;
	/**
	 * Last request thread, kept so stopFetchThread can interrupt it and startfetch can avoid
	 * starting a second one.
	 */
	Thread fetchThread;
	AdDialog interstitialDialog;
	/**
	 * Underscore-joined names of third-party networks that failed, each appended at most once by
	 * vThirdPartyAdFailed.
	 */
	public String failedNetworks;
	/**
	 * Holds "name_x_code" from the latest third-party failure, "NA" until one happens.
	 */
	public String lastFailureCode;
	/**
	 * Stays true until applyRefreshRate has once adopted the ad's own refresh rate, so that swap
	 * happens a single time.
	 */
	private boolean refreshPending;
	/**
	 * Views that removeTrackedViews cleans up and detaches before sweeping the remaining children.
	 */
	private List attachedViews;
	FrameLayout closeButtonLayout;
	FrameLayout.LayoutParams closeButtonParams;
	private ImageView closeButton;
	/**
	 * Context used for dialogs, activities, the package manager and the close button; the public
	 * constructors set it to the Activity.
	 */
	Context hostContext;
	/**
	 * Master switch checked by fetchAd and renderFetchedAd; setFetchingAdsEnabled also starts or
	 * stops the timer and fetch thread with it.
	 */
	boolean fetchingEnabled;
	String namePrefix;
	Display display;
	Map customParameters;
	/**
	 * Makes vCloseView run its teardown only once; startfetch clears it again.
	 */
	private boolean closed;
	/**
	 * vAddCloseButton only builds a button while this is true; vCloseView sets it back to true.
	 */
	public boolean closeButtonEnabled;
	/**
	 * Loaded by restoreSavedPartnerId; savePartnerId can only persist once it is non-null.
	 */
	private SharedPreferences preferences;
	private EvsalinNativeAd nativeAd;
	private static final int DEFAULT_AD_TYPE = 2;
	public static final int VISIBILITY_SHOWN = 0;
	public static final int VISIBILITY_HIDDEN = 8;
	public int retryCount;
	public int timeOut;
	String userAgent;
	/**
	 * Static, so every new view overwrites it with the display width for all instances.
	 */
	public static int screenWidth = 320;
	public boolean fullscreen;
	/**
	 * Together with the ad's cacheVideo flag, chooses caching the video file over rendering it
	 * directly.
	 */
	private boolean externalVideo;
	EvsalinWallet wallet;
	/**
	 * startfetch only checks connectivity while this is below 5.
	 */
	int adDelay;
	String density;
	/**
	 * Adapter key passed to CustomAdapterFactory, which may carry an extra "i" suffix for wallet
	 * ads.
	 */
	private String renderType;
	private final Callback eventListener;
	static boolean initialized=true;
	/**
	 * Created in the constructor around this view.
	 */
	final Runnable layoutRunnable;

	/**
	 * The private constructor runs first; it sets defaults, may throw IllegalArgumentException
	 * when INTERNET is not granted, and leaves handler null. The handler is created here before
	 * anything that posts to it, and any saved partner ID is restored last.
	 */
	public EvsalinView(Activity activity, String appID, int nAdtype, EvsalinViewCallback callback) {
		this(activity, null);
		setAppID(appID);
		setAdType(nAdtype);
		setEvsalinViewCallbackListener(callback);
		hostContext = activity;
		handler = new ViewHandler(this);
		checkGooglePlayServices();
		EvsalinUtil.setUA(activity);
		restoreSavedPartnerId(activity);
	}

	/**
	 * Same sequence as the other public constructor, plus a wallet bound to this view and appID
	 * that forwards to the offers callback.
	 */
	public EvsalinView(Activity activity, String appID, int nAdtype, EvsalinViewCallback callback, EvsalinOffersCallback offercallback) {
		this(activity, null);
		setAppID(appID);
		setAdType(nAdtype);
		setEvsalinViewCallbackListener(callback);
		hostContext = activity;
		wallet = new EvsalinWallet(activity, this, appID);
		wallet.setCallBackListener(offercallback);
		handler = new ViewHandler(this);
		checkGooglePlayServices();
		EvsalinUtil.setUA(activity);
		restoreSavedPartnerId(activity);
	}

	/**
	 * Assigns every default before reading layout attributes, so readAttributes can override
	 * colours, refresh interval, ad type, animation, text size and MRAID. The view starts hidden
	 * with a black background.
	 */
	private EvsalinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gradientAlpha = 127;
		gradientSplitRatio = 0.7375;
		currentAd = null;
		nextAd = null;
		textColor = Color.WHITE;
		backgroundColor = 0;
		refreshInterval = 45;
		adType = DEFAULT_AD_TYPE;
		animation = "left_to_right";
		textSize = 18;
		callback = null;
		refreshTimer = null;
		gender = "";
		age = "";
		deviceId = "";
		simOperator = "";
		subscriberId = "";
		mobileCountryCode = "";
		mobileNetworkCode = "";
		appID = "";
		timeOut = 15;
		bannerDimension = 0;
		retryCount = 10;
		adDelay = 0;
		userAgent = "";
		networkType = "";
		bIsThirdPartyInterstitial = false;
		closed = false;
		interstitialDialog = null;
		closeButton = null;
		closeButtonLayout = null;
		fullscreen = false;
		failedNetworks = "";
		lastFailureCode = "NA";
		handler = null;
		refreshPending = true;
		attachedViews = new ArrayList();
		customParameters = new HashMap();
		namePrefix = "_xav_";
		eventListener = new EvsalinEventListener(this);
		fetchingEnabled = true;
		mraidEnabled = true;
		preferences = null;
		wallet = null;
		closeButtonParams = null;
		externalVideo = false;
		closeButtonEnabled = true;
		nativeAd = null;
		density = "1";
		renderType = "";
		layoutRunnable = new EvsalinVisibilityRunnable(this);
		hostContext = context;
		// Display and screen size are read through the application context so they do not depend
		// on the host activity.
		display = ((WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		EvsalinUtil.refreshCoordinates(getContext().getApplicationContext());
		screenSize = new Point();
		EvsalinUtil.overrideGetSize(display, screenSize);
		screenWidth = screenSize.x;
		EvsalinUtil.logMessage(null, Log.DEBUG, "** Constructor for view called **");

		// Goes through the overridden setVisibility; currentAd is still null here, so layout
		// params are not touched.
		setVisibility(VISIBILITY_HIDDEN);
		setBackgroundColor(Color.BLACK);

		// Construction fails with IllegalArgumentException when the INTERNET permission check
		// fails, so no view exists without network access.
		if (!EvsalinUtil.checkPermissionGranted("android.permission.INTERNET", context)) {
			EvsalinUtil.logMessage(null, Log.DEBUG, " *** ----------------------------- *** ");
			EvsalinUtil.logMessage(null, Log.DEBUG, " *** Missing internet permissions! *** ");
			EvsalinUtil.logMessage(null, Log.DEBUG, " *** ----------------------------- *** ");
			throw new IllegalArgumentException("Missing internet permission!");
		}

		readAttributes(attrs);

		Resources res = context.getApplicationContext().getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		// Stored as text, e.g. a density of 2.0 gives "2.0".
		density = new StringBuilder(String.valueOf(dm.density)).toString();

		EvsalinUtil.logMessage(null, Log.DEBUG, "Display values: Width = " + dm.widthPixels + " ; Height = " + dm.heightPixels);
		Rect dimensions = new Rect(0, 0, dm.widthPixels, dm.heightPixels);

		setClickable(true);
		setFocusable(true);
		setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);

		readTelephonyInfo();

	}

	/**
	 * Draws the two-colour background into a new ARGB_8888 bitmap the size of dims and wraps it as
	 * a drawable. It returns null when creation throws an Exception, e.g. createBitmap rejects a
	 * zero-width rectangle.
	 */
	private BitmapDrawable createBackgroundDrawable(Rect dims, int solidColor, int gradientColor) {
		BitmapDrawable result = null;
		try {
			Bitmap backgroundBitmap = Bitmap.createBitmap(dims.width(), dims.height(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(backgroundBitmap);
			drawGradientBackground(canvas, dims, solidColor, gradientColor);
			result = new BitmapDrawable(hostContext.getResources(), backgroundBitmap);
		} catch (Exception e) {
			EvsalinUtil.logMessage(null, 0, e.getMessage());
		}
		return result;
	}

	/**
	 * Keeps the preferences in a field so savePartnerId can write to the same store later. A
	 * stored "parid" value is handed to vSetParID; failures are printed and ignored.
	 */
	private void restoreSavedPartnerId(Context context) {
		try {
			preferences = context.getSharedPreferences("AdmSPnx", Context.MODE_PRIVATE);
			if (preferences != null && preferences.contains("parid")) {
				vSetParID(preferences.getString("parid", ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Paints in three layers. First solidColor fills the whole rectangle. A top-to-bottom gradient
	 * from gradientColor at alpha 127 to opaque gradientColor covers the upper part, so solidColor
	 * shows through at the top. Opaque gradientColor fills the rest. With dims 0,0,320,100 the
	 * split is (int)(100*0.7375)=73, so the gradient covers rows 0-73 and the solid band covers
	 * 73-100.
	 */
	private void drawGradientBackground(Canvas canvas, Rect dims, int solidColor, int gradientColor) {
		Paint fillPaint = new Paint();
		fillPaint.setColor(solidColor);
		fillPaint.setAntiAlias(true);
		canvas.drawRect(dims, fillPaint);
		int gradientWithTransparency = Color.argb(gradientAlpha, Color.red(gradientColor), Color.green(gradientColor), Color.blue(gradientColor));
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { gradientWithTransparency, gradientColor });
		int posGradientTop = (int) ((dims.height() * gradientSplitRatio)) + dims.top;
		gradientDrawable.setBounds(dims.left, dims.top, dims.right, posGradientTop);
		gradientDrawable.draw(canvas);
		Rect fillRect = new Rect(dims.left, posGradientTop, dims.right, dims.bottom);
		Paint solidPaint = new Paint();
		solidPaint.setColor(gradientColor);
		canvas.drawRect(fillRect, solidPaint);
	}

	/**
	 * Attributes are read from the app's own resource namespace. adtype and animation are replaced
	 * only when present, and the others fall back to the constructor defaults. The refresh check
	 * runs even without attributes.
	 */
	private void readAttributes(AttributeSet attrs) {
		if (attrs != null) {
			final String XMLNS = "http://schemas.android.com/apk/res/";
			String packageName = getContext().getApplicationContext().getPackageName();
			String namespace = XMLNS + packageName;
			if (namespace != null) {
				EvsalinUtil.logMessage(null, Log.DEBUG, "namespace = " + namespace);
			}

			textColor = attrs.getAttributeIntValue(namespace, "textColor", Color.WHITE);
			backgroundColor = attrs.getAttributeIntValue(namespace, "backgroundColor", 0);
			refreshInterval = attrs.getAttributeIntValue(namespace, "secondsToRefresh", 45);

			if (attrs.getAttributeValue(namespace, "adtype") != null) {
				adType = attrs.getAttributeIntValue(namespace, "adtype", DEFAULT_AD_TYPE);
			}
			if (attrs.getAttributeValue(namespace, "animation") != null) {
				animation = attrs.getAttributeValue(namespace, "animation");
			}

			// Clamped to 10..20, e.g. 25 becomes 20 and 8 becomes 10.
			textSize = attrs.getAttributeIntValue(namespace, "textSize", 18);
			if (textSize > 20) {
				EvsalinUtil.logMessage(null, Log.DEBUG, "The text size must be set to 20 at maximum.");
				textSize = 20;
			} else if (textSize < 10) {
				EvsalinUtil.logMessage(null, Log.DEBUG, "The text size must be set to 10 at minimum.");
				textSize = 10;
			}

			mraidEnabled = attrs.getAttributeBooleanValue(namespace, "mraid", true);
		} else {
			EvsalinUtil.logMessage(null, Log.DEBUG, "AttributeSet is null. Using default parameters");
		}

		// Zero is left alone. Any other value below 30, including negatives, becomes 45, e.g. 20
		// gives 45 while 30 stays 30.
		if (refreshInterval != 0 && refreshInterval < 30) {
			refreshInterval = 45;
			EvsalinUtil.logMessage(null, Log.DEBUG, "Refresh intervall must be higher than 30");
		}

	}

	/**
	 * Calls vEvsalinCleanup on each EvsalinAdRenderer child before removeAllViews. Every step
	 * swallows its own exception, so one failing child does not stop the others.
	 */
	private void cleanupChildren(ViewGroup viewGroup) {
		try {
			int childCount = viewGroup.getChildCount();
			for (int i = 0; i < childCount; i++) {
				try {
					if (viewGroup.getChildAt(i) != null) {
						View v = viewGroup.getChildAt(i);
						try {
							if (v instanceof EvsalinAdRenderer) {
								((EvsalinAdRenderer) v).vEvsalinCleanup();
							}
						} catch (Exception e) {

						}
					}
				} catch (Exception e) {
				}
			}
			viewGroup.removeAllViews();
		} catch (Exception e) {
		}
	}

	/**
	 * True when the FLAG_SYSTEM bit is set in the package's application flags.
	 */
	private boolean isSystemPackage(PackageInfo pkgInfo) {
		return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true : false;
	}

	/**
	 * With dropin true it builds the leaving motion: fade 1 to 0 over 700 ms, slide one parent
	 * width right, or slide one parent height down. With dropin false it builds the entering
	 * motion: fade in over 1200 ms, or slide in from the left or top. Unknown or null animation
	 * names return null, so callers must check.
	 */
	private Animation createAnimation(boolean dropin) {
		Animation result = null;

		if (dropin) {
			if (animation != null && animation.equals("fade")) {
				result = new AlphaAnimation(1.0f, 0.0f);
				result.setDuration(700);
			} else if (animation != null && animation.equals("left_to_right")) {
				result = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

				result.setDuration(900);
				result.setInterpolator(new AccelerateInterpolator());
			} else if (animation != null && animation.equals("top_down")) {
				result = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);

				result.setDuration(900);
				result.setInterpolator(new AccelerateInterpolator());
			}
		} else {
			if (animation != null && animation.equals("fade")) {
				result = new AlphaAnimation(0.0f, 1.0f);
				result.setDuration(1200);
			} else if (animation != null && animation.equals("left_to_right")) {
				result = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

				result.setDuration(900);
				result.setInterpolator(new AccelerateInterpolator());
			} else if (animation != null && animation.equals("top_down")) {
				result = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

				result.setDuration(900);
				result.setInterpolator(new AccelerateInterpolator());
			}
		}

		return result;
	}

	/**
	 * The SIM operator string is split after three characters, e.g. "310260" gives country "310"
	 * and network "260". An operator shorter than three characters, such as the empty one reported
	 * without a SIM, throws there. The catch then leaves those codes and subscriberId as before,
	 * though deviceId is already set.
	 */
	private void readTelephonyInfo() {
		try {
			final TelephonyManager telManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telManager.getDeviceId() != null ? telManager.getDeviceId() : "";
			simOperator = telManager.getSimOperator();
			mobileCountryCode = simOperator.substring(0, 3);
			mobileNetworkCode = simOperator.substring(3);

			String imsiCode = telManager.getSubscriberId();
			if (imsiCode != null) {
				subscriberId = imsiCode;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The one-time refresh-rate swap in applyRefreshRate only happens when a callback is
	 * registered.
	 */
	private void notifyAdLoaded(boolean success) {
		if (callback != null) {
			callback.onAdmAdLoaded(this, success);
			applyRefreshRate();
		} else {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Callback Listener not set");
		}
	}

	/**
	 * Probes for the advertising ID client class by reflection and returns quietly when it cannot
	 * be loaded. Otherwise it starts a background lookup whenever the stored ID is shorter than 5
	 * characters.
	 */
	private void checkGooglePlayServices() {
		try {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Evsalin checking google play services  ");
			Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
		} catch (ClassNotFoundException e) {
			return;
		} catch (Exception e) {
			return;
		}

		try {
			if (EvsalinConstants.GOOGLE_ADVERTISING_ID.length() < 5) {
				new Thread(new AdvertisingIdRunnable(this)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops fetching for good when the current ad asks for it, and does nothing while fetching is
	 * disabled. Otherwise it starts a new request thread and keeps it in fetchThread so it can be
	 * interrupted.
	 */
	final void fetchAd(boolean isManualTrigger) {
		if (currentAd != null && currentAd.shouldStopFetching()) {
			setFetchingAdsEnabled(false);
		} else if (!fetchingEnabled) {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Fetching ads is disabled");
		} else {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Trying to fetch a new ad " + adType);
			fetchThread = new Thread(new AdRequestTask(this), "EvsalinRequestThread");
			fetchThread.start();
		}
	}

	/**
	 * Ignored while fetching is disabled. The checks run in order, so an ad that is both rich
	 * media and markup-loadable gets the MRAID renderer. An "na" render type reports no ad and
	 * closes the view. The render type must be non-null or this throws.
	 */
	final void renderFetchedAd() {
		if (fetchingEnabled) {
			currentAd = nextAd;
			bIsThirdPartyInterstitial = false;
			if (currentAd != null) {
				if (currentAd.getRenderType().equalsIgnoreCase("na")) {
					notifyListenerNoAd();
					vCloseView();
				} else {
					// The loaded callback fires before the renderer is built, so the listener
					// hears of success even if rendering fails later.
					notifyAdLoaded(true);
					if (adType == 3 && currentAd.isNativeAd()) {
						nativeAd = new EvsalinNativeAd(this, callback);
						notifyListenerAdReady();
					} else if (currentAd.getRenderType().equalsIgnoreCase("linkad")) {
						notifyListenerAdReady();
					} else if (currentAd.isRichMedia()) {
						addRichMediaView();
					} else if (currentAd.isLoaddableViaMarkup()) {
						addImageView();
					} else if (currentAd.isThirdPartyAd()) {

						// For the three Google render types the adapter flag is set only when
						// adType is 2. Every other third-party type sets it regardless of adType.
						if (currentAd.getRenderType().equals("admob")) {
							if (this.adType == 2) {
								vShowCustomAdapterAd();
								bIsThirdPartyInterstitial = true;
							} else {
								vShowCustomAdapterAd();
							}
						} else if (currentAd.getRenderType().equals("googleadex")) {
							if (this.adType == 2) {
								vShowCustomAdapterAd();
								bIsThirdPartyInterstitial = true;
							} else {
								vShowCustomAdapterAd();
							}
						} else if (currentAd.getRenderType().equals("googledfp")) {
							if (this.adType == 2) {
								vShowCustomAdapterAd();
								bIsThirdPartyInterstitial = true;
							} else {
								vShowCustomAdapterAd();
							}
						} else {
							bIsThirdPartyInterstitial = true;
							vShowCustomAdapterAd();
						}
					} else if (currentAd.isVideoAd()) {
						// Caching happens only when both externalVideo and the ad's cacheVideo are
						// true; otherwise the video is rendered directly.
						if (!externalVideo || !currentAd.cacheVideo) {
							addVideoView();
						} else {
							cacheVideoAd();
						}
					} else {
						// Fallback for plain ads: adType 0 gets a text banner and every other type
						// gets the web image view.
						if (adType != 0) {
							addImageView();
						} else {
							addTextBanner();
						}
					}
				}
			} else {
				// No ad came back, so old children are dropped, the listener hears failure and the
				// view collapses.
				removeAllViews();
				notifyAdLoaded(false);
				setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Synchronized because the timer is touched from focus, attach and fetch paths. A timer starts
	 * only when none exists and adType is 1; it first fires after one interval and then repeats,
	 * e.g. 45 s gives 45000 ms. Stopping also interrupts any running fetch.
	 */
	private void toggleRefreshTimer(boolean startTimer) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "onViewCallback and starting = " + startTimer);
		synchronized (this) {
			if (startTimer) {
				if (refreshTimer == null && adType == 1) {
					refreshTimer = new Timer();
					refreshTimer.schedule(new RefreshTimerTask(this), refreshInterval * 1000L, refreshInterval * 1000L);
				}
			} else if (refreshTimer != null) {
				EvsalinUtil.logMessage(null, Log.DEBUG, "Stopping refresh timer ...");
				refreshTimer.cancel();
				refreshTimer = null;
				stopFetchThread();
			}
		}
	}

	/**
	 * Opens the ad's banner URL in EvsalinActivity. NEW_TASK lets startActivity work from a
	 * non-Activity context, and the view is registered with the activity only when a callback
	 * exists.
	 */
	private void openLinkAd() {
		final Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentAd.getBannerUrl()), hostContext, EvsalinActivity.class);
		if (callback != null) {
			EvsalinActivity.setAdView(this);
		}
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		hostContext.startActivity(launchIntent);
	}

	/**
	 * Builds the MRAID renderer on the application context and records it on currentAd; it is not
	 * added as a child here. For adType 2 fetching stops so the loaded ad is not replaced before
	 * it is shown.
	 */
	private void addRichMediaView() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Add rich media Interstitial");
		final EvsalinMraidView richMediaView = new EvsalinMraidView(getContext().getApplicationContext(), callback, handler, eventListener, this, adType, currentAd);
		richMediaView.setAdData(currentAd);
		if (adType == 2) {
			setFetchingAdsEnabled(false);
		}
		currentAd.renderer = richMediaView;
	}

	/**
	 * Maps connectivity to a code. No connection gives "-" and Wi-Fi gives "0". 1xRTT, CDMA, EDGE,
	 * GPRS and iDEN give "1". The EVDO, HSPA, UMTS and eHRPD family gives "2" and LTE gives "3".
	 * Other subtypes, non-mobile non-Wi-Fi networks and exceptions give "?".
	 */
	public static String getNetworkClass(Context context) {
		String network = "?";
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				network = "-";
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				network = "0";
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				int netType = info.getSubtype();
				switch (netType) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					network = "1";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					network = "2";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					network = "3";
					break;
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				default:
					network = "?";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return network;
	}

	/**
	 * Records a WebAdView renderer on currentAd; adType 2 freezes fetching as in the other
	 * renderers.
	 */
	private void addImageView() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Add image rendering");
		final WebAdView imageBanner = new WebAdView(getContext().getApplicationContext(), currentAd, handler, eventListener, this);
		if (adType == 2) {
			setFetchingAdsEnabled(false);
		}
		currentAd.renderer = imageBanner;
	}

	private void addVideoView() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Add Video rendering");
		// Uses hostContext rather than the application context, unlike the web and rich media
		// renderers.
		final EvsalinVideoView videoView = new EvsalinVideoView(hostContext, currentAd, handler, eventListener, this);
		currentAd.renderer = videoView;
		if (adType == 2) {
			setFetchingAdsEnabled(false);
		}
	}

	/**
	 * Sets a black background, then builds the text renderer with the clamped textSize and
	 * configured textColor.
	 */
	@SuppressLint("NewApi")
	private void addTextBanner() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Add text banner");
		try {
			if (AndroidVersion.getInstance().isAbove(AndroidVersion.JELLY_BEAN)) {
				setBackgroundColor(Color.parseColor("#000000"));
			} else {
				setBackgroundColor(Color.parseColor("#000000"));
			}
		} catch (Exception bgEx) {
		}
		final EvsalinTextBannerView textBanner = new EvsalinTextBannerView(getContext().getApplicationContext(), currentAd.getTextContent(), textSize, textColor, handler, eventListener, this);
		currentAd.renderer = textBanner;
	}

	private void clearAllViews() {
		removeTrackedViews();
	}

	/**
	 * Cleans up and removes each tracked view; a view that is not an EvsalinAdRenderer makes the
	 * cast throw and is just removed. cleanupChildren then sweeps all remaining children.
	 */
	final void removeTrackedViews() {
		Iterator viewIterator = attachedViews.iterator();
		while (viewIterator.hasNext()) {
			View view = (View) viewIterator.next();
			try {
				((EvsalinAdRenderer) view).vEvsalinCleanup();
			} catch (Exception e) {

			}
			removeView(view);
		}
		cleanupChildren(this);

	}

	/**
	 * Runs at most once, and only for adType 1 with a live timer. It takes the ad's banner refresh
	 * rate, e.g. 60 s, then cancels the old timer and clears the field before restarting, because
	 * toggleRefreshTimer only creates a timer when the field is null.
	 */
	private void applyRefreshRate() {
		try {
			if (refreshPending && refreshTimer != null && adType == 1) {
				if (currentAd != null) {
					refreshInterval = currentAd.getBannerRefreshRate();
				}
				refreshPending = false;
				refreshTimer.cancel();
				refreshTimer.purge();
				refreshTimer = null;
				toggleRefreshTimer(true);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only a live thread is interrupted and forgotten; a finished thread keeps its reference.
	 */
	private void stopFetchThread() {
		try {
			if (fetchThread != null && fetchThread.isAlive()) {
				fetchThread.interrupt();
				fetchThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On a cache hit the ad is pointed at the local file and reported ready at once. On a miss a
	 * background download into the cache file is started. Any exception reports no ad.
	 */
	private void cacheVideoAd() {
		try {
			File cachedFile = MediaCacheManager.getInstance(hostContext).getCacheFile(currentAd.getBannerUrl());
			if (cachedFile != null && cachedFile.exists()) {
				currentAd.setVideoBannerUrl(cachedFile.getAbsolutePath());
				notifyListenerAdReady();
			} else {
				String videoUrl = currentAd.getBannerUrl();
				new Thread(new VideoDownloadRunnable(this, cachedFile, videoUrl)).start();
			}
		} catch (Exception ex) {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Evsalin downloading video ad failed ");
			ex.printStackTrace();
			notifyListenerNoAd();
		}
	}

	/**
	 * Static, so the partner ID applies process-wide; the success flag from EvsalinUtil is
	 * dropped.
	 */
	public static void vSetParID(String parName) {
		EvsalinUtil.bSetPartnerID(parName);
	}

	protected EvsalinViewCallback getViewCallback() {
		return callback;
	}

	/**
	 * Persists only when EvsalinUtil accepts the ID, preferences were loaded and restore is true.
	 * commit writes synchronously.
	 */
	protected void savePartnerId(String partnerId, boolean restore) {
		try {
			if (EvsalinUtil.bSetPartnerID(partnerId)) {
				if (preferences != null && restore) {
					SharedPreferences.Editor ed = preferences.edit();
					ed.putString("parid", partnerId);
					ed.commit();
				}
			}
		} catch (Exception e) {
		}
	}

	/*
	 * Adds a custom parameter value and name. The name is prefixed with admc_.
	 */
	public boolean addCustomParameter(String varName, String varValue) {
		// Names and values are trimmed and blank ones rejected, so ("  ", "x") returns false. A
		// null argument throws inside the try and also returns false. For example (" age ", "30")
		// is stored under "admc_age".
		boolean success = false;
		try {
			varName = varName.trim();
			varValue = varValue.trim();

			if (varName.length() != 0 && varValue.length() != 0) {
				varName = "admc_" + varName;

				BasicNameValuePair namePair = new BasicNameValuePair(varName, varValue);

				if (customParameters.containsKey(varName)) {
					customParameters.remove(customParameters.get(varName));
				}
				// put replaces any earlier pair stored under the same prefixed name.
				customParameters.put(varName, namePair);
				success = true;
			}
		} catch (Exception e) {
		}
		return success;
	}

	/**
	 * Stops fetching and the timer before tearing down views, so no new ad arrives mid-destroy.
	 * With no current ad the renderer call throws and is swallowed. System.gc is only a request to
	 * the runtime.
	 */
	public void destroy() {
		setFetchingAdsEnabled(false);
		removeTrackedViews();
		try {
			if (currentAd.renderer != null) {
				currentAd.renderer.onAdmDestroy();
			}
		} catch (Exception e) {
		}
		interstitialDialog = null;
		setVisibility(View.GONE);
		System.gc();
	}

	public EvsalinAd getAdInstance() {
		return currentAd != null ? currentAd : null;
	}

	public int getAdRefreshRate() {
		return refreshInterval;
	}

	public int getAdType() {
		return adType;
	}

	public EvsalinViewCallback getEvsalinViewCallbackListener() {
		return callback;
	}

	public String getAge() {
		return age;
	}

	public String getAppID() {
		return appID;
	}

	public int getBannerDimension() {
		return bannerDimension;
	}

	public boolean getFetchingAdsEnabled() {
		return fetchingEnabled;
	}

	public String getGender() {
		return gender;
	}

	/**
	 * Builds one string with each non-system package name prefixed by "_x_", e.g.
	 * "_x_com.a_x_com.b". It is empty when none qualify or listing fails.
	 */
	public String getInstalledPackages() {
		String result = "";
		try {
			PackageManager pm = hostContext.getPackageManager();
			List ls = pm.getInstalledPackages(0);
			Iterator lsIterator = ls.iterator();
			while (lsIterator.hasNext()) {
				PackageInfo pkgInfo = (PackageInfo) lsIterator.next();
				if (!isSystemPackage(pkgInfo)) {
					result = new StringBuilder(String.valueOf(result)).append("_x_").append(pkgInfo.packageName).toString();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	public boolean getIsExternalVideo() {
		return this.externalVideo;
	}

	/**
	 * Never returns null; without a native ad an empty EvsalinNativeAd is returned.
	 */
	public EvsalinNativeAd getNativeAd() {
		if (nativeAd == null) {
			return new EvsalinNativeAd();
		}
		return nativeAd;
	}

	public int getTimeOut() {
		return timeOut;
	}

	/**
	 * The first non-empty source wins, each with its own prefix, e.g. an empty subscriberId and
	 * deviceId "123" give "im_123". The Android ID is the last resort.
	 */
	public String getUniqId() {
		String uniqueId = "";
		if (!subscriberId.equals("")) { // IMSI
			uniqueId = "is_" + subscriberId;
		} else if (!deviceId.equals("")) { // IMEI
			uniqueId = "im_" + deviceId;
		} else if (!EvsalinConstants.GOOGLE_ADVERTISING_ID.equals("")) { // GoogleADId
			uniqueId = "gad_" + EvsalinConstants.GOOGLE_ADVERTISING_ID;
		} else {
			uniqueId = "aid_" + EvsalinUtil.getAndroidID(getContext()); // AndroidID
		}
		return uniqueId;
	}

	public EvsalinWallet getWalletInstance() {
		return wallet;
	}

	/**
	 * Tracking URLs for readiness are sent only for third-party ads and only when a callback is
	 * set. For adType 2 fetching stops even without a callback.
	 */
	public void notifyListenerAdReady() {
		if (callback != null) {
			callback.onAdmAdReady(this);
			if (currentAd != null) {
				if (currentAd.isThirdPartyAd()) {
					vSendTracking(currentAd.readyTrackers, "Notify Ad ready");
				}
			}
		} else {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Callback Listener not set");
		}
		if (adType == 2) {
			setFetchingAdsEnabled(false);
		}
	}

	public void notifyListenerNoAd() {
		if (callback != null) {
			callback.onAdmNoAd(this);
		} else {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Callback Listener not set");
		}
	}

	/**
	 * Host activities forward lifecycle events through the onAdmEvent methods; each passes the
	 * event to currentAd.renderer and swallows the exception raised while no ad exists.
	 */
	public void onAdmEventBackPressed() {
		try {
			if (currentAd.renderer != null) {
				currentAd.renderer.onAdmBackPressed();
			}
		} catch (Exception e) {
		}
	}

	public void onAdmEventDestroy() {
		destroy();
	}

	public void onAdmEventPause() {
		try {
			if (currentAd.renderer != null) {
				currentAd.renderer.onAdmPause();
			}
		} catch (Exception e) {
		}
	}

	public void onAdmEventResume() {
		try {
			if (currentAd.renderer != null) {
				currentAd.renderer.onAdmResume();
			}
		} catch (Exception e) {
		}
	}

	public void onAdmEventStart() {
		try {
			if (currentAd.renderer != null) {
				currentAd.renderer.onAdmStart();
			}
		} catch (Exception e) {
		}
	}

	public void onAdmEventStop() {
		try {
			if (currentAd.renderer != null) {
				currentAd.renderer.onAdmStop();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Attaching to a window starts the refresh timer, subject to the adType 1 rule.
	 */
	protected void onAttachedToWindow() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "#### viewcall onAttachedToWindow fired ####");
		toggleRefreshTimer(true);
		super.onAttachedToWindow();
	}

	/**
	 * Detaching stops the timer and interrupts any fetch in progress.
	 */
	protected void onDetachedFromWindow() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "#### onDetachedFromWindow fired ####");
		toggleRefreshTimer(false);
		super.onDetachedFromWindow();
	}

	/**
	 * Children are measured with the same specs after this view measures itself.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		super.measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * For a shown non-third-party ad every event is consumed so the gesture reaches ACTION_UP,
	 * where the click is handled. Third-party ads and the no-ad case return false so events pass
	 * on.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "onTouchEvent(MotionEvent event) fired");
		boolean processed = false;
		if (currentAd != null && !currentAd.isThirdPartyAd()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				currentAd.handleClick();
			}
			processed = true;
		}

		return processed;
	}

	/**
	 * Losing focus stops refresh and interrupts fetching; regaining it restarts the timer.
	 */
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		EvsalinUtil.logMessage(null, Log.DEBUG, "#### viewcall onWindowFocusChanged fired ####");
		toggleRefreshTimer(hasWindowFocus);
		super.onWindowFocusChanged(hasWindowFocus);
	}

	public void removeEvsalinViewCallbackListener() {
		callback = null;
	}

	/**
	 * Each click report runs on its own new thread.
	 */
	public void sendClickTrack(EvsalinAd targetAd) {
		try {
			new Thread(new ClickTrackRunnable(this, targetAd)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null ad is ignored; otherwise the impression is reported on a new thread.
	 */
	public void sendImpressionTrack(EvsalinAd targetAd) {
		if (targetAd != null) {
			try {
				new Thread(new ImpressionTrackRunnable(this, targetAd)).start();
			} catch (Exception e) {
			}
		}
	}

	public void setAdDelay(int time) {
		adDelay = time;
	}

	public void setAdRefreshRate(int refreshRate) {
		refreshInterval = refreshRate;
	}

	public void setAdType(int _adType) {
		adType = _adType;
	}

	public void setEvsalinViewCallbackListener(EvsalinViewCallback callback) {
		this.callback = callback;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setBannerDimension(int dimen) {
		bannerDimension = dimen;
	}

	/**
	 * Disabling interrupts the fetch thread and cancels the timer directly. Enabling goes through
	 * toggleRefreshTimer, which only creates a timer for adType 1 when none exists.
	 */
	public void setFetchingAdsEnabled(boolean isFetchingAds) {
		fetchingEnabled = isFetchingAds;
		EvsalinUtil.logMessage(null, Log.DEBUG, "Set Fetching Ads to " + isFetchingAds);
		if (!isFetchingAds) {
			stopFetchThread();
			if (refreshTimer != null) {
				refreshTimer.cancel();
				refreshTimer = null;
			}
		} else {
			toggleRefreshTimer(true);
		}
	}

	/**
	 * Only exactly "F" or "M" is kept and anything else becomes empty; a null argument throws.
	 */
	public void setGender(String gender) {
		if (gender.equals("F") || gender.equals("M")) {
			this.gender = gender;
		} else {
			this.gender = "";
		}
	}

	public void setIsExternalVideo(boolean _videoMode) {
		externalVideo = _videoMode;
	}

	public void setTimeout(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setUserAgent(String uA) {
		userAgent = uA;
	}

	/**
	 * Children follow the new visibility only when it changes, under the same lock as the timer
	 * code. Whenever an ad exists the layout params are reset to wrap_content, even if visibility
	 * did not change.
	 */
	public void setVisibility(int visibility) {
		if (super.getVisibility() != visibility) {
			synchronized (this) {
				int count = getChildCount();
				for (int i = 0; i < count; i++) {
					View child = getChildAt(i);
					child.setVisibility(visibility);
				}
				super.setVisibility(visibility);
			}
		}
		if (currentAd != null) {
			setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Acts only for adType 2. Link ads open an activity and adapter ads show themselves. Otherwise
	 * the dialog is reused, cancelled if already open, filled with each current child and shown.
	 * The impression is sent here except for video ads.
	 */
	public void showInterstitial() {
		try {
			if (adType == 2) {
				if (currentAd != null && currentAd.getRenderType().equalsIgnoreCase("linkad")) {
					openLinkAd();
				} else if (!bIsThirdPartyInterstitial) {
					if (interstitialDialog == null) {
						interstitialDialog = new AdDialog(this, hostContext);
					}
					if (interstitialDialog.isShowing()) {
						interstitialDialog.cancel();
					}
					int count = getChildCount();
					for (int i = 0; i < count; i++) {
						View child = getChildAt(i);
						if (child != null) {
							interstitialDialog.addContent(child);
						}
					}
					interstitialDialog.show();

					if (currentAd != null) {
						if (!currentAd.isVideoAd()) {
							sendImpressionTrack(currentAd);
						}
					}
				} else {
					if (currentAd != null && currentAd.renderer != null) {
						currentAd.renderer.showinterstitial();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Like the no-argument version, but it always builds a fresh dialog on the given activity. It
	 * sends the impression for every ad type, including video.
	 */
	public void showInterstitial(Activity activity) {
		try {
			if (activity != null && adType == 2) {
				if (currentAd != null && currentAd.getRenderType().equalsIgnoreCase("linkad")) {
					openLinkAd();
				}
				else if (!bIsThirdPartyInterstitial) {
					if (interstitialDialog != null) {
						interstitialDialog.cancel();
						interstitialDialog = null;
					}

					if (interstitialDialog == null) {
						interstitialDialog = new AdDialog(this, activity);
					}

					if (interstitialDialog.isShowing()) {
						interstitialDialog.cancel();
					}

					int count = getChildCount();
					for (int i = 0; i < count; i++) {
						View child = getChildAt(i);
						if (child != null) {
							interstitialDialog.addContent(child);
						}
					}
					interstitialDialog.show();

					sendImpressionTrack(currentAd);

				} else {
					if (currentAd != null && currentAd.renderer != null) {
						currentAd.renderer.showinterstitial();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears closed so a later vCloseView can tear down again. While adDelay is below 5, an
	 * "offline" result reports no network and returns without enabling fetching. A new fetch
	 * starts only if no request thread is alive.
	 */
	public void startfetch() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "vFetchAd evsalinView and mAdType = " + adType);
		closed = false;
		if (adDelay < 5) {
			networkType = EvsalinUtil.getNetwork(getContext());
			if (networkType.equals("offline")) {
				if (callback != null) {
					callback.onAdmErrorNoNetwork(this);
				}
				return;
			}
		}

		setFetchingAdsEnabled(true);
		if (fetchThread == null || !fetchThread.isAlive()) {
			fetchAd(false);
		}
	}

	public void vAddAdScreenHeader(String header) {
	}

	/**
	 * The 50 dp button is converted to pixels with rounding, e.g. density 2.0 gives
	 * (int)(100.5)=100 px. It sits at the right inside a full-size frame. For "vastvideo" the
	 * frame is added after the skip time in ms, or 2000 ms when that is 0, so it relies on handler
	 * from a public constructor.
	 */
	@SuppressLint("NewApi")
	public void vAddCloseButton(ViewGroup parent) {
		if (closeButtonEnabled) {
			StateListDrawable drawable = new StateListDrawable();
			drawable.addState(new int[] { -android.R.attr.state_pressed }, ButtonIcon.INTERSTITIAL_CLOSE_BUTTON_NORMAL.createDrawable(hostContext));
			drawable.addState(new int[] { android.R.attr.state_pressed }, ButtonIcon.INTERSTITIAL_CLOSE_BUTTON_PRESSED.createDrawable(hostContext));

			closeButton = new ImageButton(getContext());
			closeButton.setImageDrawable(drawable);

			if (AndroidVersion.getInstance().isAtLeast(AndroidVersion.JELLY_BEAN)) {
				closeButton.setBackground(null);
			} else {
				closeButton.setBackgroundDrawable(null);
			}

			closeButton.setOnClickListener(new CloseClickListener(this));

			final float scale = Resources.getSystem().getDisplayMetrics().density;
			int sizeInPixels = (int) (50 * scale + 0.5f);

			LayoutParams lp = new LayoutParams(sizeInPixels, sizeInPixels, Gravity.RIGHT);

			closeButtonParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT);

			closeButtonLayout = new FrameLayout(hostContext);
			closeButtonLayout.setLayoutParams(closeButtonParams);
			closeButtonLayout.addView(closeButton, lp);

			if (currentAd != null && currentAd.getRenderType().equals("vastvideo")) {
				long delay = currentAd.getVideo_skip_time() * 1000;
				if (delay == 0) {
					delay = 2000;
				}
				handler.postDelayed(new AddViewTask(this, parent), delay);
			} else {
				parent.addView(closeButtonLayout, closeButtonParams);
			}
		}

	}

	/**
	 * Builds the same button without checking closeButtonEnabled and adds it at once. It uses the
	 * external listener and keeps it in locals, so vRemoveCloseButton cannot remove it.
	 */
	@SuppressLint("NewApi")
	public void vAddCloseButtonExtern(ViewGroup parent) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { -android.R.attr.state_pressed }, ButtonIcon.INTERSTITIAL_CLOSE_BUTTON_NORMAL.createDrawable(hostContext));
		drawable.addState(new int[] { android.R.attr.state_pressed }, ButtonIcon.INTERSTITIAL_CLOSE_BUTTON_PRESSED.createDrawable(hostContext));

		ImageButton closeButton = new ImageButton(getContext());
		closeButton.setImageDrawable(drawable);

		if (AndroidVersion.getInstance().isAtLeast(AndroidVersion.JELLY_BEAN)) {
			closeButton.setBackground(null);
		} else {
			closeButton.setBackgroundDrawable(null);
		}

		closeButton.setOnClickListener(new ExternalCloseClickListener(this));

		final float scale = Resources.getSystem().getDisplayMetrics().density;
		int sizeInPixels = (int) (50 * scale + 0.5f);

		LayoutParams lp = new LayoutParams(sizeInPixels, sizeInPixels, Gravity.RIGHT);

		LayoutParams closeButtonParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT);

		FrameLayout closeButtonLayout = new FrameLayout(hostContext);
		closeButtonLayout.setLayoutParams(closeButtonParams);
		closeButtonLayout.addView(closeButton, lp);

		parent.addView(closeButtonLayout, closeButtonParams);
	}

	/**
	 * Skips a LoadingWebView once an ad exists. Otherwise it clears existing children first so
	 * only one ad view remains, and places the child in the dialog when the dialog is showing.
	 */
	public void vAddView(View child) {
		if (currentAd == null || !(child instanceof LoadingWebView)) {
			try {
				clearAllViews();
				if (interstitialDialog != null && interstitialDialog.isShowing()) {
					interstitialDialog.addViewWithClose(child);
				} else {
					addView(child);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Re-enables the close button on every call, but teardown runs once until startfetch resets
	 * closed. The order is renderer cleanup, stop fetching, remove views, hide, notify completion,
	 * then empty and cancel the dialog.
	 */
	public void vCloseView() {
		closeButtonEnabled = true;
		if (!closed) {
			closed = true;
			try {
				if (currentAd != null) {
					if (currentAd.renderer != null) {
						currentAd.renderer.vEvsalinCleanup();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			setFetchingAdsEnabled(false);
			removeTrackedViews();

			setVisibility(View.GONE);

			if (callback != null) {
				callback.onAdmCompleted(this);
			}

			try {
				if (interstitialDialog != null && interstitialDialog.frame != null)
					interstitialDialog.frame.removeAllViews();
			} catch (Exception exDialog) {
			}
			try {
				if (interstitialDialog != null && interstitialDialog.isShowing())
					interstitialDialog.cancel();
			} catch (Exception exDialog) {
			}
		}
	}

	/**
	 * Removes only the button stored by vAddCloseButton and only while it is attached; its frame
	 * stays in the parent.
	 */
	public void vRemoveCloseButton() {
		if (closeButton != null && closeButton.getParent() != null) {
			try {
				if (closeButtonLayout != null) {
					closeButtonLayout.removeView(closeButton);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each URL is requested on its own new thread tagged with source.
	 */
	public void vSendTracking(String trackUrl, String source) {
		try {
			new Thread(new TrackingRequest(this, trackUrl, source)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts one tracking thread per URL; a null list throws.
	 */
	public void vSendTracking(ArrayList trackUrls, String source) {
		int count = trackUrls.size();

		for (int i = 0; i < count; i++) {
			String trackUrl = (String) trackUrls.get(i);
			vSendTracking(trackUrl, source);
		}
	}

	/**
	 * For wallet ads with a wallet present, the wallet gets the plain provider name and the
	 * adapter key gains "i", e.g. "admob" becomes "admobi". No adapter reports failure code 0; an
	 * exception reports code 3.
	 */
	public void vShowCustomAdapterAd() {
		try {
			renderType = currentAd.getRenderType();
			if (currentAd.getWalletType() > 0 && wallet != null) {
				wallet.setProvider(renderType);
				renderType += "i";
			}
			CustomAdapterImpl impl = CustomAdapterFactory.create(renderType, hostContext);
			if (impl != null) {
				impl.loadAd(handler, this, currentAd, renderType);
				currentAd.renderer = impl;
			} else {
				vThirdPartyAdFailed(currentAd.getRenderType(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			vThirdPartyAdFailed(currentAd.getRenderType(), 3);
		}
	}

	/**
	 * Records, e.g., "admob_x_3" and appends "_admob" to failedNetworks unless the name already
	 * occurs there as a substring. It marks the ad as failed and immediately starts another fetch;
	 * with no current ad it throws.
	 */
	public void vThirdPartyAdFailed(String networkName, int errCode) {
		lastFailureCode=networkName+"_x_"+errCode;

		if (failedNetworks.indexOf(networkName) == -1) {
			failedNetworks = new StringBuilder(String.valueOf(failedNetworks)).append("_").append(networkName).toString();
		}
		
		currentAd.thirdPartyFailed = true;
		setFetchingAdsEnabled(true);
		fetchAd(false); 
	}
}
