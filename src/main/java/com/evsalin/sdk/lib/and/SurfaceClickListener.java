package com.evsalin.sdk.lib.and;

import android.view.View;

/**
 * A tap on the video opens the ad's link ("Click on video to know more").
 */
class SurfaceClickListener implements View.OnClickListener {
	final EvsalinVideoView videoView;

	SurfaceClickListener(EvsalinVideoView videoView) {
		this.videoView = videoView;
	}

	public void onClick(View view) {
		videoView.adView.sendClickTrack(videoView.ad);
		videoView.ad.handleClick();
	}
}
