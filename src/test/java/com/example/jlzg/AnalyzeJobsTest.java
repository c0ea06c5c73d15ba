/*
 * Tests the Analyze tab's three pages (trend, media and set-up) against the answers of the test
 * backend. Each test goes through analyzePage, which logs in, opens the tab, selects one page and
 * returns that page's view once it exists. The test then compares charts, headings and lists with
 * the same answers read through fetch. fetch goes to the backend directly, so it still reads
 * unchanged answers when serveChanged or serveWeekRaised has altered what the app receives. Those
 * two must be called before analyzePage, because the app's domain must point at the relay before
 * it logs in.
 */
package com.example.jlzg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.view.activity.MainActivity;
import com.example.jlzg.view.activity.analyze.AnalyzeDetailActivity;
import com.example.jlzg.view.adapter.MyFragmentPageAdapter;
import com.example.jlzg.view.fragment.AnalyzeFragment;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Jobs 11 to 13: the Analyze tab's trend, media and set-up pages. */
public class AnalyzeJobsTest extends AppTestSupport {

    /** The account with all permissions logs in, opens the Analyze tab and taps the page's tab; returns the page's view. */
    private static View analyzePage(int index) throws Exception {
        // loginAs logs in with the account that the base class lists as having all permissions,
        // and returns the MainActivity that the login starts.
        MainActivity main = loginAs("13800000000", "abc123");
        View analyze = openTab(main, R.id.lil_analyze, AnalyzeFragment.class).getView();
        ((TabLayout) analyze.findViewById(R.id.tab_layout)).getTabAt(index).select();
        ViewPager pager = analyze.findViewById(R.id.vp_show_analyze_content);
        // The page fragment has no view until the main looper has run the pager's work, so its
        // view is awaited before it is read.
        waitFor(() -> ((MyFragmentPageAdapter) pager.getAdapter()).getItem(index).getView() != null);
        return ((MyFragmentPageAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The Analyze tab's page tabs, on the main screen of the page. */
    private static TabLayout analyzeTabs(View page) {
        // This taps the Analyze tab again on the page's own activity, so the page must belong to a
        // MainActivity. It returns once the fragment tagged with AnalyzeFragment's class name has
        // its view.
        return openTab((MainActivity) page.getContext(), R.id.lil_analyze, AnalyzeFragment.class).getView().findViewById(R.id.tab_layout);
    }

    @Test
    public void trendShowsTheAccountsWeekAgainstTheIndustry() throws Exception {
        View page = analyzePage(0);
        Chart<?> chart = page.findViewById(R.id.chart_trend_analyze_data);
        // The chart gets its data only after the app's week request returns on its own thread.
        waitFor(() -> chart.getData() != null);

        // fetch appends the UserId and UserAuth now held in CommonConstants, so it runs only after
        // analyzePage has logged in.
        JsonObject expected = fetch("situation/weekAllTendency");
        JsonArray user = expected.getAsJsonObject("data").getAsJsonArray("all_week");
        // Set 0 holds the user's week and set 1 the industry's; counts must match, and each Y must
        // match within 0.001.
        assertValues(user, "num", chart.getData().getDataSetByIndex(0));
        assertValues(expected.getAsJsonObject("data").getAsJsonArray("trade_week"), "num", chart.getData().getDataSetByIndex(1));
        // X index i must be labelled with the user's i-th date, so index 0 shows the first
        // all_week date.
        for (int i = 0; i < user.size(); i++) {
            assertEquals(user.get(i).getAsJsonObject().get("date").getAsString(),
                    chart.getXAxis().getValueFormatter().getFormattedValue(i, chart.getXAxis()));
        }
        // The content line is the answer's text behind a fixed prefix that starts with eight
        // spaces.
        assertEquals("        图解：" + expected.get("text").getAsString(), text(page, R.id.tv_analyze_content));
    }

    /** A user's week far above the industry's, counted as is or in thousands, stays under the chart's axis top. */
    @Test
    public void trendHoldsAUserPeakAboveTheIndustrys() throws Exception {
        // The first round raises only the user's counts by 5000; the second raises the user's by
        // 9000 and the industry's by 2000. Each round's serveChanged replaces the previous edit
        // for the same path.
        for (int[] by : new int[][]{{5000, 0}, {9000, 2000}}) {
            serveWeekRaised(by[0], by[1]);
            Chart<?> chart = analyzePage(0).findViewById(R.id.chart_trend_analyze_data);
            // The test waits for the raised answer rather than an earlier one. With at least 5000
            // added, the first day is above 4 whether it is drawn as counted or in thousands (5000
            // / 1000 = 5).
            waitFor(() -> chart.getData() != null && chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY() > 4);
            // Every point of both sets must be at or below the left axis maximum.
            assertUnderAxisTop((BarLineChartBase<?>) chart);
        }
    }

    @Test
    public void mediaShowsTheOverallAndPerTypeShares() throws Exception {
        View page = analyzePage(1);
        Chart<?> overall = page.findViewById(R.id.chart_media_analyze);
        Chart<?> firstSmall = page.findViewById(R.id.chart_mediarelease1);
        // The overall pie and the first small pie fill from separate requests, so the test waits
        // for both.
        waitFor(() -> overall.getData() != null && firstSmall.getData() != null);
        assertMediaShown(page);
    }

    /**
     * Shown again, the page shows its new answers alone: no type twice in the pies, the small pies'
     * new values, and a type without items at first shown once it has some.
     */
    @Test
    public void mediaShownAgainShowsTheNewAnswersOnly() throws Exception {
        // media[0] counts asks for the media list, whose first answer has its first nonzero type
        // set to 0. asked[0] counts asks for the per-type answer.
        int[] media = serveMediaWithATypeLessFirst(), asked = {0};
        serveChanged("thScatter/mediaAnalysis/app", answer -> {
            // Only the first per-type answer is altered, with every value raised by 100 and news
            // emptied. Later asks pass unchanged, so the second showing must match fetch exactly.
            if (asked[0]++ == 0) {
                JsonObject types = answer.getAsJsonObject("data");
                for (String key : types.keySet()) {
                    for (JsonElement source : types.getAsJsonArray(key)) {
                        source.getAsJsonObject().addProperty("value", source.getAsJsonObject().get("value").getAsInt() + 100);
                    }
                }
                types.add("news", new JsonArray());
            }
        });
        View page = analyzePage(1);
        // A hidden news block shows that the first, altered answer has been drawn.
        waitFor(() -> page.findViewById(R.id.lil_news).getVisibility() == View.GONE);
        TabLayout tabs = analyzeTabs(page);
        // Leaving the media page and returning to it makes the page ask both paths again.
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        // The test waits until each path has been asked twice, then settle lets the second answers
        // land before they are compared.
        waitFor(() -> media[0] == 2 && asked[0] == 2);
        settle();
        assertMediaShown(page);
    }

    /** The media page shows the stand-in's answers: the overall pies, and per type its sources or no block. */
    private static void assertMediaShown(View page) throws Exception {
        Chart<?> overall = page.findViewById(R.id.chart_media_analyze);
        // overall: a slice per media type with items, and the counts of the listed types
        JsonArray all = fetch("media/app/media/list").getAsJsonObject("data").getAsJsonArray("all");
        IDataSet<? extends Entry> slices = overall.getData().getDataSetByIndex(0);
        int slice = 0;
        for (int i = 0; i < all.size(); i++) {
            JsonObject type = all.get(i).getAsJsonObject();
            // Types with 0 items get no slice, so slice counts only nonzero types. For counts 3,
            // 0, 5 the slices are 3 and 5, and slice ends at 2.
            if (type.get("num").getAsInt() > 0) {
                assertEquals(type.get("num").getAsFloat(), slices.getEntryForIndex(slice++).getY(), 0.001f);
            }
        }
        // The pie may hold no slices beyond the nonzero types.
        assertEquals(slice, slices.getEntryCount());
        // The small pie under lil_chart_analyze must have as many series items and renderers as
        // the big pie has slices.
        assertSmallPie(page.findViewById(R.id.lil_chart_analyze), slice);
        // each section's heading: its channel and count
        String[] channels = {"新闻", "论坛", "微信", "博客", "贴吧", "平媒", "留言板", "移动媒体"};
        int[] headings = {R.id.tv_news, R.id.tv_luntang, R.id.tv_weixin, R.id.tv_boke, R.id.tv_tieba, R.id.tv_pingmt,
                R.id.tv_liuyb, R.id.tv_yidmt};
        // Each heading shows its channel's num, or 0 when no type carries that media_type.
        for (int h = 0; h < channels.length; h++) {
            int num = 0;
            for (int i = 0; i < all.size(); i++) {
                if (channels[h].equals(all.get(i).getAsJsonObject().get("media_type").getAsString())) {
                    num = all.get(i).getAsJsonObject().get("num").getAsInt();
                }
            }
            assertEquals(channels[h] + " :" + num + "条", text(page, headings[h]));
        }

        // per type: its busiest sources as rows and a small pie, or the block hidden when it has none
        JsonObject types = fetch("thScatter/mediaAnalysis/app?startTime=&endTime=").getAsJsonObject("data");
        String[] keys = {"news", "plane", "bbs", "search", "messageBoard", "weChat", "microBlog", "postBar", "blog",
                "mobileMedia", "microVideo"};
        int[] blocks = {R.id.lil_news, R.id.lil_plane, R.id.lil_bbs, R.id.lil_search, R.id.lil_message_board,
                R.id.lil_wechat, R.id.lil_microblog, R.id.lil_postbar, R.id.lil_blog, R.id.lil_mobilemedia, R.id.lil_microvideo};
        int[] firstRows = {R.id.tv_top11, R.id.tv_top21, R.id.tv_top31, R.id.tv_top41, R.id.tv_top51, R.id.tv_top61,
                R.id.tv_top71, R.id.tv_top81, R.id.tv_top91, R.id.tv_top101, R.id.tv_top111};
        int[] pies = {R.id.chart_mediarelease1, R.id.chart_mediarelease2, R.id.chart_mediarelease3, R.id.chart_mediarelease4,
                R.id.chart_mediarelease5, R.id.chart_mediarelease6, R.id.chart_mediarelease7, R.id.chart_mediarelease8,
                R.id.chart_mediarelease9, R.id.chart_mediarelease10, R.id.chart_mediarelease11};
        int hidden = 0;
        // keys, blocks, firstRows and pies are matched by position, so all four arrays must keep
        // the same order and length.
        for (int k = 0; k < keys.length; k++) {
            JsonArray sources = types.getAsJsonArray(keys[k]);
            // A type without sources must have its block hidden; it is counted and then skipped.
            if (sources.size() == 0) {
                assertEquals(keys[k], View.GONE, page.findViewById(blocks[k]).getVisibility());
                hidden++;
                continue;
            }
            assertEquals(keys[k], View.VISIBLE, page.findViewById(blocks[k]).getVisibility());
            JsonObject top = sources.get(0).getAsJsonObject();
            // The first row shows the first source's name and value.
            assertEquals(top.get("name").getAsString() + " : " + top.get("value").getAsInt() + "条", text(page, firstRows[k]));
            assertValues(sources, "value", ((Chart<?>) page.findViewById(pies[k])).getData().getDataSetByIndex(0));
        }
        // At least one type must be empty, or the hidden branch would go untested.
        assertTrue("the data leaves a type without items", hidden > 0);
    }

    @Test
    public void setupShowsMediaNetizensExpertsAndOfficialOpinionsAndARowOpensItsDetail() throws Exception {
        View page = analyzePage(2);
        Chart<?> media = page.findViewById(R.id.chart_setup1_data);
        Chart<?> netizens = page.findViewById(R.id.chart_setup2_data);
        AdapterView<?> experts = page.findViewById(R.id.aa_lv_detail);
        ListView official = page.findViewById(R.id.lv_detail);
        // The four views fill from four separate requests.
        waitFor(() -> media.getData() != null && netizens.getData() != null && experts.getAdapter() != null
                && official.getAdapter() != null);

        JsonArray sources = fetch("activeMediaAnalysis/webSource/app").getAsJsonArray("data");
        assertValues(sources, "value", media.getData().getDataSetByIndex(0));
        // X index 0 must be labelled with the first source's name.
        assertEquals(sources.get(0).getAsJsonObject().get("name").getAsString(),
                media.getXAxis().getValueFormatter().getFormattedValue(0, media.getXAxis()));
        JsonArray leaders = fetch("Netizens/netizensTopic/app").getAsJsonArray("data");
        assertValues(leaders, "value", netizens.getData().getDataSetByIndex(0));
        // the value axis names no value, up to the last leader's index
        assertTrue(leaders.size() > 5);
        YAxis values = ((BarLineChartBase<?>) netizens).getAxisLeft();
        for (int v = 0; v < leaders.size(); v++) {
            // Every index from 0 to the last leader formats as an empty label.
            assertEquals("", values.getValueFormatter().getFormattedValue(v, values));
        }
        assertEquals(fetch("expert/expert/app").getAsJsonArray("data").size(), experts.getAdapter().getCount());
        JsonArray opinions = fetch("officalOpinion/officalOpinion/app").getAsJsonArray("data");
        assertEquals(opinions.size(), official.getAdapter().getCount());

        // Tapping position 1 with no row view stands for tapping the second row.
        official.performItemClick(null, 1, 1);
        // nextStarted waits for the intent the activity starts, and open builds the activity it
        // names.
        AnalyzeDetailActivity detail = open(nextStarted((android.app.Activity) page.getContext()));
        JsonObject row = opinions.get(1).getAsJsonObject();
        assertEquals(row.get("title").getAsString(), text(detail, R.id.tv_title_analyze));
        assertEquals(row.get("name").getAsString(), text(detail, R.id.tv_resource_analyze));
        assertEquals(row.get("publishDate").getAsString(), text(detail, R.id.tv_resource_time_analyze));
        assertEquals(row.get("content").getAsString(), text(detail, R.id.tv_content_analyze));
        // Together with the equality above, this also requires the answer's content to be
        // non-empty and free of '<'.
        assertTrue(!text(detail, R.id.tv_content_analyze).isEmpty() && !text(detail, R.id.tv_content_analyze).contains("<"));
    }

    /** Shown without a login's auth, each page asks nothing and closes its loading dialog. */
    @Test
    public void pagesWithoutAuthCloseTheirLoading() throws Exception {
        View trend = analyzePage(0);
        // The trend page finishes its first load with auth before auth is cleared.
        waitFor(() -> ((Chart<?>) trend.findViewById(R.id.chart_trend_analyze_data)).getData() != null);
        // With UserAuth null, every later showing of a page runs without auth.
        CommonConstants.UserAuth = null;
        // The order 1, 2, 0 visits both other pages and then returns to trend.
        for (int index : new int[]{1, 2, 0}) {
            analyzeTabs(trend).getTabAt(index).select();
            // idle runs the looper's tasks that are already due, without moving its clock.
            shadowOf(Looper.getMainLooper()).idle();
            // The latest dialog must be absent or no longer showing.
            assertLoadingClosed();
        }
    }

    /** The tab's view, rebuilt while the tab lives on (detached and attached again), keeps its three pages. */
    @Test
    public void analyzeRebuiltKeepsItsThreePages() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        AnalyzeFragment analyze = openTab(main, R.id.lil_analyze, AnalyzeFragment.class);
        // Detach destroys the fragment's view and attach rebuilds it; commitNow applies each step
        // at once, so the new view is checked here.
        main.getSupportFragmentManager().beginTransaction().detach(analyze).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(analyze).commitNow();
        // Both the pager's adapter and the tab strip must still count exactly three, neither
        // doubled nor emptied by the rebuild.
        assertEquals(3, ((ViewPager) analyze.getView().findViewById(R.id.vp_show_analyze_content)).getAdapter().getCount());
        assertEquals(3, ((TabLayout) analyze.getView().findViewById(R.id.tab_layout)).getTabCount());
    }
}
