package com.pririvan.cricketfever;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Reports the push registration id to the game's server.
 */
public final class ServerUtilities {
	public static String SERVER_URL = "https://push.example/gcm/register.php";

	public static void register(Context context, String regId, String device, String imsi,
			String imei, String msisdn, String appId, String gameId) {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("regId", regId));
			params.add(new BasicNameValuePair("device", device));
			params.add(new BasicNameValuePair("imsi", imsi));
			params.add(new BasicNameValuePair("imei", imei));
			params.add(new BasicNameValuePair("msisdn", msisdn));
			params.add(new BasicNameValuePair("appId", appId));
			params.add(new BasicNameValuePair("gameId", gameId));
			HttpPost httpPost = new HttpPost(SERVER_URL);
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpResponse resp = httpClient.execute(httpPost);
				ICE3DLogging.LogDebug(null, "Push registration: " + resp.getStatusLine());
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception ex) {
			ICE3DLogging.LogThrowable(ex);
		}
	}
}
