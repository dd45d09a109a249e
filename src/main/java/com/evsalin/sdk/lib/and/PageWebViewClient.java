package com.evsalin.sdk.lib.and;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web pages of a link ad in the {@link EvsalinActivity}; other links (market, tel...) go to their app.
 */
class PageWebViewClient extends WebViewClient {
	final EvsalinActivity activity;

	PageWebViewClient(EvsalinActivity activity) {
		this.activity = activity;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http:") || url.startsWith("https:")) {
			return false;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			EvsalinUtil.logMessage(EvsalinActivity.logTag, android.util.Log.DEBUG, "Cannot open " + url);
		}
		return true;
	}

}
