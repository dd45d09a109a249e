package com.evsalin.sdk.lib.and;

class CloseViewTask implements Runnable {
    final AdJavascriptBridge bridge;

    CloseViewTask(AdJavascriptBridge javascriptbridge) {
        bridge = javascriptbridge;
    }

    public void run() {
        bridge.webView.view.vCloseView();
    }
}
