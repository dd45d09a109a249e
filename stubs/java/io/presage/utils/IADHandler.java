/*
 * Stand-in for the Ogury (Presage) SDK's ad handler (io.presage.utils.IADHandler).
 */
package io.presage.utils;

public interface IADHandler {
	void onAdNotFound();

	void onAdFound();

	void onAdClosed();
}
