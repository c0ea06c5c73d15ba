/*
 * Stand-in for the app's backend (for local runs and tests): the answers of the data endpoints (home,
 * analysis, More, warnings, monitor list), computed from the items of the schools the logged-in
 * account watches ("industry" figures use all items). Keys follow the app's Gson model classes.
 */
package backend;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.map;
import static backend.BackendServer.page;
import static backend.Data.count;
import static backend.Data.filter;
import static backend.Data.negatives;
import static backend.Data.percent;
import static backend.Data.ranked;
import static backend.Data.sentiment;
import static backend.Data.tally;

class Answers {
    /** The app's media types. */
    static final String[] TYPES = {"新闻", "论坛", "微信", "博客", "贴吧", "平媒", "留言板", "新浪微博", "移动媒体", "搜索引擎", "微视频"};
    /** AnalyzeMediaEntityB's key for each of TYPES. */
    static final String[] KEYS = {"news", "bbs", "weChat", "blog", "postBar", "plane", "messageBoard", "microBlog",
            "mobileMedia", "search", "microVideo"};
    /** The theme table's channels, in the order of its column names (its pie has a colour for nine slices). */
    static final String[] THEME_CHANNELS = {"新闻", "论坛", "微信", "贴吧", "平媒", "留言板", "搜索引擎", "新浪微博"};
    static final String[] SENTIMENTS = {"正面", "中性", "负面"};
    static final Comparator<Data.Item> NEWEST = Comparator.comparingInt((Data.Item i) -> i.daysAgo)
            .thenComparing(i -> i.time, Comparator.reverseOrder());

    private final Data data;
    /** Warnings opened in this run, as account/item. */
    private final Set<String> read = ConcurrentHashMap.newKeySet();

    Answers(Data data) {
        this.data = data;
    }

    /** The answer for a path, a Reply for a refusal, or null for an unknown path. */
    Object answer(String path, Data.Account a, Map<String, String> q) {
        List<Data.Item> mine = data.scope(a);
        switch (path) {
            case "situation/weekTendency":
                return weekTendency(mine);
            case "situation/weekAllTendency":
                return weekAllTendency(mine);
            case "media/app/media/list":
                return media(mine);
            case "search/monitor/list":
                return monitor(mine, q);
            case "prompt/warning/app":
                return warnings(a, mine, q);
            case "prompt/warning/findOneApp":
                return warning(a, mine, BackendServer.intParam(q, "dataId", -1));
            case "thScatter/mediaAnalysis/app":
                return mediaAnalysis(mine);
            case "activeMediaAnalysis/webSource/app":
                return ok(nameValues(tally(mine, i -> i.source), 8, false));
            case "Netizens/netizensTopic/app":
                return netizens(mine);
            case "expert/expert/app":
                return experts(mine);
            case "officalOpinion/officalOpinion/app":
                return official(mine);
            case "themeTrends/TrendAnalysis/appIncrement":
                return trendLine(mine);
            case "thScatter/theme/type/distribution":
                return themeTypes(mine);
            case "statistics/theme/position/distribution":
                return problemTypes(mine);
            case "statistics/school/appRanking":
                return schoolRanking(mine);
            case "studentInfo/all/events":
                return events(mine, q.getOrDefault("labelName", ""));
            case "studentInfo/one/event":
            case "studentInfo/event/datas":
            case "activeAnalysis/label/topic":
                return event(path, mine, q.getOrDefault("eventId", ""));
            default:
                return null;
        }
    }

    private static Map<String, Object> ok(Object list) {
        return map("status", 1, "message", "ok", "data", list);
    }

    private static String s(int n) {
        return Integer.toString(n);
    }

    /** An item's content without its HTML tags, for the screens that show it as plain text. */
    private static String plain(String html) {
        return html.replaceAll("<[^>]*>", "").trim();
    }

    private static List<Data.Item> onDay(List<Data.Item> items, int daysAgo) {
        return filter(items, i -> i.daysAgo == daysAgo);
    }

    private static String date(int daysAgo, String pattern) {
        return Data.today().minusDays(daysAgo).format(DateTimeFormatter.ofPattern(pattern));
    }

    /** Home: the last 7 days, oldest first, today last. */
    private Object weekTendency(List<Data.Item> mine) {
        List<Object> days = new ArrayList<>();
        for (int d = 6; d >= 0; d--) {
            List<Data.Item> of = onDay(mine, d);
            days.add(map("date", date(d, "MM/dd"), "all_week", s(of.size()), "positive_week", s(sentiment(of, "正面")),
                    "negative_week", s(negatives(of)), "middle_week", s(sentiment(of, "中性"))));
        }
        return ok(days);
    }

