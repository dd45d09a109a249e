package com.evsalin.sdk.lib.and;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AdStartHandler extends Handler {
	private static final int MSG_SHOW_MESSAGE = 1;
	static final int MSG_CLOSE = 2;
	private static final int MSG_SHOW_ALERT = 3;
	static final int MSG_SHOW_DIALOG = 4;
	static final int MSG_FINISH_AD = 5;

	private final WeakReference activityRef;

	AdStartHandler(EvsalinAdStart admofistartad) {
		activityRef = new WeakReference(admofistartad);
	}

	final void finishActivity() {
		((EvsalinAdStart) activityRef.get()).finish();
	}
	public void handleMessage(Message msg) {
		EvsalinAdStart admofistartad = (EvsalinAdStart) activityRef.get();
		switch (msg.what) {
		case MSG_SHOW_MESSAGE:
			admofistartad.showMessage(msg.obj.toString());
			break;
		case MSG_CLOSE:
			admofistartad.launchGameActivity();
			break;
		case MSG_SHOW_ALERT:
			admofistartad.showAlert(msg.obj.toString());
			break;
		case MSG_SHOW_DIALOG:
			if (msg.obj.toString().equals("")) {
				finishActivity();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						admofistartad);
				builder.setTitle(EvsalinAdStart.appName);
				builder.setMessage(msg.obj.toString());
				builder.setCancelable(false);
				builder.setPositiveButton("Ok", new DialogOkListener(this));
				
				builder.show();
			}
			break;
		case MSG_FINISH_AD:
			finishActivity();
			break;
		}
		super.handleMessage(msg);
	}

}
