package com.evsalin.sdk.lib.and.richmedia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.evsalin.sdk.lib.and.Callback;
import com.evsalin.sdk.lib.and.EvsalinAd;
import com.evsalin.sdk.lib.and.EvsalinAdRenderer;
import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.evsalin.sdk.lib.and.EvsalinViewCallback;
import com.evsalin.sdk.lib.and.utils.AndroidVersion;

/**
 * Shows a rich-media (MRAID) ad: the ad's markup in a web view, with the
 * mraid object the markup calls (ready event, state, open, close). The view
 * reports ready once the markup is loaded; mraid.close() completes the ad.
 */
@SuppressLint("ViewConstructor")
public class EvsalinMraidView extends WebView implements EvsalinAdRenderer {

	private static final String MRAID_JS = "window.mraid={state:'loading',listeners:[],"
			+ "getState:function(){return mraid.state;},"
			+ "isViewable:function(){return mraid.state=='default';},"
			+ "addEventListener:function(e,f){if(e=='ready')mraid.listeners.push(f);},"
			+ "open:function(u){EvsalinMraid.open(u);},"
			+ "close:function(){EvsalinMraid.close();},"
			+ "fireReady:function(){mraid.state='default';"
			+ "for(var i=0;i<mraid.listeners.length;i++)mraid.listeners[i]();}};";

	EvsalinView view;
	EvsalinAd ad;
	Handler handler;
	private Callback listener;
	private int adType;
	boolean firstLoad = true;

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public EvsalinMraidView(Context context, EvsalinViewCallback callback, Handler handler, Callback listener, EvsalinView view, int adType,
			EvsalinAd ad) {
		super(context);
		this.view = view;
		this.handler = handler;
		this.listener = listener;
		this.adType = adType;
		this.ad = ad;
		if (adType == 1) {
			setLayoutParams(new FrameLayout.LayoutParams(ad.getWidth(), ad.getHeight()));
		} else {
			setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		}
		setBackgroundColor(Color.BLACK);
		getSettings().setJavaScriptEnabled(true);
		if (AndroidVersion.getInstance().isAbove(AndroidVersion.JELLY_BEAN)) {
			addJavascriptInterface(new MraidBridge(this), "EvsalinMraid");//scripts reach only @JavascriptInterface methods from API 17 on
		}
		setWebViewClient(new MraidWebViewClient(this));
	}

	public void setAdData(EvsalinAd ad) {
		this.ad = ad;
		loadDataWithBaseURL(null, "<script>" + MRAID_JS + "</script>" + ad.getMarkup(), "text/html", "UTF-8", null);
	}

	static class MraidWebViewClient extends WebViewClient {
		final EvsalinMraidView mraidView;

		MraidWebViewClient(EvsalinMraidView mraidView) {
			this.mraidView = mraidView;
		}

		public void onPageFinished(WebView webView, String url) {
			if (mraidView.firstLoad && mraidView.view != null) {
				mraidView.firstLoad = false;
				mraidView.view.vAddView(mraidView);
				if (mraidView.handler != null) {
					mraidView.handler.sendEmptyMessage(0);
				}
				mraidView.view.notifyListenerAdReady();
				if (mraidView.adType != 2) {
					mraidView.view.sendImpressionTrack(mraidView.ad);
				}
				mraidView.loadUrl("javascript:mraid.fireReady();");
			}
		}

		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			mraidView.open(url);
			return true;
		}
	}

	static class MraidBridge {
		final EvsalinMraidView mraidView;

		MraidBridge(EvsalinMraidView mraidView) {
			this.mraidView = mraidView;
		}

		@JavascriptInterface
		public void close() {
			EvsalinUtil.logMessage(null, Log.INFO, "Called close from rich media ad");
			mraidView.post(new Runnable() {
				public void run() {
					if (mraidView.view != null) {
						mraidView.view.vCloseView();
					}
				}
			});
		}

		@JavascriptInterface
		public void open(final String url) {
			mraidView.post(new Runnable() {
				public void run() {
					mraidView.open(url);
				}
			});
		}
	}

	void open(String url) {
		if (view != null) {
			view.sendClickTrack(ad);
			ad.openUrl(url);
		}
	}

	protected void onAnimationEnd() {
		super.onAnimationEnd();
		if (listener != null) {
			listener.onDone();
		}
	}

	public void onAdmBackPressed() {
	}

	public void onAdmCreate() {
	}

	public void onAdmDestroy() {
		vEvsalinCleanup();
	}

	public void onAdmPause() {
	}

	public void onAdmResume() {
	}

	public void onAdmStart() {
	}

	public void onAdmStop() {
	}

	public boolean showinterstitial() {
		return false;
	}

	public void vEvsalinCleanup() {
		try {
			view = null;
			listener = null;
			handler = null;
			destroy();
		} catch (Exception e) {
		}
	}
}
