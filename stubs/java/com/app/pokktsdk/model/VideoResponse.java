/*
 * Stand-in for the Pokkt SDK's video reward (com.app.pokktsdk.model.VideoResponse).
 */
package com.app.pokktsdk.model;

public class VideoResponse {
	private final String coinStatus, coins, transactionId;

	public VideoResponse(String coinStatus, String coins, String transactionId) {
		this.coinStatus = coinStatus;
		this.coins = coins;
		this.transactionId = transactionId;
	}

	public String getCoinStatus() {
		return coinStatus;
	}

	public String getCoins() {
		return coins;
	}

	public String getTransactionId() {
		return transactionId;
	}
}
