package com.example.jlzg.utils;

import android.util.Log;

/**
 * Log wrapper; a null message is logged as "null".
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
