package com.evsalin.sdk.lib.and;

import android.widget.Toast;

class ToastShowTask implements Runnable {
    final EvsalinAdStart adStart;
    private final String message;

    ToastShowTask(EvsalinAdStart admofiadstart, String message) {
        adStart = admofiadstart;
        this.message = message;
    }

    public void run() {
        Toast.makeText(adStart, message, Toast.LENGTH_LONG).show();
    }
}
