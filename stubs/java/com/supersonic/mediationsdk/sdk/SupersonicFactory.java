/*
 * Stand-in for the Supersonic mediation SDK's entry point (com.supersonic.mediationsdk.sdk.SupersonicFactory).
 */
package com.supersonic.mediationsdk.sdk;

public final class SupersonicFactory {
	private static final Supersonic instance = new Supersonic();

	public static Supersonic getInstance() {
		return instance;
	}
}
