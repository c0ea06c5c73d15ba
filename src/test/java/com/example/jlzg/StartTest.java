/*
 * Robolectric checks of SplashActivity: which activity it starts on a first and on a repeated
 * launch, and that the application's leak watcher accepts it after it is destroyed.
 */
package com.example.jlzg;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.example.jlzg.base.LjApplication;
import com.example.jlzg.view.activity.GuideActivity;
import com.example.jlzg.view.activity.SplashActivity;
import com.example.jlzg.view.activity.account.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestSupport {

    @Test
    public void firstRunOpensGuideThenLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        // A second launch in the same test expects Login, so this relies on state left by the
        // first launch, and the order of the two launches matters.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    /** The application's leak watcher takes a destroyed screen (this build watches nothing). */
    @Test
    public void leakWatcherTakesADestroyedScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().destroy().get();
        // There is no assertion, so the test passes as long as getting and calling the watcher
        // throws nothing.
        LjApplication.getRefWatcher(splash).watch(splash);
    }
}
