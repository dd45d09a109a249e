package com.evsalin.sdk.lib.and;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pririvan.cricketfever.TestDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** The ad view fetches, renders, shows, tracks and reports its ads; the ad browser. */
@RunWith(RobolectricTestRunner.class)
public class EvsalinViewTest {
	StandInServer server;
	Activity activity;
	final List<String> events = new ArrayList<String>();
	final EvsalinViewCallback recorder = new EvsalinViewCallback() {
		public void onAdmAdClicked(EvsalinView v) { events.add("clicked"); }
		public void onAdmAdLoaded(EvsalinView v, boolean ok) { events.add("loaded " + ok); }
		public void onAdmAdReady(EvsalinView v) { events.add("ready"); }
		public void onAdmCompleted(EvsalinView v) { events.add("completed"); }
		public void onAdmErrorNoNetwork(EvsalinView v) { events.add("no network"); }
		public void onAdmException(EvsalinView v, Exception e) { events.add("exception"); }
		public void onAdmIllegalHttpStatusCode(EvsalinView v, int code, String msg) { events.add("status " + code); }
		public void onAdmNoAd(EvsalinView v) { events.add("no ad"); }
	};

	@Before
	public void setUp() throws Exception {
		server = TestDevice.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	EvsalinView fetch(int type, String answer) {
		if (answer != null)
			server.addAd("app1", answer);
		EvsalinView view = new EvsalinView(activity, "app1", type, recorder);
		view.startfetch();
		return view;
	}

	void await(String event) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!events.contains(event) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(events.toString(), events.contains(event));
	}

	/** The web engine finishes loading the ad's page. */
	void pageLoaded(EvsalinView view) {
		WebView web = (WebView) view.currentAd.renderer;
		shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void interstitialIsShownInTheDialogAndTracked() throws Exception {
		String ad = "{\"rendertype\":\"image\",\"bannerurl\":\"" + server.url("/b.png") + "\",\"clickurl\":\"http://shop.example/\""
				+ ",\"impressiontrackers\":[\"" + server.url("/imp") + "\"],\"clicktrackers\":[\"" + server.url("/click") + "\"]}";
		EvsalinView.vSetParID("partner7");
		server.addAd("app1", ad);
		EvsalinView view = new EvsalinView(activity, "app1", 2, recorder);
		view.addCustomParameter("level", "3");
		view.startfetch();
		await("loaded true");
		Map<String, String> sent = server.awaitHit("/ad", 0).params();
		assertEquals("app1", sent.get("admaid"));
		assertEquals("2", sent.get("adtype"));
		assertEquals("partner7", sent.get("parid"));
		assertEquals("3", sent.get("admc_level"));
		assertEquals(activity.getPackageName(), sent.get("ap"));

		pageLoaded(view);
		assertTrue(events.contains("ready"));
		view.showInterstitial();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View adView = (View) view.currentAd.renderer;
		assertSame(((AdDialog) dialog).frame, adView.getParent());
		assertNotNull(server.awaitHit("/imp", 5000));

		adView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertNotNull(server.awaitHit("/click", 5000));
		await("clicked");
		assertEquals("http://shop.example/", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

		view.closeButtonLayout.getChildAt(0).performClick();
		assertTrue(events.contains("completed"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void bannerIsAddedAndRefreshedAndTextAdIsATextBanner() throws Exception {
		String banner = "{\"rendertype\":\"image\",\"bannerurl\":\"" + server.url("/b.png") + "\",\"refresh\":1}";
		server.addAd("app1", banner);
		EvsalinView view = fetch(1, banner);
		await("loaded true");
		pageLoaded(view);
		assertSame(view.currentAd.renderer, view.getChildAt(0));
		assertEquals(View.VISIBLE, view.getVisibility());
		long end = System.currentTimeMillis() + 5000;
		while (server.hits("/ad").size() < 2 && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertEquals(2, server.hits("/ad").size());
		view.destroy();

		events.clear();
		EvsalinView text = fetch(0, "{\"rendertype\":\"text\",\"text\":\"Play the final\",\"clickurl\":\"http://shop.example/\"}");
		await("loaded true");
		EvsalinTextBannerView textBanner = (EvsalinTextBannerView) text.getChildAt(0);
		assertEquals("Play the final", ((TextView) textBanner.getChildAt(0)).getText().toString());
		assertEquals(View.VISIBLE, text.getVisibility());
		textBanner.measure(0, 0);
		assertEquals((int) (53 * activity.getResources().getDisplayMetrics().density), textBanner.getMeasuredHeight());

		// one tap: down, move and up open the click target once
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
		assertEquals("http://shop.example/", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void markupViewKeepsPluginsOffAndZoomsInDevicePixels() throws Exception {
		EvsalinAd ad = new EvsalinAd(activity, new JSONObject("{\"rendertype\":\"image\",\"markup\":\"<b>ad</b>\"}"), 2);
		EvsalinView view = new EvsalinView(activity, "app1", 2, recorder);
		WebAdView web = new WebAdView(activity, ad, null, null, view) {
			public int getContentHeight() {
				return 600; // CSS pixels: 1200 device pixels at density 2
			}
		};
		assertEquals(WebSettings.PluginState.OFF, web.getSettings().getPluginState());
		assertNotNull(shadowOf(web).getJavascriptInterface("evsalin"));
		web.setBottom(1000); // laid out 1000 device pixels high
		web.applyZoom();
		assertEquals("javascript:document.body.style.zoom = 0.83;", shadowOf(web).getLastLoadedUrl());

		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16); // before @JavascriptInterface
		try {
			assertNull(shadowOf(new WebAdView(activity, ad, null, null, view)).getJavascriptInterface("evsalin"));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void linkAdOpensTheAdBrowser() throws Exception {
		EvsalinView view = fetch(2, "{\"rendertype\":\"linkad\",\"bannerurl\":\"" + server.url("/landing") + "\"}");
		await("ready");
		view.showInterstitial();
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(EvsalinActivity.class.getName(), intent.getComponent().getClassName());

		EvsalinActivity browser = Robolectric.buildActivity(EvsalinActivity.class, intent).setup().get();
		ShadowWebView web = shadowOf(browser.webView);
		assertEquals(server.url("/landing"), web.getLastLoadedUrl());
		web.pushEntryToHistory(server.url("/landing"));
		web.pushEntryToHistory(server.url("/next"));
		browser.backButton.performClick();
		assertEquals(1, web.getGoBackInvocations());
		browser.forwardButton.performClick();
		assertEquals(1, web.getGoForwardInvocations());
		View buttons = browser.findViewById(EvsalinActivity.PLAYER_LAYOUT_ID);
		((android.view.ViewGroup) buttons).getChildAt(2).performClick();
		assertEquals(1, web.getReloadInvocations());
		((android.view.ViewGroup) buttons).getChildAt(3).performClick();
		assertTrue(events.contains("completed"));
		assertTrue(browser.isFinishing());
	}

	@Test
	public void failuresReachTheirOwnCallbacks() throws Exception {
		fetch(2, null);
		await("no ad");
		server.failNext("/ad", 500);
		fetch(2, null);
		await("status 500");
		fetch(2, "<html>garbled");
		await("exception");
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		fetch(2, null);
		assertEquals("no network", events.get(events.size() - 1));
		assertEquals(3, server.hits("/ad").size());
	}
}
