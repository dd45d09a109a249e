/*
 * Runnable for the custom loading view that hands it to its EvsalinView through
 * vAddCloseButtonExtern.
 */
package com.evsalin.sdk.lib.and;

class CustomCloseButtonTask implements Runnable {

	final EvsalinLoadingViewCustom loadingView;

	CustomCloseButtonTask(EvsalinLoadingViewCustom loadingView) {
		this.loadingView = loadingView;
	}

	public void run() {

		loadingView.evsalinView.vAddCloseButtonExtern(loadingView);

	}

}
