package com.evsalin.sdk.lib.and;

/**
 * The playback controls EvsalinVideoConView drives; EvsalinVideoView
 * implements them over its player.
 */
public interface MediaPlayerControl {
	void start();

	void pause();

	void seekTo(int position);

	int getDuration();

	int getCurrentPosition();

	boolean isPlaying();

	int getBufferPercentage();

	boolean canPause();

	boolean canSeekBackward();

	boolean canSeekForward();

	boolean isFullScreen();

	void toggleFullScreen();
}
