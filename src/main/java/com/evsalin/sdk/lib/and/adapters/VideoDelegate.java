/*
 * Receives video campaign callbacks from the video SDK and fans each one out to whichever of two
 * static adapter slots is set, one for incentive video and one for plain video. Both slots are
 * class-wide, so a single delegate serves every adapter, and when both are set each callback
 * reaches both. Only the incentive slot receives rewards, which are computed from the
 * gratification response.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.offers.EvsalinReward;
import com.app.pokktsdk.delegates.VideoCampaignDelegate;
import com.app.pokktsdk.model.VideoResponse;

public class VideoDelegate implements VideoCampaignDelegate{
	/**
	 * Set from outside this class; null means no adapter of that kind is listening, and its events
	 * are skipped.
	 */
	public static CustomAdapterpokktvi pokktIncentiveVideoInstance = null;
	public static CustomAdapterpokktv  pokktVideoInstance = null;

	@Override
	public void onDownloadCompleted(float percentage) {
		
		// Readiness is reported once the download completes; the percentage argument is not read.
		if (pokktIncentiveVideoInstance != null) {
			
			EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Pokktvi Ad Ready");
			pokktIncentiveVideoInstance.adEventReady(null);
		}
		
		if (pokktVideoInstance !=null) {
			
			EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Pokktv Ad Ready");
			pokktVideoInstance.adEventReady(null);
		}
	}
	
	@Override
	public void onDownloadFailed(String msg) {
		if (pokktIncentiveVideoInstance != null) {
			
			EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Pokktvi AdLoadFailed "
					+ msg);
			pokktIncentiveVideoInstance.adEventLoadFailed(1);
		}
		if (pokktVideoInstance !=null) {
			
			EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Pokktv AdLoadFailed "
					+ msg);
			pokktVideoInstance.adEventLoadFailed(1);
		}
	}

	@Override
	public void onVideoClosed(boolean completed) {
		
		// Any close is reported as completed, whatever the completed flag says.
		if (pokktIncentiveVideoInstance != null) {
			
			EvsalinUtil.logMessage(null, Log.DEBUG,
					"Vendo Pokktvi AdEvent Completed");
			pokktIncentiveVideoInstance.adEventCompleted();
		}
		if (pokktVideoInstance !=null) {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Pokktv AdEvent Completed");
			pokktVideoInstance.adEventCompleted();
		}
	}

	@Override
	public void onVideoCompleted() {
		
	}

	@Override
	public void onVideoDisplayed() {
		
		if (pokktIncentiveVideoInstance != null) {
			
			EvsalinUtil.logMessage(null, Log.DEBUG,
					"Vendo Pokktvi AdEvent Impression");
			pokktIncentiveVideoInstance.adEventImpression();
		}
		
		if (pokktVideoInstance !=null) {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Pokktv AdEvent Impression");
			pokktVideoInstance.adEventImpression();
		}
	}

	@Override
	public void onVideoGratified(VideoResponse videoResponse) {
		
		int pointsEarned=0;
		if (pokktIncentiveVideoInstance != null) {
			// A reward is granted only when the coin status is "1"; any other status produces no
			// callback.
			if ("1".equalsIgnoreCase(videoResponse.getCoinStatus())) {
				try {
					EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Pokktvi Event points earned response  :: " + videoResponse.getCoins());
					// Coins arrive as text and may be fractional; the cast truncates toward zero,
					// so "12.9" gives 12, and unparseable text falls back to 0 below.
					pointsEarned=(int)Float.parseFloat(videoResponse.getCoins());
				} catch (Exception e) {
					EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Pokktvi Event points earned ::: " + e);
					e.printStackTrace();
					pointsEarned=0;
				}

				if (!"".equalsIgnoreCase(videoResponse.getTransactionId())) {
					pokktIncentiveVideoInstance.adEventRewardSuccess(new EvsalinReward("Pokkt Points", pointsEarned,
							true, "Pokkt Reward Success"));
				} else {
					pokktIncentiveVideoInstance.adEventRewardSuccess(new EvsalinReward("Pokkt Points", pointsEarned,
							true, "Pokkt Reward Success"));
				}
				
				EvsalinUtil.logMessage(null, Log.DEBUG, "Vendo Pokktvi Event points earned :: " + pointsEarned);
			}
		}
	}

	@Override
	public void onVideoSkipped() {
		
	}

}
