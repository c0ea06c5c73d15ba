/*
 * Tests the More tab's four screens: danger assessment, supervision, warnings and the five-page
 * thematic study with its event picker. Each test logs in with loginAs, reaches a screen through
 * moreRow or builds it with Robolectric, and compares the views with JSON from fetch for the same
 * request. relayed, serveChanged and serveRetyped alter, empty, null out or delay answers to cover
 * those cases. Robolectric draws nothing, so row and showPage wait for layout or step the pager's
 * scroll themselves. Shown values are read from views, adapters, chart data and, for the pie,
 * private fields through ReflectionHelpers.
 */
package com.example.jlzg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.entiy.FeelingsWarningEntity;
import com.example.jlzg.modle.entiy.MoreEntity;
import com.example.jlzg.view.activity.MainActivity;
import com.example.jlzg.view.activity.common.FeelingWarningDetailActivity;
import com.example.jlzg.view.activity.more.FeelingsWarningActivity;
import com.example.jlzg.view.activity.more.MoreScreenEventActivity;
import com.example.jlzg.view.activity.more.PreposeDangerActivity;
import com.example.jlzg.view.activity.more.SupervisionInwardsActivity;
import com.example.jlzg.view.activity.more.ThematicStudyActivity;
import com.example.jlzg.view.adapter.MoreAdapter;
import com.example.jlzg.view.adapter.MyFragmentPageAdapter;
import com.example.jlzg.view.fragment.MoreFragment;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Jobs 14 to 17: the More tab's danger assessment, supervision, warnings and thematic study. */
public class MoreJobsTest extends AppTestSupport {

    /** Logs in, opens the More tab and taps the row; returns the screen it opens. */
    private static <T extends Activity> T moreRow(String account, String password, int row) throws Exception {
        // A fresh login on every call builds the More tab for this account. Rows hidden for the
        // account cannot be reached.
        MainActivity main = loginAs(account, password);
        openTab(main, R.id.lil_more, MoreFragment.class);
        main.findViewById(row).performClick();
        return open(nextStarted(main));
    }

    static int icon(Activity screen, int id) {
        // The search starts at the window's decor view, so ids anywhere on the screen are found.
        return icon(screen.getWindow().getDecorView(), id);
    }

