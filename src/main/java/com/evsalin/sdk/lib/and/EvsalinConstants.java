package com.evsalin.sdk.lib.and;

public class EvsalinConstants {

	/**
	 * Ad request endpoint of the Evsalin ad platform.
	 */
	public static String URL_AD = "https://ads.evsalin.example/ad";
	/**
	 * Push (GCM) registration endpoint of the Evsalin ad platform.
	 */
	public static String URL_GCM = "https://ads.evsalin.example/gcm";
	/** Video ad playback events (pause, resume, complete); EventReporterTask. */
	public static String URL_EVENT = "https://ads.evsalin.example/event";
	/**
	 * Google advertising id of the device, filled in by AdvertisingIdRunnable.
	 */
	public static String GOOGLE_ADVERTISING_ID = "";
}
