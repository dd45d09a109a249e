package com.evsalin.sdk.lib.and;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Fetches the next ad of an {@link EvsalinView}: a form POST to EvsalinConstants.URL_AD with the app, device,
 * network, screen, user-agent, partner, failed-network and custom (admc_*) fields. The answer:
 * an empty body means no ad; else one JSON object (missing fields take the default in brackets):
 * <pre>
 * rendertype          "image" (bannerurl shown), markup given (html shown), "text", "linkad" (bannerurl opened
 *                     in EvsalinActivity), "richmedia", "video"/"vastvideo" (bannerurl is the video), "native",
 *                     "na" (no ad), or an adapter name ("admob", "airpush", "ogury", ...: CustomAdapter + name)
 * adtype              1 banner, 2 interstitial, 3 native [the view's]
 * bannerurl, markup, text, clickurl                                              [""]
 * width, height       size in dp [320, 50]          refresh       banner refresh seconds [45]
 * adapterkeys         ["key0", "key1"] of the adapter's network                  [none]
 * impressiontrackers, clicktrackers, readytrackers   URLs called on impression, click, adapter ready [none]
 * wallettype          >0 makes a video adapter reward the wallet [0]
 * stopfetching        true: the view stops fetching [false]
 * skiptime (s), autoclose, cachevideo, cachefirst, cachestreaming                 video settings [0, false...]
 * (from API 17 on, markup may call evsalin.close(), evsalin.open(url) and evsalin.logMessage(text))
 * </pre>
 */
class AdRequestTask implements Runnable {
	final EvsalinView view;

	AdRequestTask(EvsalinView view) {
		this.view = view;
	}

	public void run() {
		try {
			if (view.adDelay > 0) {
				Thread.sleep(view.adDelay * 1000L);
			}
		} catch (InterruptedException e) {
			return;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(EvsalinConstants.URL_AD).openConnection();
			connection.setConnectTimeout(view.timeOut * 1000);
			connection.setReadTimeout(view.timeOut * 1000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("User-Agent", userAgent());
			OutputStream out = connection.getOutputStream();
			out.write(URLEncodedUtils.format(requestFields(), "UTF-8").getBytes("UTF-8"));
			out.close();
			final int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				final String message = connection.getResponseMessage();
				EvsalinUtil.logMessage(null, Log.DEBUG, "Ad request answered " + status + " " + message);
				view.handler.post(new Runnable() {
					public void run() {
						if (view.callback != null) {
							view.callback.onAdmIllegalHttpStatusCode(view, status, message);
						}
					}
				});
				return;
			}
			String answer = EvsalinUtil.convertStreamToString(connection.getInputStream()).trim();
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
			if (answer.length() == 0) {
				view.handler.post(new Runnable() {
					public void run() {
						view.notifyListenerNoAd();
					}
				});
				return;
			}
			view.nextAd = new EvsalinAd(view.getContext(), new JSONObject(answer), view.adType);
			view.handler.post(new Runnable() {
				public void run() {
					view.renderFetchedAd();
				}
			});
		} catch (final Exception e) {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Ad request failed: " + e);
			view.handler.post(new Runnable() {
				public void run() {
					if (view.callback != null) {
						view.callback.onAdmException(view, e);
					}
				}
			});
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private String userAgent() {
		return view.userAgent.length() > 0 ? view.userAgent : EvsalinUtil.getUA(view.getContext());
	}

	private List<NameValuePair> requestFields() {
		android.content.Context context = view.getContext();
		List<NameValuePair> fields = new ArrayList<NameValuePair>();
		add(fields, "admaid", view.appID);
		add(fields, "adtype", String.valueOf(view.adType));
		add(fields, "an", EvsalinUtil.getApplicationName(context));
		add(fields, "av", EvsalinUtil.getApplicationVersion(context));
		add(fields, "ap", EvsalinUtil.getApplicationPackage(context));
		add(fields, "udaid", EvsalinUtil.getAndroidID(context));
		add(fields, "uid", view.getUniqId());
		add(fields, "gaid", EvsalinConstants.GOOGLE_ADVERTISING_ID);
		add(fields, "im", view.deviceId);
		add(fields, "is", view.subscriberId);
		add(fields, "mcc", view.mobileCountryCode);
		add(fields, "mnc", view.mobileNetworkCode);
		add(fields, "nt", EvsalinUtil.getNetwork(context));
		add(fields, "nc", EvsalinView.getNetworkClass(context));
		add(fields, "sw", String.valueOf(view.screenSize.x));
		add(fields, "sh", String.valueOf(view.screenSize.y));
		add(fields, "dn", view.density);
		add(fields, "bd", String.valueOf(view.bannerDimension));
		add(fields, "ua", userAgent());
		add(fields, "parid", EvsalinUtil.partnerId);
		add(fields, "age", view.age);
		add(fields, "gender", view.gender);
		add(fields, "loc", EvsalinUtil.coordinates);
		add(fields, "fn", view.failedNetworks);
		add(fields, "lfc", view.lastFailureCode);
		for (Object pair : view.customParameters.values()) {
			fields.add((NameValuePair) pair);
		}
		return fields;
	}

	private static void add(List<NameValuePair> fields, String name, String value) {
		fields.add(new BasicNameValuePair(name, value == null ? "" : value));
	}
}
