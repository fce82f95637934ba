/*
 * Writes messages to logcat under one fixed tag at info, debug or error level; String.valueOf
 * turns a null message into "null".
 */
package com.evrovo.fhyy.framework.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "fhyy";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
