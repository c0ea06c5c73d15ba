package com.example.jlzg.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * One toast for the whole app, shown with the application context on the main thread, whatever
 * thread or context calls; a new message replaces the one showing. A null message is not shown.
 */
public class ToastUtils {

    private static Toast sToast;

    public static void showShortMessage(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongMessage(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void cancelToast() {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                    sToast = null;
                }
            }
        });
    }

    private static void show(Context context, final String msg, final int duration) {
        if (msg == null) {
            return;
        }
        final Context app = context.getApplicationContext();
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                sToast = Toast.makeText(app, msg, duration);
                sToast.show();
            }
        });
    }

    private static void onMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
