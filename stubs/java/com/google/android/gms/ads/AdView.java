/*
 * Stand-in for Google Mobile Ads' banner view (com.google.android.gms.ads.AdView):
 * loadAd answers through the listener (see the stand-in AdRequest); the loaded
 * banner takes the ad size. Never touches the network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdListener listener;
	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		adSize = size;
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	public void loadAd(AdRequest request) {
		Log.d("Ads", "Loading banner " + adUnitId);
		request.answer(listener, new Runnable() {
			public void run() {
				float density = getResources().getDisplayMetrics().density;
				setLayoutParams(new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
			}
		});
	}

	public void destroy() {
		listener = null;
		removeAllViews();
	}
}
