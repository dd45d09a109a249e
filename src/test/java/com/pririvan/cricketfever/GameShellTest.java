package com.pririvan.cricketfever;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.google.android.gcm.GCMRegistrar;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.StandInServer;

/** The game screen, exit and the reminder. */
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
	StandInServer server;
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = TestDevice.start();
		ICE3DAndroidFramework.bRegisterAppCalled = true;
	}

	@After
	public void tearDown() {
		CricketFever.setAndroidFramework(null);
		server.stop();
	}

	@Test
	public void gameScreenOpensAsksTheServersAndSetsTheReminder() throws Exception {
		GCMRegistrar.register(app, "sender"); // a registration id the game's server has not had yet
		server.adNetwork = "2";
		CricketFever.isMediationAd = false;
		CricketFever game = Robolectric.buildActivity(CricketFever.class).setup().get();
		assertSame(game.getDemoGLSurfaceView(), game.findViewById(R.id.cricketfeverglview));
		for (int id : new int[] { R.id.ingameadimage, R.id.iadImage, R.id.go_button, R.id.skip_button })
			assertNotNull(game.findViewById(id));
		SharedPreferences prefs = app.getSharedPreferences("datepref1", 0);
		assertTrue(prefs.getLong("currentTime", 0) > System.currentTimeMillis() - 60000);

		assertNotNull(server.awaitHit("/adnetwork", 10000));
		assertNotNull(server.awaitHit("/ad", 10000));
		Map<String, String> push = server.awaitHit("/push", 10000).params();
		assertEquals(GCMRegistrar.getRegistrationId(app), push.get("regId"));
		assertEquals("CricketFever", push.get("gameId"));
		for (long end = System.currentTimeMillis() + 5000; !CricketFever.isMediationAd && System.currentTimeMillis() < end;)
			Thread.sleep(20);
		assertTrue(CricketFever.isMediationAd);

		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(17, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(nm).size());
		prefs.edit().putLong("currentTime", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(nm).size());
		assertTrue(Arrays.asList("Ready to hit a century? Play Cricket T20 Fever NOW", "Be the Man of the Match. Play Now",
				"36 runs of 6 balls. Challenge accepted?").contains(
				shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString()));
		game.startTheNotification("Play");
		Intent tap = shadowOf(shadowOf(nm).getNotification(CricketFever.MY_NOTIFICATION_ID).contentIntent).getSavedIntent();
		assertNotNull(app.getPackageManager().resolveActivity(tap, 0));
	}

	@Test
	public void backOpensExitScreenAndDestroyLogsThePlayTime() throws Exception {
		shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperator(""); // SIM not on a network yet
		ActivityController<CricketFever> controller = Robolectric.buildActivity(CricketFever.class).setup();
		CricketFever game = controller.get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		DemoRenderer renderer = game.getDemoGLSurfaceView().getDemoRenderer();
		renderer.onSurfaceCreated((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (p, m, a) -> "gl"), null);
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(EvsalinAdEnd.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());

		game.totalActiveTime = 60000;
		controller.pause().stop().destroy();
		assertNull(CricketFever.getAndroidFramework());
		assertFalse(renderer.getRenderThread().isAlive());
		assertTrue(game.totalActiveTime >= 60000);
		assertEquals(game.totalActiveTime, game.getPrevPlayTime("appactivetime.dat"));
		assertEquals(0, game.getPrevPlayTime("appactivetime.dat"));
	}
}
