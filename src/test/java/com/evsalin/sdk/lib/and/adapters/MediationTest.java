package com.evsalin.sdk.lib.and.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evsalin.sdk.lib.and.EvsalinView;
import com.evsalin.sdk.lib.and.EvsalinViewCallback;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.pririvan.cricketfever.CricketFever;
import com.pririvan.cricketfever.ICE3DAndroidFramework;
import com.pririvan.cricketfever.TestDevice;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Mediation through the adapters, and the outside SDK stand-ins CricketFever starts with (GCM registration among them). */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
	/** Records the view's callbacks by name. */
	static class Events implements EvsalinViewCallback {
		final List<String> seen = new CopyOnWriteArrayList<String>();

		public void onAdmAdClicked(EvsalinView v) { seen.add("clicked"); }
		public void onAdmAdLoaded(EvsalinView v, boolean ok) { seen.add("loaded"); }
		public void onAdmAdReady(EvsalinView v) { seen.add("ready"); }
		public void onAdmCompleted(EvsalinView v) { seen.add("completed"); }
		public void onAdmErrorNoNetwork(EvsalinView v) { seen.add("nonetwork"); }
		public void onAdmException(EvsalinView v, Exception e) { seen.add("exception " + e); }
		public void onAdmIllegalHttpStatusCode(EvsalinView v, int s, String m) { seen.add("http" + s); }
		public void onAdmNoAd(EvsalinView v) { seen.add("noad"); }
	}

	StandInServer server;
	Activity activity;

	@Before
	public void setUp() throws Exception {
		server = TestDevice.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		AdRequest.failWith = 0;
		server.stop();
	}

	static String ad(String renderType, int adType) {
		return "{\"rendertype\":\"" + renderType + "\",\"adtype\":" + adType + ",\"width\":320,\"height\":50,"
				+ "\"adapterkeys\":[\"key0\",\"1234\"]}";
	}

	/** Runs the main looper (its clock too: some adapters wait) and the real threads until the event comes. */
	void await(Events events, String event) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!events.seen.contains(event) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(20);
		}
		assertTrue(event + " missing, got " + events.seen, events.seen.contains(event));
	}

	EvsalinView fetch(String answer, int adType, Events events) {
		server.addAd("app1", answer);
		EvsalinView view = new EvsalinView(activity, "app1", adType, events);
		view.startfetch();
		return view;
	}

	@Test
	public void eachRenderTypeLoadsThroughItsAdapterAndShows() throws Exception {
		Object[][] cases = { { "admob", 1 }, { "googleadex", 1 }, { "googledfp", 1 }, { "airpush", 1 },
				{ "admob", 2 }, { "googleadex", 2 }, { "googledfp", 2 }, { "airpush", 2 }, { "ogury", 2 },
				{ "pokkti", 2 }, { "pokktvi", 2 }, { "pokktv", 2 }, { "seventyninesdkv", 2 }, { "supersonicvi", 2 } };
		for (Object[] c : cases) {
			String type = (String) c[0];
			int adType = (Integer) c[1];
			Events events = new Events();
			EvsalinView view = fetch(ad(type, adType), adType, events);
			await(events, "ready");
			assertEquals(type, "", view.failedNetworks);
			if (adType == 1) {
				assertEquals(type, 1, view.getChildCount());
			} else {
				view.showInterstitial();
				shadowOf(Looper.getMainLooper()).idle();
				Intent screen = shadowOf(activity).getNextStartedActivity();
				if (screen != null)
					Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup();
				await(events, "completed");
			}
			view.destroy();
		}
	}

	@Test
	public void aFailedOrUnknownNetworkIsRecordedAndTheNextAdFetched() throws Exception {
		AdRequest.failWith = 3;
		String[] types = { "admob", "nosuchnetwork" };
		for (int i = 0; i < types.length; i++) {
			Events events = new Events();
			EvsalinView view = fetch(ad(types[i], 1), 1, events);
			await(events, "noad");
			assertEquals("_" + types[i], view.failedNetworks);
			List<StandInServer.Hit> hits = server.hits("/ad");
			assertEquals(2 * (i + 1), hits.size());
			assertEquals("_" + types[i], hits.get(hits.size() - 1).params().get("fn"));
		}
	}

	@Test
	public void aLoadIsAnsweredOnceAndNotAfterDestroy() throws Exception {
		// Airpush answers a banner through the adapter's own listener, which has no view: a failure, no ready.
		Events events = new Events();
		EvsalinView view = fetch(ad("airpush", 1), 1, events);
		await(events, "ready");
		events.seen.clear();
		((CustomAdapterairpush) view.getAdInstance().renderer).onAdLoadedListener();
		await(events, "noad");
		assertFalse(events.seen.toString(), events.seen.contains("ready"));
		view.destroy();

		// An Airpush interstitial destroyed while its request waits reports nothing.
		events = new Events();
		view = fetch(ad("airpush", 2), 2, events);
		for (long end = System.currentTimeMillis() + 10000; view.getAdInstance() == null || view.getAdInstance().renderer == null;) {
			assertTrue("no adapter", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		view.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		assertFalse(events.seen.toString(), events.seen.contains("ready"));

		// Once Supersonic is initialised, an available video is ready at once and its 14 s timer reports nothing more.
		events = new Events();
		fetch(ad("supersonicvi", 2), 2, events);
		await(events, "ready");
		events = new Events();
		view = fetch(ad("supersonicvi", 2), 2, events);
		await(events, "ready");
		for (long end = System.currentTimeMillis() + 16000; System.currentTimeMillis() < end && Collections.frequency(events.seen, "ready") == 1;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		assertEquals(events.seen.toString(), 1, Collections.frequency(events.seen, "ready"));
	}

	@Test
	public void cricketFeverStartsThroughFlurryUmengAndRegistersWithGcm() throws Exception {
		ICE3DAndroidFramework.bRegisterAppCalled = true;
		CricketFever game = Robolectric.buildActivity(CricketFever.class).setup().get();
		assertTrue(GCMRegistrar.getRegistrationId(game).startsWith("APA91"));
	}
}
