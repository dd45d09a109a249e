package com.evsalin.sdk.lib.and;

import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener implements View.OnTouchListener {
	final WebAdView webView;

	NoopTouchListener(WebAdView webAdView) {
		webView = webAdView;
	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_MOVE
				|| motionEvent.getAction() == MotionEvent.ACTION_UP) {
		} else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
		}
		return false;
	}
}
