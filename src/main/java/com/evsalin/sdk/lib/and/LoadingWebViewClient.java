package com.evsalin.sdk.lib.and;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoadingWebViewClient extends WebViewClient {
	final LoadingWebView loadingView;

	LoadingWebViewClient(LoadingWebView loadingWebview) {
		super();
		loadingView = loadingWebview;
	}

	public void onPageFinished(WebView webView, String url) {
		loadingView.view.vAddView(webView);
		if (loadingView.handler != null) {
			loadingView.handler.sendEmptyMessage(0);
		}
		loadingView.view.vAddAdScreenHeader("Advertisement");
	}
}
