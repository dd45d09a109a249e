/*
 * Stand-in for the Pokkt SDK's settings (com.app.pokktsdk.PokktConfig): the values the
 * stand-in PokktManager reads.
 */
package com.app.pokktsdk;

import com.app.pokktsdk.enums.PokktIntegrationType;

public class PokktConfig {
	String securityKey = "", applicationId = "";
	boolean incentivised;

	public void setSecurityKey(String key) {
		securityKey = key;
	}

	public void setApplicationId(String id) {
		applicationId = id;
	}

	public void setThirdPartyUserId(String id) {
	}

	public void setIncentivised(boolean incentivised) {
		this.incentivised = incentivised;
	}

	public void setIntegrationType(PokktIntegrationType type) {
	}

	public void setAutoCacheVideo(boolean autoCache) {
	}

	public void setOfferWallAssetValue(String value) {
	}

	public void setCloseOnSuccessFlag(boolean closeOnSuccess) {
	}

	public void setDefaultSkipTime(int seconds) {
	}

	public void setSkipEnabled(boolean enabled) {
	}

	public void setBackButtonDisabled(boolean disabled) {
	}
}
