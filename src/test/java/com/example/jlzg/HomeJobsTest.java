/*
 * Robolectric tests that drive the Home tab's three pages: the week tendency charts, the media
 * release distribution, and the real-time list with its search, filter and detail screens. Each
 * test logs in with loginAs and opens a page through homePage. It reads the expected values with
 * fetch from the path the page loads, then uses waitFor until the views match before it asserts
 * texts, chart entries, icons and toasts. The static helpers realTimeList, search, filter,
 * monitor, titles and homePage are shared with HomeRulesTest. The search and filter helpers call
 * drain, click the opener, take the started intent with nextStarted, act on that screen, and hand
 * its outcome back with returnResult.
 */
package com.example.jlzg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.view.activity.MainActivity;
import com.example.jlzg.view.activity.common.MonitorDetailActivity;
import com.example.jlzg.view.activity.common.SearchActivity;
import com.example.jlzg.view.activity.common.TermScreeningActivity;
import com.example.jlzg.view.activity.common.WebMonitorDetailActivity;
import com.example.jlzg.view.diyview.SwipeRefreshLoadMoreView;
import com.example.jlzg.view.fragment.HomeFragment;
import com.example.jlzg.view.fragment.home.MediaReleaseFragment;
import com.example.jlzg.view.fragment.home.RealTimeFeelsNewFragment;
import com.example.jlzg.view.fragment.home.WeekTendencyFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** The Home tab's jobs: week tendency, media release, the real-time list with its search, filter and detail. */
public class HomeJobsTest extends AppTestSupport {

    @Test
    public void weekTendencyShowsTheDaysCountersAndCharts() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        WeekTendencyFragment week = homePage(main, 0, WeekTendencyFragment.class);
        // The days array holds one object per day and feeds the tiles, the counters and the
        // negative chart; the all object holds the all_week and trade_week series.
        JsonArray days = fetch("situation/weekTendency").getAsJsonArray("data");
        JsonObject all = fetch("situation/weekAllTendency").getAsJsonObject("data");
        View page = week.getView();
        TextView total = page.findViewById(R.id.tv_bottom_number);
        // The page opens on its last day, index 6 of the seven, so the total counter must come to
        // show that day's all_week, compared as text.
        waitFor(() -> days.get(6).getAsJsonObject().get("all_week").getAsString().equals(total.getText().toString()));
        assertCounters(page, days.get(6).getAsJsonObject());

