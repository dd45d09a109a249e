package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

/**
 * Loading screen EvsalinAdStart shows while the splash ad is fetched: a fixed width page
 * that ScaleWebViewClient zooms to the screen, with the close button added once the
 * fetch has had its time out
 */
class EvsalinLoadingView extends WebView {
	final EvsalinView evsalinView;

	EvsalinLoadingView(Context context, EvsalinView evsalinView) {
		super(context);
		this.evsalinView = evsalinView;
		setBackgroundColor(Color.rgb(34, 34, 34));
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		setWebViewClient(new ScaleWebViewClient(this));
		loadDataWithBaseURL(null, "<html><body style=\"width:320px;margin:0;background:#222;\">"
				+ "<h1 style=\"color:#4a8df8;font-weight:100;text-align:center;margin-top:40%;\">Loading...</h1>"
				+ "</body></html>", "text/html", "UTF-8", null);
		postDelayed(new CloseButtonTask(this), evsalinView.timeOut * 1000L);
	}
}
