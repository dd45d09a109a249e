package com.evsalin.sdk.lib.and;

/**
 * Listener of a renderer: told when the renderer's view is done animating in.
 */
public interface Callback {

	public void onDone();
}
