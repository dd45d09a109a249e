/*
 * Stand-in for the SeventyNine SDK (seventynine.sdk.SeventynineAdSDK): init() of a
 * publisher readies an ad, which DisplayAds plays and reports to the callback
 * listener. Never touches the network.
 */
package seventynine.sdk;

import android.content.Context;

public class SeventynineAdSDK {
	public interface SeventynineCallbackListener {
		void onErrorReceived();

		void onClose();

		void onAdClick();

		void onAdFinished();

		void onVideoView25();

		void onVideoView50();

		void onVideoView75();

		void onAdStarted();

		void onSkipEnable();
	}

	static SeventynineCallbackListener listener;
	private static volatile boolean adReady;

	public void setCallbackListener(SeventynineCallbackListener l) {
		listener = l;
	}

	public void init(Context context) {
		adReady = SeventynineConstants.strPublisherId != null && SeventynineConstants.strPublisherId.length() > 0;
	}

	public boolean isAdReady(String zoneId, Context context, String s, String position) {
		return adReady;
	}

	/** DisplayAds plays the ready ad once. */
	static boolean takeAd() {
		boolean ready = adReady;
		adReady = false;
		return ready;
	}
}
