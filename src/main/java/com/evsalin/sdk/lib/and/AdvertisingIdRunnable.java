package com.evsalin.sdk.lib.and;

import android.util.Log;

/**
 * Reads the Google advertising id (Google Play services, looked up at run time) into
 * EvsalinConstants.GOOGLE_ADVERTISING_ID.
 */
class AdvertisingIdRunnable implements Runnable {
	final EvsalinView view;

	AdvertisingIdRunnable(EvsalinView view) {
		this.view = view;
	}

	public void run() {
		try {
			Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
			Object info = client.getMethod("getAdvertisingIdInfo", android.content.Context.class).invoke(null, view.getContext().getApplicationContext());
			Object id = info.getClass().getMethod("getId").invoke(info);
			if (id != null) {
				EvsalinConstants.GOOGLE_ADVERTISING_ID = id.toString();
			}
		} catch (Exception e) {
			EvsalinUtil.logMessage(null, Log.DEBUG, "No advertising id: " + e);
		}
	}
}
