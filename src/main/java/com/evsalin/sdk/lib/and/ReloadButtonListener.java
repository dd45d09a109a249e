package com.evsalin.sdk.lib.and;

import android.view.View;

class ReloadButtonListener implements android.view.View.OnClickListener {
    final EvsalinActivity activity;

    ReloadButtonListener(EvsalinActivity admofiactivity) {
        activity = admofiactivity;
    }

    public void onClick(View view) {
        activity.webView.reload();
    }
}
