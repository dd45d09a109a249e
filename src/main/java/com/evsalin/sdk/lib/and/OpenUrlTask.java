package com.evsalin.sdk.lib.and;

class OpenUrlTask implements Runnable {
    final AdJavascriptBridge bridge;
    private final String message;

    OpenUrlTask(AdJavascriptBridge javascriptbridge, String s) {
        bridge = javascriptbridge;
        message = s;
    }

    public void run() {
        bridge.webView.ad.openUrl(message);
    }
}
