/*
 * Stand-in for the Flurry ads SDK's ad sizes (com.flurry.android.FlurryAdSize).
 */
package com.flurry.android;

public enum FlurryAdSize {
	FULLSCREEN
}
