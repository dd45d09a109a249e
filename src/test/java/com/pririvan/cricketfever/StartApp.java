package com.pririvan.cricketfever;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evsalin.sdk.lib.and.EvsalinView;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * Starts the app as Android does (README: "Start the app"); not part of the test run.
 * The stand-in server answers on localhost, the code's URL settings point at it, the
 * manifest's permissions are granted, and each screen is printed until the game screen;
 * then the GL thread's part is played and what reached the engine bridge is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		StandInServer server = TestDevice.start();
		server.addAd("YOUR_EVSALIN_SLOT_ID", "{\"rendertype\":\"image\",\"adtype\":2,\"bannerurl\":\"" + server.url("/splash.png") + "\"}");

		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = pm.getLaunchIntentForPackage(pkg);
		Activity activity = start(launch);
		for (int screen = 0; screen < 5 && !(activity instanceof CricketFever); screen++) {
			Intent next = null;
			for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end;) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				finishPageLoads(activity.getWindow().getDecorView());
				finishPageLoads(adRenderer(activity));
				Dialog dialog = ShadowDialog.getLatestDialog();
				if (dialog != null && dialog.isShowing()) {
					System.out.println("== dialog on " + activity.getClass().getSimpleName());
					print(dialog.getWindow().getDecorView(), "  ");
					View close = findClickable(dialog.getWindow().getDecorView());
					System.out.println("  tapping " + (close == null ? "nothing" : describe(close)));
					if (close != null)
						close.performClick();
					shadowOf(Looper.getMainLooper()).idle();
				}
				next = shadowOf(activity).getNextStartedActivity();
			}
			if (next == null)
				break;
			activity = start(next);
		}

		CricketFever game = (CricketFever) activity;
		IGGLSurfaceView view = game.getDemoGLSurfaceView();
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> method.getName().equals("glGetString") ? "stand-in GL" : null);
		ShadowLog.clear();
		System.out.println("== GL thread: surface created, 3 frames, one tap, 3 frames");
		DemoRenderer renderer = view.getDemoRenderer();
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 800, 480);
		for (int i = 0; i < 3; i++)
			renderer.onDrawFrame(gl);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 200, 0));
		for (int i = 0; i < 3; i++)
			renderer.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== what reached the engine bridge");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ICE3D"))
			System.out.println("  " + item.msg);
		StandInServer.Hit register = server.awaitHit("/registerapp", 5000);
		System.out.println("== app registration received by the server: " + (register == null ? "none" : register.params()));
		server.stop();
	}

	private static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== screen: " + cls.getName());
		print(activity.getWindow().getDecorView(), "  ");
		return activity;
	}

	private static void print(View v, String indent) {
		System.out.println(indent + describe(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}

	private static String describe(View v) {
		String s = v.getClass().getSimpleName();
		if (v.getId() != View.NO_ID) {
			try {
				s += " id=" + v.getResources().getResourceEntryName(v.getId());
			} catch (Exception e) {
				s += " id=" + v.getId();
			}
		}
		if (v instanceof TextView)
			s += " text=\"" + ((TextView) v).getText() + "\"";
		return s;
	}

	private final java.util.Set<WebView> loaded = new java.util.HashSet<WebView>();

	/** Plays the web engine's part: a WebView that was given a page is told it finished loading. */
	private void finishPageLoads(View v) {
		if (v instanceof WebView && !loaded.contains(v) && shadowOf((WebView) v).getWebViewClient() != null) {
			WebView web = (WebView) v;
			String url = shadowOf(web).getLastLoadedUrl();
			loaded.add(web);
			System.out.println("  page loaded in " + describe(web) + (url == null ? "" : ": " + url));
			shadowOf(web).getWebViewClient().onPageFinished(web, url);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				finishPageLoads(((ViewGroup) v).getChildAt(i));
	}

	/** The view rendering the ad that an activity's EvsalinView fetched (not on screen until ready). */
	private static View adRenderer(Activity activity) throws Exception {
		for (java.lang.reflect.Field f : activity.getClass().getDeclaredFields()) {
			if (!EvsalinView.class.isAssignableFrom(f.getType()))
				continue;
			f.setAccessible(true);
			Object view = f.get(activity);
			java.lang.reflect.Field current = EvsalinView.class.getDeclaredField("currentAd");
			current.setAccessible(true);
			Object ad = view == null ? null : current.get(view);
			if (ad != null) {
				java.lang.reflect.Field renderer = ad.getClass().getDeclaredField("renderer");
				renderer.setAccessible(true);
				if (renderer.get(ad) instanceof View)
					return (View) renderer.get(ad);
			}
		}
		return null;
	}

	private static View findClickable(View v) {
		if (v instanceof ViewGroup) {
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View found = findClickable(((ViewGroup) v).getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return v.hasOnClickListeners() ? v : null;
	}
}
