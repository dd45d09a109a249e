package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad as the Evsalin platform answers it (the fields are listed in {@link AdRequestTask}).
 */
public class EvsalinAd {
	/** Render types the SDK draws itself; any other render type names a mediation adapter. */
	private static final String OWN_RENDER_TYPES = ",na,image,text,linkad,richmedia,video,vastvideo,native,";

	private final Context context;
	private final String renderType;
	private final int adType;
	private String bannerUrl;
	private final String markup;
	private final String textContent;
	private final String clickUrl;
	private final int width;
	private final int height;
	private final int refreshRate;
	private final int walletType;
	private final int videoSkipTime;
	private final boolean videoAutoclose;
	private final boolean stopFetching;
	private final ArrayList<String> adapterKeys;
	private final ArrayList<String> impressionTracks;
	final ArrayList<String> clickTracks;
	ArrayList<String> readyTrackers;
	boolean cacheVideo;
	boolean cacheFirst;
	boolean cacheWhileStreaming;
	boolean thirdPartyFailed;
	public EvsalinAdRenderer renderer;

	public EvsalinAd(Context context, JSONObject json, int defaultAdType) throws JSONException {
		this.context = context;
		renderType = json.getString("rendertype");
		adType = json.optInt("adtype", defaultAdType);
		bannerUrl = json.optString("bannerurl", "");
		markup = json.optString("markup", "");
		textContent = json.optString("text", "");
		clickUrl = json.optString("clickurl", "");
		width = json.optInt("width", 320);
		height = json.optInt("height", 50);
		refreshRate = json.optInt("refresh", 45);
		walletType = json.optInt("wallettype", 0);
		stopFetching = json.optBoolean("stopfetching", false);
		adapterKeys = list(json, "adapterkeys");
		impressionTracks = list(json, "impressiontrackers");
		readyTrackers = list(json, "readytrackers");
		clickTracks = list(json, "clicktrackers");
		videoSkipTime = json.optInt("skiptime", 0);
		videoAutoclose = json.optBoolean("autoclose", false);
		cacheVideo = json.optBoolean("cachevideo", false);
		cacheFirst = json.optBoolean("cachefirst", false);
		cacheWhileStreaming = json.optBoolean("cachestreaming", false);
	}

	private static ArrayList<String> list(JSONObject json, String name) throws JSONException {
		ArrayList<String> result = new ArrayList<String>();
		JSONArray array = json.optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++) {
			result.add(array.getString(i));
		}
		return result;
	}

	public String getRenderType() {
		return renderType;
	}

	public int getAdType() {
		return adType;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setVideoBannerUrl(String url) {
		bannerUrl = url;
	}

	public String getMarkup() {
		return markup;
	}

	public String getTextContent() {
		return textContent;
	}

	public int getunScaledWidth() {
		return width;
	}

	public int getunScaledHeight() {
		return height;
	}

	public int getWidth() {
		return (int) (width * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public int getHeight() {
		return (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public String getAdapterKey(int index) {
		return index < adapterKeys.size() ? adapterKeys.get(index) : "";
	}

	public int getBannerRefreshRate() {
		return refreshRate;
	}

	public ArrayList<String> getImpressionTracks() {
		return impressionTracks;
	}

	public int getWalletType() {
		return walletType;
	}

	public int getVideo_skip_time() {
		return videoSkipTime;
	}

	public boolean isVideo_autoclose() {
		return videoAutoclose;
	}

	public boolean shouldStopFetching() {
		return stopFetching;
	}

	public boolean isRichMedia() {
		return renderType.equalsIgnoreCase("richmedia");
	}

	public boolean isLoaddableViaMarkup() {
		return markup.length() > 0;
	}

	public boolean isVideoAd() {
		return renderType.equalsIgnoreCase("video") || renderType.equalsIgnoreCase("vastvideo");
	}

	public boolean isNativeAd() {
		return renderType.equalsIgnoreCase("native");
	}

	public boolean isThirdPartyAd() {
		return OWN_RENDER_TYPES.indexOf("," + renderType.toLowerCase() + ",") == -1;
	}

	/** Opens the ad's click target. */
	public void handleClick() {
		openUrl(clickUrl);
	}

	public void openUrl(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Cannot open " + url + ": " + e.getMessage());
		}
	}
}
