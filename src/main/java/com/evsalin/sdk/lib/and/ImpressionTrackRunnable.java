package com.evsalin.sdk.lib.and;

/**
 * Calls the impression trackers of an ad.
 */
class ImpressionTrackRunnable implements Runnable {
	final EvsalinView view;
	private final EvsalinAd ad;

	ImpressionTrackRunnable(EvsalinView view, EvsalinAd ad) {
		this.view = view;
		this.ad = ad;
	}

	public void run() {
		for (String url : ad.getImpressionTracks()) {
			new TrackingRequest(view, url, "Impression").run();
		}
	}
}
