/*
 * Scales a finished page in the loading view so its body width matches the screen width in dp, by
 * injecting a zoom script.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ScaleWebViewClient extends WebViewClient {
	final EvsalinLoadingView loadingView;

	ScaleWebViewClient(EvsalinLoadingView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Zoom the page so its content fits the screen width in dp
		try {

			final WindowManager windowManager = (WindowManager) this.loadingView
					.getContext().getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			// Turns pixels into dp, truncated to an int; a 1080 px screen at density 3 gives 360.
			metrics.widthPixels /= metrics.density;
			// The script sets zoom to 360 / scrollWidth, so an 720 px wide body is halved.
			this.loadingView
					.loadUrl("javascript:var scale = "
							+ metrics.widthPixels
							+ " / document.body.scrollWidth; document.body.style.zoom = scale;");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
