package com.evsalin.sdk.lib.and.offers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;

import java.util.List;

import org.json.JSONObject;

/**
 * Points wallet that credits, debits and queries a balance, online through a
 * network request or offline through shared preferences.
 */
public class EvsalinWallet implements EvsalinOffersCallback {

	/**
	 * Ad view passed to callbacks.
	 */
	EvsalinView view;
	/**
	 * Network provider name sent with requests.
	 */
	String provider;
	/**
	 * Context
	 */
	Context context = null;
	/**
	 * User Agent of Android Webkit Browser.
	 */
	String userAgent = "";
	/**
	 * Request Parameters for RESTful call.
	 */
	List params = null;
	/**
	 * Activity CallBack.
	 */
	EvsalinOffersCallback callback;
	/**
	 * Application ID.
	 */
	String appId;
	/**
	 * Wallet preferences.
	 */
	private SharedPreferences prefs = null;
	/**
	 * Preferences Name
	 */
	private String prefsName = "ADM_WALLET";
	/**
	 * Log tag.
	 */
	private String logTag = "Vendo Reward";
	/**
	 * Current Balance.
	 */
	private int balance = 0;
	/**
	 * IMEI
	 */
	String deviceId = "";
	/**
	 *  SIM Operator
	 */
	private String simOperator = "";
	/**
	 *  MCC
	 */
	String mcc = "";
	/**
	 * MNC
	 */
	String mnc = "";
	/**
	 *  SIM Serial
	 */
	String simSerial = "";
	/**
	 *  Application Package value
	 */
	String appPackage = "";
	/**
	 * Default Constructor.
	 */
	public EvsalinWallet() {
		this.callback = null;
		view = null;
		provider = "evsalin";
		params = null;
		appId = "";
	}
	/**
	 * Constructor.
	 * @param context
	 * @param view
	 * @param appid
	 */
	public EvsalinWallet(Context context,EvsalinView view, String appid) {
		// Resets every field to its default, then takes the app ID. The view and context replace
		// the defaults only when non-null. Without a context no preferences are opened, so the
		// saved balance is not restored and startTransaction does nothing.
		this.context = null;
		this.userAgent = "";
		this.callback = null;
		this.view = null;
		this.provider = "evsalin";
		this.params = null;
		this.appId = "";
		this.prefs = null;
		this.prefsName = "ADM_WALLET";
		this.logTag = "Vendo Reward";
		this.balance = 0;
		this.deviceId = "";
		this.simOperator = "";
		this.mcc = "";
		this.mnc = "";
		this.simSerial = "";
		this.appPackage = "";
		this.appId = appid;
		if (view != null) {
			this.view = view;
		} 
		if (context != null) {
			this.context = context;
			// This must follow the context assignment, since the telephony read uses this.context.
			readTelephonyInfo();
     		EvsalinUtil.setUA(this.context);
			// Opened before loadBalance so that the saved balance can be restored.
			prefs = this.context.getSharedPreferences(prefsName ,Context.MODE_PRIVATE);
		} 
		loadBalance();	
	}
	/**
	 * Gets the stored offline coin log.
	 * @return
	 */
	final String getOfflineCoins() {
		// Returns the log only when both keys exist, otherwise "". Preferences must already be
		// open.
		String coinLog = "";
		if (this.prefs.contains("offlineCoins")
				&& this.prefs.contains("offlineCurrency")) {
			this.prefs.getString("offlineCurrency", "");
			coinLog = this.prefs.getString("offlineCoins", "");
			if (!coinLog.equalsIgnoreCase("")) {
				if (coinLog.indexOf(",") > 0) {}
			}
		}
		return coinLog;
	}
	/**
	 * Saves the offline coin log.
	 * @param val
	 */
	private void saveOfflineCoins(final String val) {
		// Nothing is stored without preferences.
		if (this.prefs != null) {
			SharedPreferences.Editor edit = this.prefs.edit();
			edit.putString("offlineCoins", val);
			edit.commit();
		} 
	}
	/**
	 * Saves balance.
	 * @param name
	 * @param value
	 */
	private void saveBalance(final String name, final int value) {
		// The in-memory balance changes even without preferences. It is stored as text under
		// "currentcoins", which loadBalance parses back.
		this.balance = value;
		if (this.prefs != null) {
			SharedPreferences.Editor edit = this.prefs.edit();
			edit.putString("currentcoins", value + "");
			edit.commit();
		} 
	}
	
