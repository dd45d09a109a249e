package com.evsalin.sdk.lib.and;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
	final WebAdView webView;

	AdWebViewClient(WebAdView webAdView) {
		super();
		webView = webAdView;
	}

	public void onPageFinished(WebView view, String url) {
		try {
			if (this.webView.firstLoad) {
				this.webView.firstLoad = false;
				super.onPageFinished(view, url);
				this.webView.view.vAddView(this.webView);
				
				if (this.webView.handler != null)
					this.webView.handler.sendEmptyMessage(0);
				
				this.webView.view.notifyListenerAdReady();
				if (this.webView.view.getAdType() != 2)
					this.webView.view.sendImpressionTrack(this.webView.ad);
			}
		} catch (Exception exception) {
		}
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			webView.getContext().startActivity(intent);
		} catch (ActivityNotFoundException activitynotfoundexception) {
			view.loadUrl(url);
		}
		return true;
	}
}
