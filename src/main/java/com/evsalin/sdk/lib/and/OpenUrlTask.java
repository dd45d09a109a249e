package com.evsalin.sdk.lib.and;

class OpenUrlTask implements Runnable {
    final AdJavascriptBridge bridge;
    private final String url;

    OpenUrlTask(AdJavascriptBridge javascriptbridge, String url) {
        bridge = javascriptbridge;
        this.url = url;
    }

    public void run() {
        bridge.webView.ad.openUrl(url);
    }
}
