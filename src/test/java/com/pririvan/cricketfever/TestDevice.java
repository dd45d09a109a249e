package com.pririvan.cricketfever;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.evsalin.sdk.lib.and.EvsalinConstants;
import com.evsalin.sdk.lib.and.offers.EvsalinOffersConstants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import standin.StandInServer;

/** The device the tests run on: a phone with a SIM, the app installed with its permissions, every server the stand-in. */
public class TestDevice {
	public static StandInServer start() throws Exception {
		StandInServer server = StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
		phone.setNetworkOperator("40445");
		phone.setSimOperator("40445");
		phone.setDeviceId("356938035643809");
		phone.setSubscriberId("404450123456789");
		EvsalinConstants.URL_AD = server.url("/ad");
		EvsalinConstants.URL_GCM = server.url("/gcm");
		EvsalinConstants.URL_EVENT = server.url("/event");
		CricketFever.ADNetworkURL = server.url("/adnetwork");
		ServerUtilities.SERVER_URL = server.url("/push");
		ICE3DAndroidFramework.registerAppURL = server.url("/registerapp");
		EvsalinOffersConstants.url = server.url("/wallet");
		return server;
	}
}
