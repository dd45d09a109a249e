package com.evsalin.sdk.lib.and;

import android.view.View;

class CloseButtonListener implements android.view.View.OnClickListener {
    final EvsalinActivity activity;

    CloseButtonListener(EvsalinActivity admofiactivity) {
        activity = admofiactivity;
    }

    public void onClick(View view) {
        if (EvsalinActivity.adView != null && EvsalinActivity.adView.getViewCallback() != null) {
            EvsalinActivity.adView.getViewCallback().onAdmCompleted(EvsalinActivity.adView);
        }
        activity.finish();
    }
}
