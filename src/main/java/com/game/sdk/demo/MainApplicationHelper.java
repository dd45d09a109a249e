/*
 * An Application that, like MainApplication, initializes the SDK in onCreate through a public
 * static initGameSdk.
 */
package com.game.sdk.demo;

import android.app.Application;
import android.content.Context;

import com.game.sdk.GameBoxAgent;

/**
 * 
 *         SDK 全局Application
 */
public class MainApplicationHelper extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initGameSdk(getApplicationContext());
    }

    public static void initGameSdk(final Context context) {
        GameBoxAgent.init(context);
    }

}
