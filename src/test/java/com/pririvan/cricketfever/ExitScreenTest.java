package com.pririvan.cricketfever;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.google.android.gcm.GCMRegistrar;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The exit screen CricketFever opens on back; its push registration. */
@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {
	StandInServer server;
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = TestDevice.start();
	}

	@After
	public void tearDown() {
		EvsalinAdEnd.mGCMID = "";
		server.stop();
	}

	EvsalinAdEnd open() {
		return Robolectric.buildActivity(EvsalinAdEnd.class, new Intent(app, EvsalinAdEnd.class)).setup().get();
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static ImageButton button(View v) {
		if (v instanceof ImageButton)
			return (ImageButton) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ImageButton b = button(((ViewGroup) v).getChildAt(i));
			if (b != null)
				return b;
		}
		return null;
	}

	@Test
	public void exitScreenShowsItsInterstitialAndFinishesAfterItsClose() throws Exception {
		server.addAd("YOUR_EVSALIN_APP_ID", "{\"rendertype\":\"image\",\"bannerurl\":\"" + server.url("/exit.png") + "\"}");
		EvsalinAdEnd end = open();
		WebView web = null;
		for (long stop = System.currentTimeMillis() + 10000; web == null && System.currentTimeMillis() < stop;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			Object ad = field(end.mEvsalinView, "currentAd");
			web = ad == null ? null : (WebView) field(ad, "renderer");
		}
		shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(end.isFinishing());

		button(dialog.getWindow().getDecorView()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(end.isFinishing());
	}

	@Test
	public void withoutAnAdItFinishesAtOnceAndReportsTheRegistrationId() throws Exception {
		EvsalinAdEnd.mGCMID = "1234567890";
		EvsalinAdEnd end = open();
		for (long stop = System.currentTimeMillis() + 10000; !end.isFinishing() && System.currentTimeMillis() < stop;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(end.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());

		Map<String, String> sent = server.awaitHit("/gcm", 10000).params();
		assertEquals(GCMRegistrar.getRegistrationId(app), sent.get("regid"));
		assertEquals("YOUR_EVSALIN_APP_ID", sent.get("admaid"));
		assertEquals("com.pririvan.cricketfever", sent.get("ap"));
		assertEquals("356938035643809", sent.get("im"));
		assertEquals("404450123456789", sent.get("is"));
		assertTrue(sent.keySet().containsAll(Arrays.asList("an", "av", "udaid", "mac")));
	}
}
