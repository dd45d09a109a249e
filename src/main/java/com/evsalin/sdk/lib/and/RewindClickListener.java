package com.evsalin.sdk.lib.and;

import android.view.View;

class RewindClickListener implements View.OnClickListener {
	final EvsalinVideoConView controller;

	RewindClickListener(EvsalinVideoConView controller) {
		this.controller = controller;
	}

	public void onClick(View view) {
		if (controller.mediaPlayer != null) {
			controller.mediaPlayer.seekTo(controller.mediaPlayer.getCurrentPosition() - 5000);
			controller.updateProgress();
			controller.showDefault();
		}
	}
}
