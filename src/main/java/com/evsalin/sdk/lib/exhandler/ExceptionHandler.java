package com.evsalin.sdk.lib.exhandler;

import android.content.Context;
import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinUtil;

/**
 * Logs an uncaught exception of the app before the handler in place before it takes over.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler previous;
	private final String appPackage;

	private ExceptionHandler(Thread.UncaughtExceptionHandler previous, String appPackage) {
		this.previous = previous;
		this.appPackage = appPackage;
	}

	public static void register(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (!(current instanceof ExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(current, context.getPackageName()));
		}
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		EvsalinUtil.logMessage("ExceptionHandler", Log.ERROR, appPackage + " crashed in " + thread.getName() + ": " + Log.getStackTraceString(ex));
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
