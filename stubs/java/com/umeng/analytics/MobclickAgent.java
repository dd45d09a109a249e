/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): page
 * sessions are timed in memory and logged. Never touches the network.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public final class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static long resumedAt;

	private MobclickAgent() {
	}

	public static synchronized void onResume(Context context) {
		resumedAt = SystemClock.elapsedRealtime();
		Log.i(TAG, "session resumed: " + context.getClass().getName());
	}

	public static synchronized void onPause(Context context) {
		long duration = resumedAt > 0 ? SystemClock.elapsedRealtime() - resumedAt : 0;
		resumedAt = 0;
		Log.i(TAG, "session paused: " + context.getClass().getName() + " after " + duration + " ms");
	}
}
