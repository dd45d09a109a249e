/*
 * Stand-in for Google Mobile Ads' DFP request (com.google.android.gms.ads.doubleclick.PublisherAdRequest),
 * answered like the stand-in AdRequest.
 */
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.AdRequest;

public final class PublisherAdRequest extends AdRequest {
	public static final class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
