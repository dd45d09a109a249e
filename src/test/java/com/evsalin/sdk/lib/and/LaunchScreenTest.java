package com.evsalin.sdk.lib.and;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gcm.GCMRegistrar;
import com.pririvan.cricketfever.CricketFever;
import com.pririvan.cricketfever.TestDevice;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The launcher's splash interstitial, then the game; its push registration. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {
	StandInServer server;
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = TestDevice.start();
	}

	@After
	public void tearDown() {
		EvsalinAdStart.gcmSenderId = "";
		server.stop();
	}

	static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static String started(EvsalinAdStart start) {
		Intent next = shadowOf(start).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void splashInterstitialIsShownAndTheGameOpensAfterItsClose() throws Exception {
		server.addAd("YOUR_EVSALIN_SLOT_ID", "{\"rendertype\":\"image\",\"bannerurl\":\"" + server.url("/splash.png") + "\"}");
		EvsalinAdStart start = Robolectric.buildActivity(EvsalinAdStart.class).setup().get();
		assertTrue(((ViewGroup) start.container.getChildAt(0)).getChildAt(0) instanceof EvsalinLoadingView);
		EvsalinView view = start.adView;
		idleUntil(() -> view.currentAd != null && view.currentAd.renderer != null);
		WebView web = (WebView) view.currentAd.renderer;
		shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNull(started(start));

		view.closeButtonLayout.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(CricketFever.class.getName(), next.getComponent().getClassName());
		assertNotNull(Robolectric.buildActivity(CricketFever.class, next).setup().get());
		assertFalse(start.isFinishing());
	}

	@Test
	public void withoutNetworkTheGameOpensAtOnceAndASecondFailureFinishes() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityController<EvsalinAdStart> controller = Robolectric.buildActivity(EvsalinAdStart.class).setup();
		EvsalinAdStart start = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CricketFever.class.getName(), started(start));
		assertTrue(server.hits("/ad").isEmpty());
		assertFalse(start.isFinishing());

		// back from the game: the secondary slot has no ad either
		shadowOf(cm).setActiveNetworkInfo(online);
		controller.pause().stop().restart(); // restart() runs onStart too
		idleUntil(start::isFinishing);
		assertEquals(1, server.hits("/ad").size());
		assertNull(started(start));
	}

	@Test
	public void withASenderIdTheRegistrationIdReachesTheAdServer() throws Exception {
		EvsalinAdStart.gcmSenderId = "1234567890";
		EvsalinAdStart start = Robolectric.buildActivity(EvsalinAdStart.class).setup().get();
		Map<String, String> sent = server.awaitHit("/gcm", 10000).params();
		assertEquals(GCMRegistrar.getRegistrationId(app), sent.get("regid"));
		assertTrue(sent.get("regid").length() > 0);
		assertEquals(start.primarySlotId, sent.get("admaid"));
		assertEquals("com.pririvan.cricketfever", sent.get("ap"));
		assertEquals("356938035643809", sent.get("im"));
		assertEquals("404450123456789", sent.get("is"));
		assertTrue(sent.keySet().containsAll(java.util.Arrays.asList("an", "av", "udaid", "mac")));
	}
}
