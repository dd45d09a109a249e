/*
 * Runnable that hands its loading view to that view's EvsalinView through vAddCloseButtonExtern.
 */
package com.evsalin.sdk.lib.and;

class CloseButtonTask implements Runnable {

	final EvsalinLoadingView loadingView;

	CloseButtonTask(EvsalinLoadingView loadingView) {
		this.loadingView = loadingView;
	}

	public void run() {
		loadingView.evsalinView.vAddCloseButtonExtern(loadingView);

	}

}
