/*
 * Posts one download notification per id through a single builder that all calls reuse.
 * showNotification posts an ongoing indeterminate bar, updateProgress replaces it with a
 * percentage bar, and cancel removes it. On Android O and later the constructor creates the
 * low-importance channel before the builder names it. Fields set for one id stay on the builder
 * and carry into the next build.
 */
package com.example.jlzg.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.example.jlzg.R;

/**
 * The notification of a report download: shown when it starts, its bar moved as it goes on.
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "download";

    private final NotificationManager mManager;
    private final NotificationCompat.Builder mBuilder;

    public NotificationUtil(Context context) {
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
                    NotificationManager.IMPORTANCE_LOW));
        }
        mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    public void showNotification(int id, String fileName) {
        mBuilder.setContentTitle(fileName).setContentText("正在下载").setProgress(100, 0, true).setOngoing(true);
        mManager.notify(id, mBuilder.build());
    }

    public void updateProgress(int id, int progress) {
        // The notification stays ongoing until progress reaches 100. For example, 40 shows "40%"
        // with the bar at 40 of 100, and 100 lets the user dismiss it.
        mBuilder.setContentText(progress + "%").setProgress(100, progress, false).setOngoing(progress < 100);
        mManager.notify(id, mBuilder.build());
    }

    public void cancel(int id) {
        mManager.cancel(id);
    }
}
