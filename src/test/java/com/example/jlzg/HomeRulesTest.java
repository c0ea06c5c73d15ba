package com.example.jlzg;

import static com.example.jlzg.HomeJobsTest.filter;
import static com.example.jlzg.HomeJobsTest.monitor;
import static com.example.jlzg.HomeJobsTest.realTimeList;
import static com.example.jlzg.HomeJobsTest.search;
import static com.example.jlzg.HomeJobsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jlzg.constant.CommonConstants;
import com.example.jlzg.modle.entiy.DataEntity;
import com.example.jlzg.modle.response.RealTimeFeelsResponse;
import com.example.jlzg.presenter.RetrofitPresenter;
import com.example.jlzg.presenter.service.RealTimeFeelsService;
import com.example.jlzg.view.activity.MainActivity;
import com.example.jlzg.view.activity.common.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Rules the Home real-time list rests on: filter labels, search paging and clearing, and the list's server rules. */
public class HomeRulesTest extends AppTestSupport {

    @Test
    public void filterLabelsMapToTheRequestAndPagingKeepsThem() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        ListView list = realTimeList(main);
        waitFor(() -> rows(list).getCount() > 0);

        // "中正云搜" asks for 搜索引擎 items, shown as [星河检索]; 15天 is the last 15 days.
        filter(main, 11, 0, 3);
        List<String> engine = titles(monitor(1, "搜索引擎", "", "15", ""));
        assertTrue(engine.size() > 0);
        waitFor(() -> engine.equals(titles(list)));
        assertEquals("中正云搜", text(main, R.id.tv_resource));
        assertEquals("[星河检索]", text(rows(list).getView(0, null, list), R.id.tv_shuomi));

        // 今天 is the last day.
        filter(main, 0, 0, 1);
        List<String> today = titles(monitor(1, "", "", "1", ""));
        waitFor(() -> today.equals(titles(list)));

