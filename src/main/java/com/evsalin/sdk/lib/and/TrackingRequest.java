package com.evsalin.sdk.lib.and;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls one tracking URL of an ad.
 */
class TrackingRequest implements Runnable {
	final EvsalinView view;
	private final String trackUrl;
	private final String source;

	TrackingRequest(EvsalinView view, String trackUrl, String source) {
		this.view = view;
		this.trackUrl = trackUrl;
		this.source = source;
	}

	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(trackUrl).openConnection();
			connection.setConnectTimeout(view.timeOut * 1000);
			connection.setReadTimeout(view.timeOut * 1000);
			if (view.userAgent.length() > 0) {
				connection.setRequestProperty("User-Agent", view.userAgent);
			}
			int status = connection.getResponseCode();
			connection.getInputStream().close();
			EvsalinUtil.logMessage(null, Log.DEBUG, source + " tracked (" + status + "): " + trackUrl);
		} catch (Exception e) {
			EvsalinUtil.logMessage(null, Log.DEBUG, source + " tracking failed: " + trackUrl + " " + e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
