package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

class LoadingWebView extends WebView implements EvsalinAdRenderer {
	Handler handler;
	EvsalinView view;
	private Callback listener;

	public LoadingWebView(Context context, Handler activityHandler, Callback loadingListener, EvsalinView admofiview) {
		super(context);
		handler = null;
		view = null;
		listener = loadingListener;
		handler = activityHandler;
		view = admofiview;
		WebSettings websettings = getSettings();
		websettings.setLoadWithOverviewMode(true);
		websettings.setUseWideViewPort(true);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		setBackgroundColor(Color.argb(1, 0, 0, 0));
		if (com.evsalin.sdk.lib.and.utils.AndroidVersion.getInstance().isAtLeast(com.evsalin.sdk.lib.and.utils.AndroidVersion.HONEYCOMB)) {
		    setBackgroundColor(Color.argb(1, 0, 0, 0));
		}
		setWebViewClient(new LoadingWebViewClient(this));
	
		int width=200;
		int margin=0;
		if(EvsalinView.screenWidth>400){
			margin=(EvsalinView.screenWidth-200)/2;
		}else{
			width=EvsalinView.screenWidth;
		}
		
		StringBuilder stringbuilder = new StringBuilder();
		String html = stringbuilder.append("<html><head>")
				.append("<meta name=\"viewport\" content=\"initial-scale=1.0, width=device-width, height=device-height, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />")
				.append("<style>") 
				.append("body{\n  background:#222;\n  height:100%;\n\n}\nblocky {\n  position:relative;\n}\nh1{\n  position:absolute;\n  color:#4a8df8;\n  font-weight:100; \n  font-size:3em;\n  text-align:center;\n  width:100%;\n  bottom:10px;\n  \n}\n.slider{\n  position:absolute;\n  height:2px;\n  display: inline-block;\n  margin-left:"+margin+"px;\n  bottom:50px;\n  left:0;\n  right:0;\n}\n.line{\n  \n  position:absolute;\n  background:#4a8df8;\n  width:"+ width +"px;\n  height:2px;\n  \n}\n.break{\n  position:absolute;\n  background:#222;\n  width:6px;\n  height:2px;  \n}\n\n.dot1{\n-webkit-animation: loading 2s infinite;\n-moz-animation: loading 2s infinite;\n-ms-animation: loading 2s infinite;\n-o-animation: loading 2s infinite;\nanimation: loading 2s infinite;\n}\n.dot2{\n-webkit-animation: loading 2s 0.5s infinite;\n-moz-animation: loading 2s 0.5s infinite;\n-ms-animation: loading 2s 0.5s infinite;\n-o-animation: loading 2s 0.5s infinite;\nanimation: loading 2s 0.5s infinite;\n}\n.dot3{\n-webkit-animation: loading 2s 1s infinite;\n-moz-animation: loading 2s 1s infinite;\n-ms-animation: loading 2s 1s infinite;\n-o-animation: loading 2s 1s infinite;\nanimation: loading 2s 1s infinite;\n}\n\n@keyframes \"loading\" {\n from { left: 0; }\n to { left: "+width+"px; }\n}\n@-moz-keyframes loading {\n from { left: 0; }\n to { left: "+width+"px; }\n}\n@-webkit-keyframes \"loading\" {\n from { left: 0; }\n to { left: "+width+"px; }\n}\n@-ms-keyframes \"loading\" {\n\tfrom { left: 0; }\n to { left: "+width+"px; }\n}\n @-o-keyframes \"loading\" {\n\tfrom { left: 0; }\n to { left: "+width+"px; }\n") 
				.append("</style>") 
				.append("</head>")
				.append("<body>")
				.append("<div class=\"blocky\">\n<h1>Loading...</h1>\n<div class=\"slider\"><br>\n\t<div class=\"line\"></div>\n  <div class=\"break dot1\"></div>\n  <div class=\"break dot2\"></div>\n  <div class=\"break dot3\"></div>\n</div>\n</div>")
				.append("</body>")
				.append("</html>").toString();
		loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		view.setUserAgent(getSettings().getUserAgentString());
	}

	public boolean dispatchTouchEvent(MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		} else {
			return super.dispatchTouchEvent(motionevent);
		}
	}

	public void onAdmBackPressed() {
	}

	public void onAdmCreate() {
	}

	public void onAdmDestroy() {
	}

	public void onAdmPause() {
	}

	public void onAdmResume() {
	}

	public void onAdmStart() {
	}

	public void onAdmStop() {
	}

	protected void onAnimationEnd() {
		super.onAnimationEnd();
		if (listener != null) {
			listener.onDone();
		}
	}

	public boolean showinterstitial() {
		return false;
	}

	public void vEvsalinCleanup() {
		try {
			listener = null;
			handler = null;
			view = null;
			destroy();
		} catch (Exception exception) {
		}
	}
}
