package com.evsalin.sdk.lib.and.offers;

/**
 * Holds the wallet endpoint and the timeout. The timeout is in milliseconds (5000) and is used for
 * both connect and read.
 */
public class EvsalinOffersConstants {

	/**
	 * Reward Endpoint URL for Network Call.
	 */
	public static String url = "https://wallet.vendo.example/api/walletApi.php";
	/**
	 * HTTP Timeout for Reward Call.
	 */
	static final int timeout = 5000;
}
