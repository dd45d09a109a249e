package com.evsalin.sdk.lib.and;

/**
 * Calls the click trackers of an ad, then tells the view's callback of the click.
 */
class ClickTrackRunnable implements Runnable {
	final EvsalinView view;
	private final EvsalinAd ad;

	ClickTrackRunnable(EvsalinView view, EvsalinAd ad) {
		this.view = view;
		this.ad = ad;
	}

	public void run() {
		if (ad != null) {
			for (String url : ad.clickTracks) {
				new TrackingRequest(view, url, "Click").run();
			}
		}
		view.handler.post(new Runnable() {
			public void run() {
				if (view.callback != null) {
					view.callback.onAdmAdClicked(view);
				}
			}
		});
	}
}
