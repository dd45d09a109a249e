package com.pririvan.cricketfever;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Client of the InnerActive ad network, which the game no longer picks (the
 * ad-network choice falls to mediation or AdMob) and nothing creates: it has
 * no ad source, so a fetch leaves it without a new ad.
 */
public class InnerActiveAdClient {
	private Bitmap adImage;
	private boolean newAdAvailable = false;
	private boolean active = true;
	private int visibility = View.INVISIBLE;

	public void fetchNewAd() {
		if (active)
			newAdAvailable = adImage != null;
	}

	public boolean isNewAdAvailable() {
		return newAdAvailable;
	}

	public Bitmap getAdImage() {
		return adImage;
	}

	public void activateAd() {
		newAdAvailable = false;
	}

	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}

	public void stop() {
		active = false;
		newAdAvailable = false;
	}
}
