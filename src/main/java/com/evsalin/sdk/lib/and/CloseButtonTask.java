package com.evsalin.sdk.lib.and;

class CloseButtonTask implements Runnable {

	final EvsalinLoadingViewB loadingView;

	CloseButtonTask(EvsalinLoadingViewB loadingView) {
		this.loadingView = loadingView;
	}

	public void run() {
		loadingView.evsalinView.vAddCloseButtonExtern(loadingView);

	}

}
