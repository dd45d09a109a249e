package com.evsalin.sdk.lib.and.utils;

import android.os.Build;

/**
 * The Android API level the app runs on.
 */
public class AndroidVersion {
	public static final int HONEYCOMB = 11;
	public static final int JELLY_BEAN = 16;

	private static final AndroidVersion instance = new AndroidVersion();

	public static AndroidVersion getInstance() {
		return instance;
	}

	public boolean isAtLeast(int level) {
		return Build.VERSION.SDK_INT >= level;
	}

	public boolean isAbove(int level) {
		return Build.VERSION.SDK_INT > level;
	}
}
