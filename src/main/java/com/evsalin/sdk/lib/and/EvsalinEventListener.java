package com.evsalin.sdk.lib.and;

/**
 * The renderers' listener of an {@link EvsalinView}: once a renderer is done, the view is laid out visible.
 */
class EvsalinEventListener implements Callback {
	final EvsalinView view;

	EvsalinEventListener(EvsalinView view) {
		this.view = view;
	}

	public void onDone() {
		view.post(view.layoutRunnable);
	}
}
