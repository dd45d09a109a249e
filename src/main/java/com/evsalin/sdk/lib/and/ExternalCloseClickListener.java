package com.evsalin.sdk.lib.and;

import android.view.View;

/**
 * Close button of a view shown outside the ad dialog (the loading screens).
 */
class ExternalCloseClickListener implements View.OnClickListener {
	final EvsalinView view;

	ExternalCloseClickListener(EvsalinView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.vCloseView();
	}
}
