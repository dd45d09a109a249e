package com.evsalin.sdk.lib.and;

import android.util.Log;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class GcmRegistrationSender implements Runnable {
    final EvsalinAdStart adStart;
    private final String imei;
    private final String imsi;
    private final String regId;

    GcmRegistrationSender(EvsalinAdStart admofiadstart, String imei, String imsi, String regId) {
        adStart = admofiadstart;
        this.imei = imei;
        this.imsi = imsi;
        this.regId = regId;
    }

    public void run() {
        try {
            List list = new ArrayList();
            list.add(new BasicNameValuePair("admaid", adStart.primarySlotId));
            list.add(new BasicNameValuePair("an", EvsalinUtil.getApplicationName(adStart.getApplicationContext())));
            list.add(new BasicNameValuePair("av", EvsalinUtil.getApplicationVersion(adStart.getApplicationContext())));
            list.add(new BasicNameValuePair("ap", EvsalinUtil.getApplicationPackage(adStart.getApplicationContext())));
            list.add(new BasicNameValuePair("udaid", EvsalinUtil.getAndroidID(adStart.getApplicationContext())));
            list.add(new BasicNameValuePair("mac", EvsalinUtil.getMacAddress(adStart.getApplicationContext())));
            list.add(new BasicNameValuePair("im", imei));
            list.add(new BasicNameValuePair("is", imsi));
            list.add(new BasicNameValuePair("regid", regId));
            URL url = new URL(EvsalinConstants.URL_GCM);
            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpPost httppost = new HttpPost(url.toURI());
                httppost.setEntity(new UrlEncodedFormEntity(list));
                httpclient.execute(httppost);
            } finally {
                httpclient.getConnectionManager().shutdown();
            }
        } catch(Exception exception) {
            Log.d("sendGcm", (new StringBuilder("Exception:")).append(exception.getMessage()).toString());
        }
    }
}