    /** The resource an image view shows, or 0 when it shows none. */
    static int icon(View parent, int id) {
        ImageView image = parent.findViewById(id);
        // getCreatedFromResId gives the resource the drawable was loaded from, so results compare
        // directly with R.mipmap constants such as R.mipmap.icon_qz_low.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The row shown for the position, once the list has laid it out. */
    private static View row(ListView list, int position) {
        // The child index is the position minus the first visible position. For example, with
        // position 3 first on screen, position 5 is child 2, so the wait lasts until at least
        // three children exist.
        waitFor(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void dangerAssessmentShowsTheGradesWithTheirIcons() throws Exception {
        PreposeDangerActivity danger = moreRow("13800000000", "abc123", R.id.rlt_more1);
        ListView list = danger.findViewById(R.id.lvs_report_moreprogress);
        // The list is filled when the answer arrives, so the test waits for a first row before
        // comparing.
        waitFor(() -> list.getAdapter().getCount() > 0);

        JsonObject expected = fetch("character/thing/app");
        JsonObject head = expected.getAsJsonObject("data1");
        assertEquals(head.get("degree").getAsString(), text(danger, R.id.tv_trend_value));
        assertEquals(head.get("change").getAsString(), text(danger, R.id.tv_area_value));
        // The five grade words, in rising order, index both icon arrays. An unknown grade gives
        // indexOf -1, and the array access then throws ArrayIndexOutOfBoundsException.
        List<String> grades = Arrays.asList("低", "较低", "一般", "较高", "高");
        int[] headIcons = {R.mipmap.icon_qz_low, R.mipmap.icon_qz_lower, R.mipmap.icon_qz_general, R.mipmap.icon_qz_higher,
                R.mipmap.icon_qz_high};
        int[] rowIcons = {R.mipmap.icon_qz_low2, R.mipmap.icon_qz_lower2, R.mipmap.icon_qz_general2, R.mipmap.icon_qz_higher2,
                R.mipmap.icon_qz_high2};
        assertEquals(headIcons[grades.indexOf(head.get("degree").getAsString())],
                icon(danger, R.id.img_danger_trend));
        JsonArray radar = head.getAsJsonArray("riskValue");
        RadarChart chart = danger.findViewById(R.id.chart1);
        for (int i = 0; i < 5; i++) {
            // Each radar value is plotted scaled by 32/60, within 0.001. For example, a risk value
            // of 60 must show as 32, and 30 as 16.
            assertEquals(radar.get(i).getAsFloat() * 32f / 60f, chart.getData().getDataSetByIndex(0).getEntryForIndex(i).getY(), 0.001f);
        }

        JsonArray rows = expected.getAsJsonArray("data2");
        assertEquals(rows.size(), list.getAdapter().getCount());
        boolean low = false;
        for (int i = 0; i < rows.size(); i++) {
            JsonObject item = rows.get(i).getAsJsonObject();
            String grade = item.get("degree").getAsString();
            // row waits until the list has laid out this position before the row is read.
            View shown = row(list, i);
            assertEquals(item.get("listTitle").getAsString(), text(shown, R.id.tv_event_title));
            assertEquals(grade, text(shown, R.id.tv_grade_value));
            // The grade string is the failure message, so a wrong icon names its row's grade.
            assertEquals(grade, rowIcons[grades.indexOf(grade)], icon(shown, R.id.img_danger_grade));
            // Both of the first two grade words end with 低. low turns true on any such row, and
            // the data must have one for the low icons to be covered.
            low |= grade.endsWith("低");
        }
        assertTrue("the data has a low-grade risk item", low);
    }

    /** Without a risk list the screen shows it has no data; left before its answer, it shows nothing afterwards. */
    @Test
    public void dangerAssessmentWithoutRisksOrLeftBeforeItsAnswer() throws Throwable {
        loginAs("13800000000", "abc123");
        // Renaming data2 keeps the JSON valid but leaves no risk list, and the screen must show
        // its no-data panel.
        relayed((path, answer) -> path.startsWith("character/thing/app") ? new String(answer, StandardCharsets.UTF_8)
                .replace("\"data2\"", "\"none\"").getBytes(StandardCharsets.UTF_8) : answer, () -> {
            PreposeDangerActivity danger = Robolectric.buildActivity(PreposeDangerActivity.class).setup().get();
            waitFor(() -> danger.findViewById(R.id.rtl_no_data).getVisibility() == View.VISIBLE);
        });
        // With late as the answer hook, the screen is destroyed before its answer comes. settle
        // lets the answer land afterwards.
        relayed(AppTestSupport::late, () -> {
            Robolectric.buildActivity(PreposeDangerActivity.class).setup().pause().stop().destroy();
            settle();
        });
        // A response handled after the screen is gone must not be reported with the failure toast.
        assertNotEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }

    /** A grid cell made again for another entity shows that entity's icon and label, whatever its show flag. */
    @Test
    public void moreGridCellShowsItsOwnEntity() {
        MoreAdapter adapter = new MoreAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(
                new MoreEntity(R.mipmap.icon_qz_low, "低", false), new MoreEntity(R.mipmap.icon_qz_high, "高", true))));
        // The second getView gets the first cell as its convertView and must return that same
        // view. The reused cell must then show the second entity, whose show flag differs from the
        // first's.
        View cell = adapter.getView(0, null, null);
        assertEquals(cell, adapter.getView(1, cell, null));
        assertEquals("高", text(cell, R.id.tv_more));
        assertEquals(R.mipmap.icon_qz_high, icon(cell, R.id.img_more));
    }

    @Test
    public void supervisionIsOfferedWithThePermissionAndShowsLevelTrendAndStrategies() throws Exception {
        MainActivity without = loginAs("13900000000", "qwe456");
        openTab(without, R.id.lil_more, MoreFragment.class);
        // This account sees only rows 3 and 4; rows 1 and 2 are GONE. The supervision screen is
        // therefore reached with the other account.
        assertEquals(View.GONE, without.findViewById(R.id.rlt_more1).getVisibility());
        assertEquals(View.GONE, without.findViewById(R.id.rlt_more2).getVisibility());
        assertEquals(View.VISIBLE, without.findViewById(R.id.rlt_more3).getVisibility());
        assertEquals(View.VISIBLE, without.findViewById(R.id.rlt_more4).getVisibility());
        SupervisionInwardsActivity supervision = moreRow("13800000000", "abc123", R.id.rlt_more2);
        ListView list = supervision.findViewById(R.id.lvs_report_moreprogress);
        waitFor(() -> list.getAdapter().getCount() > 0);

        JsonObject expected = fetch("studentInfo/thing/progress").getAsJsonObject("data");
        JsonObject trend = expected.getAsJsonArray("trend").get(0).getAsJsonObject();
        assertEquals(trend.get("labelLevel").getAsString(), text(supervision, R.id.tv_index_show));
        assertEquals(trend.get("labelTrend").getAsString(), text(supervision, R.id.tv_trend_show));
        JsonArray strategies = expected.getAsJsonArray("strategy");
        assertEquals(strategies.size(), list.getAdapter().getCount());
        JsonObject first = strategies.get(0).getAsJsonObject();
        View shown = row(list, 0);
        assertEquals(first.get("itemTitle").getAsString(), text(shown, R.id.tv_event_title));
        String risk = first.get("risk").getAsString();
        // The shown grade is the risk string without its last two characters. For example, a
        // six-character risk shows its first four.
        assertEquals(risk.substring(0, risk.length() - 2), text(shown, R.id.tv_grade_value));
        assertEquals(first.get("drift").getAsString(), text(shown, R.id.tv_prob_value));
    }

    /** Shown again after another screen, a refresh keeps the panels; an answer without a body hides them quietly. */
    @Test
    public void supervisionRefreshesAfterBeingShownAgain() throws Throwable {
        loginAs("13800000000", "abc123");
        ActivityController<SupervisionInwardsActivity> controller = Robolectric.buildActivity(SupervisionInwardsActivity.class).setup();
        SupervisionInwardsActivity supervision = controller.get();
        ListView list = supervision.findViewById(R.id.lvs_report_moreprogress);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The screen is taken through leaving and coming back, then refreshed as a pull down would
        // do it. The rlt_one panel must still be visible after that second load.
        controller.pause().stop().restart().start().resume();
        supervision.onRefresh(); // as the pull down does
        settle();
        assertEquals(View.VISIBLE, supervision.findViewById(R.id.rlt_one).getVisibility());

        // An answer body of null holds no object. The screen must make the panel INVISIBLE and
        // show no failure toast.
        relayed((path, answer) -> path.startsWith("studentInfo/thing/progress") ? "null".getBytes(StandardCharsets.UTF_8) : answer,
                () -> {
                    supervision.onRefresh();
                    settle();
                });
        assertEquals(View.INVISIBLE, supervision.findViewById(R.id.rlt_one).getVisibility());
        assertNotEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void warningsPageRefreshAndOpenTheirDetail() throws Exception {
        FeelingsWarningActivity warnings = moreRow("13800000000", "abc123", R.id.rlt_more3);
        ListView list = warnings.findViewById(R.id.lv_content);
        JsonArray page1 = fetch("prompt/warning/app?type=app&pageNum=1&pageSize=10").getAsJsonArray("data");
        JsonArray page2 = fetch("prompt/warning/app?type=app&pageNum=2&pageSize=10").getAsJsonArray("data");
        // Pages hold 10 items. Both pages are fetched to know the expected counts, and the data
        // must reach a second page for paging to be tested.
        assertTrue("the data has a second page", page2.size() > 0);
        waitFor(() -> list.getAdapter().getCount() == page1.size());
        JsonObject first = page1.get(0).getAsJsonObject();
        assertEquals(first.get("title").getAsString(), text(row(list, 0), R.id.tv_fw_title));
        // The rank line wraps the level in fixed words and spaces. For example, level 2 reads
        // 预警等级： 2 级.
        assertEquals("预警等级： " + first.get("level").getAsString() + " 级", text(row(list, 0), R.id.tv_fw_rank));

        // scrolled to the end, a pull up adds the next page; past the last page it says there is no more
        pullUp(list);
        // Page 2 is appended after page 1, so its first item sits at position page1.size().
        waitFor(() -> list.getAdapter().getCount() == page1.size() + page2.size());
        assertEquals(page2.get(0).getAsJsonObject().get("title").getAsString(),
                ((FeelingsWarningEntity) list.getItemAtPosition(page1.size())).getTitle());
        pullUp(list);
        // A pull up past the last page must only toast load_end and leave the count unchanged.
        waitFor(() -> warnings.getString(R.string.load_end).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(page1.size() + page2.size(), list.getAdapter().getCount());

        // a pull down starts again from the first page
        pullDown(list);
        // A pull down resets the list to page 1 alone.
        waitFor(() -> list.getAdapter().getCount() == page1.size());

        // a row opens its detail; back from it, the list shows it read
        list.performItemClick(row(list, 0), 0, 0);
        FeelingWarningDetailActivity detail = open(nextStarted(warnings));
        waitFor(() -> text(detail, R.id.tv_title_t).length() > 0);
        assertEquals(first.get("title").getAsString(), text(detail, R.id.tv_title_t));
        assertEquals(first.get("publishDate").getAsString(), text(detail, R.id.tv_resource_time));
        // iv_left leaves the detail, which sets the result handed back below.
        detail.findViewById(R.id.iv_left).performClick();
        // the row starts the detail for a result and plainly too; the result goes back to the first start
        ShadowActivity.IntentForResult request = shadowOf(warnings).getNextStartedActivityForResult();
        // A plain start is recorded with a negative request code, so entries are skipped until the
        // one started for a result.
        while (request.requestCode < 0) {
            request = shadowOf(warnings).getNextStartedActivityForResult();
        }
        // The detail's result code and intent are delivered to the list screen by hand.
        shadowOf(warnings).callOnActivityResult(request.requestCode, shadowOf(detail).getResultCode(),
                shadowOf(detail).getResultIntent());
        // Row 0 must now show the read mark while the list keeps page 1's count.
        waitFor(() -> list.getAdapter().getCount() == page1.size() && "已读".equals(text(row(list, 0), R.id.tv_fw_read)));
    }

    /**
     * Warnings: left before the first page comes, the screen shows nothing afterwards; a pull down empties the rows
     * shown while page 1 comes; without a login kept, a pull down only stops.
     */
    @Test
    public void warningsLeftEarlyOrRefreshedSlowlyOrWithoutALogin() throws Throwable {
        FeelingsWarningActivity warnings = moreRow("13800000000", "abc123", R.id.rlt_more3);
        // A second, separate warnings screen is destroyed while its first page is delayed. The
        // screen opened through moreRow stays for the rest of the test.
        relayed(AppTestSupport::late, () -> {
            Robolectric.buildActivity(FeelingsWarningActivity.class).setup().pause().stop().destroy();
            settle();
        });
        assertNotEquals("请求失败", ShadowToast.getTextOfLatestToast());

        ListView list = warnings.findViewById(R.id.lv_content);
        waitFor(() -> list.getChildCount() > 0);
        relayed(AppTestSupport::late, () -> {
            pullDown(list);
            // 100 ms of main-looper time lets the pull down empty the list while the delayed page
            // 1 has still not come.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals("no old rows shown over the emptied list while page 1 comes", 0, list.getChildCount());
            settle();
        });

        // With the kept login cleared, a pull down must only end the refresh indicator.
        LjApplication.baseLogin.clear();
        ListView none = Robolectric.buildActivity(FeelingsWarningActivity.class).setup().get().findViewById(R.id.lv_content);
        pullDown(none);
        // The list's parent is its SwipeRefreshLayout, whose refreshing flag must be off again.
        assertFalse(((SwipeRefreshLayout) none.getParent()).isRefreshing());
    }

    /** On items of all eleven types, 主题分布 still draws its pie, of the table's channels. */
    @Test
    public void themePieOnItemsOfEveryTypeShowsTheTablesChannels() throws Exception {
        // The retyped answers are set before the screen opens, so the first load already carries
        // them.
        serveRetyped("新闻", "博客", "移动媒体", "微视频"); // the first three are 13800000000's: all eleven types
        ThematicStudyActivity study = moreRow("13800000000", "abc123", R.id.rlt_more4);
        View page = ((MyFragmentPageAdapter) ((ViewPager) study.findViewById(R.id.vp_thematic_study)).getAdapter()).getItem(0).getView();
        ViewGroup chart = page.findViewById(R.id.lil_chart_more);
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.MyTable)).getChildCount() > 1);
        assertEquals(1, chart.getChildCount());
        View pie = chart.getChildAt(0);
        // A point half a radius above the centre and one pixel to the right lies in the first
        // slice. For example, a 400 by 300 pie has radius 150 and is tapped at (201, 75).
        float radius = Math.min(pie.getWidth(), pie.getHeight()) / 2f;
        tap(pie, pie.getWidth() / 2f + 1, pie.getHeight() / 2f - radius / 2);
        // Only the start of the toast is checked: the first slice is 新闻, the first retyped name,
        // whatever its share.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您选择的是 新闻 ,"));
    }

