/*
 * Stand-in for the Pokkt SDK (com.app.pokktsdk.PokktManager): video campaigns and the
 * offer wall of an app set up with its security key and application id. A cached video
 * plays through (displayed, completed, gratified when incentivised, closed); the offer
 * wall opens and closes with no offer completed. Events go to the delegates the app
 * hands over, on the main thread. Never touches the network.
 */
package com.app.pokktsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.pokktsdk.delegates.OfferwallCampaignDelegate;
import com.app.pokktsdk.delegates.VideoCampaignDelegate;
import com.app.pokktsdk.model.VideoResponse;

import java.util.UUID;

public final class PokktManager {
	/** Coins the stand-in's video campaign gives when watched. */
	static final String CAMPAIGN_COINS = "5";
	private static VideoCampaignDelegate videoDelegate;
	private static OfferwallCampaignDelegate offerwallDelegate;
	private static boolean initialized;
	private static volatile boolean videoAvailable;
	private static final Handler main = new Handler(Looper.getMainLooper());

	private PokktManager() {
	}

	public static void setVideoCampaignDelegate(VideoCampaignDelegate delegate) {
		videoDelegate = delegate;
	}

	public static void setOfferwallCampaignDelegate(OfferwallCampaignDelegate delegate) {
		offerwallDelegate = delegate;
	}

	public static void initPokkt(Context context, PokktConfig config) {
		initialized = config.securityKey.length() > 0 && config.applicationId.length() > 0;
	}

	public static boolean isVideoAvailable() {
		return videoAvailable;
	}

	public static void cacheVideoCampaign(Context context, PokktConfig config) {
		main.post(new Runnable() {
			public void run() {
				if (videoDelegate == null)
					return;
				if (!initialized) {
					videoDelegate.onDownloadFailed("Pokkt is not initialised");
					return;
				}
				videoAvailable = true;
				videoDelegate.onDownloadCompleted(100f);
			}
		});
	}

	public static void playVideoCampaign(Context context, final PokktConfig config) {
		main.post(new Runnable() {
			public void run() {
				if (videoDelegate == null || !videoAvailable)
					return;
				videoAvailable = false;
				videoDelegate.onVideoDisplayed();
				videoDelegate.onVideoCompleted();
				if (config.incentivised)
					videoDelegate.onVideoGratified(new VideoResponse("1", CAMPAIGN_COINS, UUID.randomUUID().toString()));
				videoDelegate.onVideoClosed(true);
			}
		});
	}

	public static void checkCampaignAvailable(final Context context, PokktConfig config) {
		main.post(new Runnable() {
			public void run() {
				if (offerwallDelegate != null)
					offerwallDelegate.onOfferwallCampaignCheck(context, initialized);
			}
		});
	}

	/** The stand-in's offer wall has no completed offers, so no coins are pending. */
	public static void getPendingCoins(Context context, PokktConfig config) {
	}

	public static void getCoins(final Context context, PokktConfig config) {
		main.post(new Runnable() {
			public void run() {
				if (offerwallDelegate != null)
					offerwallDelegate.onOfferwallClosed(context);
			}
		});
	}
}
