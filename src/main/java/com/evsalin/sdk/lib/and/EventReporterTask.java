package com.evsalin.sdk.lib.and;

import android.util.Log;

import java.net.URLEncoder;

/**
 * Reports a playback event (pause, resume, complete) of a video ad to the
 * ad platform.
 */
class EventReporterTask implements Runnable {
	final EvsalinVideoView videoView;
	private final String eventType;

	EventReporterTask(EvsalinVideoView videoView, String eventType) {
		this.videoView = videoView;
		this.eventType = eventType;
	}

	public void run() {
		try {
			EvsalinView adView = videoView.adView;
			String url = EvsalinConstants.URL_EVENT + "?event=" + URLEncoder.encode(eventType, "UTF-8")
					+ "&appid=" + URLEncoder.encode(adView.getAppID(), "UTF-8")
					+ "&uid=" + URLEncoder.encode(adView.getUniqId(), "UTF-8")
					+ "&video=" + URLEncoder.encode(videoView.ad.getBannerUrl(), "UTF-8");
			adView.vSendTracking(url, "Video event " + eventType);
		} catch (Exception e) {
			EvsalinUtil.logMessage("EvsalinVideoView", Log.ERROR, "Event " + eventType + " not sent: " + e.toString());
		}
	}
}
