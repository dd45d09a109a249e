package com.evsalin.sdk.lib.and;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final EvsalinView view;

	CloseClickListener(EvsalinView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.vCloseView();
	}
}
