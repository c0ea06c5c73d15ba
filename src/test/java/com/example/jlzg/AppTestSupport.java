package com.example.jlzg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.view.activity.MainActivity;
import com.example.jlzg.view.activity.account.LoginActivity;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.junit.After;
import org.junit.Before;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;

/**
 * Base of the app's tests: one backend stand-in for the whole run (the app is pointed at it by the
 * jlzg.api.domain property before its first request), and the app's static login state cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /** The stand-in's base URL, as jlzg.api.domain held when the test began (a test may point the app elsewhere). */
    private static String standInDomain;
    /** The stand-in of the run, on stubs/backend/data.json, and the one that serveRetyped started for this test. */
    private static String runDomain;
    private static BackendServer ownStandIn;

    @Before
    public void startBackendAndClearLogin() throws Exception {
        if (runDomain == null) {
            runDomain = BackendServer.start(0).domain();
        }
        System.setProperty("jlzg.api.domain", standInDomain = runDomain);
        CommonConstants.mLoginAccount = null;
        CommonConstants.UserAuth = null;
        CommonConstants.UserId = 0;
        LjApplication.mSysVerInfo = null;
        LjApplication.baseLogin.clear();
        // Robolectric gives each test its own external storage, while REPORT_FILE_PATH (and the FileProvider's
        // cached root) keep the run's first one: keep the storage at that one, as a device has one for all.
        ShadowEnvironment.setExternalStorageDirectory(new File(CommonConstants.REPORT_FILE_PATH).getParentFile().toPath());
    }

    @After
    public void stopOwnStandIn() {
        if (ownStandIn != null) {
            ownStandIn.stop();
            ownStandIn = null;
        }
    }

    /**
     * Points the app, for this test, at a stand-in of its own on other data: stubs/backend/data.json with its
     * first items of type from made the types given, in turn. Call it before logging in.
     */
    public static void serveRetyped(String from, String... others) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs", "backend", "data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        int k = 0;
        for (JsonElement item : data.getAsJsonArray("items")) {
            if (k < others.length && from.equals(item.getAsJsonObject().get("type").getAsString())) {
                item.getAsJsonObject().addProperty("type", others[k++]);
            }
        }
        Path file = Files.createTempFile("data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        ownStandIn = BackendServer.start(0, file);
        System.setProperty("jlzg.api.domain", standInDomain = ownStandIn.domain());
    }

    /**
     * Runs the main looper, its clock 100 ms on each round, until the condition holds, while the app's requests
     * finish on their own threads. It gives up after 10 s, once a whole round has begun past that time.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            boolean late = System.currentTimeMillis() >= end;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            assertFalse("timed out", late);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for 1.5 s of real time and at least 1 s of its clock, letting requests come back. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        for (int round = 0; round < 10 || System.currentTimeMillis() < end; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits until the activity starts another one, and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Forgets the activities started so far (Robolectric keeps one list for the whole app, latest first). */
    public static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // skip
        }
    }

    /** Hands the finished activity's result back to the one that started it for a result, as Android does. */
    public static void returnResult(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * Logs in as a user does on the login screen and opens the main screen that it starts. Accounts of the
     * stand-in's data: 13800000000 / abc123 (all permissions), 13900000000 / qwe456 (reports only).
     */
    public static MainActivity loginAs(String account, String password) throws ClassNotFoundException {
        drain(); // what earlier screens started is not this login's
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_account, account);
        type(login, R.id.et_login_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        return open(nextStarted(login));
    }

    /** Grants read and write storage, as the user does at the main screen's first request (it then asks no more). */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the main screen's tab and returns its page once the page has its view. */
    public static <T extends Fragment> T openTab(MainActivity main, int tabId, Class<T> page) {
        main.findViewById(tabId).performClick();
        Fragment[] shown = new Fragment[1];
        waitFor(() -> (shown[0] = main.getSupportFragmentManager().findFragmentByTag(page.getName())) != null
                && shown[0].getView() != null);
        return page.cast(shown[0]);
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

    /** The text of the TextView with that id under the view. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the screen's TextView with that id. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of the TextView with that id in each of the list's rows. */
    public static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; rows(list) != null && i < rows(list).getCount(); i++) {
            out.add(text(rows(list).getView(i, null, list), id));
        }
        return out;
    }

    /** The list's own adapter, without the loading footer. */
    public static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Asserts that the chart's set holds the key's numbers of the rows, in order. */
    public static void assertValues(JsonArray rows, String key, IDataSet<? extends Entry> set) {
        assertEquals(rows.size(), set.getEntryCount());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(rows.get(i).getAsJsonObject().get(key).getAsFloat(), set.getEntryForIndex(i).getY(), 0.001f);
        }
    }

    // ---- the backend stand-in, asked as the app asks it ----

    /** The stand-in's answer to a GET of the path (and query), whatever its status. */
    public static byte[] bytes(String path) throws IOException {
        HttpURLConnection c = connect(path);
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? new byte[0] : in.readAllBytes();
        }
    }

    /** The stand-in's JSON answer to a GET of the path, whatever its status. */
    public static JsonObject standIn(String path) throws IOException {
        return JsonParser.parseString(new String(bytes(path), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The stand-in's JSON answer to the path (query values encoded by the caller) for the logged-in user. */
    public static JsonObject fetch(String path) throws IOException {
        return standIn(path + (path.contains("?") ? "&" : "?") + "userId=" + CommonConstants.UserId + "&auth="
                + URLEncoder.encode(String.valueOf(CommonConstants.UserAuth), "UTF-8") + "&requestSource=app");
    }

    /** The HTTP status of the stand-in's answer to a GET of the path. */
    public static int status(String path) throws IOException {
        return connect(path).getResponseCode();
    }

    private static HttpURLConnection connect(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(standInDomain + path).openConnection();
        c.setConnectTimeout(20000);
        c.setReadTimeout(20000);
        return c;
    }

    // ---- a finger on the screen ----

    /** A finger drag on the view from fromY down (or up) to toY, at its middle. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list (in its pull-to-refresh layout) to its end and pulls up, as a user pages in more. */
    public static void pullUp(ListView list) {
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        View refresh = (View) list.getParent();
        drag(refresh, refresh.getHeight() * 0.8f, refresh.getHeight() * 0.2f);
    }

    /**
     * Scrolls the list to its top and pulls its layout down until it refreshes. The layout calls the refresh when
     * its spinner's move ends; Robolectric plays view animations without telling the view they ended, so that is
     * done here.
     */
    public static void pullDown(ListView list) {
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        drag(refresh, 10, refresh.getHeight() * 0.9f);
        assertTrue("the pull starts a refresh", refresh.isRefreshing());
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(refresh, "mCircleView"), "onAnimationEnd");
    }

    /** Drags the row leftwards by its whole width, as a finger does. */
    public static void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        float from = row.getWidth() - 10;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - i * row.getWidth() / 10f, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Touches the view at (x, y) and lifts, as a finger tap does. */
    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- answers changed on their way to the app ----

    private static HttpServer changer;
    private static final Map<String, Consumer<JsonObject>> changes = new ConcurrentHashMap<>();

    /**
     * Points the app, for this test, at a relay that passes the run's stand-in answers on as they
     * are, but hands the JSON answer to the path to change first (each time it is asked). The test's own
     * fetch still reads the stand-in's unchanged answers. Call it before logging in; call it again to
     * change other paths.
     */
    public static void serveChanged(String path, Consumer<JsonObject> change) throws IOException {
        changes.put(path, change);
        if (changer == null) {
            changer = relay(new CopyOnWriteArrayList<>(), (asked, body) -> {
                Consumer<JsonObject> changing = changes.get(asked.split("\\?")[0]);
                if (changing == null) {
                    return body;
                }
                JsonObject answer = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                changing.accept(answer);
                return answer.toString().getBytes(StandardCharsets.UTF_8);
            });
        }
        System.setProperty("jlzg.api.domain", "http://127.0.0.1:" + changer.getAddress().getPort() + "/");
    }

    @After
    public void stopChanger() {
        if (changer != null) {
            stop(changer);
            changer = null;
        }
        changes.clear();
    }

    /** Serves the week answer with every day's user count (all_week) and industry count (trade_week) raised by these. */
    public static void serveWeekRaised(int user, int trade) throws IOException {
        serveChanged("situation/weekAllTendency", answer -> {
            for (String list : new String[]{"all_week", "trade_week"}) {
                for (JsonElement day : answer.getAsJsonObject("data").getAsJsonArray(list)) {
                    JsonObject d = day.getAsJsonObject();
                    d.addProperty("num", d.get("num").getAsInt() + (list.equals("all_week") ? user : trade));
                }
            }
        });
    }

    /** Asserts that every point of the chart's lines lies under the top of its left axis. */
    public static void assertUnderAxisTop(BarLineChartBase<?> chart) {
        float top = chart.getAxisLeft().getAxisMaximum();
        for (int k = 0; k < chart.getData().getDataSetCount(); k++) {
            IDataSet<? extends Entry> set = chart.getData().getDataSetByIndex(k);
            for (int i = 0; i < set.getEntryCount(); i++) {
                assertTrue(set.getEntryForIndex(i).getY() + " above the axis top " + top, set.getEntryForIndex(i).getY() <= top);
            }
        }
    }

    /** Asserts that the loading dialog, if one was shown, is closed. */
    public static void assertLoadingClosed() {
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Asserts that the small pie view in the layout draws this many slices, each with one renderer. */
    public static void assertSmallPie(ViewGroup holder, int slices) {
        View pie = holder.getChildAt(0);
        assertEquals(slices, ((CategorySeries) ReflectionHelpers.getField(pie, "mSeries")).getItemCount());
        assertEquals(slices, ((DefaultRenderer) ReflectionHelpers.getField(pie, "mRenderer")).getSeriesRendererCount());
    }

    /** Serves the media answer with its first type that has items at 0 items the first time; returns the count of asks. */
    public static int[] serveMediaWithATypeLessFirst() throws IOException {
        int[] asked = {0};
        serveChanged("media/app/media/list", answer -> {
            for (JsonElement type : answer.getAsJsonObject("data").getAsJsonArray("all")) {
                if (asked[0] == 0 && type.getAsJsonObject().get("num").getAsInt() > 0) {
                    type.getAsJsonObject().addProperty("num", 0);
                    break;
                }
            }
            asked[0]++;
        });
        return asked;
    }

    // ---- a relay between the app and the stand-in ----

    /**
     * Runs the job with the app pointed at a relay that hands each request (method, path, query and body) on to the
     * stand-in and gives back the answer as edit makes it from the request's path (and query) and the answer; an
     * edit giving null sends half the answer and drops the connection, as a broken network does. Returns the
     * requests the app made: "METHOD /path?query", a line break, and the body.
     */
    public static List<String> relayed(BiFunction<String, byte[], byte[]> edit, ThrowingRunnable job) throws Throwable {
        List<String> seen = new CopyOnWriteArrayList<>();
        String domain = System.getProperty("jlzg.api.domain");
        HttpServer relay = relay(seen, edit);
        System.setProperty("jlzg.api.domain", "http://127.0.0.1:" + relay.getAddress().getPort() + "/");
        try {
            job.run();
        } finally {
            System.setProperty("jlzg.api.domain", domain);
            stop(relay);
        }
        return seen;
    }

    /** Starts the relay that relayed and serveChanged point the app at; it adds each request it hands on to seen. */
    private static HttpServer relay(List<String> seen, BiFunction<String, byte[], byte[]> edit) throws IOException {
        HttpServer relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The relay answers on its own threads: stop() waits for the dispatcher thread, which so never hangs in a fetch.
        relay.setExecutor(Executors.newCachedThreadPool());
        relay.createContext("/", ex -> {
            String path = ex.getRequestURI().toString().substring(1);
            byte[] asked = ex.getRequestBody().readAllBytes();
            seen.add(ex.getRequestMethod() + " /" + path + "\n" + new String(asked, StandardCharsets.UTF_8));
            HttpURLConnection c = connect(path);
            c.setRequestMethod(ex.getRequestMethod());
            if (asked.length > 0) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
                c.getOutputStream().write(asked);
            }
            byte[] answer;
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                answer = in == null ? new byte[0] : in.readAllBytes();
            }
            byte[] edited = edit.apply(path, answer);
            ex.sendResponseHeaders(c.getResponseCode(), 0); // sent in chunks, so a dropped connection shows
            ex.getResponseBody().write(edited != null ? edited : Arrays.copyOf(answer, answer.length / 2));
            ex.getResponseBody().flush();
            if (edited == null) {
                throw new IOException("the relay drops the connection"); // the server closes it without the last chunk
            }
            ex.close();
        });
        relay.start();
        return relay;
    }

    private static void stop(HttpServer relay) {
        relay.stop(0);
        ((ExecutorService) relay.getExecutor()).shutdownNow();
    }

    /** A relay edit that gives the answer half a second late, as a slow network does. */
    public static byte[] late(String path, byte[] answer) {
        LockSupport.parkNanos(500_000_000L);
        return answer;
    }
}
