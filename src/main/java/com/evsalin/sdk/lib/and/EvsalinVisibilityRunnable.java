package com.evsalin.sdk.lib.and;

import android.view.View;

class EvsalinVisibilityRunnable implements Runnable {
	final EvsalinView view;

	EvsalinVisibilityRunnable(EvsalinView view) {
		this.view = view;
	}

	public void run() {
		view.setVisibility(View.VISIBLE);
		view.requestLayout();
	}
}
