/*
 * Robolectric tests that drive the app's report screens (period tabs, the filter activity, the
 * Word and PDF download icons, and the downloads screen under Mine) and compare what the lists
 * show with what the report service returns when the test queries it directly. Most tests begin
 * with openReportTab, which grants permissions, logs in the one account and opens the Report tab.
 * The list helper then waits until the pager has built a page's fragment before its ListView is
 * read. Expected names come from names and reports, which use the same path and page size as the
 * app, so assertions follow the server's current data rather than fixed values. Downloaded files
 * live in the folder from folder(), and removeDownloads empties it after each test so file counts
 * start from what each test writes.
 */
package com.example.jlzg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.view.activity.MainActivity;
import com.example.jlzg.view.activity.common.ReportScreeningActivity;
import com.example.jlzg.view.activity.me.LoadownDelActivity;
import com.example.jlzg.view.fragment.MineFragment;
import com.example.jlzg.view.fragment.ReportFragment;
import com.example.jlzg.view.fragment.report.ReportCustomFragment;
import com.example.jlzg.view.fragment.report.ReportAnnualFragment;
import com.example.jlzg.view.fragment.report.ReportDailyFragment;
import com.example.jlzg.view.fragment.report.ReportMonthlyFragment;
import com.example.jlzg.view.fragment.report.ReportQuarterlyFragment;
import com.example.jlzg.view.fragment.report.ReportSemiyearlyFragment;
import com.example.jlzg.view.fragment.report.ReportWeeklyFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The static helpers used here but not defined in this class, such as loginAs, openTab, waitFor,
 * settle and relayed, are inherited from AppTestSupport.
 */
public class ReportJobsTest extends AppTestSupport {
    /**
     * Every test logs in with this account. It also names the download folder and appears in each
     * expected file-provider URI.
     */
    static final String ACCOUNT = "13900000000";

