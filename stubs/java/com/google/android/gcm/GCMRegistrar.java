/*
 * Stand-in for Google's GCM client library (com.google.android.gcm.GCMRegistrar).
 * No GCM service is reachable here: register() plays the service's part and hands
 * the app a new registration id at once, kept in the client's preferences the way
 * the real client keeps the id the service returns; getRegistrationId() reads it back.
 * Never touches the network.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String TAG = "GCMRegistrar";
	private static final String PREFS = "com.google.android.gcm";
	private static final String REG_ID = "regId";
	private static final String ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Throws when the device cannot use GCM (API level 8, Froyo, or later). */
	public static void checkDevice(Context context) {
		if (android.os.Build.VERSION.SDK_INT < 8)
			throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + android.os.Build.VERSION.SDK_INT + ")");
	}

	/** Throws when the manifest lacks the app's C2D_MESSAGE permission. */
	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, PackageManager.GET_PERMISSIONS);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
	}

	/** Registers the app for the given senders; the new id is stored for getRegistrationId. */
	public static void register(Context context, String... senderIds) {
		if (senderIds == null || senderIds.length == 0)
			throw new IllegalArgumentException("No senderIds");
		String regId = "APA91" + UUID.randomUUID().toString().replace("-", "");
		Log.v(TAG, "Registering app " + context.getPackageName() + " of senders " + String.join(",", senderIds) + ": " + regId);
		prefs(context).edit().putString(REG_ID, regId).putBoolean(ON_SERVER, false).commit();
	}

	/** The stored registration id, or "" when the app is not registered. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(REG_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(ON_SERVER, false);
	}
}