        RecyclerView tiles = page.findViewById(R.id.rv_week_time);
        // There is one tile per day, in the answer's order, so tile i must show date i.
        assertEquals(7, tiles.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(days.get(i).getAsJsonObject().get("date").getAsString(),
                    text(tiles.findViewHolderForAdapterPosition(i).itemView, R.id.tv_item_week_date));
        }
        // Tapping tile 2 moves the four counters to the third day, which proves the counters
        // follow the chosen tile and not only the opening day.
        tiles.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.llayout_week_back).performClick();
        assertCounters(page, days.get(2).getAsJsonObject());

        LineChart users = page.findViewById(R.id.chart_week_data);
        // The chart's data arrives after the page's request, so reading it before this wait could
        // meet null.
        waitFor(() -> users.getData() != null);
        // Data set 0 is the all_week line and data set 1 is the trade_week line; both read the
        // field num.
        assertLine(all.getAsJsonArray("all_week"), "num", (LineDataSet) users.getData().getDataSetByIndex(0), users);
        assertLine(all.getAsJsonArray("trade_week"), "num", (LineDataSet) users.getData().getDataSetByIndex(1), users);
        LineChart negatives = page.findViewById(R.id.chart_not_data);
        // The negative chart takes its points straight from each day's negative_week in the same
        // days array.
        assertLine(days, "negative_week", (LineDataSet) negatives.getData().getDataSetByIndex(0), negatives);
    }

    /** A user's week far above the industry's, counted as is or in thousands, stays under the chart's axis top. */
    @Test
    public void weekChartHoldsAUserPeakAboveTheIndustrys() throws Exception {
        // Each pair goes to serveWeekRaised before a fresh login, so each run loads its own
        // altered answer.
        for (int[] by : new int[][]{{5000, 0}, {9000, 2000}}) {
            serveWeekRaised(by[0], by[1]);
            LineChart users = homePage(loginAs("13800000000", "abc123"), 0, WeekTendencyFragment.class).getView()
                    .findViewById(R.id.chart_week_data);
            waitFor(() -> users.getData() != null && users.getData().getDataSetByIndex(0).getEntryForIndex(0).getY() > 4);
            assertUnderAxisTop(users);
        }
    }

    /** Shown without a login's auth, the week and media pages ask nothing and close their loading dialog. */
    @Test
    public void pagesWithoutAuthCloseTheirLoading() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        TextView total = homePage(main, 0, WeekTendencyFragment.class).getView().findViewById(R.id.tv_bottom_number);
        // A non-empty total shows that the first load has finished, and settle lets it end before
        // the auth is removed.
        waitFor(() -> !total.getText().toString().isEmpty());
        settle();
        // UserAuth is static state shared by the pages, so every page shown after this line in the
        // test runs without it.
        CommonConstants.UserAuth = null;
        homePage(main, 1, MediaReleaseFragment.class);
        assertLoadingClosed();
        homePage(main, 0, WeekTendencyFragment.class);
        assertLoadingClosed();
    }

    @Test
    public void mediaReleaseShowsTheDistributionChartsAndList() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        MediaReleaseFragment media = homePage(main, 1, MediaReleaseFragment.class);
        // The all and negative arrays are read side by side by index: negative[i] is the negative
        // count for all[i]'s type.
        JsonObject data = fetch("media/app/media/list").getAsJsonObject("data");
        List<String> types = new ArrayList<>();
        List<Integer> nums = new ArrayList<>(), negatives = new ArrayList<>();
        int sum = 0;
        for (int i = 0; i < data.getAsJsonArray("all").size(); i++) {
            JsonObject type = data.getAsJsonArray("all").get(i).getAsJsonObject();
            // Types with a count of 0 get no row and no slice, but order is kept. For example, if
            // all is A:3, B:0, C:2, the rows are A and C, their negatives come from indexes 0 and
            // 2, and sum is 5.
            if (type.get("num").getAsInt() > 0) {
                types.add(type.get("media_type").getAsString());
                nums.add(type.get("num").getAsInt());
                negatives.add(data.getAsJsonArray("negative").get(i).getAsJsonObject().get("num").getAsInt());
                sum += type.get("num").getAsInt();
            }
        }
        ListView list = media.getView().findViewById(R.id.lv_mediarelease);
        // The adapter fills after the answer arrives, so its count reaching the kept types marks
        // the list as loaded.
        waitFor(() -> list.getAdapter().getCount() == types.size());
        for (int i = 0; i < types.size(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(types.get(i), text(row, R.id.item_tv_content));
            assertEquals(nums.get(i).toString(), text(row, R.id.item_tv_front_value));
            assertEquals(negatives.get(i).toString(), text(row, R.id.item_tv_downside_value));
        }
        // Day icons apply because no skin change has been made in this test.
        assertIcons(list, DAY_ICONS);
        PieDataSet pie = (PieDataSet) ((PieChart) media.getView().findViewById(R.id.piechart_mediarelease)).getData()
                .getDataSetByIndex(0);
        // The large pie has one entry per kept type, labelled with its media_type and valued at
        // its num.
        assertEquals(types.size(), pie.getEntryCount());
        for (int i = 0; i < types.size(); i++) {
            assertEquals(types.get(i), pie.getEntryForIndex(i).getLabel());
            assertEquals(nums.get(i), pie.getEntryForIndex(i).getValue(), 0f);
        }

        // A tap in the middle of the small pie's first slice (slices run clockwise from 270 degrees) toasts its share.
        View small = ((ViewGroup) media.getView().findViewById(R.id.lil_chart_mediarelease)).getChildAt(0);
        // The first slice starts at 270 degrees and spans share*360, so its middle is at 270 +
        // share*180. For example, share 0.25 spans 270 to 360 and its middle is at 315.
        double share = nums.get(0) / (double) sum, angle = Math.toRadians(270 + share * 180);
        // The tap lands r from the view's centre. r, a quarter of the smaller side, is only
        // positive once the view has been laid out.
        float r = Math.min(small.getWidth(), small.getHeight()) / 4f;
        assertTrue(r > 0);
        // Screen y grows downward, so cos and sin of a growing angle move clockwise, and 270
        // degrees points straight up from the centre.
        tap(small, small.getWidth() / 2f + r * (float) Math.cos(angle), small.getHeight() / 2f + r * (float) Math.sin(angle));
        // The ##.00% pattern multiplies by 100 and keeps two decimals, so a share of 0.25 reads
        // 25.00%.
        assertEquals("您选择的是 " + types.get(0) + " ,百分比为  " + new DecimalFormat("##.00%").format(share),
                ShadowToast.getTextOfLatestToast());
    }

    /** A media answer without negative counts, or with fewer than its types, lists every type with 0 negatives. */
    @Test
    public void mediaReleaseWithoutNegativeCountsShowsZero() throws Exception {
        // One change drops the negative array and the other empties it; both leave negative
        // shorter than all.
        List<Consumer<JsonObject>> changes = Arrays.asList(answer -> answer.getAsJsonObject("data").remove("negative"),
                answer -> answer.getAsJsonObject("data").add("negative", new JsonArray()));
        for (Consumer<JsonObject> change : changes) {
            // The change is set up before login, so the page's first request already meets the
            // altered answer.
            serveChanged("media/app/media/list", change);
            MainActivity main = loginAs("13800000000", "abc123");
            ListView list = homePage(main, 1, MediaReleaseFragment.class).getView().findViewById(R.id.lv_mediarelease);
            // Neither change touches the all array, so the expected row count is the same for both
            // runs.
            int types = mediaTypes();
            waitFor(() -> list.getAdapter().getCount() == types);
            // Every row must show 0 as its negative count, with no row missing.
            assertEquals(Collections.nCopies(types, "0"), texts(list, R.id.item_tv_downside_value));
        }
    }

    /** After a pull down brings an answer with one more channel, the small pie draws that answer, a renderer a slice. */
    @Test
    public void mediaReleaseSmallPieDrawsTheRefreshedAnswer() throws Exception {
        serveMediaWithATypeLessFirst();
        MediaReleaseFragment media = homePage(loginAs("13800000000", "abc123"), 1, MediaReleaseFragment.class);
        ListView list = media.getView().findViewById(R.id.lv_mediarelease);
        ViewGroup small = media.getView().findViewById(R.id.lil_chart_mediarelease);
        int types = mediaTypes();
        // The first answer has one type fewer, so the list and the small pie start at types - 1.
        waitFor(() -> list.getAdapter().getCount() == types - 1);
        assertSmallPie(small, types - 1);
        // Calling onRefresh directly does what a pull down does: it requests the answer again,
        // which now carries every type.
        media.onRefresh();
        waitFor(() -> list.getAdapter().getCount() == types);
        assertSmallPie(small, types);
    }

    /**
     * With 平媒, in the middle of the icon arrays, without items and 13800000000's items in the three types without
     * an icon, the page lists its other seven channels, each with its own icon, by day and by night.
     */
    @Test
    public void mediaReleaseWithoutPingmeiGivesEachRowItsOwnIconAndNoRowToTypesWithoutOne() throws Exception {
        serveRetyped("平媒", "博客", "移动媒体", "微视频", "新闻", "新闻");
        MainActivity main = loginAs("13800000000", "abc123");
        View page = homePage(main, 1, MediaReleaseFragment.class).getView();
        ListView list = page.findViewById(R.id.lv_mediarelease);
        // Seven rows are expected, one for each channel in CHANNELS except 平媒.
        waitFor(() -> list.getAdapter().getCount() == CHANNELS.size() - 1);
        List<String> shown = texts(list, R.id.item_tv_content);
        // The rows follow the answer's order, not the order of CHANNELS.
        assertEquals(Arrays.asList("新闻", "论坛", "微信", "贴吧", "留言板", "新浪微博", "搜索引擎"), shown);
        // Icons are looked up by each row's own name, so dropping 平媒 at index 4 must not shift
        // later rows onto a neighbour's icon.
        assertIcons(list, DAY_ICONS);
        // The large pie has one entry per listed row.
        assertEquals(shown.size(), ((PieChart) page.findViewById(R.id.piechart_mediarelease)).getData()
                .getDataSetByIndex(0).getEntryCount());

        // The night skin is switched from the Mine tab, and idling the main looper lets the switch
        // reach the Home list before its rows are rebuilt.
        MineJobsTest.openMineRow(main, R.id.myself_skining).findViewById(R.id.set_night_skin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertIcons(list, NIGHT_ICONS);
    }

    @Test
    public void realTimeListPagesRefreshesAndOpensTheDetail() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        ListView list = realTimeList(main);
        // first is page 1 under the list's opening filter of 30 days, and both is pages 1 and 2
        // joined, as a pull up should show them.
        List<String> first = titles(monitor(1, "", "", "30", "")), both = new ArrayList<>(first);
        both.addAll(titles(monitor(2, "", "", "30", "")));
        waitFor(() -> first.equals(titles(list)));

        // Scrolled to the end, a pull up appends page 2.
        pullUp(list);
        waitFor(() -> both.equals(titles(list)));

        // Back at the top, a pull down reloads page 1.
        pullDown(list);
        waitFor(() -> first.equals(titles(list)));

        // The second item of page 1 is the one tapped below, so its fields are what the detail
        // screen must show.
        JsonObject item = monitor(1, "", "", "30", "").get(1).getAsJsonObject();
        drain();
        // performItemClick takes the row's child view, whose index is the position minus the first
        // visible position, then position 1 with id 1.
        list.performItemClick(list.getChildAt(1 - list.getFirstVisiblePosition()), 1, 1);
        Activity detail = open(nextStarted(main));
        assertEquals(MonitorDetailActivity.class, detail.getClass());
        assertEquals(item.get("title").getAsString(), text(detail, R.id.tv_title_t));
        assertEquals(item.get("source").getAsString(), text(detail, R.id.tv_resource_t));
        // The publish date is shown exactly as the answer gives it.
        assertEquals(item.get("publishDate").getAsString(), text(detail, R.id.tv_resource_time));
        detail.findViewById(R.id.btn_web_detail).performClick();
        Activity web = open(nextStarted(detail));
        assertEquals(WebMonitorDetailActivity.class, web.getClass());
        // The web screen must load the item's own url in its WebView.
        assertEquals(item.get("url").getAsString(),
                shadowOf((WebView) web.findViewById(R.id.wv_monitor_detail)).getLastLoadedUrl());
    }

    /** At the end of the list, a finger moving down, not up, pages in nothing. */
    @Test
    public void realTimeListLoadsNoMoreOnADownwardDragAtItsEnd() throws Exception {
        ListView list = realTimeList(loginAs("13800000000", "abc123"));
        List<String> first = titles(monitor(1, "", "", "30", ""));
        waitFor(() -> first.equals(titles(list)));
        // Selecting the last row scrolls the list to its end, and the wait makes sure it is shown
        // before the drag.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        // Drags go to the list's parent, the refresh layout, which reads the gestures.
        View refresh = (View) list.getParent();
        // The drag runs from half to seven tenths of the height, so the finger moves downward.
        drag(refresh, refresh.getHeight() * 0.5f, refresh.getHeight() * 0.7f);
        // settle gives any load a chance to run, so the unchanged titles show that none was asked
        // for.
        settle();
        assertEquals(first, titles(list));
    }

    /** Around a RecyclerView, the pull-to-refresh layout pages in more once the list, at its end, is dragged up. */
    @Test
    public void loadMoreLayoutPagesARecyclerViewAtItsEnd() {
        // A bare Activity hosts the layout, so only SwipeRefreshLoadMoreView's own gesture
        // handling is tested.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rows = new RecyclerView(screen);
        rows.setLayoutManager(new LinearLayoutManager(screen));
        rows.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(screen);
                // Rows 100 px tall and 30 of them overflow the screen, so the list has an end to
                // scroll to.
                row.setHeight(100);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        // Built from code with null attributes, as no layout file is used here.
        SwipeRefreshLoadMoreView refresh = new SwipeRefreshLoadMoreView(screen, null);
        refresh.addView(rows);
        screen.setContentView(refresh);
        // A one-element array lets the lambda count calls.
        int[] loads = {0};
        refresh.setOnLoadMoreListener(() -> loads[0]++);
        rows.scrollToPosition(29);
        // canScrollVertically(1) being false means the list can move no further down, so the next
        // drag starts at its end.
        waitFor(() -> rows.getHeight() > 0 && !rows.canScrollVertically(1));
        // Moving from eight tenths to two tenths of the height is a finger moving up.
        drag(refresh, refresh.getHeight() * 0.8f, refresh.getHeight() * 0.2f);
        // Exactly one load shows that a single drag pages in once and not repeatedly.
        assertEquals(1, loads[0]);
    }

    @Test
    public void searchReloadsTheListWithTheMatchesAndKeepsTheHistory() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        ListView list = realTimeList(main);
        // Searching before the first page has loaded could race with that load, so the test waits
        // for rows first.
        waitFor(() -> rows(list).getCount() > 0);
        search(main, "体罚");

        JsonArray found = monitor(1, "", "", "30", "体罚");
        waitFor(() -> titles(found).equals(titles(list)));
        // The Home screen's own search field shows the keyword once it returns.
        assertEquals("体罚", text(main, R.id.et_search_content));
        // The list marks the keyword wherever a title holds it.
        int marked = 0;
        for (int i = 0; i < found.size(); i++) {
            // The cast to Spanned holds only because the row marks the keyword in its title.
            Spanned title = (Spanned) ((TextView) rows(list).getView(i, null, list).findViewById(R.id.tv_monitor_title)).getText();
            String plain = title.toString();
            ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
            // split with -1 keeps trailing empty pieces, so pieces minus one counts every
            // occurrence, including one at the end. For example, "A体罚B体罚" gives "A", "B", "" and
            // so 2.
            assertEquals(plain.split("体罚", -1).length - 1, marks.length);
            marked += marks.length;
            for (ForegroundColorSpan mark : marks) {
                // Each span must cover exactly the keyword's characters, neither more nor less.
                assertEquals("体罚", plain.substring(title.getSpanStart(mark), title.getSpanEnd(mark)));
            }
        }
        // At least one mark on the page keeps the loop from passing with nothing to check.
        assertTrue(marked > 0);

        // Searching again, the field holds the keyword and the history lists it.
        main.findViewById(R.id.et_search_content).performClick();
        SearchActivity search = open(nextStarted(main));
        assertEquals("体罚", text(search, R.id.et_search_content));
        ListView history = search.findViewById(R.id.search_history_lv);
        // One search leaves exactly one history entry.
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("体罚", text(history.getAdapter().getView(0, null, history), R.id.tv_search_auto_content));
    }

    @Test
    public void filterChoicesReloadTheList() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        ListView list = realTimeList(main);
        waitFor(() -> rows(list).getCount() > 0);
        filter(main, 1, 3, 2); // 新闻, 负面, 7天

        // These are the values the chosen tags send: type 新闻, sentiment 负面 and 7 days.
        JsonArray found = monitor(1, "新闻", "负面", "7", "");
        // A non-empty answer keeps the equality from passing on two empty lists.
        assertTrue(found.size() > 0);
        waitFor(() -> titles(found).equals(titles(list)));
        assertEquals("新闻", text(main, R.id.tv_resource));
        assertEquals("负面", text(main, R.id.tv_emotional));
        assertEquals("7天", text(main, R.id.tv_time));
    }

    /** Home's view, rebuilt while the tab lives on (detached and attached again), keeps its three pages. */
    @Test
    public void homeRebuiltKeepsItsThreePages() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        HomeFragment home = openTab(main, R.id.lil_home, HomeFragment.class);
        // Detaching destroys Home's view while the fragment stays, and commitNow does this at once
        // so the attach below rebuilds the view.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        // The pager and the tabs must both still hold three pages after the rebuild.
        assertEquals(3, ((ViewPager) home.getView().findViewById(R.id.vp_show_main_content)).getAdapter().getCount());
        assertEquals(3, ((TabLayout) home.getView().findViewById(R.id.tab_layout)).getTabCount());
    }

    // ---- helpers ----

    /** The number of media types with items in the stand-in's media answer. */
    private static int mediaTypes() throws Exception {
        // Counts entries with num above 0, the same rule by which the media page lists a type.
        int types = 0;
        for (JsonElement type : fetch("media/app/media/list").getAsJsonObject("data").getAsJsonArray("all")) {
            types += type.getAsJsonObject().get("num").getAsInt() > 0 ? 1 : 0;
        }
        return types;
    }

    /** The media page's channels, with their icons by day and by night. */
    private static final List<String> CHANNELS = Arrays.asList("新闻", "微信", "论坛", "新浪微博", "平媒", "贴吧", "搜索引擎", "留言板");
    /**
     * Both icon arrays line up with CHANNELS by index, so CHANNELS.indexOf(name) picks a channel's
     * icon in either skin.
     */
    private static final int[] DAY_ICONS = {R.mipmap.icon_xinwen, R.mipmap.icon_weixin, R.mipmap.icon_luntang,
            R.mipmap.icon_weibo, R.mipmap.icon_pingmei, R.mipmap.icon_tieba, R.mipmap.icon_sousuo, R.mipmap.icon_liuybang};
    private static final int[] NIGHT_ICONS = {R.mipmap.icon_home_xw, R.mipmap.icon_home_wx, R.mipmap.icon_home_lt,
            R.mipmap.icon_home_wb, R.mipmap.icon_home_pm, R.mipmap.icon_home_tb, R.mipmap.icon_home_ssyq, R.mipmap.icon_home_lyb};

    /** Each row of the media list shows its channel's icon. */
    private static void assertIcons(ListView list, int[] icons) {
        // Every row is built fresh from the adapter. A row name missing from CHANNELS would give
        // index -1 and fail the lookup.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(icons[CHANNELS.indexOf(text(row, R.id.item_tv_content))], MoreJobsTest.icon(row, R.id.item_img_title));
        }
    }

    /** Opens Home's real-time page and returns its list. */
    static ListView realTimeList(MainActivity main) {
        // Home's page at index 2 is the real-time page.
        return homePage(main, 2, RealTimeFeelsNewFragment.class).getView().findViewById(R.id.lv_content);
    }

    /** Searches the real-time list for the keyword from its search box, as a user does. */
    static void search(MainActivity main, String keyword) throws Exception {
        // drain comes before the click so that nextStarted takes the intent this click starts.
        drain();
        main.findViewById(R.id.et_search_content).performClick();
        Intent toSearch = nextStarted(main);
        SearchActivity search = open(toSearch);
        // The keyword is typed into the search screen's field, and btn_search confirms it.
        type(search, R.id.et_search_content, keyword);
        search.findViewById(R.id.btn_search).performClick();
        // returnResult delivers the search screen's outcome to the Home screen for the intent that
        // started it.
        returnResult(main, toSearch, search);
    }

    /** Filters the real-time list by the tags at these positions (source, sentiment, time), as a user does. */
    static void filter(MainActivity main, int source, int sentiment, int time) throws Exception {
        // drain comes before the click so that nextStarted takes the intent this click starts.
        drain();
        main.findViewById(R.id.tv_screen_condition).performClick();
        Intent toFilter = nextStarted(main);
        TermScreeningActivity filter = open(toFilter);
        ((ViewGroup) filter.findViewById(R.id.id_choose_media_res)).getChildAt(source).performClick();
        ((ViewGroup) filter.findViewById(R.id.id_choose_emotion)).getChildAt(sentiment).performClick();
        ((ViewGroup) filter.findViewById(R.id.id_choose_time)).getChildAt(time).performClick();
        // Nothing reaches the list until confirm is pressed and returnResult hands the outcome
        // back.
        filter.findViewById(R.id.tv_screen_confim).performClick();
        returnResult(main, toFilter, filter);
    }

    /** The stand-in's real-time items (page of 10) for the filter the app sends. */
    static JsonArray monitor(int page, String webType, String appraise, String days, String key) throws Exception {
        // The page size is always 10. webType, appraise and key are UTF-8 URL-encoded while days
        // goes in raw, and empty strings give empty parameters. For example, monitor(1, "", "",
        // "30", "") asks for
        // search/monitor/list?pageNum=1&pageSize=10&webType=&appraise=&publishDate=30&seniorKey=.
        return fetch("search/monitor/list?pageNum=" + page + "&pageSize=10&webType=" + URLEncoder.encode(webType, "UTF-8")
                + "&appraise=" + URLEncoder.encode(appraise, "UTF-8") + "&publishDate=" + days
                + "&seniorKey=" + URLEncoder.encode(key, "UTF-8")).getAsJsonArray("content");
    }

    /**
     * Keeps the items' order, so it can be compared directly with the list's rows.
     */
    static List<String> titles(JsonArray items) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            out.add(items.get(i).getAsJsonObject().get("title").getAsString());
        }
        return out;
    }

    /** The titles the list's rows show. */
    static List<String> titles(ListView list) {
        return texts(list, R.id.tv_monitor_title);
    }

    /** Taps the Home tab, then the Home page tab at index, and returns that page's fragment. */
    static <T extends Fragment> T homePage(MainActivity main, int index, Class<T> type) {
        // Home is opened again on each call, so a page can be reached from any tab.
        HomeFragment home = openTab(main, R.id.lil_home, HomeFragment.class);
        ((TabLayout) home.getView().findViewById(R.id.tab_layout)).getTabAt(index).select();
        // A one-element array lets the lambda pass back the fragment it found.
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // Only a fragment of the asked type whose view exists counts, since callers read
                // getView() at once; if several match, the last one wins.
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /**
     * The four counters show a day's all, negative, positive and middle counts, each compared as
     * text.
     */
    private static void assertCounters(View page, JsonObject day) {
        assertEquals(day.get("all_week").getAsString(), text(page, R.id.tv_bottom_number));
        assertEquals(day.get("negative_week").getAsString(), text(page, R.id.tv_bottom_number1));
        assertEquals(day.get("positive_week").getAsString(), text(page, R.id.tv_bottom_number2));
        assertEquals(day.get("middle_week").getAsString(), text(page, R.id.tv_bottom_number3));
    }

    /** The line holds the days' values (all under 1000 here, so unscaled) and the x axis names their dates. */
    private static void assertLine(JsonArray days, String key, LineDataSet line, LineChart chart) {
        // Entries must match the days one to one with exact y values (delta 0), and the x axis
        // formatter at index i must give day i's date.
        assertNotNull(line);
        assertEquals(days.size(), line.getEntryCount());
        for (int i = 0; i < days.size(); i++) {
            JsonObject day = days.get(i).getAsJsonObject();
            assertEquals(day.get(key).getAsFloat(), line.getEntryForIndex(i).getY(), 0f);
            assertEquals(days.get(i).getAsJsonObject().get("date").getAsString(),
                    chart.getXAxis().getValueFormatter().getFormattedValue(i, chart.getXAxis()));
        }
    }
}
