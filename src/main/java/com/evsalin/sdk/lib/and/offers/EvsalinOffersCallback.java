package com.evsalin.sdk.lib.and.offers;

import com.evsalin.sdk.lib.and.EvsalinView;

/**
 * Callback Interface which notifies activity of different events in the Offers Lifecycle.
 */
public interface EvsalinOffersCallback {

	/**
	 * Exception Callback.
	 * @param view
	 * @param e
	 * @param msg
	 */
	public void onAdmWalletException(EvsalinView view, Exception e, String msg);
	
	/**
	 * Callback when Transaction fails.
	 * @param view
	 * @param msg
	 */
	public void onAdmWalletFailed(EvsalinView view, String msg);

	/**
	 * Callback for getStatus.
	 * @param view
	 * @param reward
	 * @param msg
	 */
	public void onAdmWalletGetStatus(EvsalinView view, EvsalinReward reward, String msg);
	
	/**
	 * Callback when a Transaction succeeds.
	 * @param view
	 * @param reward
	 * @param msg
	 */
	public void onAdmWalletTransactionSuccess(EvsalinView view, EvsalinReward reward, String msg);
}
