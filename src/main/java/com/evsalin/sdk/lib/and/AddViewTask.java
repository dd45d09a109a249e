package com.evsalin.sdk.lib.and;

import android.view.ViewGroup;

/**
 * Adds the view's close button once a video ad may be skipped.
 */
class AddViewTask implements Runnable {
	final EvsalinView view;
	private final ViewGroup parent;

	AddViewTask(EvsalinView view, ViewGroup parent) {
		this.view = view;
		this.parent = parent;
	}

	public void run() {
		if (view.closeButtonLayout.getParent() == null) {
			parent.addView(view.closeButtonLayout, view.closeButtonParams);
		}
	}
}
