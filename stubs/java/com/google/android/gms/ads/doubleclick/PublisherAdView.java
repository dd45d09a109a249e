/*
 * Stand-in for Google Mobile Ads' DFP banner view (com.google.android.gms.ads.doubleclick.PublisherAdView),
 * loaded like the stand-in AdView.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class PublisherAdView extends AdView {
	public PublisherAdView(Context context) {
		super(context);
	}

	public void setAdSizes(AdSize... sizes) {
		setAdSize(sizes[0]);
	}
}
