package com.evsalin.sdk.lib.and;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
	final EvsalinVideoConView controller;

	PauseClickListener(EvsalinVideoConView controller) {
		this.controller = controller;
	}

	public void onClick(View view) {
		controller.doPauseResume();
		controller.showDefault();
	}
}
