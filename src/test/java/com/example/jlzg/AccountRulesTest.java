/*
 * Checks the account rules beneath the screens: the login button's input checks and its handling
 * of a refused password, PhoneNumUtil's account and password checks, and the token rules of the
 * login, heartbeat and logout endpoints. These endpoints are called through the app's own Retrofit
 * services with blocking RxJava calls. The login and heartbeat helpers turn each call into a value
 * that assertions compare directly.
 */
package com.example.jlzg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.response.LoginResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.HeartbeatService;
import com.example.jlzg.presenter.service.LoginService;
import com.example.jlzg.presenter.service.LogoutService;
import com.example.jlzg.utils.PhoneNumUtil;
import com.example.jlzg.view.activity.account.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import retrofit2.adapter.rxjava.HttpException;

public class AccountRulesTest extends AppTestSupport {

    /** The login button refuses an empty account or password, and the stand-in's refusal of a wrong password. */
    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, only the account hint is shown, because the account is checked
        // first.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.input_account_hint), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_account, "13800000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.input_pwd_hint), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_pwd, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        // A refused password restarts LoginActivity, and the toast must equal the message a direct
        // login with the same inputs returns.
        Intent again = nextStarted(login);
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        assertTrue("the login screen on top is kept, not stacked", (again.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        assertEquals(login("13800000000", "wrong1").getMessage(), ShadowToast.getTextOfLatestToast());
        // After the refusal no account is recorded and no further screen is started.
        assertNull(CommonConstants.mLoginAccount);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** PhoneNumUtil: the login account is a mobile number, the passwords have at least 6 characters. */
    @Test
    public void accountAndPasswordRules() {
        // Eleven digits starting with 13 or 19 pass; a second digit of 2, ten or twelve digits, a
        // letter or null fail.
        assertTrue(PhoneNumUtil.isMobileNumb("13800000000"));
        assertTrue(PhoneNumUtil.isMobileNumb("19912345678"));
        assertFalse(PhoneNumUtil.isMobileNumb("12800000000"));
        assertFalse(PhoneNumUtil.isMobileNumb("1380000000"));
        assertFalse(PhoneNumUtil.isMobileNumb("138000000001"));
        assertFalse(PhoneNumUtil.isMobileNumb("1380000000a"));
        assertFalse(PhoneNumUtil.isMobileNumb(null));

        // Six characters pass; five characters, an inner space or null fail.
        assertTrue(PhoneNumUtil.isPassword("abc123"));
        assertFalse(PhoneNumUtil.isPassword("abc12"));
        assertFalse(PhoneNumUtil.isPassword("abc 123"));
        assertFalse(PhoneNumUtil.isPassword(null));

        // Unlike isPassword, surrounding spaces do not reject the value, yet five characters
        // inside them still fail.
        assertTrue(PhoneNumUtil.isNewPassword(" abc123 "));
        assertFalse(PhoneNumUtil.isNewPassword(" abc12 "));
        assertFalse(PhoneNumUtil.isNewPassword(null));
    }

    /**
     * The stand-in, through the app's own services: one token per account, the same on a repeated login; a
     * wrong password gets none; an unknown token is refused; logout ends the token (a new login restores it).
     */
    @Test
    public void standInTokenRules() {
        LoginResponse first = login("13900000000", "qwe456");
        assertEquals(1, first.getStatus());
        // Logging in again gives the same token, and another account gets a different one.
        assertEquals(first.getAuth(), login("13900000000", "qwe456").getAuth());
        assertNotEquals(first.getAuth(), login("13800000000", "abc123").getAuth());
        LoginResponse wrong = login("13900000000", "abc123");
        // A refusal is marked by status 0 and a missing auth.
        assertEquals(0, wrong.getStatus());
        assertNull(wrong.getAuth());

        assertEquals("在线", heartbeat(first.getAuth()));
        // An unknown token is refused with HTTP 401, which heartbeat returns as the string "401".
        assertEquals("401", heartbeat("no-such-token"));
        // Logout is called directly and waited on, so the next heartbeat already sees the token
        // ended.
        RetrofitPresenter.createApi(LogoutService.class).getLogout(first.getAuth(), "app").toBlocking().single();
        assertEquals("401", heartbeat(first.getAuth()));
        // A new login brings back the very same token, and the heartbeat after it confirms the
        // token works again.
        assertEquals(first.getAuth(), login("13900000000", "qwe456").getAuth());
        assertEquals("在线", heartbeat(first.getAuth()));
    }

    private static LoginResponse login(String account, String password) {
        // Passes an empty string and null as the two middle arguments and "app" as the last, and
        // toBlocking().single() waits for the one response.
        return RetrofitPresenter.createApi(LoginService.class).getLogin(account, password, "", null, "app")
                .toBlocking().single();
    }

    /** The heartbeat's message, or the HTTP status that refused it. */
    private static String heartbeat(String token) {
        // An HttpException becomes its status code, so a refused heartbeat compares as a string
        // just like a message.
        try {
            return RetrofitPresenter.createApi(HeartbeatService.class).getHeartbeat(token, "app").toBlocking().single()
                    .getMessage();
        } catch (HttpException e) {
            return String.valueOf(e.code());
        }
    }
}
