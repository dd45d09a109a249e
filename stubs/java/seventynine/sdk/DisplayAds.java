/*
 * Stand-in for the SeventyNine SDK's ad screen (seventynine.sdk.DisplayAds): plays the
 * ready ad through to its end (the stand-in ad has no content to dwell on), reports it
 * to the SDK's callback listener and closes; with no ad ready it reports an error.
 */
package seventynine.sdk;

import android.app.Activity;
import android.os.Bundle;

public class DisplayAds extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SeventynineAdSDK.SeventynineCallbackListener l = SeventynineAdSDK.listener;
		boolean ready = SeventynineAdSDK.takeAd();
		finish();
		if (l == null)
			return;
		if (!ready) {
			l.onErrorReceived();
			return;
		}
		l.onAdStarted();
		l.onVideoView25();
		l.onVideoView50();
		l.onVideoView75();
		l.onAdFinished();
		l.onClose();
	}
}