    /** Daily totals of the account (all_week) against the whole industry (trade_week), with a summary. */
    private Object weekAllTendency(List<Data.Item> mine) {
        List<Object> user = new ArrayList<>(), trade = new ArrayList<>();
        int sum = 0, all = 0, peak = 0;
        String peakDay = "";
        for (int d = 6; d >= 0; d--) {
            int n = onDay(mine, d).size(), t = onDay(data.items, d).size();
            user.add(map("date", date(d, "M.d"), "num", n));
            trade.add(map("date", date(d, "M.d"), "num", t));
            sum += n;
            all += t;
            if (n > peak) {
                peak = n;
                peakDay = date(d, "M月d日");
            }
        }
        int neg = negatives(filter(mine, i -> i.daysAgo < 7));
        String text = "近七日共监测到本单位相关舆情" + sum + "条，其中负面" + neg + "条，占" + percent(neg, sum)
                + "；同期全行业舆情" + all + "条，本单位占" + percent(sum, all) + "。"
                + (peak > 0 ? "舆情高峰出现在" + peakDay + "，当日" + peak + "条。" : "");
        return map("status", 1, "message", "ok", "text", text, "data", map("all_week", user, "trade_week", trade));
    }

    /** Counts per channel (all, negative, positive), index-aligned with TYPES. */
    private Object media(List<Data.Item> mine) {
        List<Object> all = new ArrayList<>(), neg = new ArrayList<>(), pos = new ArrayList<>();
        for (String t : TYPES) {
            List<Data.Item> of = filter(mine, i -> t.equals(i.type));
            all.add(map("media_type", t, "num", of.size()));
            neg.add(map("media_type", t, "num", negatives(of)));
            pos.add(map("media_type", t, "num", sentiment(of, "正面")));
        }
        return ok(map("all", all, "negative", neg, "positive", pos));
    }

    /** Real-time list: filtered by webType, appraise, publishDate (last N days) and seniorKey, newest first. */
    private Object monitor(List<Data.Item> mine, Map<String, String> q) {
        String web = q.getOrDefault("webType", ""), appraise = q.getOrDefault("appraise", "");
        String key = q.getOrDefault("seniorKey", "").trim();
        int days = BackendServer.toInt(q.get("publishDate"), 0);
        List<Data.Item> found = filter(mine, i -> (web.isEmpty() || web.equals(i.type))
                && (appraise.isEmpty() || appraise.equals(i.sentiment)) && (days <= 0 || i.daysAgo < days)
                && (key.isEmpty() || i.title.contains(key) || i.content.contains(key)));
        found.sort(NEWEST);
        List<Object> content = new ArrayList<>();
        for (Data.Item i : page(found, q, 10)) {
            content.add(map("title", i.title, "url", "https://web.example/item/" + i.id, "score", i.sentiment,
                    "source", i.source, "publishDate", i.publishDate(), "content", i.content, "type", i.type,
                    "click", s(i.click), "repeatTotal", s(i.comments), "forward", s(i.forward)));
        }
        return map("status", 1, "total", found.size(), "content", content);
    }

    private Map<String, Object> warningRow(Data.Account a, Data.Warning w, Data.Item i) {
        return map("dataId", i.id, "title", i.title, "publishDate", i.publishDate(), "content", i.content, "type", i.type,
                "readingState", read.contains(a.account + "/" + i.id) ? "已读" : "未读", "level", s(w.level));
    }

    private Object warnings(Data.Account a, List<Data.Item> mine, Map<String, String> q) {
        List<Data.Item> items = new ArrayList<>();
        for (Data.Warning w : data.warnings) {
            if (mine.contains(data.item(w.item))) {
                items.add(data.item(w.item));
            }
        }
        items.sort(NEWEST);
        List<Object> rows = new ArrayList<>();
        for (Data.Item i : page(items, q, 10)) {
            rows.add(warningRow(a, warningOf(i.id), i));
        }
        return ok(rows);
    }

    private Data.Warning warningOf(int item) {
        for (Data.Warning w : data.warnings) {
            if (w.item == item) {
                return w;
            }
        }
        return null;
    }

    /** Warning detail; opening it marks it read for the account. */
    private Object warning(Data.Account a, List<Data.Item> mine, int id) {
        Data.Warning w = warningOf(id);
        if (w == null || !mine.contains(data.item(id))) {
            return BackendServer.refused(404, "预警不存在");
        }
        read.add(a.account + "/" + id);
        return ok(warningRow(a, w, data.item(id)));
    }

