package com.evsalin.sdk.lib.and;

import android.view.View;

class ZoomClickListener implements View.OnClickListener {
	final EvsalinVideoConView controller;

	ZoomClickListener(EvsalinVideoConView controller) {
		this.controller = controller;
	}

	public void onClick(View view) {
		controller.toggleZoom();
		controller.showDefault();
	}
}
