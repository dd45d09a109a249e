package com.evsalin.sdk.lib.and;

import android.widget.SeekBar;

/**
 * Seeks the player as the user drags EvsalinVideoConView's progress bar
 * (0 to 1000 over the video's duration).
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final EvsalinVideoConView controller;

	SeekBarChangeListener(EvsalinVideoConView controller) {
		this.controller = controller;
	}

	public void onStartTrackingTouch(SeekBar bar) {
		controller.show(3600000);
		controller.dragging = true;
		controller.handler.removeMessages(EvsalinVideoConView.MSG_SHOW_PROGRESS);
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (fromUser && controller.mediaPlayer != null) {
			int position = (int) ((long) controller.mediaPlayer.getDuration() * progress / 1000L);
			controller.mediaPlayer.seekTo(position);
			if (controller.currentTime != null) {
				controller.currentTime.setText(controller.stringForTime(position));
			}
		}
	}

	public void onStopTrackingTouch(SeekBar bar) {
		controller.dragging = false;
		controller.updateProgress();
		controller.updatePausePlay();
		controller.showDefault();
		controller.handler.sendEmptyMessage(EvsalinVideoConView.MSG_SHOW_PROGRESS);
	}
}
