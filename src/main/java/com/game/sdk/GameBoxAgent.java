/*
 * Public entry point of the SDK. init stores the application context and then builds the
 * GameBoxAgentImpl singleton, whose constructor performs the SDK's setup. showFloatWindow opens a
 * float window over an activity that is not finishing.
 */
package com.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.game.common.SdkInterface;
import com.game.common.utils.ExceptionUtil;
import com.game.sdk.floatwindow.FloatWindowManager;

/**
 * 
 *         sdk 对外入口
 */
public class GameBoxAgent implements SdkInterface {

    /**
     * Null until init runs. GameBoxAgentImpl's constructor reads it, so init must set it before
     * creating the singleton.
     */
    private static Context mAppContext;

    public static String getSdkVersion() {
        return "0.0.0";
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public static void init(Context context) {
        // A null context is handed to ExceptionUtil.throwNotInit.
        if (context == null) {
            throwNotInitException();
        }
        // The application context is kept, so the static field holds no reference to the caller's
        // activity.
        mAppContext = context.getApplicationContext();
        GameBoxAgentImpl.getInstance();
    }

    private static void throwNotInitException() {
        ExceptionUtil.throwNotInit(GameBoxAgent.class.getSimpleName());
    }

    public static void showFloatWindow(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            // A fresh manager is created on each call; no window state is kept between calls.
            FloatWindowManager manager = new FloatWindowManager();
            manager.createWindow(activity);
        }
    }
}
