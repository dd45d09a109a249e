/*
 * Stand-in for the Pokkt SDK's video events (com.app.pokktsdk.delegates.VideoCampaignDelegate).
 */
package com.app.pokktsdk.delegates;

import com.app.pokktsdk.model.VideoResponse;

public interface VideoCampaignDelegate {
	void onDownloadCompleted(float percentage);

	void onDownloadFailed(String message);

	void onVideoClosed(boolean completed);

	void onVideoCompleted();

	void onVideoDisplayed();

	void onVideoGratified(VideoResponse response);

	void onVideoSkipped();
}
