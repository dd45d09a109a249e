package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.webkit.WebSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Logging, device, app and network helpers of the Evsalin SDK.
 */
public class EvsalinUtil {
	private static final String TAG = "EVSALIN";
	private static String userAgent = null;
	static String partnerId = "";
	static String coordinates = "";

	public static void logMessage(String tag, int level, String message) {
		Log.println(Math.max(level, Log.VERBOSE), tag == null ? TAG : tag, String.valueOf(message));
	}

	public static boolean checkPermissionGranted(String permission, Context context) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** The user agent of the device's web view. */
	public static void setUA(Context context) {
		try {
			userAgent = WebSettings.getDefaultUserAgent(context);
		} catch (Exception e) {
			userAgent = System.getProperty("http.agent", "");
		}
	}

	public static String getUA(Context context) {
		if (userAgent == null) {
			setUA(context);
		}
		return userAgent;
	}

	/** "offline" without a connected network, else "wifi" or "mobile". */
	public static String getNetwork(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return "offline";
			}
			return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
		} catch (Exception e) {
			return "offline";
		}
	}

	public static void overrideGetSize(Display display, Point size) {
		display.getSize(size);
	}

	/** Keeps the device's last known location ("lat,lng") when the app may read it. */
	public static void refreshCoordinates(Context context) {
		try {
			if (!checkPermissionGranted("android.permission.ACCESS_FINE_LOCATION", context)
					&& !checkPermissionGranted("android.permission.ACCESS_COARSE_LOCATION", context)) {
				return;
			}
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : lm.getProviders(true)) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null) {
					coordinates = location.getLatitude() + "," + location.getLongitude();
					return;
				}
			}
		} catch (Exception e) {
			logMessage(null, Log.DEBUG, "No location: " + e.getMessage());
		}
	}

	public static String getAndroidID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getApplicationName(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		return String.valueOf(context.getPackageManager().getApplicationLabel(info));
	}

	public static String getApplicationVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getApplicationPackage(Context context) {
		return context.getPackageName();
	}

	public static String getMacAddress(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/** Reads the stream to its end as UTF-8 text, and closes it. */
	public static String convertStreamToString(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return bytes.toString("UTF-8");
	}

	/** Keeps the partner id sent with each ad request; false when it is empty. */
	public static boolean bSetPartnerID(String id) {
		if (id == null || id.trim().length() == 0) {
			return false;
		}
		partnerId = id.trim();
		return true;
	}
}
