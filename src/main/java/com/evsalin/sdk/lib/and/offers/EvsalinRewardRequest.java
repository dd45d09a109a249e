/*
 * Runs one wallet transaction on a background thread. With no active network it applies the change
 * locally through the wallet. Otherwise it posts a form-encoded request built from the wallet's
 * device and app fields plus a running coin log, then hands the JSON of a 200 reply back to the
 * wallet. It writes shared wallet state (params, userAgent, appPackage), and failures of the HTTP
 * exchange are logged and passed to the wallet's callback when one is set.
 */
package com.evsalin.sdk.lib.and.offers;

import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to create HTTP Request for Reward Call.
 */
class EvsalinRewardRequest implements Runnable {
	
	/**
	 * Reward Call Operational Action
	 * E.g - credit / debit
	 */
	private final String action;
	/**
	 * Currency name for current Reward Call.
	 */
	private final String currency;
	/**
	 * Wallet
	 */
	final EvsalinWallet wallet;
	/**
	 * Amount for the reward.
	 */
	private final String coins;
	/**
	 * Constructor.
	 * @param wallet
	 * @param action
	 * @param currency
	 * @param coins
	 */
	EvsalinRewardRequest(EvsalinWallet wallet, String action, String currency, String coins)
	{
		this.wallet = wallet;
		this.action = action;
		this.currency = currency;
		this.coins = coins;
	}