    /** 主题分布's pie shows the types of the latest load: coming back to the page, and on its view made anew. */
    @Test
    public void themePieShowsEachLoadOnItsOwnView() throws Exception {
        ThematicStudyActivity study = moreRow("13800000000", "abc123", R.id.rlt_more4);
        Fragment page = showPage(study, 0);
        // MyTable holds a header row plus one row per theme, so more than one child means the
        // answer has arrived.
        waitFor(() -> ((ViewGroup) page.getView().findViewById(R.id.MyTable)).getChildCount() > 1);
        assertPie(page.getView(), fetch("thScatter/theme/type/distribution"));

        // After this login, later loads fetch the other account's data. The table's row count,
        // data size plus the header, shows when the new load has landed.
        loginAs("13900000000", "qwe456"); // the next loads bring another account's types
        JsonObject other = fetch("thScatter/theme/type/distribution");
        int rows = other.getAsJsonArray("data").size() + 1;
        // Moving to page 1 and back makes page 0 load again on the view it kept.
        showPage(study, 1);
        showPage(study, 0);
        waitFor(() -> ((ViewGroup) page.getView().findViewById(R.id.MyTable)).getChildCount() == rows);
        assertPie(page.getView(), other);

        // Page 3 lies far enough away that the pager lets page 0's view go. Coming back builds a
        // new view, which must also show the latest load.
        showPage(study, 3);
        waitFor(() -> page.getView() == null);
        showPage(study, 0);
        waitFor(() -> ((ViewGroup) page.getView().findViewById(R.id.MyTable)).getChildCount() == rows);
        assertPie(page.getView(), other);
    }

