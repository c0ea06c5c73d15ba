/*
 * Singleton crash logger. init installs it as the default uncaught-exception handler and saves the
 * one it replaces. On a crash it logs the thread name and stack trace, then passes the exception
 * to the saved handler.
 */
package com.example.jlzg.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then leaves it to the handler that was installed before.
 */
public class CustomCrashUtils implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CustomCrashUtils.class.getSimpleName();
    private static final CustomCrashUtils INSTANCE = new CustomCrashUtils();

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CustomCrashUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Guards against a second init saving this instance as the previous handler, which would
        // make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.e(TAG, "crash in " + thread.getName() + ": " + Log.getStackTraceString(ex));
        // If no handler existed before init, the crash is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
