package com.evsalin.sdk.lib.and.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.evsalin.sdk.lib.and.EvsalinView;
import com.evsalin.sdk.lib.and.EvsalinViewCallback;
import com.pririvan.cricketfever.TestDevice;

import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/** Records each offers callback, and the view's ad ready, as one line. */
	static class Events implements EvsalinOffersCallback, EvsalinViewCallback {
		final LinkedBlockingQueue<String> q = new LinkedBlockingQueue<String>();

		public void onAdmWalletException(EvsalinView view, Exception e, String msg) {
			q.add("exception " + msg);
		}

		public void onAdmWalletFailed(EvsalinView view, String msg) {
			q.add("failed " + msg);
		}

		public void onAdmWalletGetStatus(EvsalinView view, EvsalinReward reward, String msg) {
			q.add("status " + reward.getCurrencyValue());
		}

		public void onAdmWalletTransactionSuccess(EvsalinView view, EvsalinReward reward, String msg) {
			q.add("success " + reward.getCurrencyName() + " " + reward.getCurrencyValue());
		}

		public void onAdmAdReady(EvsalinView view) {
			q.add("ready");
		}

		public void onAdmAdClicked(EvsalinView view) {}
		public void onAdmAdLoaded(EvsalinView view, boolean isLoaded) {}
		public void onAdmCompleted(EvsalinView view) {}
		public void onAdmErrorNoNetwork(EvsalinView view) {}
		public void onAdmException(EvsalinView view, Exception exception) {}
		public void onAdmIllegalHttpStatusCode(EvsalinView view, int statusCode, String message) {}
		public void onAdmNoAd(EvsalinView view) {}

		/** Runs the main looper until the next event comes (the video adapter waits 14 s for its ad). */
		String next() throws InterruptedException {
			String e = null;
			for (long end = System.currentTimeMillis() + 25000; e == null && System.currentTimeMillis() < end;) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				e = q.poll(50, TimeUnit.MILLISECONDS);
			}
			assertNotNull("no callback", e);
			return e;
		}
	}

	StandInServer server;
	Activity activity;
	Events events = new Events();
	EvsalinView view;
	EvsalinWallet wallet;
	NetworkInfo network;

	@Before
	public void setUp() throws Exception {
		server = TestDevice.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new EvsalinView(activity, "app1", 2, events, events);
		wallet = view.getWalletInstance();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (network == null)
			network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(online ? network : null);
	}

	@Test
	public void creditDebitAndStatusGoThroughTheServer() throws Exception {
		wallet.addPoints("points", 10);
		assertEquals("success points 10", events.next());
		assertEquals("c10,", server.awaitHit("/wallet", 1000).params().get("coins"));
		wallet.consumePoints("points", 4);
		assertEquals("success points 6", events.next());
		assertEquals("debit", server.awaitHit("/wallet", 1000).params().get("action"));
		wallet.getStatus();
		assertEquals("status 6", events.next());
		wallet.consumePoints("points", 7);
		assertEquals("failed Balance Too Low", events.next());
		assertEquals(3, server.hits("/wallet").size());
	}

	/** Waits until the offline transaction is written after its callback: the coin log and the balance. */
	private void saved(String coins, int balance) throws InterruptedException {
		SharedPreferences prefs = activity.getSharedPreferences("ADM_WALLET", 0);
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
				&& !(coins.equals(prefs.getString("offlineCoins", "")) && (balance + "").equals(prefs.getString("currentcoins", "")));)
			Thread.sleep(20);
		assertEquals(coins, prefs.getString("offlineCoins", ""));
		assertEquals(balance + "", prefs.getString("currentcoins", ""));
	}

	@Test
	public void offlineTransactionsAreKeptAndSentWithTheNextRequest() throws Exception {
		setOnline(false);
		wallet.addPoints("points", 10);
		assertEquals("success points 10", events.next());
		saved("c10,", 10);
		wallet.consumePoints("points", 3);
		assertEquals("success points 7", events.next());
		saved("c10,d3,", 7);
		wallet.getStatus();
		assertEquals("status 7", events.next());
		assertTrue(server.hits("/wallet").isEmpty());

		setOnline(true);
		wallet.addPoints("points", 5);
		assertEquals("success points 12", events.next());
		assertEquals("c10,d3,c5,", server.awaitHit("/wallet", 1000).params().get("coins"));
		wallet.addPoints("points", 1);
		assertEquals("success points 13", events.next());
		assertEquals("c1,", server.awaitHit("/wallet", 1000).params().get("coins"));
	}

	@Test
	public void aWalletMadeWithTheApplicationContextCreditsPoints() throws Exception {
		EvsalinWallet appWallet = new EvsalinWallet(activity.getApplicationContext(), view, "app1");
		appWallet.setCallBackListener(events);
		appWallet.addPoints("points", 10);
		assertEquals("success points 10", events.next());
	}

	@Test
	public void serverErrorAndGarbledAnswerReachTheExceptionCallback() throws Exception {
		server.failNext("/wallet", 500);
		wallet.addPoints("points", 10);
		assertEquals("exception EvsalinWallet Error 500", events.next());
		EvsalinOffersConstants.url = server.url("/garbled");
		wallet.getStatus();
		assertEquals("exception Could not parse json object", events.next());
	}

	@Test
	public void aVideoAdapterRewardCreditsTheWallet() throws Exception {
		server.addAd("app1", "{\"rendertype\":\"supersonicv\",\"adtype\":2,\"wallettype\":1,\"adapterkeys\":[\"key0\"]}");
		view.startfetch();
		assertEquals("ready", events.next());
		view.showInterstitial();
		assertEquals("success Evsalin supersonicv Points Virtual Item 1", events.next());
		assertEquals("supersonicv", server.awaitHit("/wallet", 1000).params().get("network"));
	}
}
