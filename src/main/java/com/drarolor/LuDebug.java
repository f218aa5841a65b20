/*
 * Logging helper whose printLog takes a message and does nothing with it.
 */
package com.drarolor;

public class LuDebug {

    private static final String TAG = LuDebug.class.getSimpleName();
    private static final boolean isDebug = false;

    public static void printLog(String msg) {}
}
