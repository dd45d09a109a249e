package com.evsalin.sdk.lib.and;

import android.content.DialogInterface;

class DialogOkListener implements android.content.DialogInterface.OnClickListener {
    final AdStartHandler handler;

    DialogOkListener(AdStartHandler adstarthandler) {
        handler = adstarthandler;
    }

    public void onClick(DialogInterface dialoginterface, int which) {
        handler.finishActivity();
    }
}
