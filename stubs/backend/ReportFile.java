/*
 * Stand-in for the app's backend (for local runs and tests): one report as a file, Word-readable (RTF)
 * or PDF, with the counts of the account's items in the report's period. A periodic report covers
 * the ago-th last complete day, week, month, quarter, half-year or year; a custom (decision) report,
 * issued ago days back, covers the 30 days before, for its topic.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ReportFile {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy年MM月dd日");

    private final String name;
    private final List<String> lines = new ArrayList<>();

    ReportFile(Data data, Data.Account a, Data.Report r) {
        name = name(r);
        LocalDate[] p = period(r);
        List<Data.Item> items = Data.filter(data.scope(a), i -> !i.day().isBefore(p[0]) && !i.day().isAfter(p[1])
                && (r.topic == null || i.has(r.topic)));
        items.sort((x, y) -> y.daysAgo - x.daysAgo);
        int neg = Data.negatives(items);
        lines.add("报告单位：" + a.name);
        lines.add("统计时段：" + p[0] + " 至 " + p[1]);
        lines.add("舆情总量：" + items.size() + "条（正面" + Data.sentiment(items, "正面")
                + "条，中性" + Data.sentiment(items, "中性") + "条，负面" + neg + "条）");
        lines.add("负面占比：" + Data.percent(neg, items.size()));
        if (items.isEmpty()) {
            lines.add("本时段未监测到相关舆情。");
            return;
        }
        lines.add("媒体分布：" + join(Data.tally(items, i -> i.type)));
        lines.add("涉及学校：" + join(Data.tally(items, i -> i.school)));
        lines.add("主要事件：");
        for (Map.Entry<String, Integer> e : Data.tally(Data.filter(items, i -> !i.event.isEmpty()), i -> i.event)) {
            List<Data.Item> of = Data.filter(items, i -> i.event.equals(e.getKey()));
            lines.add("  " + data.event(e.getKey()).title + "：" + of.size() + "条，负面" + Data.negatives(of) + "条");
        }
        lines.add("负面信息：");
        for (Data.Item i : Data.filter(items, i -> "负面".equals(i.sentiment))) {
            lines.add("  " + i.day() + " [" + i.type + "] " + i.title + "（" + i.source + "）");
        }
    }

    static String name(Data.Report r) {
        LocalDate[] p = period(r);
        switch (r.type) {
            case "dayReport":
                return DAY.format(p[0]) + "舆情日报";
            case "weekReport":
                return DAY.format(p[0]) + "至" + DateTimeFormatter.ofPattern("MM月dd日").format(p[1]) + "舆情周报";
            case "monthReport":
                return DateTimeFormatter.ofPattern("yyyy年MM月").format(p[0]) + "舆情月报";
            case "seasonReport":
                return p[0].getYear() + "年第" + (p[0].getMonthValue() + 2) / 3 + "季度舆情季报";
            case "halfYearReport":
                return p[0].getYear() + (p[0].getMonthValue() == 1 ? "年上半年" : "年下半年") + "舆情半年报";
            case "yearReport":
                return p[0].getYear() + "年度舆情年报";
            default:
                return DAY.format(issued(r)) + r.title;
        }
    }

    /** Issued the day after its period; a custom report ago days back. */
    static LocalDate issued(Data.Report r) {
        return r.type.equals("custom") ? Data.today().minusDays(r.ago) : period(r)[1].plusDays(1);
    }

    /** First and last day covered: the ago-th last complete day, week, month, quarter, half-year or year. */
    static LocalDate[] period(Data.Report r) {
        LocalDate t = Data.today(), start;
        switch (r.type) {
            case "dayReport":
                return new LocalDate[]{t.minusDays(r.ago), t.minusDays(r.ago)};
            case "weekReport":
                start = t.with(DayOfWeek.MONDAY).minusWeeks(r.ago);
                return new LocalDate[]{start, start.plusDays(6)};
            case "monthReport":
                start = t.withDayOfMonth(1).minusMonths(r.ago);
                return new LocalDate[]{start, start.plusMonths(1).minusDays(1)};
            case "seasonReport":
                start = LocalDate.of(t.getYear(), (t.getMonthValue() - 1) / 3 * 3 + 1, 1).minusMonths(3L * r.ago);
                return new LocalDate[]{start, start.plusMonths(3).minusDays(1)};
            case "halfYearReport":
                start = LocalDate.of(t.getYear(), t.getMonthValue() <= 6 ? 1 : 7, 1).minusMonths(6L * r.ago);
                return new LocalDate[]{start, start.plusMonths(6).minusDays(1)};
            case "yearReport":
                return new LocalDate[]{LocalDate.of(t.getYear() - r.ago, 1, 1), LocalDate.of(t.getYear() - r.ago, 12, 31)};
            default:
                return new LocalDate[]{t.minusDays(r.ago + 30), t.minusDays(r.ago + 1)};
        }
    }

    private static String join(List<Map.Entry<String, Integer>> tally) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> e : tally) {
            sb.append(sb.length() > 0 ? "、" : "").append(e.getKey()).append(e.getValue()).append("条");
        }
        return sb.toString();
    }

    /** Rich Text, which Word opens; non-ASCII characters as \\uN escapes. */
    byte[] rtf() {
        StringBuilder sb = new StringBuilder("{\\rtf1\\ansi\\ansicpg936\\deff0{\\fonttbl{\\f0\\fnil\\fcharset134 SimSun;}}\\f0\\fs24\n");
        sb.append("{\\b\\fs32 ").append(rtfText(name)).append("}\\par\\par\n");
        for (String l : lines) {
            sb.append(rtfText(l)).append("\\par\n");
        }
        return sb.append("}\n").toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static String rtfText(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c > 127) {
                sb.append("\\u").append((int) (short) c).append('?');
            } else {
                sb.append(c == '\\' || c == '{' || c == '}' ? "\\" + c : String.valueOf(c));
            }
        }
        return sb.toString();
    }

    /** A one-page PDF in the standard Chinese font STSong-Light (not embedded). */
    byte[] pdf() {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 50 790 Td 24 TL ").append(hex(name)).append(" Tj T* /F1 11 Tf 17 TL");
        for (String l : lines.subList(0, Math.min(lines.size(), 40))) {
            text.append(' ').append(hex(l.length() > 44 ? l.substring(0, 43) + "…" : l)).append(" Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
                        + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [-25 -254 1000 880]"
                        + " /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static String hex(String s) {
        StringBuilder sb = new StringBuilder("<");
        for (char c : s.toCharArray()) {
            sb.append(String.format("%04X", (int) c));
        }
        return sb.append('>').toString();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }
}