    private static List<Object> nameValues(List<Map.Entry<String, Integer>> tally, int max, boolean text) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : tally.subList(0, Math.min(max, tally.size()))) {
            out.add(map("name", e.getKey(), "value", text ? s(e.getValue()) : e.getValue()));
        }
        return out;
    }

    /** Per media type, its three busiest sources. */
    private Object mediaAnalysis(List<Data.Item> mine) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (int k = 0; k < TYPES.length; k++) {
            String t = TYPES[k];
            d.put(KEYS[k], nameValues(tally(filter(mine, i -> t.equals(i.type)), i -> i.source), 3, false));
        }
        return ok(d);
    }

    /** Opinion leaders: netizens by the comments and shares their posts drew. */
    private Object netizens(List<Data.Item> mine) {
        Map<String, Integer> reach = new LinkedHashMap<>();
        for (Data.Item i : filter(mine, i -> "网民".equals(i.role))) {
            reach.merge(i.author, i.comments + i.forward, Integer::sum);
        }
        return ok(nameValues(ranked(reach), 8, true));
    }

    private Object experts(List<Data.Item> mine) {
        List<Data.Item> of = filter(mine, i -> "专家".equals(i.role));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : tally(of, i -> i.author)) {
            Data.Item first = filter(of, i -> i.author.equals(e.getKey())).get(0);
            out.add(map("total", s(e.getValue()), "accountInfo", e.getKey() + "（" + first.source + "）"));
        }
        return ok(out);
    }

    private Object official(List<Data.Item> mine) {
        List<Data.Item> of = filter(mine, i -> "官方".equals(i.role));
        of.sort(NEWEST);
        List<Object> out = new ArrayList<>();
        for (Data.Item i : of.subList(0, Math.min(10, of.size()))) {
            out.add(map("title", i.title, "name", i.source, "publishDate", i.publishDate(), "content", plain(i.content)));
        }
        return ok(out);
    }

    /** More: daily totals and negatives of the last 7 days. */
    private Object trendLine(List<Data.Item> mine) {
        List<Object> total = new ArrayList<>(), neg = new ArrayList<>();
        int max = 0, min = Integer.MAX_VALUE, sum = 0, negSum = 0;
        for (int d = 6; d >= 0; d--) {
            List<Data.Item> of = onDay(mine, d);
            int n = of.size(), k = negatives(of);
            total.add(map("num", s(n), "time", date(d, "MM-dd")));
            neg.add(map("num", s(k), "time", date(d, "MM-dd")));
            max = Math.max(max, n);
            min = Math.min(min, k);
            sum += n;
            negSum += k;
        }
        int change = onDay(mine, 0).size() - onDay(mine, 1).size();
        String text = "近七日舆情总量" + sum + "条，负面" + negSum + "条，负面占比" + percent(negSum, sum) + "；今日较昨日"
                + (change >= 0 ? "增加" : "减少") + Math.abs(change) + "条。";
        return map("status", "1", "message", "ok", "emoticons", text, "maxNum", max, "minNum", min,
                "data", List.of(map("type", "舆情总量", "datas", total), map("type", "负面舆情", "datas", neg)));
    }

    /** Counts per channel overall (allData) and per theme (data), in THEME_CHANNELS order. */
    private Object themeTypes(List<Data.Item> mine) {
        List<Object> all = new ArrayList<>(), rows = new ArrayList<>();
        for (String t : THEME_CHANNELS) {
            all.add(map("type", t, "number", count(mine, i -> t.equals(i.type))));
        }
        for (String theme : Data.distinct(mine, i -> i.theme)) {
            List<Object> cells = new ArrayList<>();
            for (String t : THEME_CHANNELS) {
                cells.add(map("key", t, "value", count(mine, i -> theme.equals(i.theme) && t.equals(i.type))));
            }
            rows.add(map("type", theme, "listSubject", cells));
        }
        return map("status", "1", "message", "ok", "data", rows, "allData", all);
    }

    /** Per topic label, its problem labels; and counts per theme. */
    private Object problemTypes(List<Data.Item> mine) {
        List<Object> rows = new ArrayList<>(), all = new ArrayList<>();
        for (String topic : data.topics) {
            Map<String, Integer> labels = new LinkedHashMap<>();
            for (Data.Item i : filter(mine, i -> i.has(topic))) {
                for (String l : i.labels) {
                    if (!data.topics.contains(l)) {
                        labels.merge(l, 1, Integer::sum);
                    }
                }
            }
            rows.add(map("type", topic, "listSubject", nameValues(ranked(labels), 10, false)));
        }
        for (Map.Entry<String, Integer> e : tally(mine, i -> i.theme)) {
            all.add(map("themeLabel", e.getKey(), "num", s(e.getValue())));
        }
        return map("status", "1", "message", "ok", "data", rows, "allData", all);
    }

    /** Schools by number of items: overall, then per topic label. */
    private Object schoolRanking(List<Data.Item> mine) {
        List<Object> tables = new ArrayList<>();
        tables.add(map("name", "综合排名", "data", rank(mine)));
        for (String topic : data.topics) {
            tables.add(map("name", topic, "data", rank(filter(mine, i -> i.has(topic)))));
        }
        return ok(tables);
    }

    private static List<Object> rank(List<Data.Item> items) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : tally(items, i -> i.school)) {
            out.add(map("schoolName", e.getKey(), "negativeNum", negatives(filter(items, i -> i.school.equals(e.getKey()))),
                    "num", e.getValue()));
        }
        return out;
    }

    /** The account's items of an event, oldest first. */
    private static List<Data.Item> eventItems(List<Data.Item> mine, String id) {
        List<Data.Item> of = filter(mine, i -> id.equals(i.event));
        of.sort(NEWEST.reversed());
        return of;
    }

    /** Events whose items carry the label, the most recently active first. */
    private Object events(List<Data.Item> mine, String label) {
        List<Data.Item> of = filter(mine, i -> i.has(label) && !i.event.isEmpty());
        of.sort(NEWEST);
        List<Object> out = new ArrayList<>();
        for (String id : Data.distinct(of, i -> i.event)) {
            out.add(map("event_id", id, "event_title", data.event(id).title));
        }
        return ok(out);
    }

    private Object event(String path, List<Data.Item> mine, String id) {
        Data.Event e = data.event(id);
        List<Data.Item> of = eventItems(mine, id);
        if (e == null || of.isEmpty()) {
            return BackendServer.refused(404, "事件不存在");
        }
        if (path.equals("studentInfo/one/event")) {
            return ok(map("event_title", e.title, "event_desc", e.desc, "event_date", of.get(0).day().toString(),
                    "risk", risk(of), "drift", drift(of)));
        }
        List<Object> out = new ArrayList<>();
        if (path.equals("studentInfo/event/datas")) {
            for (Data.Item i : of) {
                out.add(map("id", i.id, "title", i.title, "content", plain(i.content), "publishDate", i.publishDate(),
                        "click", i.click, "forward", i.forward, "repeatTotal", i.comments, "zanTotal", i.likes));
            }
            return ok(out);
        }
        for (Map.Entry<String, Integer> a : tally(of, i -> i.author)) {
            out.add(map("name", a.getKey(), "num", s(a.getValue())));
        }
        List<Object> opinions = new ArrayList<>();
        for (String st : SENTIMENTS) {
            opinions.add(map("opinion", st, "num", s(sentiment(of, st))));
        }
        return map("status", 1, "message", "ok", "data", out, "topicdata", opinions);
    }

    /** Kind of an event by the reach (views, comments, shares) of its negative items. */
    private static String risk(List<Data.Item> of) {
        int reach = 0;
        for (Data.Item i : filter(of, i -> "负面".equals(i.sentiment))) {
            reach += i.click + i.comments + i.forward;
        }
        return reach < 5000 ? "植物性舆情" : reach < 10000 ? "发酵性舆情" : reach < 20000 ? "风险性舆情" : "破坏性舆情";
    }

    /** Items of the last 3 days against the 3 days before. */
    private static String drift(List<Data.Item> of) {
        int recent = count(of, i -> i.daysAgo < 3), before = count(of, i -> i.daysAgo >= 3 && i.daysAgo < 6);
        return recent > before ? "升高" : recent == before ? "持平" : "下降";
    }

    private static String level(float negativeShare) {
        return negativeShare < 0.15f ? "低" : negativeShare < 0.3f ? "较低" : negativeShare < 0.45f ? "一般"
                : negativeShare < 0.6f ? "较高" : "高";
    }

    private static String scale(float x) {
        return x < 0.1f ? "小" : x < 0.2f ? "较小" : x < 0.35f ? "一般" : x < 0.5f ? "较大" : "大";
    }

    private static float share(int part, int whole) {
        return whole == 0 ? 0 : (float) part / whole;
    }

    /** The account's events with items, the most recently active first. */
    private List<List<Data.Item>> eventGroups(List<Data.Item> mine) {
        List<Data.Item> of = filter(mine, i -> !i.event.isEmpty());
        of.sort(NEWEST);
        List<List<Data.Item>> out = new ArrayList<>();
        for (String id : Data.distinct(of, i -> i.event)) {
            out.add(eventItems(mine, id));
        }
        return out;
    }

    /**
     * 前置风评: negative share of the last 30 days (degree), per theme (radar, 0-75), negatives of the
     * last 7 days against the 7 before (change), and per event its share of all negatives.
     */
    Object danger(Data.Account a) {
        List<Data.Item> mine = data.scope(a), month = filter(mine, i -> i.daysAgo < 30);
        int neg = negatives(month), recent = negatives(filter(mine, i -> i.daysAgo < 7));
        int before = negatives(filter(mine, i -> i.daysAgo >= 7 && i.daysAgo < 14));
        List<String> themes = Data.distinct(data.items, i -> i.theme);
        List<Float> risk = new ArrayList<>();
        for (String t : themes) {
            List<Data.Item> of = filter(month, i -> t.equals(i.theme));
            risk.add(Math.round(share(negatives(of), of.size()) * 750) / 10f);
        }
        List<Integer> perDay = new ArrayList<>();
        for (int d = 6; d >= 0; d--) {
            perDay.add(negatives(onDay(mine, d)));
        }
        float trend = recent + before == 0 ? 0.5f : share(recent, recent + before);
        Map<String, Object> head = map("degree", level(share(neg, month.size())), "degreeValue", percent(neg, month.size()),
                "change", trend < 0.3f ? "小" : trend < 0.45f ? "较小" : trend < 0.55f ? "一般" : trend < 0.7f ? "较大" : "大",
                "changeValue", perDay, "riskValue", risk, "riskType", themes);
        int allNeg = negatives(mine);
        List<Object> rows = new ArrayList<>();
        for (List<Data.Item> of : eventGroups(mine)) {
            Data.Event e = data.event(of.get(0).event);
            int k = negatives(of), reach = 0;
            for (Data.Item i : of) {
                reach += i.click;
            }
            float part = share(k, allNeg);
            rows.add(map("listTitle", e.title, "descriptor", "涉及学校：" + String.join("、", Data.distinct(of, i -> i.school))
                            + "；相关信息" + of.size() + "条，负面" + k + "条",
                    "involvesJob", "涉及工作：" + String.join("、", Data.distinct(of, i -> i.theme)),
                    "degree", level(share(k, of.size())), "degreeValue", percent(k, of.size()),
                    "change", scale(part), "changeValue", String.format("%.2f", part),
                    "content", e.desc + "\r\n累计浏览" + reach + "次，占全部负面信息的" + percent(k, allNeg) + "。"));
        }
        return map("status", "1", "data1", head, "data2", rows);
    }

    /** EPR事中分析: level from the negative share of the last 7 days, trend of negatives, per-event strategy. */
    Object progress(Data.Account a) {
        List<Data.Item> mine = data.scope(a), week = filter(mine, i -> i.daysAgo < 7);
        int neg = negatives(week), recent = negatives(filter(mine, i -> i.daysAgo < 3));
        int before = negatives(filter(mine, i -> i.daysAgo >= 3 && i.daysAgo < 6));
        float sh = share(neg, week.size());
        Map<String, Object> trend = map("trendValue", s(neg), "labelValue", percent(neg, week.size()),
                "labelLevel", sh < 0.2f ? "低" : sh < 0.35f ? "一般" : sh < 0.5f ? "较高" : "高",
                "labelTrend", recent > before ? "上升" : recent < before ? "下降" : "持平");
        List<Object> strategy = new ArrayList<>();
        for (List<Data.Item> of : eventGroups(mine)) {
            Data.Event e = data.event(of.get(0).event);
            String risk = risk(of);
            strategy.add(map("itemTitle", e.title, "risk", risk, "drift", drift(of), "content", e.desc,
                    "descriptor", "相关信息" + of.size() + "条，负面" + negatives(of) + "条，最近更新于"
                            + of.get(of.size() - 1).day(),
                    "points", data.advice.getOrDefault(risk, "")));
        }
        return map("status", 1, "message", "ok", "data", map("trend", List.of(trend), "strategy", strategy));
    }
}
