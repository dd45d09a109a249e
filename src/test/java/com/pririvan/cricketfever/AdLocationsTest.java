package com.pririvan.cricketfever;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evsalin.sdk.lib.and.EvsalinView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.Supplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The ad locations the engine asks for fetch and show their Evsalin ads and move on. */
@RunWith(RobolectricTestRunner.class)
public class AdLocationsTest {
	StandInServer server;
	CricketFever game;
	DemoRenderer renderer;
	ICE3DAndroidFramework fw;
	String ad;

	@Before
	public void setUp() throws Exception {
		server = TestDevice.start();
		ICE3DAndroidFramework.bRegisterAppCalled = true;
		retryTimeout(0);
		ad = "{\"rendertype\":\"image\",\"bannerurl\":\"" + server.url("/b.png") + "\"}";
		server.addAd("EVSALIN_APP_ID_MENU", ad);
		server.addAd("EVSALIN_APP_ID_SKIPPABLE_BANNER", ad);
		game = Robolectric.buildActivity(CricketFever.class).setup().get();
		renderer = game.getDemoGLSurfaceView().getDemoRenderer();
		renderer.onSurfaceCreated((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(p, m, a) -> "gl"), null);
		fw = CricketFever.getAndroidFramework();
		for (long end = System.currentTimeMillis() + 5000; !CricketFever.isMediationAd && System.currentTimeMillis() < end;)
			Thread.sleep(20);
		idle();
	}

	@After
	public void tearDown() throws Exception {
		renderer.killRenderThread();
		CricketFever.setAndroidFramework(null);
		retryTimeout(15);
		server.stop();
	}

	static void retryTimeout(int seconds) throws Exception {
		Field f = CricketFever.class.getDeclaredField("RETRY_TIMEOUT");
		f.setAccessible(true);
		f.setInt(null, seconds);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the view and its ad, then lets the web engine finish loading it. */
	static void loaded(Supplier<EvsalinView> location) throws Exception {
		EvsalinView view = location.get();
		for (long end = System.currentTimeMillis() + 5000; (view == null || view.getAdInstance() == null
				|| view.getAdInstance().renderer == null) && System.currentTimeMillis() < end; view = location.get()) {
			Thread.sleep(20);
			idle();
		}
		WebView web = (WebView) view.getAdInstance().renderer;
		shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
		idle();
	}

	/** Taps the close button of the interstitial on screen. */
	void closeShown(EvsalinView view) {
		View adView = (View) view.getAdInstance().renderer;
		assertTrue(adView.isShown());
		ViewGroup frame = (ViewGroup) adView.getParent();
		((ViewGroup) frame.getChildAt(frame.getChildCount() - 1)).getChildAt(0).performClick();
		idle();
		assertFalse(adView.isShown());
	}

	/** Waits until the server has been asked count times for this placement's ad. */
	void requested(String appId, int count) throws Exception {
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			idle();
			if (server.hits("/ad").stream().filter(h -> appId.equals(h.params().get("admaid"))).count() >= count)
				return;
		}
		fail("no ad request " + count + " for " + appId);
	}

	@Test
	public void interstitialLocationsShowTheirAdsAndMoveOn() throws Exception {
		for (String appId : new String[] { "EVSALIN_APP_ID_IN_HOUSE", "EVSALIN_APP_ID_INTERSTITIAL",
				"EVSALIN_APP_ID_BACK_TO_MENU", "EVSALIN_APP_ID_INNINGS_OVER" })
			server.addAd(appId, ad);
		loaded(() -> game.mEvsalinInterstitialMenu);
		fw.pauseLoop(true);
		closeShown(game.mEvsalinInterstitialMenu);
		assertFalse(fw.isLoopPaused());

		loaded(() -> game.mEvsalinInterstitialInHouse);
		assertTrue(game.bIsInterstitialReadyInHouse);
		fw.enableADScreen(game.MAIN_MENU);
		closeShown(game.mEvsalinInterstitialInHouse);

		loaded(() -> game.mEvsalinInterstitial);
		fw.enableADScreen(game.BETWEEN_OVERS);
		closeShown(game.mEvsalinInterstitial);
		requested("EVSALIN_APP_ID_ALTERNATE_OVER", 1);
		requested("EVSALIN_APP_ID_INTERSTITIAL", 2); // no alternate-over ad: the between-overs one is fetched again

		fw.enableADScreen(game.AD_LOAD_BACK_TO_MAIN_MENU);
		loaded(() -> game.mEvsalinBackToMainMenuInterstitial);
		fw.enableADScreen(game.AD_BACK_TO_MAIN_MENU);
		closeShown(game.mEvsalinBackToMainMenuInterstitial);

		fw.enableADScreen(game.AD_LOAD_INNINGS_END);
		loaded(() -> game.mEvsalinInningsEndInterstitial);
		fw.enableADScreen(game.AD_MATCH_END);
		closeShown(game.mEvsalinInningsEndInterstitial);
		requested("EVSALIN_APP_ID_MATCH_OVER", 1);
	}

	@Test
	public void bannerLocationsShowThePreloadedBanner() throws Exception {
		Field f = CricketFever.class.getDeclaredField("mEvsalinBanner");
		f.setAccessible(true);
		EvsalinView banner = (EvsalinView) f.get(game);
		loaded(() -> banner);
		assertTrue(game.bIsEvsalinBannerReady);
		fw.enableADScreen(game.AD_SKIP_SCREEN_BANNER);
		assertSame(banner, game.bannerFrameLayout.getChildAt(0));
		assertTrue(banner.isShown());
		requested("EVSALIN_APP_ID_SKIPPABLE_BANNER", 2);

		fw.unloadAdScreen(2);
		idle();
		assertNull(game.bannerFrameLayout);
		assertFalse(banner.isShown());
		fw.enableADScreen(game.AD_PRELOAD_BANNER);
		requested("EVSALIN_APP_ID_SKIPPABLE_BANNER", 3);
	}
}
