package com.evsalin.sdk.lib.and;

import android.util.Log;

/**
 * Handles close, log and open requests for a {@link WebAdView}.
 */
class AdJavascriptBridge {
    final WebAdView webView;

    AdJavascriptBridge(WebAdView webAdView) {
        webView = webAdView;
    }

    @android.webkit.JavascriptInterface
    public void close() {
        EvsalinUtil.logMessage(null, Log.INFO, "Called close from Ad with.");
        webView.post(new CloseViewTask(this));
    }

    @android.webkit.JavascriptInterface
    public void logMessage(String message) {
        EvsalinUtil.logMessage(null, Log.INFO, (new StringBuilder(
                "Called logMessage from Ad with : ")).append(message).toString());
    }

    @android.webkit.JavascriptInterface
    public void open(String url) {
        EvsalinUtil.logMessage(null, Log.INFO,
                (new StringBuilder("Called open from Ad with : ")).append(url)
                        .toString());
        webView.post(new OpenUrlTask(this, url));
    }
}
