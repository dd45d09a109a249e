package com.evsalin.sdk.lib.and;

/**
 * Watches the video player until the video completes: once it plays, its
 * events are reported; a stop after playing counts as a pause.
 */
class PollingTask implements Runnable {
	final EvsalinVideoView videoView;

	PollingTask(EvsalinVideoView videoView) {
		this.videoView = videoView;
	}

	public void run() {
		try {
			while (!videoView.completed && videoView.mediaPlayer != null) {
				if (videoView.isPlaying()) {
					videoView.started = true;
					videoView.videoPlaying = true;
					videoView.notifyEvents = true;
				} else if (videoView.videoPlaying) {
					videoView.videoPlaying = false;
					videoView.wasPaused = true;
				}
				Thread.sleep(200);
			}
		} catch (InterruptedException e) {
		}
	}
}
