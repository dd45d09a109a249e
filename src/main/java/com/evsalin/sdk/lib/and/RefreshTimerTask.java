package com.evsalin.sdk.lib.and;

import android.util.Log;

import java.util.TimerTask;

/**
 * Asks for the banner's next ad each refresh period.
 */
class RefreshTimerTask extends TimerTask {
	final EvsalinView view;

	RefreshTimerTask(EvsalinView view) {
		this.view = view;
	}

	public void run() {
		EvsalinUtil.logMessage(null, Log.DEBUG, "Refreshing banner");
		view.fetchAd(false);
	}
}
