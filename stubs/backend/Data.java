/*
 * Stand-in for the app's backend (for local runs and tests): the contents of stubs/backend/data.json,
 * as Gson reads them, with the day arithmetic the answers share. Days are counted back from today in
 * China time (the zone the app's week tiles use), so the data stays current.
 */
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Data {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    int port;
    Version version;
    List<Account> accounts;
    List<String> topics;
    List<Event> events;
    Map<String, String> advice;
    List<Warning> warnings;
    List<Report> reports;
    List<Item> items;

    static class Version {
        String name, remark, file, ftpPath;
        int code;
    }

    static class Account {
        int id, registerDaysAgo, endDaysAfter;
        String account, password, name;
        List<String> perms, schools;
    }

    static class Event {
        String id, title, desc;
    }

    static class Warning {
        int item, level;
    }

    static class Report {
        String type, title, topic;
        int ago;
    }

    static class Item {
        int id, daysAgo, click, comments, forward, likes;
        String type, source, author, role, sentiment, time, school, theme, event, title, content;
        List<String> labels;

        LocalDate day() {
            return today().minusDays(daysAgo);
        }

        String publishDate() {
            return day() + " " + time + ":00";
        }

        boolean has(String label) {
            return labels != null && labels.contains(label);
        }
    }

    static Data load(Path file) throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Data.class);
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    /** The items of the schools the account watches (all items when it names none). */
    List<Item> scope(Account a) {
        return filter(items, i -> a.schools == null || a.schools.isEmpty() || a.schools.contains(i.school));
    }

    Item item(int id) {
        for (Item i : items) {
            if (i.id == id) {
                return i;
            }
        }
        return null;
    }

    Event event(String id) {
        for (Event e : events) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return null;
    }

    /** The distinct values of a field over the given items, in order of first appearance. */
    static List<String> distinct(List<Item> items, java.util.function.Function<Item, String> field) {
        List<String> out = new ArrayList<>();
        for (Item i : items) {
            String v = field.apply(i);
            if (v != null && !v.isEmpty() && !out.contains(v)) {
                out.add(v);
            }
        }
        return out;
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (p.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    static int count(List<Item> list, Predicate<Item> p) {
        return filter(list, p).size();
    }

    static int sentiment(List<Item> list, String s) {
        return count(list, i -> s.equals(i.sentiment));
    }

    static int negatives(List<Item> list) {
        return sentiment(list, "负面");
    }

    /** Counts per value of a field, largest first (ties keep first appearance). */
    static List<Map.Entry<String, Integer>> tally(List<Item> list, java.util.function.Function<Item, String> field) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (Item i : list) {
            m.merge(field.apply(i), 1, Integer::sum);
        }
        return ranked(m);
    }

    /** The map's entries, largest value first (ties keep their order). */
    static List<Map.Entry<String, Integer>> ranked(Map<String, Integer> m) {
        List<Map.Entry<String, Integer>> out = new ArrayList<>(m.entrySet());
        out.sort((x, y) -> y.getValue() - x.getValue());
        return out;
    }

    static String percent(int part, int whole) {
        return whole == 0 ? "0%" : Math.round(part * 100f / whole) + "%";
    }
}