        // 全部 has no time limit, and a pull up after the filter brings its page 2.
        filter(main, 0, 0, 4);
        List<String> all = titles(monitor(1, "", "", "", "")), more = new ArrayList<>(all);
        more.addAll(titles(monitor(2, "", "", "", "")));
        waitFor(() -> all.equals(titles(list)));
        pullUp(list);
        waitFor(() -> more.equals(titles(list)));
    }

    @Test
    public void searchPagesFromItsFirstPageAndAnEmptiedKeyShowsAllUnmarked() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        ListView list = realTimeList(main);
        waitFor(() -> rows(list).getCount() > 0);
        pullUp(list);
        waitFor(() -> rows(list).getCount() > 10);

        // After paging the whole list, a search's pull up brings the search's page 2.
        search(main, "中学");
        List<String> found = titles(monitor(1, "", "", "30", "中学")), more = new ArrayList<>(found);
        more.addAll(titles(monitor(2, "", "", "30", "中学")));
        assertTrue(more.size() > found.size());
        waitFor(() -> found.equals(titles(list)));
        pullUp(list);
        waitFor(() -> more.equals(titles(list)) && list.getFooterViewsCount() == 0);
        // Past the last page, a pull up finds nothing, and the next one says there is no more.
        pullUp(list);
        waitFor(() -> list.getFooterViewsCount() == 0);
        pullUp(list);
        assertEquals("暂无更多更新！", ShadowToast.getTextOfLatestToast());
        assertEquals(more, titles(list));

        // A keyword without matches shows the no-data view.
        search(main, "没有这样的内容");
        View noData = main.findViewById(R.id.rtl_no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, list.getVisibility());

        // Emptying the field and leaving by the title's back clears the key: all items, nothing marked.
        drain();
        main.findViewById(R.id.et_search_content).performClick();
        Intent toSearch = nextStarted(main);
        SearchActivity search = open(toSearch);
        type(search, R.id.et_search_content, "");
        search.findViewById(R.id.iv_left).performClick();
        returnResult(main, toSearch, search);
        List<String> first = titles(monitor(1, "", "", "30", ""));
        waitFor(() -> first.equals(titles(list)) && list.getVisibility() == View.VISIBLE);
        assertEquals("", text(main, R.id.et_search_content));
        for (int i = 0; i < first.size(); i++) {
            CharSequence title = ((TextView) rows(list).getView(i, null, list).findViewById(R.id.tv_monitor_title)).getText();
            assertTrue(!(title instanceof Spanned)
                    || ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class).length == 0);
        }
    }

    /** After paging, leaving the filter or search screen without a choice, by its title arrow or the Back key, shows page 1 once. */
    @Test
    public void leavingFilterOrSearchWithoutChoosingShowsPageOneOnce() throws Exception {
        MainActivity main = loginAs("13800000000", "abc123");
        ListView list = realTimeList(main);
        List<String> first = titles(monitor(1, "", "", "30", ""));
        waitFor(() -> first.equals(titles(list)));
        int[] screens = {R.id.tv_screen_condition, R.id.tv_screen_condition, R.id.et_search_content};
        boolean[] byArrow = {true, false, false};
        for (int k = 0; k < screens.length; k++) {
            pullUp(list);
            waitFor(() -> titles(list).size() > first.size());
            drain();
            main.findViewById(screens[k]).performClick();
            Intent started = nextStarted(main);
            Activity screen = open(started);
            if (byArrow[k]) {
                screen.findViewById(R.id.iv_left).performClick();
            } else {
                screen.onBackPressed();
            }
            returnResult(main, started, screen);
            waitFor(() -> first.equals(titles(list)));
            settle();
            assertEquals(first, titles(list));
        }
    }

    /** The stand-in's monitor list, asked through the app's service: paging, then each filter and their mix. */
    @Test
    public void monitorListPagesAndFiltersAsAsked() throws Exception {
        loginAs("13800000000", "abc123");
        RealTimeFeelsResponse all = list(1, 100, "", "", "", "");
        assertTrue(all.getTotal() > 20);
        assertEquals(all.getTotal(), all.getContent().size());
        for (int i = 1; i < all.getContent().size(); i++) {
            assertTrue(all.getContent().get(i - 1).getPublishDate().compareTo(all.getContent().get(i).getPublishDate()) >= 0);
        }
        // Pages of pageSize follow the same order, and past the end a page is empty.
        List<String> paged = new ArrayList<>();
        for (int p = 1; p <= (all.getTotal() + 9) / 10; p++) {
            RealTimeFeelsResponse page = list(p, 10, "", "", "", "");
            assertTrue(page.getContent().size() == 10 || p == (all.getTotal() + 9) / 10);
            paged.addAll(urls(page));
        }
        assertEquals(urls(all), paged);
        assertEquals(0, list((all.getTotal() + 9) / 10 + 1, 10, "", "", "", "").getContent().size());

        // Each filter keeps exactly the matching items; types and sentiments split the whole list.
        int byType = 0, bySentiment = 0;
        for (String type : new String[]{"新闻", "论坛", "微信", "博客", "贴吧", "平媒", "留言板", "新浪微博", "移动媒体", "搜索引擎", "微视频"}) {
            for (DataEntity e : list(1, 100, type, "", "", "").getContent()) {
                assertEquals(type, e.getType());
                byType++;
            }
        }
        for (String sentiment : new String[]{"正面", "中性", "负面"}) {
            for (DataEntity e : list(1, 100, "", sentiment, "", "").getContent()) {
                assertEquals(sentiment, e.getScore());
                bySentiment++;
            }
        }
        assertEquals(all.getTotal(), byType);
        assertEquals(all.getTotal(), bySentiment);
        int last = 0;
        for (String days : new String[]{"1", "7", "15", "30"}) {
            LocalDate since = LocalDate.now(ZoneId.of("Asia/Shanghai")).minusDays(Integer.parseInt(days) - 1);
            RealTimeFeelsResponse recent = list(1, 100, "", "", days, "");
            for (DataEntity e : recent.getContent()) {
                assertTrue(!LocalDate.parse(e.getPublishDate().substring(0, 10)).isBefore(since));
            }
            assertTrue(recent.getTotal() >= last && recent.getTotal() < all.getTotal());
            last = recent.getTotal();
        }
        for (DataEntity e : list(1, 100, "", "", "", "体罚").getContent()) {
            assertTrue(e.getTitle().contains("体罚") || e.getContent().contains("体罚"));
        }
        // Filters combine: the mix is the items every one of them keeps.
        HashSet<String> mix = new HashSet<>(urls(list(1, 100, "新闻", "", "", "")));
        mix.retainAll(urls(list(1, 100, "", "负面", "", "")));
        mix.retainAll(urls(list(1, 100, "", "", "30", "")));
        assertEquals(mix, new HashSet<>(urls(list(1, 100, "新闻", "负面", "30", ""))));
    }

    private static RealTimeFeelsResponse list(int page, int size, String type, String sentiment, String days, String key) {
        return RetrofitPresenter.createApi(RealTimeFeelsService.class).getRealTimeFeelsData(CommonConstants.UserId, page, size,
                CommonConstants.UserAuth, type, sentiment, days, key, "app").toBlocking().first();
    }

    private static List<String> urls(RealTimeFeelsResponse r) {
        List<String> out = new ArrayList<>();
        for (DataEntity e : r.getContent()) {
            out.add(e.getUrl());
        }
        return out;
    }
}