	/**
	 * Applies Transaction in Offline Mode.
	 * @param action
	 * @param currency
	 * @param value
	 */
	void applyTransaction(final String action,
			final String currency, final int value) {
		try {
			// A status request reports the in-memory balance and needs a callback. Failures in
			// here are swallowed by the catch below.
			if (action.equals("status")) {
				EvsalinReward rew = new EvsalinReward(currency, balance , true,
						"Transaction Success");
				this.callback.onAdmWalletGetStatus(this.view, rew,
						"Transaction Success");
			} else if (this.prefs != null && value > 0 && this.callback != null) {
				String coinLog = "";
				String coinStr = "";
				// Any action other than "credit" is handled as a debit.
				boolean isCredit = action.equals("credit") ? true : false;
				SharedPreferences.Editor edit = this.prefs.edit();
				edit.putString("offlineCurrency", currency);
				if (this.prefs.contains("offlineCoins")) {
					coinStr = this.prefs.getString("offlineCoins", "");
					if (!coinStr.equalsIgnoreCase("")) {
						// The stored log is extended only if it has a comma after its first
						// character; otherwise the log restarts with this entry alone. A stored
						// "c5," followed by a debit of 3 gives "c5,d3,".
						if (coinStr.indexOf(",") > 0) {
							if (isCredit)
								coinLog = coinStr + "c" + value + ",";
							else
								coinLog = coinStr + "d" + value + ",";
						}
					}
				}
				if (coinLog.equals("")) {
					if (isCredit)
						coinLog = "c" + value + ",";
					else
						coinLog = "d" + value + ",";
				}
				// A debit above the balance fails and leaves the log and balance unchanged: with a
				// balance of 4, a debit of 5 gives "Balance Too Low".
				if (isCredit || (this.balance >= value)) {
					EvsalinReward rew;
					if (isCredit) {
						this.balance += value;
						rew = new EvsalinReward(currency, this.balance, true,
								"Transaction Success");
					} else {
						this.balance -= value;
						rew = new EvsalinReward(currency, this.balance, true,
								"Transaction Success");
					}
					// The callback fires before the log and balance are persisted.
					this.callback.onAdmWalletTransactionSuccess(view, rew,
							"Transaction Success");
					edit.putString("offlineCoins", coinLog);
					edit.commit();
					this.saveBalance(currency, this.balance);
				} else {
					this.callback.onAdmWalletFailed(this.view,
							"Balance Too Low");
				}
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Starts the transaction on a background thread.
	 * @param action
	 * @param currency
	 * @param value
	 */
	private void startTransaction(final String action,
			final String currency, final String value) {
		// Without a view, a context and a callback, the request is dropped silently. Debits are
		// checked against the local balance first: a balance of 10 with a debit of "12" fails with
		// no network call.
		if (this.view != null && this.context != null && this.callback != null) {
			
			if (action.equals("debit") && (this.balance < Integer.parseInt(value))) {
				this.callback.onAdmWalletFailed(this.view, "Balance Too Low");
			} else {
				// Each transaction runs on a new thread, so callbacks arrive off the caller's
				// thread.
				Thread t = new Thread(
						new EvsalinRewardRequest(this, action, currency, value),
						"VendoRewardThread");
				t.start();
			}
		}
	} 
	
	/**
	 * Handles Response obtained from the RESTful Network Request.
	 * @param jo
	 */
	void handleResponse(JSONObject jo) {
		try {
			if (this.callback != null) {
				// Missing fields fall back to defaults: action "NA", status "failed", currency
				// "points", coins "0". Any other status gives no callback.
				String action = jo.optString("action", "NA");
				String status = jo.optString("status", "failed");
				String currency = jo.optString("curr", "points");
				String footprint = jo.optString("ftrac", "");
				// Coins must be integer text. "12.5" throws here, and the error is only logged,
				// with no callback.
				int bal = Integer.parseInt(jo.optString("coins", "0"));
				if (status.equalsIgnoreCase("failed")) {
					this.callback.onAdmWalletFailed(this.view,
							"Transaction Failed");
				} else if (status.equalsIgnoreCase("success")) {
					// On success, the server's balance replaces the local one, and the ftrac value
					// replaces the offline log. An empty footprint clears the log.
					this.saveBalance(currency, bal);
					this.saveOfflineCoins(footprint);
					if (action.equalsIgnoreCase("status")) {
						EvsalinReward rew = new EvsalinReward(currency, bal,
								true, "");
						this.callback.onAdmWalletGetStatus(this.view, rew,
								"GetStatus Transaction Successful");
					} else {
						EvsalinReward rew = new EvsalinReward(currency, bal,
								true, "");
						this.callback.onAdmWalletTransactionSuccess(this.view,
								rew, "Transaction Successful");
					}
				}
			}
		} catch (Exception ex) {
			EvsalinUtil.logMessage(this.logTag, Log.DEBUG, ex.getMessage());
		}
	}
	/**
	 * Gets Network Type.
	 * @param context
	 * @return
	 */
	static String getNetworkType(final Context context) {
		// Returns "offline", "cell", "wifi" or "unknown". Any exception yields "unknown", which
		// the request path treats as online.
		String networkTyp = "unknown";
		try {
			final ConnectivityManager connectivityManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			final NetworkInfo info =connectivityManager.getActiveNetworkInfo();
			if (info == null) {
				networkTyp = "offline";
			} else {
				switch (info.getState()) {
				case DISCONNECTED:
					networkTyp = "offline";
					break;
				case UNKNOWN:
					networkTyp = "unknown";
					break;
				default:
					final int netTyp = info.getType();
					if (netTyp == ConnectivityManager.TYPE_MOBILE){
						networkTyp = "cell";
					} else if (netTyp == ConnectivityManager.TYPE_WIFI) {
						networkTyp = "wifi";
					} else {
						networkTyp = "unknown";
					}
					break;
				}
			}
		} catch (Exception e) {
			networkTyp = "unknown";
		}
		return networkTyp;
	}
	/**
	 * Reads Telephony Information.
	 */
	private void readTelephonyInfo() {
		try {
			TelephonyManager tManager = (TelephonyManager) this.context
					.getSystemService(Context.TELEPHONY_SERVICE);
			this.deviceId = tManager.getDeviceId();
			this.simOperator = tManager.getSimOperator();
			// The SIM operator is the MCC (first three digits) followed by the MNC, so "12345"
			// gives mcc "123" and mnc "45". If any step throws, the fields after it keep their
			// earlier values.
			this.mcc = simOperator.substring(0,3);
			this.mnc = simOperator.substring(3);
			this.simSerial = tManager.getSimSerialNumber();

		}catch(Exception e){

		}

	}
	
	/**
	 * Loads saved Balance.
	 */
	private void loadBalance() {
		try {
			if (this.prefs != null) {
				// An unparsable stored value leaves the balance at 0.
				if (this.prefs.contains("currentcoins"))
					this.balance = Integer.parseInt(this.prefs.getString("currentcoins", "0"));
				}
		} catch (Exception e) {}
	}

	/**
	 * Credits Points to the Wallet.
	 * @param name
	 * @param value
	 */
	public void addPoints(final String name, final int value) {
		// Non-positive amounts are ignored, and no callback fires.
		if (value > 0) {
			this.startTransaction("credit", name, Integer.toString(value));
		}
	} 
	
	/**
	 * Debits Points from the Wallet.
	 * @param name
	 * @param value
	 */
	public void consumePoints(final String name, final int value) {
		if (value > 0) {
			this.startTransaction("debit", name, Integer.toString(value));
		}
	} 
	/**
	 * Gets Application ID.
	 * @return
	 */
	public String getAppId() {
		return this.appId;
	} 
	
	/**
	 * Gets Current Status of Wallet.
	 */
	public void getStatus() {
		// Passes "0" so the debit check is skipped and no amount is applied.
		this.startTransaction("status", "", "0");
	} 
	/**
	 * Notify Activity Callback of a Failed Transaction.
	 * @param evsalinReward
	 */
	public void notifyListenerRewardFailed(final EvsalinReward evsalinReward) {
		// When a callback is set, evsalinReward must be non-null.
		if (callback != null) {
			callback.onAdmWalletFailed(view, evsalinReward.getMessage());
		} else {
			EvsalinUtil.logMessage(null, Log.DEBUG,
					"EvsalinWallet Callback Listener not set");
		}
	}

	/**
	 * Notify Activity Callback of a Successful Transaction.
	 * @param evsalinReward
	 */
	public void notifyListenerRewardSuccess(
			final EvsalinReward evsalinReward) {
		// The reward is credited through addPoints, so it takes the same network or offline path
		// as any credit.
		if (callback != null && evsalinReward != null) {
			addPoints(evsalinReward.getCurrencyName(),
					evsalinReward.getCurrencyValue());
		} else {
			EvsalinUtil.logMessage(null, Log.DEBUG,
					"EvsalinWallet Callback Listener not set");
		}
	}

	/**
	 * These interface methods are empty. Events reach only the listener given to
	 * setCallBackListener.
	 */
	@Override
	public void onAdmWalletException(EvsalinView view, Exception e, String msg) {

	}

	@Override
	public void onAdmWalletFailed(EvsalinView view, String msg) {

	}

	@Override
	public void onAdmWalletGetStatus(EvsalinView view, EvsalinReward reward,
			String msg) {

	}

	@Override
	public void onAdmWalletTransactionSuccess(EvsalinView view,
			EvsalinReward reward, String msg) {

	}

	/**
	 * Sets CallBack Listener for Activity to Handle Wallet Transactions.
	 * @param call
	 */
	public void setCallBackListener(EvsalinOffersCallback call) {
		// A null listener is ignored, and the current one is kept.
		if(call!=null)
			this.callback = call;
	} 
	/**
	 * Sets Network provider for the Wallet; an empty name restores the default.
	 * @param provider
	 */
	public void setProvider(String provider) {
		// The provider must be non-null.
		if (!provider.equals("")) {
			this.provider = provider;
		} else {
			this.provider = "evsalin";
		}
	} 

}
