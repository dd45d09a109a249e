package com.evsalin.sdk.lib.and;

import android.view.View;

class BackButtonListener implements android.view.View.OnClickListener {
    final EvsalinActivity activity;

    BackButtonListener(EvsalinActivity admofiactivity) {
        activity = admofiactivity;
    }

    public void onClick(View view) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        }
    }
}
