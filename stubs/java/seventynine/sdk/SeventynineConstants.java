/*
 * Stand-in for the SeventyNine SDK's settings (seventynine.sdk.SeventynineConstants).
 */
package seventynine.sdk;

import android.content.Context;

public class SeventynineConstants {
	public static String strPublisherId = "";
	public static Context appContext;
}
