package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;

/**
 * Loading screen the app supplies itself: its assets page evsalin_loading.html,
 * shown by EvsalinAdStart instead of EvsalinLoadingView when the app holds it
 */
class EvsalinLoadingViewCustom extends WebView {
	static final String PAGE = "evsalin_loading.html";
	final EvsalinView evsalinView;

	EvsalinLoadingViewCustom(Context context, EvsalinView evsalinView) {
		super(context);
		this.evsalinView = evsalinView;
		setBackgroundColor(Color.BLACK);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		setWebViewClient(new WebViewClient());
		loadUrl("file:///android_asset/" + PAGE);
		postDelayed(new CustomCloseButtonTask(this), evsalinView.timeOut * 1000L);
	}

	static boolean canUseCustom(Context context) {
		try {
			InputStream in = context.getAssets().open(PAGE);
			in.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
