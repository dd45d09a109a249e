package com.game.common.utils;

public final class ExceptionUtil {

    public static void throwNotInit(String name) {
        throw new IllegalStateException(name + " is not initialized, call init(Context) first");
    }
}
