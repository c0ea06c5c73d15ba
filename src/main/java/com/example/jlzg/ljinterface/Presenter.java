/*
 * Presenter contract with lifecycle hooks, plus receiving an android.view.View, fully qualified to
 * avoid this package's View, and an Intent.
 */
package com.example.jlzg.ljinterface;

import android.content.Intent;

public interface Presenter {
    void onCreate();

    void onStart();

    void onStop();

    void pause();

    void attachView(android.view.View view);

    void attachIncomingIntent(Intent intent);
}
