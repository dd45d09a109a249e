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

	public void onPageFinished(WebView webView1, String s) {
		try {
			if (this.webView.firstLoad) {
				this.webView.firstLoad = false;
				super.onPageFinished(webView1, s);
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

	public boolean shouldOverrideUrlLoading(WebView webView1, String s) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			webView.getContext().startActivity(intent);
		} catch (ActivityNotFoundException activitynotfoundexception) {
			webView1.loadUrl(s);
		}
		return true;
	}
}
