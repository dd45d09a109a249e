/*
 * Stand-in for the Ogury (Presage) SDK (io.presage.Presage): once given a context and
 * started, adToServe finds an ad and serves it, reporting found and then closed (the
 * stand-in ad has no content to dwell on); before that it reports no ad found.
 * Answers on the main thread. Never touches the network.
 */
package io.presage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.presage.utils.IADHandler;

public final class Presage {
	private static final Presage instance = new Presage();
	private Context context;
	private boolean started;

	private Presage() {
	}

	public static Presage getInstance() {
		return instance;
	}

	public void setContext(Context c) {
		context = c;
	}

	public void start() {
		started = context != null;
	}

	public void adToServe(String type, final IADHandler handler) {
		final boolean ready = started;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!ready) {
					handler.onAdNotFound();
					return;
				}
				handler.onAdFound();
				handler.onAdClosed();
			}
		});
	}
}
