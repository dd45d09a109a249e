package com.evsalin.sdk.lib.and;

import android.view.View;

class FastForwardClickListener implements View.OnClickListener {
	final EvsalinVideoConView controller;

	FastForwardClickListener(EvsalinVideoConView controller) {
		this.controller = controller;
	}

	public void onClick(View view) {
		if (controller.mediaPlayer != null) {
			controller.mediaPlayer.seekTo(controller.mediaPlayer.getCurrentPosition() + 15000);
			controller.updateProgress();
			controller.showDefault();
		}
	}
}
