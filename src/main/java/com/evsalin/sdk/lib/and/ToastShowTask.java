package com.evsalin.sdk.lib.and;

import android.widget.Toast;

class ToastShowTask implements Runnable {
    final EvsalinAdStart adStart;
    private final String message;

    ToastShowTask(EvsalinAdStart admofiadstart, String s) {
        adStart = admofiadstart;
        message = s;
    }

    public void run() {
        Toast.makeText(adStart, message, Toast.LENGTH_LONG).show();
    }
}
