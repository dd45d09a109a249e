/*
 * Base class for custom ad adapters. loadAd stores the EvsalinView, ad, adapter name and handler,
 * and the adEvent methods then forward the adapter's events to that view or its wallet. Most
 * forwards are skipped while no view has been set. adEventReady reads the ad and view directly, so
 * it needs loadAd to have run first. Lifecycle hooks are empty except destroy, which calls
 * cleanup.
 */
package com.evsalin.sdk.lib.and.adapters;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.evsalin.sdk.lib.and.EvsalinAd;
import com.evsalin.sdk.lib.and.EvsalinUtil;
import com.evsalin.sdk.lib.and.EvsalinView;
import com.evsalin.sdk.lib.and.EvsalinAdRenderer;
import com.evsalin.sdk.lib.and.offers.EvsalinReward;

public abstract class CustomAdapterImpl implements
		EvsalinAdRenderer {
	private Handler handler;
	private EvsalinAd ad ;
	private EvsalinView evsalinView = null;
	/**
	 * Passed with every load-failure report; empty until loadAd sets it.
	 */
	private String adapterName = "";

	/**
	 * Stays false unless a subclass or caller uses setSupported.
	 */
	private boolean supported = false;
	public Context mContext;

	public CustomAdapterImpl(Context ctx) {
		mContext = ctx;
	}

	public void adEventClicked() {
		if (evsalinView != null)
			evsalinView.sendClickTrack(ad);
	}

	public void adEventCompleted() {
		if (evsalinView != null)
			evsalinView.vCloseView();
	}

	public void adEventImpression() {
		if (evsalinView != null)
			evsalinView.sendImpressionTrack(ad);
	}

	/**
	 * Reports failure with the default error code 4.
	 */
	public void adEventLoadFailed() {
		if (evsalinView != null)
			evsalinView.vThirdPartyAdFailed(adapterName, 4);
	}

	public void adEventLoadFailed(int error) {
		if (evsalinView != null)
			evsalinView.vThirdPartyAdFailed(adapterName, error);
	}

	/**
	 * Ad type 2 goes straight to the ready notice. Type 1 with a null view reports failure code 4
	 * and returns without notifying. Otherwise the view is added, handler message 0 is sent if a
	 * handler exists, and listeners are told the ad is ready.
	 */
	public void adEventReady(View adview) {
		if (ad.getAdType() == 2) {
			if (evsalinView.fullscreen) {
			} else {
			}
		} else if (ad.getAdType() == 1) {

			if (adview == null) {
				this.adEventLoadFailed(4);
				return;
			} else {
				evsalinView.vAddView(adview);
				if (handler != null)
					handler.sendEmptyMessage(0);

			}
		}
		evsalinView.notifyListenerAdReady();
	}

	public void adEventRewardFailed(EvsalinReward reward) {

		// Both the view and its wallet must exist, or the reward result is dropped without notice.
		if (evsalinView != null && evsalinView.getWalletInstance() != null)

			evsalinView.getWalletInstance().notifyListenerRewardFailed(reward);
	}

	public void adEventRewardSuccess(EvsalinReward reward) {

		if (evsalinView != null && evsalinView.getWalletInstance() != null)

			evsalinView.getWalletInstance().notifyListenerRewardSuccess(reward);
	}

	public EvsalinAd getAd() {
		return ad;
	}

	public boolean isSupported() {
		return supported;
	}

	/**
	 * Must run before any adEvent call for events to reach the view; the handler may be null.
	 */
	public void loadAd(Handler handler, EvsalinView evsalinView, EvsalinAd evsalinAd, String mAdapter) {
		this.evsalinView = evsalinView;
		this.ad = evsalinAd;
		adapterName = mAdapter;
		EvsalinUtil.logMessage(null, Log.DEBUG, "init:EvsalinAdapters "
				+ adapterName);
		this.handler = handler;
		this.evsalinView = evsalinView;
	}

	@Override
	public void onAdmStart() {

	}

	@Override
	public void onAdmStop() {

	}

	@Override
	public void onAdmDestroy() {
		// Destroy only triggers cleanup, which is empty here unless a subclass overrides it.
		vEvsalinCleanup();
	}

	@Override
	public void onAdmCreate() {

	}

	@Override
	public void onAdmResume() {

	}

	@Override
	public void onAdmPause() {

	}

	@Override
	public void onAdmBackPressed() {

	}

	@Override
	public boolean showinterstitial() {
		return false;
	}

	public void setSupported(boolean supported) {
		this.supported = supported;
	}

	@Override
	public void vEvsalinCleanup() {

	}

}
