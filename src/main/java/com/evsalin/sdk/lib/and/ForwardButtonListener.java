package com.evsalin.sdk.lib.and;

import android.view.View;

class ForwardButtonListener implements android.view.View.OnClickListener {
    final EvsalinActivity activity;

    ForwardButtonListener(EvsalinActivity admofiactivity) {
        activity = admofiactivity;
    }

    public void onClick(View view) {
        if (activity.webView.canGoForward()) {
            activity.webView.goForward();
        }
    }
}