    @After
    public void removeDownloads() {
        // listFiles returns null when the folder does not exist, which is why the null check is
        // needed. Only files directly inside the folder are deleted, and failed deletes are
        // ignored.
        File[] files = folder().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * Job 18: the period tabs list the stand-in's reports; the filter opens on this year and month, with the years
     * back to registration, and reloads the daily, weekly and custom tabs with the month picked, or reset.
     */
    @Test
    public void periodTabsListReportsAndFilterReloadsThem() throws Exception {
        // Pages ask for write storage permission before they list (see
        // pagesListTheirReportsOnceStorageIsGranted). Granting it up front lets them load without
        // a prompt.
        ReportFragment report = openReportTab(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Captured once, so the expected names and the filter's default year and month all refer
        // to the same month for the whole test.
        YearMonth now = YearMonth.now();
        TabLayout tabs = report.getView().findViewById(R.id.tab_report_layout);
        // Tab index t pairs with PERIODS[t], PAGES.get(t) and LISTS[t]. Selecting the tab lets the
        // pager create that page, which list then waits for.
        for (int t = 0; t < PERIODS.length; t++) {
            tabs.getTabAt(t).select();
            ListView list = list(report, PAGES.get(t), LISTS[t]);
            String type = PERIODS[t];
            // The whole name list is compared in order, so the rows must match the server's first
            // page for this month exactly. The check goes through waitFor because the rows come
            // from an answer that arrives later.
            waitFor(() -> shown(list).equals(names(type, now)));
        }
        tabs.getTabAt(0).select();
        ListView daily = list(report, PAGES.get(0), LISTS[0]);
        waitFor(() -> shown(daily).equals(names("dayReport", now)));
        // img_report shows the second layout, lil_report_two, which holds the custom page. That
        // page lists reports of the type custom for the current month.
        report.getView().findViewById(R.id.img_report).performClick();
        assertEquals(View.VISIBLE, report.getView().findViewById(R.id.lil_report_two).getVisibility());
        ListView custom = list(report, ReportCustomFragment.class, R.id.lvs_report_daily);
        waitFor(() -> shown(custom).equals(names("custom", now)));

        // The filter reloads the daily, weekly and custom tabs.
        ListView[] lists = {daily, list(report, PAGES.get(1), LISTS[1]), custom};
        // openFilter clicks the condition text and returns the ReportScreeningActivity it starts.
        ReportScreeningActivity filter = openFilter(report);
        List<String> years = new ArrayList<>();
        // Years are expected newest first, from the current year down to the registration year
        // inclusive. For example, registering two years before the current year gives three tags,
        // with the current year first.
        for (int y = now.getYear(); y >= registered().getYear(); y--) {
            years.add(String.valueOf(y));
        }
        // With selected set to false, every tag is read, so this checks both the full year list
        // and its order.
        assertEquals(years, tags(filter, R.id.id_choose_year, false));
        // Exactly one year and one month start selected: the current ones, with the month
        // zero-padded to two digits.
        assertEquals(List.of(String.valueOf(now.getYear())), tags(filter, R.id.id_choose_year, true));
        assertEquals(List.of(String.format("%02d", now.getMonthValue())), tags(filter, R.id.id_choose_month, true));
        // The previous month. In January this also moves the year back, which is why the year tag
        // is tapped as well as the month.
        YearMonth last = now.minusMonths(1);
        tapTag(filter, R.id.id_choose_year, String.valueOf(last.getYear()));
        tapTag(filter, R.id.id_choose_month, String.format("%02d", last.getMonthValue()));
        filter.findViewById(R.id.tv_screen_confim).performClick();
        // The snapshot is taken right after confirming. listed uses it for any filtered tab whose
        // month has no reports, since such a tab is expected to keep what it showed.
        List<List<String>> before = shown(lists);
        // For example, if the weekly type has no reports last month, the expected weekly entry is
        // its rows from before confirming, while daily and custom must show last month's names.
        waitFor(() -> shown(lists).equals(listed(last, before)));

        // A month tapped and then reset: the lists come back to this month.
        filter = openFilter(report);
        tapTag(filter, R.id.id_choose_month, String.format("%02d", last.getMonthValue()));
        // Reset comes after a different month was tapped. The check below shows that it leaves the
        // current month as the only selected month.
        filter.findViewById(R.id.tv_screen_reset).performClick();
        assertEquals(List.of(String.format("%02d", now.getMonthValue())), tags(filter, R.id.id_choose_month, true));
        filter.findViewById(R.id.tv_screen_confim).performClick();
        // Snapshot taken again because the lists now show last month's reports. A tab with nothing
        // this month should keep them.
        List<List<String>> filtered = shown(lists);
        waitFor(() -> shown(lists).equals(listed(now, filtered)));
    }

    /** Job 18: pulled down, each page shows no old rows while its reports load again, and then shows them. */
    @Test
    public void pullDownShowsNoOldRowsWhileEachPageReloads() throws Throwable {
        ReportFragment report = openReportTab(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TabLayout tabs = report.getView().findViewById(R.id.tab_report_layout);
        // t runs one past the periodic tabs. The extra pass, where t equals PERIODS.length, covers
        // the custom page, reached through img_report instead of a tab.
        for (int t = 0; t <= PERIODS.length; t++) {
            if (t < PERIODS.length) {
                tabs.getTabAt(t).select();
            } else {
                report.getView().findViewById(R.id.img_report).performClick();
            }
            ListView list = t < PERIODS.length ? list(report, PAGES.get(t), LISTS[t])
                    : list(report, ReportCustomFragment.class, R.id.lvs_report_daily);
            // The custom page uses the type custom and the current month, just like the periodic
            // tabs.
            List<String> names = names(t < PERIODS.length ? PERIODS[t] : "custom", YearMonth.now());
            waitFor(() -> shown(list).equals(names));
            // The pull-down and its checks run inside relayed, with late as the function giving
            // the bytes the app receives. The list must still end up showing the same names once
            // the reload finishes.
            relayed(AppTestSupport::late, () -> {
                pullDown(list);
                // Advances the main looper by 100 ms so the pull-down is handled before the child
                // count is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Zero child views means the old rows were taken off the list before the new
                // answer was shown.
                assertEquals("no old rows over the emptied list", 0, list.getChildCount());
                waitFor(() -> shown(list).equals(names));
            });
        }
    }

    /** Job 18: an answer of success with no report list leaves each page as it was, with no failure shown. */
    @Test
    public void answerWithoutReportListIsNoFailure() throws Throwable {
        ReportFragment report = openReportTab(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListView daily = list(report, PAGES.get(0), LISTS[0]);
        List<String> names = names("dayReport", YearMonth.now());
        waitFor(() -> shown(daily).equals(names));
        // The function ignores the path and the real answer, so every request made inside the body
        // gets a success status with no data field.
        relayed((path, answer) -> "{\"status\":1,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8), () -> {
            TabLayout tabs = report.getView().findViewById(R.id.tab_report_layout);
            // Tabs 1, 2, 4 and then 0 are selected, so the daily tab is left and then returned to.
            // PERIODS[t] only labels the assertion.
            for (int t : new int[] {1, 2, 4, 0}) {
                tabs.getTabAt(t).select();
                // Settling after each switch lets any toast caused by that page's load appear
                // before it is checked.
                settle();
                assertNotEquals(PERIODS[t], "请求失败", ShadowToast.getTextOfLatestToast());
            }
            report.getView().findViewById(R.id.img_report).performClick();
            // The result is not used. The call only waits until the custom page exists, so its
            // load happens inside the body.
            list(report, ReportCustomFragment.class, R.id.lvs_report_daily);
            settle();
            assertNotEquals("请求失败", ShadowToast.getTextOfLatestToast());
            // The daily rows loaded before the body are still there, so an answer without a list
            // leaves existing rows in place.
            assertEquals(names, shown(daily));
        });
    }

    /**
     * Job 18: the main screen closes while the lists load (the filter's month for the daily, weekly and custom
     * tabs, or a period's tab opened), with the server up and then out of reach; the late answers find the pages
     * gone: nothing breaks, and the reports, dropped, are not taken for a failure.
     */
    @Test
    public void answersAfterTheTabClosedBreakNothing() throws Exception {
        // Three days back falls in the previous month only on the first three days of a month.
        // Only then does the filter need other tags, as checked below.
        YearMonth custom = YearMonth.from(LocalDate.now().minusDays(3)); // the stand-in's latest custom report
        // Saved so that each run can restore the domain after the second half of the runs has
        // changed it.
        String domain = System.getProperty("jlzg.api.domain");
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler was = Thread.currentThread().getUncaughtExceptionHandler();
        // Uncaught exceptions on this thread are collected rather than thrown at once, so failures
        // from late callbacks show up in the final assertion. The previous handler is put back in
        // finally.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // With six periods, runs 0 to 5 keep the saved domain and runs 6 to 11 switch it. In
            // each half, a run where run % 6 is 0 takes the custom-and-filter path, and the others
            // select the tab at that index.
            for (int run = 0; run < 2 * PERIODS.length; run++) {
                // Restored at the start of every run, because the previous run may have switched
                // it.
                System.setProperty("jlzg.api.domain", domain);
                ReportFragment report = openReportTab(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (run >= PERIODS.length) {
                    // Switched only after openReportTab, so login and opening the tab still use
                    // the saved domain.
                    System.setProperty("jlzg.api.domain", "http://127.0.0.1:9/"); // nothing listens there
                }
                if (run % PERIODS.length == 0) {
                    report.getView().findViewById(R.id.img_report).performClick();
                    list(report, ReportCustomFragment.class, R.id.lvs_report_daily);
                    ReportScreeningActivity filter = openFilter(report);
                    // The current year and month are selected by default, as the first test
                    // checks, so tags are tapped only when the custom month differs.
                    if (!custom.equals(YearMonth.now())) {
                        tapTag(filter, R.id.id_choose_year, String.valueOf(custom.getYear()));
                        tapTag(filter, R.id.id_choose_month, String.format("%02d", custom.getMonthValue()));
                    }
                    filter.findViewById(R.id.tv_screen_confim).performClick();
                } else {
                    ((TabLayout) report.getView().findViewById(R.id.tab_report_layout)).getTabAt(run % PERIODS.length).select();
                }
                // commitNow removes the fragment right away, so the pages are gone before settle
                // lets any answer be handled.
                report.getFragmentManager().beginTransaction().remove(report).commitNow();
                settle();
                // The failure toast is checked only in the first half. With the switched domain,
                // no toast is asserted either way.
                if (run < PERIODS.length) {
                    assertNotEquals("请求失败", ShadowToast.getTextOfLatestToast());
                }
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(was);
        }
        // Comparing with an empty list puts any collected throwables into the failure message.
        assertEquals(List.of(), crashes);
    }

    /** Job 18: a page shown before storage is granted asks for it, and lists its reports once the user grants it. */
    @Test
    public void pagesListTheirReportsOnceStorageIsGranted() throws Exception {
        // 6 is not a tab index (PERIODS has six entries, 0 to 5). It marks the custom page,
        // reached through img_report.
        for (int page : new int[] {0, 5, 6}) { // daily, annual, custom
            // Denied again at the start of each pass, so grants from the previous pass do not
            // carry over.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity main = loginAs(ACCOUNT, "qwe456");
            answerPermissions(main, false); // refused when the main screen asked
            ReportFragment report = openTab(main, R.id.lil_report, ReportFragment.class);
            // The daily page is created with the Report tab and makes its own request.
            list(report, PAGES.get(0), LISTS[0]);
            // For the daily page, its own request stays unanswered until the grant below. Other
            // pages first see the daily request refused, so that the next request comes from the
            // chosen page.
            if (page != 0) {
                answerPermissions(main, false); // refused when the daily page asked
            }
            if (page == 6) {
                report.getView().findViewById(R.id.img_report).performClick();
            } else {
                ((TabLayout) report.getView().findViewById(R.id.tab_report_layout)).getTabAt(page).select();
            }
            ListView list = page == 6 ? list(report, ReportCustomFragment.class, R.id.lvs_report_daily)
                    : list(report, PAGES.get(page), LISTS[page]);
            // The last request must be for write permission alone, showing that the page just
            // shown asked for it.
            assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    shadowOf(main).getLastRequestedPermission().requestedPermissions);
            // Granting both updates the application's granted permissions and delivers the result,
            // after which the page must list its reports.
            answerPermissions(main, true);
            List<String> names = names(page == 6 ? "custom" : PERIODS[page], YearMonth.now());
            waitFor(() -> shown(list).equals(names));
        }
    }

    /** Job 18: with the session token gone, a page shown or pulled down sends nothing and leaves no loading showing. */
    @Test
    public void pagesWithoutTokenLeaveNoLoadingShowing() throws Exception {
        ReportFragment report = openReportTab(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListView daily = list(report, PAGES.get(0), LISTS[0]);
        waitFor(() -> shown(daily).equals(names("dayReport", YearMonth.now())));
        // Clearing the token comes after the first load, so only the pull-down and the later page
        // loads run without it.
        CommonConstants.UserAuth = null;
        pullDown(daily);
        // The ListView's direct parent is taken to be the SwipeRefreshLayout. Its refreshing flag
        // must already be off when pullDown returns.
        assertFalse(((SwipeRefreshLayout) daily.getParent()).isRefreshing());
        TabLayout tabs = report.getView().findViewById(R.id.tab_report_layout);
        for (int t = 1; t < PERIODS.length; t++) {
            tabs.getTabAt(t).select();
            // getLatestDialog gives the last dialog created during the test, so this checks that
            // no loading dialog is left showing after each tab switch.
            assertFalse(PERIODS[t], ShadowDialog.getLatestDialog().isShowing());
        }
        report.getView().findViewById(R.id.img_report).performClick();
        list(report, ReportCustomFragment.class, R.id.lvs_report_daily);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Job 19: a report's Word and PDF icons download it into the account's folder and open it; once downloaded,
     * a tap only toasts. The first tap, with write permission only, asks for read permission.
     */
    @Test
    public void wordAndPdfIconsDownloadAndOpenTheReport() throws Exception {
        // Only write permission is granted, so the first download tap is expected to request read
        // permission.
        ReportFragment report = openReportTab(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = report.getActivity();
        ListView daily = list(report, ReportDailyFragment.class, R.id.lvs_report_daily);
        // The first of 30 daily reports for this month, with the same page size as the app, should
        // be the first row the list shows.
        JsonObject first = reports("dayReport", 30, YearMonth.now()).get(0).getAsJsonObject();
        String name = first.get("reportName").getAsString();
        // Waits only for at least one row, since only row 0 is used.
        waitFor(() -> daily.getChildCount() > 0);
        View row = daily.getChildAt(0);

        row.findViewById(R.id.img_tv_item_report_word).performClick();
        // Only the first permission in the request is checked.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // viewed consumes the started intents and keeps the last ACTION_VIEW one.
        Intent open = viewed(main);
        assertEquals("application/msword", open.getType());
        // Uri.decode lets the report name be compared as plain text even if the content URI
        // encodes it. The path is reports, the account, and then the name plus .doc.
        assertEquals("content://com.example.jlzg.fileprovider/reports/" + ACCOUNT + "/" + name + ".doc",
                Uri.decode(open.getData().toString()));
        // The saved file must equal byte for byte what the server returns for the same Word
        // download query, fetched again by the test with the current token.
        assertArrayEquals(download("dayReport", "type=word&wordUrl=" + first.get("wordUrl").getAsString()),
                Files.readAllBytes(new File(folder(), name + ".doc").toPath()));
        waitFor(() -> (name + ".doc文件下载成功").equals(ShadowToast.getTextOfLatestToast()));

        // Read permission is granted now, so the second tap is not preceded by another request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        row.findViewById(R.id.img_tv_item_report_word).performClick();
        // The Word and PDF repeat taps use toast texts that differ slightly, so each is matched
        // exactly. No activity may start on a repeat tap.
        waitFor(() -> "您已经下载过这个报告".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());

        row.findViewById(R.id.img_tv_item_report_pdf).performClick();
        open = viewed(main);
        assertEquals("application/pdf", open.getType());
        assertArrayEquals(download("dayReport", "type=pdf&pdfUrl=" + first.get("pdfUrl").getAsString()),
                Files.readAllBytes(new File(folder(), name + ".pdf").toPath()));
        row.findViewById(R.id.img_tv_item_report_pdf).performClick();
        waitFor(() -> "您已经下载了这个报告".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Job 20: Mine's downloads count the saved reports by period; one opens, and one swiped away is deleted. */
    @Test
    public void downloadsAreCountedOpenedAndSwipedAway() throws Exception {
        grantStorage();
        MainActivity main = loginAs(ACCOUNT, "qwe456");
        // Saved earlier: the two latest reports of each period as Word, the latest daily one as PDF.
        for (String type : PERIODS) {
            // A page of 15 with no month covers all months. This test needs at least two reports
            // of each type.
            JsonArray all = reports(type, 15, null);
            for (int i = 0; i < 2; i++) {
                JsonObject r = all.get(i).getAsJsonObject();
                // File names are the report name plus the extension, the same form the download
                // icons produce.
                save(r.get("reportName").getAsString() + ".doc", download(type, "type=word&wordUrl=" + r.get("wordUrl").getAsString()));
            }
            if (type.equals("dayReport")) {
                JsonObject r = all.get(0).getAsJsonObject();
                save(r.get("reportName").getAsString() + ".pdf", download(type, "type=pdf&pdfUrl=" + r.get("pdfUrl").getAsString()));
            }
        }
        openTab(main, R.id.lil_mine, MineFragment.class).getView().findViewById(R.id.myself_download).performClick();
        LoadownDelActivity downloads = open(nextStarted(main));

        // The six count views, in period order, with index 0 for daily.
        int[] words = {R.id.tv_item_word_total_one, R.id.tv_item_word_total_two, R.id.tv_item_word_total_three,
                R.id.tv_item_word_total_four, R.id.tv_item_word_total_five, R.id.tv_item_word_total_six};
        int[] pdfs = {R.id.tv_item_pdf_total_one, R.id.tv_item_pdf_total_two, R.id.tv_item_pdf_total_three,
                R.id.tv_item_pdf_total_four, R.id.tv_item_pdf_total_five, R.id.tv_item_pdf_total_six};
        for (int i = 0; i < 6; i++) {
            assertEquals("共 2 篇", text(downloads, words[i]));
            assertEquals(i == 0 ? "共 1 篇" : "共 0 篇", text(downloads, pdfs[i]));
        }
        // The first click shows lil_loadown_two. The second click comes before the Word list is
        // opened.
        downloads.findViewById(R.id.rl_loadown).performClick();
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.lil_loadown_two).getVisibility());
        downloads.findViewById(R.id.rl_loadown).performClick();

        // lil_word_one opens the daily Word list in lv_load_report_one, which should show the two
        // files saved above.
        downloads.findViewById(R.id.lil_word_one).performClick();
        ListView days = downloads.findViewById(R.id.lv_load_report_one);
        waitFor(() -> days.getChildCount() == 2);
        // The name is read before clicking, so the URI and the remaining row can be checked
        // afterwards.
        String opened = ((TextView) days.getChildAt(0).findViewById(R.id.tv_item_del_name)).getText().toString();
        days.getChildAt(0).findViewById(R.id.tv_item_del_name).performClick();
        Intent open = viewed(downloads);
        assertEquals("application/msword", open.getType());
        assertEquals("content://com.example.jlzg.fileprovider/reports/" + ACCOUNT + "/" + opened,
                Uri.decode(open.getData().toString()));

        // The second row is deleted, so the opened first row should be the one that remains.
        View row = days.getChildAt(1);
        String gone = ((TextView) row.findViewById(R.id.tv_item_del_name)).getText().toString();
        swipeLeft(row);
        // A positive horizontal scroll shows the swipe moved the row, exposing its delete control.
        assertTrue(row.getScrollX() > 0);
        row.findViewById(R.id.tv_delete).performClick();
        assertFalse(new File(folder(), gone).exists());
        assertEquals(gone + "删除成功", ShadowToast.getTextOfLatestToast());
        // The daily Word count drops from 2 to 1 as soon as the file is deleted.
        assertEquals("共 1 篇", text(downloads, words[0]));
        waitFor(() -> days.getChildCount() == 1);
        assertEquals(opened, ((TextView) days.getChildAt(0).findViewById(R.id.tv_item_del_name)).getText().toString());
    }

    /**
     * Job 20: the downloads are read once storage is allowed in the dialog; a name that ends another is opened and
     * deleted alone; with no viewer app, a tap only says so.
     */
    @Test
    public void downloadsReadAfterTheGrantAndMatchWholeNames() throws Exception {
        // No storage grant is given here. Read access is allowed later through the screen's
        // dialog.
        MainActivity main = loginAs(ACCOUNT, "qwe456");
        // Nothing has been downloaded yet, and Files.write does not create parent folders, so the
        // folder is made first.
        folder().mkdirs();
        // longer ends with name, so matching by name suffix would pick both files. The checks
        // below require exactly one.
        String name = "舆情日报.doc", longer = "周末舆情日报.doc";
        save(name, new byte[]{1});
        save(longer, new byte[]{2});
        openTab(main, R.id.lil_mine, MineFragment.class).getView().findViewById(R.id.myself_download).performClick();
        LoadownDelActivity downloads = open(nextStarted(main));
        MineJobsTest.allowInTheDialog(downloads, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals("共 2 篇", text(downloads, R.id.tv_item_word_total_one));

        downloads.findViewById(R.id.lil_word_one).performClick();
        ListView days = downloads.findViewById(R.id.lv_load_report_one);
        waitFor(() -> days.getChildCount() == 2);
        // Row order is not assumed: the row whose text equals name is picked.
        View row = days.getChildAt(name.equals(text(days.getChildAt(0), R.id.tv_item_del_name)) ? 0 : 1);
        // Called before the tap, so the intents collected below come after it.
        drain();
        row.findViewById(R.id.tv_item_del_name).performClick();
        List<Intent> opened = new ArrayList<>();
        // Every queued started intent is taken. Exactly one must come, and it must point at name
        // alone.
        for (Intent i; (i = shadowOf(downloads).getNextStartedActivity()) != null; ) {
            opened.add(i);
        }
        assertEquals(opened.toString(), 1, opened.size());
        assertEquals("content://com.example.jlzg.fileprovider/reports/" + ACCOUNT + "/" + name,
                Uri.decode(opened.get(0).getData().toString()));
        // With activity checking on, Robolectric throws ActivityNotFoundException for intents no
        // installed activity resolves, so the app must handle the failed start with its own toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app answers the intent
        row.findViewById(R.id.tv_item_del_name).performClick();
        assertEquals("没有可以打开该报告的应用", ShadowToast.getTextOfLatestToast());

        swipeLeft(row);
        row.findViewById(R.id.tv_delete).performClick();
        // Deleting the shorter name must leave the file whose name ends with it.
        assertFalse(new File(folder(), name).exists());
        assertTrue(new File(folder(), longer).exists());
    }

    // --- helpers ---

    /** The periodic tabs in order: the report type each asks for, its page and its list. */
    static final String[] PERIODS = {"dayReport", "weekReport", "monthReport", "seasonReport", "halfYearReport", "yearReport"};
    /**
     * Index-aligned with PERIODS and LISTS, with the annual page last at index 5.
     */
    static final List<Class<? extends Fragment>> PAGES = List.of(ReportDailyFragment.class, ReportWeeklyFragment.class,
            ReportMonthlyFragment.class, ReportQuarterlyFragment.class, ReportSemiyearlyFragment.class, ReportAnnualFragment.class);
    /**
     * List view ids in the same order as PERIODS and PAGES.
     */
    static final int[] LISTS = {R.id.lvs_report_daily, R.id.lvs_report_weekly, R.id.lvs_report_monthly,
            R.id.lvs_report_quarterly, R.id.lvs_report_semiyearly, R.id.lvs_report_annual};
    /** The tabs that take the filter, in the order of the lists it reloads. */
    static final String[] FILTERED = {"dayReport", "weekReport", "custom"};

    static File folder() {
        // REPORT_FILE_PATH is joined to the account with no separator added, so the constant
        // supplies any separator needed.
        return new File(CommonConstants.REPORT_FILE_PATH + ACCOUNT);
    }

    static void save(String name, byte[] bytes) throws Exception {
        // Creates or overwrites the file. The folder must already exist, otherwise Files.write
        // throws.
        Files.write(new File(folder(), name).toPath(), bytes);
    }

    /** Logs in, grants the permissions as the user would, and opens the Report tab. */
    static ReportFragment openReportTab(String... permissions) throws Exception {
        // Granted on the application before login, so the activities created afterwards already
        // see the permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        MainActivity main = loginAs(ACCOUNT, "qwe456");
        return openTab(main, R.id.lil_report, ReportFragment.class);
    }

    /** Waits until the screen opens a file (an ACTION_VIEW intent), passing over what else it starts. */
    static Intent viewed(Activity screen) {
        // A one-element array, so the lambda can set the found intent.
        Intent[] view = new Intent[1];
        waitFor(() -> {
            // Each poll consumes every queued intent. A later ACTION_VIEW replaces an earlier one,
            // and others are dropped and are no longer available afterwards.
            for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
                view[0] = Intent.ACTION_VIEW.equals(i.getAction()) ? i : view[0];
            }
            return view[0] != null;
        });
        return view[0];
    }

    static ReportScreeningActivity openFilter(ReportFragment report) throws Exception {
        report.getView().findViewById(R.id.tv_report_condition).performClick();
        // open(nextStarted(...)) builds the activity that the click started.
        return open(nextStarted(report.getActivity()));
    }

    /** Answers the screen's last permission request as the system does once the user grants or refuses it all. */
    static void answerPermissions(Activity screen, boolean grant) {
        // Only the most recent request is answered.
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        // Every requested permission gets the same result.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // On a grant, the application's permissions are updated too, so later permission
            // checks agree with the answer. A refusal leaves them unchanged.
            shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // The extras use the keys of the system's permission result intent, with the names and
        // results in matching order.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Activity's non-public dispatch method is called reflectively with the original request
        // code, so the result reaches onRequestPermissionsResult as a real answer would.
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, asked.requestCode), ClassParameter.from(Intent.class, answer));
    }

    /** The list of the tab's page, once the pager has made it. */
    static ListView list(ReportFragment report, Class<? extends Fragment> page, int listId) {
        ListView[] list = new ListView[1];
        waitFor(() -> {
            // Searches the Report fragment's child fragments on every poll. The wait ends only
            // once a fragment of the page class has a view with that list id.
            for (Fragment f : report.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    list[0] = f.getView().findViewById(listId);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    /** The report names the list's rows show. */
    static List<String> shown(ListView list) {
        return texts(list, R.id.tv_item_report_name);
    }

    /**
     * One name list per ListView, in the order given.
     */
    static List<List<String>> shown(ListView[] lists) {
        List<List<String>> all = new ArrayList<>();
        for (ListView list : lists) {
            all.add(shown(list));
        }
        return all;
    }

    /** What the daily, weekly and custom tabs show once reloaded for the month: its reports, or, when none, what they showed. */
    static List<List<String>> listed(YearMonth month, List<List<String>> shownBefore) {
        List<List<String>> all = new ArrayList<>();
        for (int i = 0; i < FILTERED.length; i++) {
            List<String> names = names(FILTERED[i], month);
            // For example, a filtered tab with no reports in the month is expected to show the
            // rows from shownBefore at the same index.
            all.add(names.isEmpty() ? shownBefore.get(i) : names);
        }
        return all;
    }

    /** The texts of the tags, or of the selected ones only. */
    static List<String> tags(Activity screen, int layoutId, boolean selected) {
        TagFlowLayout tags = screen.findViewById(layoutId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (!selected || tags.getChildAt(i).isSelected()) {
                // Every tag child is assumed to be a TextView, and selection is read from each
                // child's isSelected flag.
                texts.add(((TextView) tags.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    static void tapTag(Activity screen, int layoutId, String text) {
        TagFlowLayout tags = screen.findViewById(layoutId);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals(text)) {
                // Only the first tag with the text is clicked.
                tags.getChildAt(i).performClick();
                return;
            }
        }
        // Fails at once if the year or month is not offered.
        throw new AssertionError("no tag " + text);
    }

    /** The day the logged-in account registered, from its login answer. */
    static LocalDate registered() {
        // Takes the first ten characters of the first login entry's register time as an ISO date.
        // parse throws if they are not in that form.
        return LocalDate.parse(LjApplication.baseLogin.get(0).getRegisterTime().substring(0, 10));
    }

    /** The stand-in's report list, as the Report tab asks for it (month null: all months). */
    static JsonArray reports(String type, int size, YearMonth month) throws Exception {
        // The month is written in YearMonth's standard year-month form, and the dateTime parameter
        // is left out when month is null. Only page 1 is requested.
        return fetch("dayReport/daily/app?type=" + type + "&pageNum=1&pageSize=" + size
                + (month == null ? "" : "&dateTime=" + month)).getAsJsonArray("data");
    }

    /** The names the stand-in lists for that type and month, in the page size the app asks for. */
    static List<String> names(String type, YearMonth month) {
        try {
            List<String> names = new ArrayList<>();
            // Daily and custom ask for 30, the other types for 15. For example,
            // names("weekReport", now) requests pageSize=15.
            for (JsonElement e : reports(type, type.equals("dayReport") || type.equals("custom") ? 30 : 15, month)) {
                names.add(e.getAsJsonObject().get("reportName").getAsString());
            }
            return names;
        } catch (Exception e) {
            // Checked exceptions are wrapped so names can be called inside waitFor conditions.
            throw new AssertionError(e);
        }
    }

    static byte[] download(String type, String query) throws Exception {
        // Appends the current token, so it must be called after login has set UserAuth.
        return bytes("dayReport/down/" + type + "?" + query + "&auth=" + CommonConstants.UserAuth);
    }
}
