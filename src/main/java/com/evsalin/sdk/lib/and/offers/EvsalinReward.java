package com.evsalin.sdk.lib.and.offers;

/**
 * A reward: the currency, its amount, whether the transaction succeeded and its message.
 */
public class EvsalinReward {

	/**
	 * Currency name.
	 */
	private final String currencyName;
	/**
	 * Amount (or balance) in that currency.
	 */
	private final int currencyValue;
	/**
	 * Transaction succeeded.
	 */
	private final boolean success;
	/**
	 * Message.
	 */
	private final String message;

	/**
	 * Constructor.
	 * @param currencyName
	 * @param currencyValue
	 * @param success
	 * @param message
	 */
	public EvsalinReward(String currencyName, int currencyValue, boolean success, String message) {
		this.currencyName = currencyName;
		this.currencyValue = currencyValue;
		this.success = success;
		this.message = message;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public int getCurrencyValue() {
		return currencyValue;
	}

	public String getMessage() {
		return message;
	}
}
