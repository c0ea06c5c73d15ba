/*
 * Robolectric tests that drive the app's screens through the account jobs: splash auto-login,
 * guide, login, version check and upgrade download, tab switching, logout, the no-network path,
 * the heartbeat service and push registration. relayed lets a test alter an answer by its path
 * while its block runs, with null used in brokenDownloadIsNotInstalled, and it returns the
 * requests it recorded. Several tests change shared state, such as static fields of LjApplication
 * and CommonConstants or whether a token is valid, and log in again afterwards to restore the
 * token.
 */
package com.example.jlzg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.view.activity.GuideActivity;
import com.example.jlzg.view.activity.MainActivity;
import com.example.jlzg.view.activity.SplashActivity;
import com.example.jlzg.view.activity.account.LoginActivity;
import com.example.jlzg.view.activity.account.UpVersionDialogActivity;
import com.example.jlzg.view.activity.common.NoNetActivity;
import com.example.jlzg.view.activity.me.UpdataVersionActivity;
import com.example.jlzg.view.fragment.AnalyzeFragment;
import com.example.jlzg.view.fragment.HomeFragment;
import com.example.jlzg.view.fragment.MineFragment;
import com.example.jlzg.view.fragment.MoreFragment;
import com.example.jlzg.view.fragment.ReportFragment;
import com.example.jlzg.view.receiver.LocalService;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class AccountJobsTest extends AppTestSupport {

    /**
     * Runs before every test, so no test here starts without the storage grant.
     */
    @Before
    public void storageGranted() {
        grantStorage();
    }

    /** Job 1: a fresh start with the account the login screen remembered logs in by itself. */
    @Test
    public void splashLogsInWithRememberedAccount() throws Exception {
        loginAs("13800000000", "abc123");
        // With the app data cleared as at a new process start, the account and token checked below
        // must come from the splash's own login.
        LjApplication.getInstance().clearAppData(); // as a new process would start
        // Setting isfirst to true in the guide preferences skips the guide, so the splash's next
        // screen depends only on the login result.
        app().getSharedPreferences("guide", 0).edit().putBoolean("isfirst", true).commit(); // guide seen

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals("13800000000", CommonConstants.mLoginAccount);
        // The expected token is read from standIn's JSON for the same login request, so the test
        // does not hard-code a token value.
        assertEquals(standIn("accounts/login?account=13800000000&password=abc123").get("auth").getAsString(),
                CommonConstants.UserAuth);
    }

    /**
     * Job 1: a remembered password that the stand-in refuses, or a login answer without its permission list,
     * opens Login and closes the splash screen.
     */
    @Test
    public void splashOpensLoginWhenTheRememberedLoginFails() throws Throwable {
        app().getSharedPreferences("guide", 0).edit().putBoolean("isfirst", true).commit(); // guide seen
        // A stored account with a wrong password makes the splash's automatic login fail.
        app().getSharedPreferences("userInfo", 0).edit().putString("account", "13800000000").putString("password", "wrong1")
                .commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        app().getSharedPreferences("userInfo", 0).edit().putString("password", "abc123").commit();
        // The relay renames init_perms to perms in the login answer, so the login itself succeeds
        // but the answer lacks its permission list.
        relayed((path, answer) -> path.startsWith("accounts/login") ? new String(answer, StandardCharsets.UTF_8)
                .replace("\"init_perms\"", "\"perms\"").getBytes(StandardCharsets.UTF_8) : answer, () -> {
            // Inside the relay, a second splash with the correct stored password must still end at
            // Login and finish.
            SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
            assertTrue(again.isFinishing());
        });
    }

    /** Job 2: the guide's pages swipe and the last page's button opens Login. */
    @Test
    public void guidePagesLeadToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // The pager is moved to its last index, 2, before the button is looked up inside it.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        pager.findViewById(R.id.to_Login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /**
     * Job 3: account and password open the main screen once (also after the login screen is destroyed), and
     * the login screen shows them again next time.
     */
    @Test
    public void loginOpensMainOnceAndRemembersAccount() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        type(login, R.id.et_login_account, "13800000000");
        type(login, R.id.et_login_pwd, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Destroying the finished screen and then settling checks that no late callback starts a
        // second MainActivity.
        controller.pause().stop().destroy(); // Android destroys the finished screen
        settle();
        assertNull("main screen started again", shadowOf(login).getNextStartedActivity());
        assertEquals(1, LjApplication.baseLogin.size());

        // A new LoginActivity must prefill both fields from what the first login stored.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000000", ((EditText) again.findViewById(R.id.et_login_account)).getText().toString());
        assertEquals("abc123", ((EditText) again.findViewById(R.id.et_login_pwd)).getText().toString());
    }

    /**
     * Job 4: the start's version check finds the stand-in's newer version, the login screen offers it, and
     * the upgrade (confirmed on mobile data) downloads the stand-in's package and hands it to the installer.
     */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        app().getSharedPreferences("guide", 0).edit().putBoolean("isfirst", true).commit(); // guide seen
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The test waits until the version check has filled LjApplication.mSysVerInfo before
        // following the screens opened after the splash.
        waitFor(() -> LjApplication.mSysVerInfo != null);
        LoginActivity login = open(nextStarted(splash));
        UpVersionDialogActivity dialog = open(nextStarted(login));
        // The offered version comes from standIn's answer to the same check request with
        // appVersion 1.0, so the assertion follows whatever version that answer reports.
        JsonObject offered = standIn("dayReport/down/check/version?appVersion=1.0").getAsJsonObject("data");
        assertEquals(offered.get("productVersion").getAsString(), LjApplication.mSysVerInfo.getProductVersion());

        dialog.findViewById(R.id.btn_up_going).performClick();
        // The positive button of the latest alert accepts the mobile-data prompt that the upgrade
        // button opened.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted(dialog);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must view an APK whose URI carries the app's fileprovider authority.
        assertEquals("com.example.jlzg.fileprovider", install.getData().getAuthority());
        File apk = new File(CommonConstants.REPORT_FILE_PATH + offered.get("productName").getAsString());
        // The saved file must match, byte for byte, what the download request built from the
        // offered productName and productFtpPath returns.
        assertArrayEquals(bytes("dayReport/down/update/version?fileName=" + offered.get("productName").getAsString()
                + "&ftpPath=" + offered.get("productFtpPath").getAsString()), Files.readAllBytes(apk.toPath()));
    }

    /** Job 4: a download that breaks off is not handed to the installer. */
    @Test
    public void brokenDownloadIsNotInstalled() throws Throwable {
        app().getSharedPreferences("guide", 0).edit().putBoolean("isfirst", true).commit(); // guide seen
        // Returning null for the download path makes only the update download fail; every other
        // answer passes unchanged.
        relayed((path, answer) -> path.startsWith("dayReport/down/update/version") ? null : answer, () -> {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor(() -> LjApplication.mSysVerInfo != null);
            LoginActivity login = open(nextStarted(splash));
            UpVersionDialogActivity dialog = open(nextStarted(login));
            dialog.findViewById(R.id.btn_up_going).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Taken as the download's progress dialog; once it is hidden the attempt is over, and
            // no installer intent may have been started.
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(() -> !progress.isShowing());
            assertNull(shadowOf(dialog).getNextStartedActivity());
        });
    }

    /** Job 4: Mine's version screen shows the current version and the stand-in's newer one. */
    @Test
    public void versionScreenShowsCurrentAndNewVersion() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        Fragment mine = openTab(main, R.id.lil_mine, MineFragment.class);
        waitFor(() -> LjApplication.mSysVerInfo != null);
        mine.getView().findViewById(R.id.myself_update).performClick();
        UpdataVersionActivity screen = open(nextStarted(main));
        // The current version is expected as 1.0, the same appVersion that the version-check path
        // sends.
        assertEquals("当前版本为：V1.0", text(screen, R.id.tv_updata));
        String newer = standIn("dayReport/down/check/version?appVersion=1.0").getAsJsonObject("data")
                .get("productVersion").getAsString();
        assertEquals("示例应用 " + newer, text(screen, R.id.tv_version));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlt_version_yes).getVisibility());
    }

    /** Job 5: the five tabs switch their pages. */
    @Test
    public void mainTabsSwitch() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        int[] tabs = {R.id.lil_home, R.id.lil_analyze, R.id.lil_more, R.id.lil_report, R.id.lil_mine};
        Class<?>[] pages = {HomeFragment.class, AnalyzeFragment.class, MoreFragment.class, ReportFragment.class,
                MineFragment.class};
        // Tabs are clicked from last to first. After each click the main looper is idled so the
        // transaction has run, and then only the page with the same index may be visible.
        for (int t = tabs.length - 1; t >= 0; t--) {
            main.findViewById(tabs[t]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int p = 0; p < pages.length; p++) {
                Fragment page = main.getSupportFragmentManager().findFragmentByTag(pages[p].getName());
                // The message names page and tab, for example "HomeFragment on tab 4" if Home is
                // still visible after Mine was clicked.
                assertEquals(pages[p].getSimpleName() + " on tab " + t, p == t, page != null && page.isVisible());
            }
        }
    }

    /** Job 26 (and job 5's login gate): logout opens Login, and the main screen then sends the user to Login. */
    @Test
    public void logoutReturnsToLoginAndLogsOut() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        // The token is saved before logout so the heartbeat can be checked with it afterwards.
        String token = CommonConstants.UserAuth;
        openTab(main, R.id.lil_mine, MineFragment.class).getView().findViewById(R.id.myself_exit).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Status 401 shows that the logout ended the saved token.
        assertEquals(401, status("accounts/check/heartbeat?requestSource=app&auth=" + token));
        standIn("accounts/login?account=13800000000&password=abc123"); // the token is valid again for later tests

        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(reopened).getComponent().getClassName());
        assertTrue(reopened.isFinishing());
    }

    /** Job 27: without network a request shows the no-network message, and NoNetActivity's retry opens the settings. */
    @Test
    public void noNetworkShowsMessageAndSettings() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the report tab's request opens
        // NoNetActivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.findViewById(R.id.lil_report).performClick();
        NoNetActivity noNet = open(nextStarted(main));
        waitFor(() -> ShadowToast.showedToast("网络不可用,请检查网络..."));

        noNet.findViewById(R.id.tv_net_again).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted(noNet).getAction());
        assertTrue(noNet.isFinishing());
    }

    /** Job 28: the service the main screen binds sends the heartbeat every 100 s with the login's token. */
    @Test
    public void heartbeatUsesLoginToken() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        String token = CommonConstants.UserAuth;
        // main.conn must be among the bound connections, and the started-service intent must name
        // LocalService, which the test then builds and binds itself.
        assertTrue(shadowOf(app()).getBoundServiceConnections().contains(main.conn));
        Intent bound = shadowOf(app()).getNextStartedService();
        assertEquals(LocalService.class.getName(), bound.getComponent().getClassName());
        Robolectric.buildService(LocalService.class, bound).create().bind();

        String answer = standIn("accounts/check/heartbeat?requestSource=app&auth=" + token).get("message").getAsString();
        // Advancing the main looper by 100 s triggers one heartbeat, whose logged answer must
        // equal the message standIn reads for the same request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        waitFor(() -> ShadowLog.getLogsForTag("LocalService").stream()
                .anyMatch(l -> l.msg.equals("HeartbeatResponse==" + answer)));

        standIn("accounts/logout?requestSource=app&auth=" + token); // the stand-in ends that token
        // After the token is ended, the heartbeat on the next 100 s tick fails and the failure
        // toast must appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        standIn("accounts/login?account=13800000000&password=abc123"); // the token is valid again
    }

    /** Job 29: login sends the push registration id that JPushInterface gave the app, and its password in the body. */
    @Test
    public void loginSendsPushRegistrationId() throws Throwable {
        // The id that JPushInterface reports must already be stored in
        // LjApplication.registrationID before the login runs.
        String id = JPushInterface.getRegistrationID(app());
        assertEquals(id, LjApplication.registrationID);
        List<String> seen = relayed((path, answer) -> answer, () -> loginAs("13800000000", "abc123"));
        // Each recorded entry is a request line followed by its body, so the check needs the id as
        // appKey in the query and the password as the last line of the body.
        assertTrue(seen.toString(), seen.stream().anyMatch(r -> r.startsWith("POST /accounts/login?")
                && r.contains("account=13800000000") && r.contains("appKey=" + id) && r.endsWith("\npassword=abc123")));
        // the address, which servers and proxies log, carries no password
        assertTrue(seen.toString(), seen.stream().noneMatch(r -> r.split("\n")[0].contains("password")));
    }

    /**
     * The Robolectric application that all tests here use for preferences, services and system
     * managers.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
