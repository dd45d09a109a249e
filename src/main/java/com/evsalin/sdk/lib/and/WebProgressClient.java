package com.evsalin.sdk.lib.and;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's load progress in the {@link EvsalinActivity}'s progress bar.
 */
class WebProgressClient extends WebChromeClient {
	final EvsalinActivity activity;

	WebProgressClient(EvsalinActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(WebView view, int progress) {
		activity.setProgress(progress * 100);
	}
}
