package com.example.jlzg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.view.activity.MainActivity;
import com.example.jlzg.view.activity.account.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Base of the app's tests: one backend stand-in for the whole run (the app is pointed at it by the
 * jlzg.api.domain property before its first request), and the app's static login state cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @Before
    public void startBackendAndClearLogin() throws Exception {
        if (System.getProperty("jlzg.api.domain") == null) {
            System.setProperty("jlzg.api.domain", BackendServer.start(0).domain());
        }
        CommonConstants.mLoginAccount = null;
        CommonConstants.UserAuth = null;
        CommonConstants.UserId = 0;
        LjApplication.mSysVerInfoResponse = null;
        LjApplication.baseLogin.clear();
    }

    /**
     * Runs the main looper, its clock 100 ms on each round, until the condition holds, while the app's requests
     * finish on their own threads.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one, and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Logs in as a user does on the login screen and opens the main screen that it starts. Accounts of the
     * stand-in's data: 13800000000 / abc123 (all permissions), 13900000000 / qwe456 (reports only).
     */
    public static MainActivity loginAs(String account, String password) throws ClassNotFoundException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_login_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        return open(nextStarted(login));
    }

    /** Focuses the screen's field and types the text into it. */
    public static void type(Activity activity, int fieldId, String text) {
        EditText field = activity.findViewById(fieldId);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /** Opens the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }
}
