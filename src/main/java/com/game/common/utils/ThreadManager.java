package com.game.common.utils;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ThreadManager {

    private static Executor sSerialExecutor;

    public static synchronized void init(Context context) {
        if (sSerialExecutor == null) {
            sSerialExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public static synchronized Executor getSerialExecutor() {
        return sSerialExecutor;
    }
}
