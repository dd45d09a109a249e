package com.evsalin.sdk.lib.and;

import android.view.View;

class PlayButtonClickListener implements View.OnClickListener {
	final EvsalinVideoView videoView;

	PlayButtonClickListener(EvsalinVideoView videoView) {
		this.videoView = videoView;
	}

	public void onClick(View view) {
		videoView.togglePlayback();
	}
}
