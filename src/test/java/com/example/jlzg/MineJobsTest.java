/*
 * Drives the Mine tab's screens under Robolectric from a logged-in main screen: account info,
 * messages, help-centre calls, skin switching and password change. openMineRow is the shared
 * entry: it shows the Mine tab, taps one row and opens the activity that row started. Expected
 * values are the JSON answers that standIn returns for the same requests the app sends. The
 * password tests change an account that other tests also log into, so the old password is put back
 * in a finally block. MineRulesTest reuses openMineRow and submitPasswords.
 */
package com.example.jlzg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.lewish.changeskin.loader.SkinManager;

import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.view.activity.MainActivity;
import com.example.jlzg.view.activity.account.LoginActivity;
import com.example.jlzg.view.activity.me.AccountInfoActivity;
import com.example.jlzg.view.fragment.MineFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** The jobs of the Mine tab (issue 10, jobs 21 to 25). */
public class MineJobsTest extends AppTestSupport {

    @Test
    public void accountInfoShowsTheLogin() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        Activity info = openMineRow(main, R.id.myself_cccount);

        // The same login request, answered again, gives the registration and end times the info
        // screen must show. The username field is compared with the answer's account value, not
        // with the typed account.
        JsonObject login = standIn("accounts/login?account=13800000000&password=abc123&requestSource=app");
        assertEquals("13800000000", text(info, R.id.tv_account));
        assertEquals(login.get("account").getAsString(), text(info, R.id.tv_username));
        assertEquals(login.get("registerTime").getAsString(), text(info, R.id.tv_register_time));
        assertEquals(login.get("endTime").getAsString(), text(info, R.id.tv_end_time));
    }

    /** With no login kept (the process started again on this screen), the screen opens and closes its spinner. */
    @Test
    public void accountInfoOpensWithoutALogin() {
        // ShadowDialog.getLatestDialog() is null when no dialog was ever shown, and the next line
        // would then throw. So this also requires the screen to have opened its dialog before
        // dismissing it.
        Robolectric.buildActivity(AccountInfoActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void messagesListAndSwipeOneAway() throws Exception {
        Activity messages = openMineRow(loginAs("13800000000", "abc123"), R.id.myself_message);
        ListView list = messages.findViewById(R.id.lvs_message_list);
        // The list must hold four messages for this account. The first row's title is checked
        // before any deletion, so the swipe acts on a known item.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("账号权限到期提醒", ((TextView) row.findViewById(R.id.tv_message_title)).getText().toString());

        // swipeLeft uncovers the row's delete button. A fully opened row is scrolled by exactly
        // the button's width.
        swipeLeft(row);
        View delete = row.findViewById(R.id.btnDelete);
        assertEquals(delete.getWidth(), row.getScrollX());
        delete.performClick();
        // The removal runs through the main looper, so idle() lets it finish before the count is
        // read. The same row view must be scrolled back to 0, so the item bound to it next is not
        // shown half-open.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void helpCentreDialsTheShownNumberOnceCallingIsAllowed() throws Exception {
        Activity help = openMineRow(loginAs("13800000000", "abc123"), R.id.myself_help);
        ViewPager pager = help.findViewById(R.id.vp_help_center);
        // There are two pages with two numbers each: page 0 holds the bj numbers and page 1 the cd
        // numbers. Each number is tapped and checked on its own.
        int[][] phones = {{R.id.tv_bj_phone1, R.id.tv_bj_phone2}, {R.id.tv_cd_phone1, R.id.tv_cd_phone2}};
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page);
            // idle() lets the page change and its layout finish, so the page's phone views can be
            // found.
            shadowOf(Looper.getMainLooper()).idle();
            for (int id : phones[page]) {
                // Calling is denied again before every tap. Each number must then go through the
                // permission request, rather than calling at once after the first grant.
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
                TextView phone = help.findViewById(id);
                phone.performClick();
                // allowInTheDialog takes the permission-request intent off the started-activity
                // queue. The next intent read below is therefore the call itself.
                allowInTheDialog(help, Manifest.permission.CALL_PHONE);
                Intent call = shadowOf(help).getNextStartedActivity();
                assertEquals(Intent.ACTION_CALL, call.getAction());
                assertEquals("tel", call.getData().getScheme());
                // The scheme-specific part of the tel: URI, trimmed, must equal the view's text,
                // so the dialled number is exactly the one shown.
                assertEquals(phone.getText().toString(), call.getData().getSchemeSpecificPart().trim());
            }
        }
    }

    @Test
    public void nightSkinAndBackKeptAcrossRestart() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        // Skin broadcast actions are collected in order: index 0 must be the night switch and
        // index 1 the switch back.
        List<String> skinBroadcasts = new ArrayList<>();
        IntentFilter filter = new IntentFilter(CommonConstants.ACTION_SKIN_TRUE);
        filter.addAction(CommonConstants.ACTION_SKIN_FALSE);
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                skinBroadcasts.add(intent.getAction());
            }
        }, filter);
        // Two expected colours: the app's default title colour resource, and the title colour
        // parsed from the night skin file in the assets.
        int defaultTitle = ContextCompat.getColor(main, R.color.skin_title_bg);
        Properties nightSkin = new Properties();
        nightSkin.load(main.getAssets().open("blackNight.skin"));
        int nightTitle = Color.parseColor(nightSkin.getProperty("skin_title_bg"));

        Activity skin = openMineRow(main, R.id.myself_skining);
        skin.findViewById(R.id.set_night_skin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(nightTitle, titleBarColour(skin));
        assertEquals(CommonConstants.ACTION_SKIN_TRUE, skinBroadcasts.get(0));

        // restartSkin rebuilds the skin library's state. The night colour must therefore come back
        // from the stored choice, not from memory.
        restartSkin();
        skin = openMineRow(main, R.id.myself_skining);
        assertEquals(nightTitle, titleBarColour(skin));
        skin.findViewById(R.id.set_default_skin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(defaultTitle, titleBarColour(skin));
        assertEquals(CommonConstants.ACTION_SKIN_FALSE, skinBroadcasts.get(1));

        // After the switch back and a second restart, the default colour must be kept as well.
        restartSkin();
        assertEquals(defaultTitle, titleBarColour(openMineRow(main, R.id.myself_skining)));
    }

    @Test
    public void changePasswordRefusesAWrongOriginalThenChangesAndReturnsToLogin() throws Exception {
        // This account's password really changes here. The finally block restores it even when an
        // assertion fails partway through.
        try {
            MainActivity main = loginAs("13900000000", "qwe456");
            Activity change = openMineRow(main, R.id.myself_setting);
            drain();
            submitPasswords(change, "wrong999", "new789xyz", "new789xyz");
            // The rejection arrives with the answer, so waitFor polls for the toast. Afterwards
            // the screen must still be open and must have started nothing.
            waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(change.isFinishing());
            assertNull(shadowOf(change).getNextStartedActivity());

            submitPasswords(change, "qwe456", "new789xyz", "new789xyz");
            // A successful change toasts, starts the login screen and finishes both this screen
            // and the main one. It also clears the kept account.
            Intent next = nextStarted(change);
            assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(change.isFinishing());
            waitFor(main::isFinishing);
            assertNull(CommonConstants.mLoginAccount);

            // The old password now failing with status 0, and the new one logging in, show that
            // the change reached the server.
            assertEquals(0, standIn("accounts/login?account=13900000000&password=qwe456&requestSource=app")
                    .get("status").getAsInt());
            loginAs("13900000000", "new789xyz");
            assertEquals("13900000000", CommonConstants.mLoginAccount);
        } finally {
            // The server is shared by the run's tests: put the password back.
            JsonObject login = standIn("accounts/login?account=13900000000&password=new789xyz&requestSource=app");
            // The password is restored only when the new password still logs in (status 1), that
            // is, when the test got past the change. Otherwise the old password is still in place
            // and nothing is sent.
            if (login.get("status").getAsInt() == 1) {
                standIn("accounts/update/pwd?username=13900000000&original=new789xyz&password=qwe456&requestSource=app&auth="
                        + login.get("auth").getAsString());
            }
        }
    }

    /** The passwords go to the stand-in in the request's body, not in its address, which servers and proxies log. */
    @Test
    public void changePasswordSendsThePasswordsInTheBody() throws Throwable {
        // The answer hook returns every answer unchanged, so only the requests are recorded. As
        // the checks read it, each record is its request line, a newline, then the body.
        List<String> seen = relayed((path, answer) -> answer, () -> {
            Activity change = openMineRow(loginAs("13900000000", "qwe456"), R.id.myself_setting);
            submitPasswords(change, "wrong999", "new789xyz", "new789xyz");
            waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        });
        // Requires a POST to the password path whose query starts with the username, and whose
        // body ends with both passwords form-encoded.
        assertTrue(seen.toString(), seen.stream().anyMatch(r -> r.startsWith("POST /accounts/update/pwd?username=13900000000&")
                && r.endsWith("\noriginal=wrong999&password=new789xyz")));
        // Only the request line, the part before the first newline, is searched. So a password
        // field in the query fails this check even if the body also carries it.
        assertTrue(seen.toString(), seen.stream().noneMatch(r -> r.split("\n")[0].matches(".*(original|password)=.*")));
    }

    /** Shows the Mine tab of the main screen, taps its row and opens the screen that the row starts. */
    static Activity openMineRow(MainActivity main, int rowId) throws ClassNotFoundException {
        // The Mine fragment is shown first, so its rows exist to be clicked.
        openTab(main, R.id.lil_mine, MineFragment.class);
        main.findViewById(rowId).performClick();
        // The row's click records an intent. open turns that intent into the running screen the
        // caller then works with.
        return open(nextStarted(main));
    }

    /** Answers the permission dialog that the activity opened last with "allow", and hands the answer back as Android does. */
    static void allowInTheDialog(Activity activity, String permission) {
        // The permission request is recorded as a started activity with the request-permissions
        // action. Reading it here also removes it from the queue.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(permission, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // answerPermissions with true gives the grant back to the activity.
        ReportJobsTest.answerPermissions(activity, true);
    }

    /** Types the original, new and confirmation passwords and taps the commit button. */
    static void submitPasswords(Activity change, String original, String next, String confirmation) {
        type(change, R.id.cp_et_psd1, original);
        type(change, R.id.cp_et_psd2, next);
        type(change, R.id.cp_et_psd3, confirmation);
        change.findViewById(R.id.cp_btn_commit).performClick();
    }

    private static int titleBarColour(Activity activity) {
        // The title bar is tv_title's parent. Its background must be a ColorDrawable, or the cast
        // throws ClassCastException.
        return ((ColorDrawable) ((View) activity.findViewById(R.id.tv_title).getParent()).getBackground()).getColor();
    }

    /** Starts the skin library again as LjApplication does when the app starts. */
    private static void restartSkin() {
        // init must come before load. The tests expect the last chosen skin after this, so the
        // choice has to be stored outside memory.
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().load();
    }
}
