package com.evsalin.sdk.lib.and;

import android.os.Handler;
import android.os.Message;

/**
 * Hides EvsalinVideoConView after its timeout (message 1) and keeps its
 * progress up to date while the video plays (message 2).
 */
class ControllerHandler extends Handler {
	final EvsalinVideoConView controller;

	ControllerHandler(EvsalinVideoConView controller) {
		this.controller = controller;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case EvsalinVideoConView.MSG_FADE_OUT:
			controller.hide();
			break;
		case EvsalinVideoConView.MSG_SHOW_PROGRESS:
			int position = controller.updateProgress();
			if (!controller.dragging && controller.showing
					&& controller.mediaPlayer != null
					&& controller.mediaPlayer.isPlaying()) {
				sendMessageDelayed(obtainMessage(EvsalinVideoConView.MSG_SHOW_PROGRESS), 1000 - (position % 1000));
			}
			break;
		}
	}
}