    /** 主题分布's pie draws ten types with items, past its nine colours. */
    @Test
    public void themePieDrawsTenTypes() throws Exception {
        // Two more types are appended to allData, and every type, old or new, gets one item. Each
        // type therefore counts as having items.
        serveChanged("thScatter/theme/type/distribution", answer -> {
            JsonArray all = answer.getAsJsonArray("allData");
            for (String type : new String[]{"视频", "博客"}) {
                JsonObject added = new JsonObject();
                added.addProperty("type", type);
                all.add(added);
            }
            for (JsonElement type : all) {
                type.getAsJsonObject().addProperty("number", 1);
            }
        });
        View page = showPage(moreRow("13800000000", "abc123", R.id.rlt_more4), 0).getView();
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.MyTable)).getChildCount() > 1);
        ViewGroup chart = page.findViewById(R.id.lil_chart_more);
        assertEquals(1, chart.getChildCount());
        assertSmallPie(chart, 10);
    }

    /** Asserts that the page's pie has one slice, and one renderer, for each type with items, in order. */
    private static void assertPie(View page, JsonObject themes) {
        ViewGroup chart = page.findViewById(R.id.lil_chart_more);
        assertEquals(1, chart.getChildCount());
        // mSeries and mRenderer are private fields of the pie view, read through reflection.
        CategorySeries series = ReflectionHelpers.getField(chart.getChildAt(0), "mSeries");
        DefaultRenderer renderer = ReflectionHelpers.getField(chart.getChildAt(0), "mRenderer");
        List<String> types = new ArrayList<>();
        for (JsonElement type : themes.getAsJsonArray("allData")) {
            // Types with no items get no slice, so only those with a positive number are expected,
            // in allData order.
            if (type.getAsJsonObject().get("number").getAsInt() > 0) {
                types.add(type.getAsJsonObject().get("type").getAsString());
            }
        }
        assertEquals(types.size(), series.getItemCount());
        assertEquals(types.size(), renderer.getSeriesRendererCount());
        for (int i = 0; i < types.size(); i++) {
            // Each category label starts with its type name and a space; the rest of the label is
            // not checked.
            assertTrue(series.getCategory(i), series.getCategory(i).startsWith(types.get(i) + " "));
        }
    }

    @Test
    public void thematicStudyShowsItsFivePagesAndPicksAnEvent() throws Exception {
        ThematicStudyActivity study = moreRow("13800000000", "abc123", R.id.rlt_more4);
        TabLayout tabs = study.findViewById(R.id.tab_layout);
        ViewPager pager = study.findViewById(R.id.vp_thematic_study);
        MyFragmentPageAdapter pages = (MyFragmentPageAdapter) pager.getAdapter();

        // platform distribution: the media types over the themes
        ViewGroup table = pages.getItem(0).getView().findViewById(R.id.MyTable);
        // The table holds a header plus one row per theme, so it has rows.size() + 1 children.
        waitFor(() -> table.getChildCount() > 1);
        JsonObject themes = fetch("thScatter/theme/type/distribution");
        JsonArray rows = themes.getAsJsonArray("data");
        assertEquals(rows.size() + 1, table.getChildCount());
        // The header's second cell shows allData's first type. Row 1 shows the first theme and
        // that theme's first value.
        assertEquals(themes.getAsJsonArray("allData").get(0).getAsJsonObject().get("type").getAsString(),
                text(table.getChildAt(0), R.id.list_1_2));
        JsonObject theme = rows.get(0).getAsJsonObject();
        assertEquals(theme.get("type").getAsString(), text(table.getChildAt(1), R.id.list_1_1));
        assertEquals(theme.getAsJsonArray("listSubject").get(0).getAsJsonObject().get("value").getAsString(),
                text(table.getChildAt(1), R.id.list_1_2));
        // a tap just right of the pie's top falls on its first slice: the first type with items, and its share
        View pie = ((ViewGroup) pages.getItem(0).getView().findViewById(R.id.lil_chart_more)).getChildAt(0);
        String firstType = null;
        // sum counts every type, empty ones included. firstType is the first type with a positive
        // number, because empty types get no slice.
        int firstNumber = 0, sum = 0;
        for (int i = 0; i < themes.getAsJsonArray("allData").size(); i++) {
            JsonObject type = themes.getAsJsonArray("allData").get(i).getAsJsonObject();
            sum += type.get("number").getAsInt();
            if (firstType == null && type.get("number").getAsInt() > 0) {
                firstType = type.get("type").getAsString();
                firstNumber = type.get("number").getAsInt();
            }
        }
        float radius = Math.min(pie.getWidth(), pie.getHeight()) / 2f;
        tap(pie, pie.getWidth() / 2f + 1, pie.getHeight() / 2f - radius / 2);
        // The share is formatted with ##.00%. For example, 3 of 12 items gives 25.00%.
        assertEquals("您选择的是 " + firstType + " ,百分比为  " + new DecimalFormat("##.00%").format((double) firstNumber / sum),
                ShadowToast.getTextOfLatestToast());

        // trend line
        tabs.getTabAt(1).select();
        Chart<?> line = pages.getItem(1).getView().findViewById(R.id.chart_trend_line_data);
        // The chart's data appears once the trend answer is handled, so a non-null value marks the
        // load as done.
        waitFor(() -> line.getData() != null);
        JsonObject trend = fetch("themeTrends/TrendAnalysis/appIncrement");
        JsonArray series = trend.getAsJsonArray("data");
        // The answer's first two series match the chart's data sets 0 and 1, compared on their num
        // fields.
        assertValues(series.get(0).getAsJsonObject().getAsJsonArray("datas"), "num", line.getData().getDataSetByIndex(0));
        assertValues(series.get(1).getAsJsonObject().getAsJsonArray("datas"), "num", line.getData().getDataSetByIndex(1));
        assertEquals(trend.get("emoticons").getAsString(), text(pages.getItem(1).getView(), R.id.tv_trend_line_content));

        // type of problem
        tabs.getTabAt(2).select();
        waitFor(() -> pages.getItem(2).getView() != null);
        View problems = pages.getItem(2).getView();
        Chart<?> first = problems.findViewById(R.id.chart_problem1_data);
        waitFor(() -> first.getData() != null);
        JsonArray topics = fetch("statistics/theme/position/distribution").getAsJsonArray("data");
        // Each heading is the type name at that position followed by a fixed suffix.
        assertEquals(topics.get(0).getAsJsonObject().get("type").getAsString() + "问题类型分布", text(problems, R.id.tv_type_top1));
        assertEquals(topics.get(1).getAsJsonObject().get("type").getAsString() + "问题类型分布", text(problems, R.id.tv_type_top2));
        assertValues(topics.get(0).getAsJsonObject().getAsJsonArray("listSubject"), "value", first.getData().getDataSetByIndex(0));

        // school ranking
        tabs.getTabAt(3).select();
        waitFor(() -> pages.getItem(3).getView() != null);
        View ranking = pages.getItem(3).getView();
        ViewGroup overall = ranking.findViewById(R.id.MyTable);
        waitFor(() -> overall.getChildCount() > 1);
        JsonArray tables = fetch("statistics/school/appRanking").getAsJsonArray("data");
        // The answer holds several tables. The first is the overall ranking, with a header plus
        // one row per school; the second table's name heads tv_top_one.
        JsonArray schools = tables.get(0).getAsJsonObject().getAsJsonArray("data");
        assertEquals(schools.size() + 1, overall.getChildCount());
        JsonObject top = schools.get(0).getAsJsonObject();
        assertEquals(top.get("schoolName").getAsString(), text(overall.getChildAt(1), R.id.list_1_2));
        assertEquals(top.get("negativeNum").getAsString(), text(overall.getChildAt(1), R.id.list_1_3));
        assertEquals(top.get("num").getAsString(), text(overall.getChildAt(1), R.id.list_1_4));
        assertEquals(tables.get(1).getAsJsonObject().get("name").getAsString(), text(ranking, R.id.tv_top_one));

        // event analysis: the first event of the first label, then another one picked
        tabs.getTabAt(4).select();
        waitFor(() -> pages.getItem(4).getView() != null);
        View events = pages.getItem(4).getView();
        // Labels come from CommonConstants.EventLabName. The page opens on the first label's first
        // event.
        String firstLabel = CommonConstants.EventLabName[0], otherLabel = CommonConstants.EventLabName[1];
        String firstEvent = fetch("studentInfo/all/events?labelName=" + URLEncoder.encode(firstLabel, "UTF-8"))
                .getAsJsonArray("data").get(0).getAsJsonObject().get("event_title").getAsString();
        waitFor(() -> text(events, R.id.tv_event_title).equals(firstEvent));

        RecyclerView trace = events.findViewById(R.id.rvTrace);
        AdapterView<?> accounts = events.findViewById(R.id.aa_lv_detail);
        waitFor(() -> trace.getAdapter() != null && accounts.getAdapter() != null);
        // The first adapters are kept, so later adapter objects that differ from them show that
        // the picked event was loaded.
        Object firstTrace = trace.getAdapter(), firstAccounts = accounts.getAdapter();

        events.findViewById(R.id.rlt_search_event).performClick();
        Intent request = nextStarted(study);
        // The picker opens from the intent the search row started, and returnResult hands its
        // result back to the study screen.
        MoreScreenEventActivity picker = open(request);
        ViewGroup labels = picker.findViewById(R.id.id_choose_event_title);
        ViewGroup choices = picker.findViewById(R.id.id_choose_event);
        JsonArray others = fetch("studentInfo/all/events?labelName=" + URLEncoder.encode(otherLabel, "UTF-8")).getAsJsonArray("data");
        assertTrue("the other label has two events", others.size() > 1);
        // Tapping the second label loads its events. Its second event is then picked and
        // confirmed.
        labels.getChildAt(1).performClick();
        JsonObject picked = others.get(1).getAsJsonObject();
        waitFor(() -> choices.getChildCount() == others.size()
                && ((TextView) choices.getChildAt(1)).getText().toString().equals(picked.get("event_title").getAsString()));
        choices.getChildAt(1).performClick();
        picker.findViewById(R.id.tv_screen_event_confim).performClick();
        returnResult(study, request, picker);

        // The event id and label go URL-encoded into the same detail, timeline and topic requests
        // that the page sends.
        String id = URLEncoder.encode(picked.get("event_id").getAsString(), "UTF-8"), label = URLEncoder.encode(otherLabel, "UTF-8");
        JsonObject one = fetch("studentInfo/one/event?eventId=" + id + "&labelName=" + label).getAsJsonObject("data");
        waitFor(() -> text(events, R.id.tv_event_title).equals(one.get("event_title").getAsString()));
        assertEquals(otherLabel, text(events, R.id.tv_event_titleall));
        assertEquals(one.get("event_desc").getAsString(), text(events, R.id.tv_envnt_descriptor));
        assertEquals(one.get("drift").getAsString(), text(events, R.id.tv_envent_prob_value));
        JsonArray timeline = fetch("studentInfo/event/datas?eventId=" + id + "&labelName=" + label).getAsJsonArray("data");
        // New adapter objects, not refreshed ones, show the picked event's timeline and accounts.
        waitFor(() -> trace.getAdapter() != firstTrace && accounts.getAdapter() != firstAccounts);
        assertEquals(timeline.size(), trace.getAdapter().getItemCount());
        String said = text(trace.findViewHolderForAdapterPosition(0).itemView, R.id.tv_trace_content);
        assertEquals(timeline.get(0).getAsJsonObject().get("content").getAsString(), said);
        // The timeline text must be non-empty and contain no '<'.
        assertTrue(said, !said.isEmpty() && !said.contains("<"));
        JsonObject topic = fetch("activeAnalysis/label/topic?eventId=" + id + "&labelName=" + label);
        assertEquals(topic.getAsJsonArray("data").size(), accounts.getAdapter().getCount());
        Chart<?> opinions = events.findViewById(R.id.chart_all_problem_data);
        assertValues(topic.getAsJsonArray("topicdata"), "num", opinions.getData().getDataSetByIndex(0));
        // The picked event must differ from the starting one; otherwise the change of event could
        // not be told apart.
        assertNotEquals(firstEvent, one.get("event_title").getAsString());
    }

    /** The event picker starts each label on its first event, also after another was picked; a label without events picks none. */
    @Test
    public void eventPickerStartsEachLabelOnItsFirstEvent() throws Throwable {
        loginAs("13800000000", "abc123");
        String other = URLEncoder.encode(CommonConstants.EventLabName[1], "UTF-8");
        JsonArray first = fetch("studentInfo/all/events?labelName=" + URLEncoder.encode(CommonConstants.EventLabName[0], "UTF-8"))
                .getAsJsonArray("data");
        JsonArray others = fetch("studentInfo/all/events?labelName=" + other).getAsJsonArray("data");
        assertTrue("the first label has two events", first.size() > 1);
        MoreScreenEventActivity picker = Robolectric.buildActivity(MoreScreenEventActivity.class).setup().get();
        ViewGroup labels = picker.findViewById(R.id.id_choose_event_title);
        ViewGroup events = picker.findViewById(R.id.id_choose_event);
        // The picker opens on the first label, with one child per event.
        waitFor(() -> events.getChildCount() == first.size());
        // The second event is picked, then the label is switched. Position 1 must not carry over:
        // the new label's first event must be the selected one.
        events.getChildAt(1).performClick();
        labels.getChildAt(1).performClick();
        JsonObject top = others.get(0).getAsJsonObject();
        waitFor(() -> ((TextView) events.getChildAt(0)).getText().toString().equals(top.get("event_title").getAsString()));
        assertTrue(events.getChildAt(0).isSelected());
        assertFalse(events.getChildAt(1).isSelected());
        picker.findViewById(R.id.tv_screen_event_confim).performClick();
        // Confirming puts the selected event's id into the result intent.
        assertEquals(top.get("event_id").getAsString(), shadowOf(picker).getResultIntent().getStringExtra("event_id"));

        // For the other label, the events answer is swapped for an empty list with status 1.
        relayed((path, answer) -> path.startsWith("studentInfo/all/events") && path.contains(other)
                ? "{\"status\":1,\"data\":[]}".getBytes(StandardCharsets.UTF_8) : answer, () -> {
            MoreScreenEventActivity empty = Robolectric.buildActivity(MoreScreenEventActivity.class).setup().get();
            ViewGroup emptyEvents = empty.findViewById(R.id.id_choose_event);
            waitFor(() -> emptyEvents.getChildCount() == first.size());
            ((ViewGroup) empty.findViewById(R.id.id_choose_event_title)).getChildAt(1).performClick();
            waitFor(() -> emptyEvents.getChildCount() == 0);
            empty.findViewById(R.id.tv_screen_event_confim).performClick();
            // With no event to select, the result carries an empty id.
            assertEquals("", shadowOf(empty).getResultIntent().getStringExtra("event_id"));
        });
    }

    /** Shows the thematic study's page of the tab and returns it once it has its view. */
    private static Fragment showPage(Activity study, int tab) {
        ((TabLayout) study.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // For tab 3 on a pager 480 pixels wide, the scroll has to reach 1440.
        ViewPager pager = study.findViewById(R.id.vp_thematic_study);
        Fragment page = ((MyFragmentPageAdapter) pager.getAdapter()).getItem(tab);
        // the pager ends its scroll to the page, and lets the far pages go, as it is drawn: Robolectric draws
        // nothing, so that is done here
        waitFor(() -> {
            // there is read before computeScroll, so one more step runs after the scroll reaches
            // the page. The page must also have its view by then.
            boolean there = pager.getScrollX() == tab * pager.getWidth();
            pager.computeScroll();
            return there && page.getView() != null;
        });
        return page;
    }

    /** 趋势线图's two series start at their first day, which the axis shows. */
    @Test
    public void trendLineShowsItsFirstDay() throws Exception {
        Chart<?> line = showPage(moreRow("13800000000", "abc123", R.id.rlt_more4), 1).getView().findViewById(R.id.chart_trend_line_data);
        waitFor(() -> line.getData() != null);
        for (int i = 0; i < 2; i++) {
            // Each series' first entry sits at x 0, and the axis minimum must not cut it off.
            assertEquals(0f, line.getData().getDataSetByIndex(i).getEntryForIndex(0).getX(), 0f);
        }
        assertTrue(line.getXAxis().getAxisMinimum() <= 0f);
    }

    /** 趋势线图 with no days in its first series labels its axis with the second series' days. */
    @Test
    public void trendLineWithAnEmptyFirstSeriesShowsTheSecondsDays() throws Exception {
        // The first series' days are replaced with an empty array before the screen opens.
        serveChanged("themeTrends/TrendAnalysis/appIncrement",
                answer -> answer.getAsJsonArray("data").get(0).getAsJsonObject().add("datas", new JsonArray()));
        Chart<?> line = showPage(moreRow("13800000000", "abc123", R.id.rlt_more4), 1).getView().findViewById(R.id.chart_trend_line_data);
        waitFor(() -> line.getData() != null);
        JsonArray days = fetch("themeTrends/TrendAnalysis/appIncrement").getAsJsonArray("data").get(1).getAsJsonObject()
                .getAsJsonArray("datas");
        for (int i = 0; i < days.size(); i++) {
            // For each index i, the axis formatter must give the second series' i-th time.
            assertEquals(days.get(i).getAsJsonObject().get("time").getAsString(),
                    line.getXAxis().getValueFormatter().getFormattedValue(i, line.getXAxis()));
        }
    }

    /** Without a login token 趋势线图 sends nothing, and its loading dialog goes. */
    @Test
    public void trendLineWithoutATokenLeavesNoDialog() throws Exception {
        ThematicStudyActivity study = moreRow("13800000000", "abc123", R.id.rlt_more4);
        View first = showPage(study, 0).getView();
        waitFor(() -> ((ViewGroup) first.findViewById(R.id.MyTable)).getChildCount() > 1);
        // Dialogs shown so far are counted. With UserAuth cleared, showing the trend page must add
        // exactly one dialog and leave it dismissed.
        int dialogs = ShadowDialog.getShownDialogs().size();
        CommonConstants.UserAuth = null;
        showPage(study, 1);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** 问题类型's bars hold every theme of allData, with the labels of the latest load. */
    @Test
    public void problemTypeBarsShowEveryThemeOfTheLatestLoad() throws Exception {
        ThematicStudyActivity study = moreRow("13800000000", "abc123", R.id.rlt_more4);
        Chart<?> bars = showPage(study, 2).getView().findViewById(R.id.chart_all_problem_data);
        waitFor(() -> bars.getData() != null);
        assertThemeBars(bars, fetch("statistics/theme/position/distribution").getAsJsonArray("allData"));

        loginAs("13900000000", "qwe456"); // coming back to the page brings another account's themes
        JsonArray other = fetch("statistics/theme/position/distribution").getAsJsonArray("allData");
        showPage(study, 1);
        showPage(study, 2);
        // An entry count equal to the other account's theme count marks the new load on the same
        // chart.
        waitFor(() -> bars.getData().getDataSetByIndex(0).getEntryCount() == other.size());
        assertThemeBars(bars, other);
    }

    private static void assertThemeBars(Chart<?> bars, JsonArray themes) {
        IDataSet<? extends Entry> set = bars.getData().getDataSetByIndex(0);
        assertValues(themes, "num", set);
        for (int i = 0; i < themes.size(); i++) {
            JsonObject theme = themes.get(i).getAsJsonObject();
            Entry bar = set.getEntryForIndex(i);
            // Each bar's label is themeLabel, then num, then 条. For example, a theme X with 5
            // items reads X5条.
            assertEquals(theme.get("themeLabel").getAsString() + theme.get("num").getAsString() + "条",
                    set.getValueFormatter().getFormattedValue(bar.getY(), bar, 0, null));
        }
    }

    /** 院校排名's page leaves no skin receiver behind when its view goes. */
    @Test
    public void schoolRankingLeavesNoReceiverWhenItsViewGoes() throws Exception {
        ThematicStudyActivity study = moreRow("13800000000", "abc123", R.id.rlt_more4);
        Fragment ranking = showPage(study, 3);
        // mActions is the broadcast manager's private map from action to its registered receivers.
        // The list under ACTION_SKIN_TRUE must not grow once the page's view is dropped and built
        // again.
        Map<String, List<?>> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(study), "mActions");
        int registered = receivers.get("ACTION_SKIN_TRUE").size();
        showPage(study, 0);
        waitFor(() -> ranking.getView() == null);
        showPage(study, 3);
        assertEquals(registered, receivers.get("ACTION_SKIN_TRUE").size());
    }

    /** Back out of the event picker, 事件分析's loading dialog goes. */
    @Test
    public void eventPickerLeftWithBackLeavesNoDialog() throws Exception {
        ThematicStudyActivity study = moreRow("13800000000", "abc123", R.id.rlt_more4);
        View events = showPage(study, 4).getView();
        // The test waits until the first event is shown and the loading dialog is closed before
        // the picker is opened.
        waitFor(() -> text(events, R.id.tv_event_title).length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        events.findViewById(R.id.rlt_search_event).performClick();
        Intent request = nextStarted(study);
        MoreScreenEventActivity picker = open(request);
        ViewGroup choices = picker.findViewById(R.id.id_choose_event);
        waitFor(() -> choices.getChildCount() > 0);
        settle();
        // Back leaves the picker without a pick. Its result is then handed back by hand, and the
        // page must leave no dialog showing.
        picker.onBackPressed();
        returnResult(study, request, picker);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the thematic study, lets 主题分布 load (its answer closes the shared dialog) and shows 事件分析's view. */
    private static View eventPage() {
        ThematicStudyActivity study = Robolectric.buildActivity(ThematicStudyActivity.class).setup().get();
        View first = showPage(study, 0).getView();
        // Page 0's answer has to land before page 4 is shown.
        waitFor(() -> ((ViewGroup) first.findViewById(R.id.MyTable)).getChildCount() > 1);
        return showPage(study, 4).getView();
    }

    /**
     * 事件分析: an event without accounts or opinions shows it has no accounts; a label without events, or a failed
     * events request, closes the loading dialog and says so.
     */
    @Test
    public void eventAnalysisWithoutListsOrEventsOrWhenItsEventsFail() throws Throwable {
        loginAs("13800000000", "abc123");
        // A topic answer with status 1 but no data must show tv_no_data1.
        relayed((path, answer) -> path.startsWith("activeAnalysis/label/topic")
                ? "{\"status\":1}".getBytes(StandardCharsets.UTF_8) : answer, () -> {
            View events = eventPage();
            waitFor(() -> events.findViewById(R.id.tv_no_data1).getVisibility() == View.VISIBLE);
        });
        String dataErr = RuntimeEnvironment.getApplication().getString(R.string.data_err);
        // Two cases: an empty events list, after which data_err is toasted, and a null answer,
        // after which the failure text is toasted.
        for (byte[] none : new byte[][]{"{\"status\":1,\"data\":[]}".getBytes(StandardCharsets.UTF_8), null}) {
            relayed((path, answer) -> path.startsWith("studentInfo/all/events") ? none : answer, () -> {
                eventPage();
                // In both cases the loading dialog must close before the toast is read.
                waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
                assertEquals(none != null ? dataErr : "请求失败", ShadowToast.getTextOfLatestToast());
            });
        }
    }
}
