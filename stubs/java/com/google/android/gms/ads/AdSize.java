/*
 * Stand-in for Google Mobile Ads' ad size (com.google.android.gms.ads.AdSize).
 */
package com.google.android.gms.ads;

public final class AdSize {
	final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
