package com.pririvan.cricketfever;

import android.util.Log;

public class ICE3DLogging {
	private static final String TAG = "ICE3D";

	private static String tag(String tag) {
		return tag == null ? TAG : tag;
	}

	public static void LogDebug(String tag, String msg) {
		Log.d(tag(tag), String.valueOf(msg));
	}

	public static void LogInfo(String tag, String msg) {
		Log.i(tag(tag), String.valueOf(msg));
	}

	public static void LogError(String tag, String msg) {
		Log.e(tag(tag), String.valueOf(msg));
	}

	public static void LogThrowable(Throwable t) {
		Log.e(TAG, String.valueOf(t), t);
	}
}
