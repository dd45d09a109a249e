/*
 * Stand-in for the Airpush SDK's in-app banner (com.xdru.ckpc226191.AdView): loadAd
 * answers through the view's listener (see AdConfig.load). Never touches the network.
 */
package com.xdru.ckpc226191;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setBannerType(String type) {
	}

	public void setBannerAnimation(String anim) {
	}

	public void showMRinInApp(boolean show) {
	}

	public void setNewAdListener(AdListener l) {
		listener = l;
	}

	public void loadAd() {
		AdConfig.load(listener, null);
	}
}
