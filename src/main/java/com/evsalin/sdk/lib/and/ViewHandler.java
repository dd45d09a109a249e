package com.evsalin.sdk.lib.and;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * UI thread handler of an {@link EvsalinView}: a renderer sends 0 when its view is added, which shows the view.
 */
class ViewHandler extends Handler {
	final EvsalinView view;

	ViewHandler(EvsalinView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			view.layoutRunnable.run();
		}
	}
}