	@Override
	public void run() {
		// getNetworkType returns "offline" when there is no active network or it is disconnected;
		// "unknown" and any connected type take the network path.
		if (EvsalinWallet.getNetworkType(this.wallet.context).equals("offline")) {
			if (this.wallet.context != null) {
				// The coin string comes from Integer.toString in the wallet, so it parses back;
				// for a status request it is "0", and applyTransaction replies with the stored
				// balance.
				this.wallet.applyTransaction(this.action, this.currency,
						Integer.parseInt(this.coins));
			}
		} else {
			// create request
			UrlEncodedFormEntity uef = null;
			try {
				// Each request replaces the wallet's params list with a new one, so the list only
				// holds the latest request's fields.
				this.wallet.params = new ArrayList();
				this.wallet.params.add(new BasicNameValuePair("network", this.wallet.provider));
				this.wallet.params.add(new BasicNameValuePair("curr", this.currency));
				this.wallet.params.add(new BasicNameValuePair("mcc", this.wallet.mcc));
				this.wallet.params.add(new BasicNameValuePair("mnc", this.wallet.mnc));
				this.wallet.params.add(new BasicNameValuePair("im", this.wallet.deviceId));
				this.wallet.params.add(new BasicNameValuePair("is", this.wallet.simSerial));
				// User agent and app package are filled in on first use and kept on the wallet for
				// later requests.
				if (this.wallet.userAgent == "") {
					this.wallet.userAgent = EvsalinUtil.getUA(this.wallet.context);
				}
				this.wallet.params.add(new BasicNameValuePair("ua", this.wallet.userAgent));
				if (this.wallet.appPackage == "") {
					this.wallet.appPackage = EvsalinUtil
							.getApplicationPackage(this.wallet.context.getApplicationContext());
				} 
				this.wallet.params.add(new BasicNameValuePair("ap", this.wallet.appPackage));
				// The coin log is the stored offline history, with entries like "c10," or "d5,".
				// The current action is appended so the server sees all pending changes: a stored
				// "c10," plus a debit of 5 sends "c10,d5,". A status action appends nothing.
				String coinLog = this.wallet.getOfflineCoins();
				if (coinLog.indexOf(",") > 0) {
					if (this.action.equals("credit")) {
						coinLog += "c" + this.coins + ",";
					} else if (this.action.equals("debit")) {
						coinLog += "d" + this.coins + ",";
					}
				} else {
					if (this.action.equals("credit")) {
						coinLog += "c" + this.coins + ",";
					} else if (this.action.equals("debit")) {
						coinLog += "d" + this.coins + ",";
					}
				}
				this.wallet.params.add(new BasicNameValuePair("action", this.action));
				this.wallet.params.add(new BasicNameValuePair("admaid", this.wallet.appId));
				this.wallet.params.add(new BasicNameValuePair("coins", coinLog));
				// If encoding throws, uef stays null, so writeTo below fails and the general catch
				// reports it through the callback.
				uef = new UrlEncodedFormEntity(this.wallet.params);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// make the request
			synchronized (this) {
				EvsalinUtil.logMessage(null, Log.DEBUG,
						"INITIATING HTTP CONNECTION VENDO WALLET");
				HttpURLConnection connection = null;
				OutputStreamWriter writer = null;
				BufferedReader rd = null;
				try {
					connection = (HttpURLConnection) new URL(
							EvsalinOffersConstants.url).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setDoInput(true);
					connection.setUseCaches(false);
					connection.setAllowUserInteraction(false);
					connection.setRequestProperty("User-Agent",
							this.wallet.userAgent);
					connection
							.setRequestProperty("Content-Type",
									"application/x-www-form-urlencoded; charset=utf-8");
					connection.setConnectTimeout(EvsalinOffersConstants.timeout);
					connection.setReadTimeout(EvsalinOffersConstants.timeout);
					// Writing the form body connects; getResponseCode then blocks until the server
					// replies or the read timeout ends.
					uef.writeTo(new DataOutputStream(connection
							.getOutputStream()));
					EvsalinUtil.logMessage(null, Log.DEBUG, "Sending request");
					final int responseCode = connection.getResponseCode();
					// Only a 200 reply is parsed, and handleResponse updates the stored balance
					// and coin log on success. Any other code reaches the listener as an exception
					// carrying the code.
					if (responseCode == HttpURLConnection.HTTP_OK) {
						String result = EvsalinUtil
								.convertStreamToString(connection
										.getInputStream());
						EvsalinUtil.logMessage(null, Log.DEBUG, "Response => "
								+ result);
						this.wallet.handleResponse(new JSONObject(result));
					} else {
						if (this.wallet.callback != null) {
							this.wallet.callback
									.onAdmWalletException(
											this.wallet.view,
											null,
											"EvsalinWallet Error "
													+ responseCode);
						}
					}
				} catch (ClientProtocolException e) {
					// ClientProtocolException extends IOException, so this clause has to come
					// before the IOException one. Like the later clauses, it logs, notifies the
					// callback if one is set, and swallows the error.
					EvsalinUtil
							.logMessage(null, Log.DEBUG,
									"Error in HTTP request / protocol");
					if (this.wallet.callback != null) {
						this.wallet.callback.onAdmWalletException(
								this.wallet.view,
								e,
								"Error in HTTP request / protocol");
					}
					e.printStackTrace();
				} catch (IOException e) {
					EvsalinUtil
							.logMessage(null, Log.DEBUG,
									"Could not receive a http response on request");
					if (this.wallet.callback != null) {
						this.wallet.callback
								.onAdmWalletException(
										this.wallet.view,
										e,
										"Could not receive a http response on request");
					}
					e.printStackTrace();
				} catch (JSONException e) {
					EvsalinUtil
							.logMessage(null, Log.DEBUG,
									"Could not parse json object");
					if (this.wallet.callback != null) {
						this.wallet.callback.onAdmWalletException(
								this.wallet.view, e,
								"Could not parse json object");
					}
					e.printStackTrace();
				} catch (Exception e) {
					EvsalinUtil.logMessage(null, Log.DEBUG,
							"Could not receive a http response on request");
					if (this.wallet.callback != null) {
						this.wallet.callback
								.onAdmWalletException(
										this.wallet.view,
										e,
										"Could not receive a http response on request");
					}
					e.printStackTrace();
				} finally {
					// The connection is released on every path, success or failure.
					if (connection != null) {
						connection.disconnect();
					}
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (rd != null) {
						try {
							rd.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

}
