/*
 * Stand-in for the app's backend (the server behind HttpConstants.APP_API_DOMAIN), for local runs and
 * tests: a small HTTP server on 127.0.0.1 answering the paths of ljinterface/TaskInterFace (GET, or POST
 * with a form body) and the two hand-built downloads, computed from stubs/backend/data.json and the request. Point the app at it
 * with the system property jlzg.api.domain=http://127.0.0.1:PORT/ .
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {
    static final Path DEFAULT_DATA = Paths.get("stubs", "backend", "data.json");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Data data;
    private final Answers answers;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    /** Passwords as changed during this run, by account. */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** One token per account, kept for the run; sessions holds the tokens logged in. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Data.Account> sessions = new ConcurrentHashMap<>();
    private final byte[] updatePackage;

    private BackendServer(Data data, int port) throws IOException {
        this.data = data;
        this.answers = new Answers(data);
        for (Data.Account a : data.accounts) {
            passwords.put(a.account, a.password);
        }
        updatePackage = zip(data.version);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static BackendServer start(int port, Path dataFile) throws IOException {
        return new BackendServer(Data.load(dataFile), port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app as jlzg.api.domain. */
    public String domain() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        Path file = args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA;
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Data.load(file).port;
        BackendServer s = start(port, file);
        System.out.println("backend stand-in: -Djlzg.api.domain=" + s.domain());
    }

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    static Reply json(int code, Object body) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply ok(Object body) {
        return json(200, body);
    }

    static Reply refused(int code, String message) {
        return json(code, map("status", 0, "message", message));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                // a form body (login and password change send their passwords so) adds to the query's values
                q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            r = "GET".equals(ex.getRequestMethod()) || "POST".equals(ex.getRequestMethod())
                    ? route(path, q)
                    : refused(405, "只支持GET和POST");
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = refused(500, "服务器异常");
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static int intParam(Map<String, String> q, String name, int def) {
        return toInt(q.get(name), def);
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static <T> List<T> page(List<T> list, Map<String, String> q, int defSize) {
        int size = Math.max(1, intParam(q, "pageSize", defSize));
        int from = (Math.max(1, intParam(q, "pageNum", 1)) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
    }

    private Reply route(String path, Map<String, String> q) {
        switch (path) {
            case "accounts/login":
                return login(q);
            case "accounts/update/pwd":
                return changePassword(q);
            case "dayReport/down/check/version":
                return version(q);
            case "dayReport/down/update/version":
                return data.version.file.equals(q.get("fileName")) && data.version.ftpPath.equals(q.get("ftpPath"))
                        ? new Reply(200, "application/vnd.android.package-archive", updatePackage)
                        : refused(404, "文件不存在");
            default:
        }
        Data.Account a = sessions.get(q.getOrDefault("auth", ""));
        if (a == null) {
            return refused(401, "登录已失效，请重新登录");
        }
        if (path.startsWith("dayReport/down/") && path.indexOf('/', 15) < 0) {
            return reportFile(a, path.substring(15), q);
        }
        switch (path) {
            case "accounts/check/heartbeat":
                return ok(map("status", 1, "message", "在线"));
            case "accounts/logout":
                sessions.remove(q.get("auth"));
                return ok(map("status", 1, "message", "退出成功"));
            case "dayReport/daily/app":
                return ok(reports(q));
            case "character/thing/app":
                return a.perms.contains("前置风评") ? ok(answers.danger(a)) : refused(403, "无此权限");
            case "studentInfo/thing/progress":
                return a.perms.contains("EPR分析") ? ok(answers.progress(a)) : refused(403, "无此权限");
            default:
                Object body = answers.answer(path, a, q);
                return body instanceof Reply ? (Reply) body : body != null ? ok(body) : refused(404, "接口不存在");
        }
    }

    private Reply login(Map<String, String> q) {
        String account = q.get("account");
        Data.Account a = null;
        for (Data.Account x : data.accounts) {
            if (x.account.equals(account)) {
                a = x;
            }
        }
        if (a == null || !passwords.get(a.account).equals(q.get("password"))) {
            return ok(map("status", 0, "message", "用户名或密码错误"));
        }
        String token = tokens.computeIfAbsent(a.account, k -> UUID.randomUUID().toString().replace("-", ""));
        sessions.put(token, a);
        List<Object> perms = new ArrayList<>();
        for (String p : a.perms) {
            perms.add(map("value", p));
        }
        LocalDate today = Data.today();
        return ok(map("status", 1, "message", "登录成功", "auth", token, "user_id", a.id, "account", a.account,
                "registerTime", today.minusDays(a.registerDaysAgo) + " 09:00:00",
                "endTime", today.plusDays(a.endDaysAfter).toString(), "init_perms", perms));
    }

    private Reply changePassword(Map<String, String> q) {
        Data.Account a = sessions.get(q.getOrDefault("auth", ""));
        String next = q.get("password");
        if (a == null || !a.account.equals(q.get("username"))) {
            return ok(map("status", 0, "message", "登录已失效，请重新登录"));
        }
        if (!passwords.get(a.account).equals(q.get("original"))) {
            return ok(map("status", 0, "message", "原密码错误"));
        }
        if (next == null || next.isEmpty()) {
            return ok(map("status", 0, "message", "新密码不能为空"));
        }
        passwords.put(a.account, next);
        return ok(map("status", 1, "message", "密码修改成功"));
    }

    private Reply version(Map<String, String> q) {
        Data.Version v = data.version;
        if (compareVersions(q.getOrDefault("appVersion", ""), v.name) >= 0) {
            return ok(map("status", 1, "message", "已是最新版本"));
        }
        return ok(map("status", 1, "message", "有新版本", "data", map("productVersion", v.name, "productRemark", v.remark,
                "productName", v.file, "productFtpPath", v.ftpPath, "fileSize", updatePackage.length)));
    }

    static int compareVersions(String x, String y) {
        String[] a = x.split("\\."), b = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = (i < a.length ? toInt(a[i], 0) : 0) - (i < b.length ? toInt(b[i], 0) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The update package: a zip (as an APK is) holding the version notes. */
    private static byte[] zip(Data.Version v) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            z.putNextEntry(new ZipEntry("version.txt"));
            z.write((v.name + " (" + v.code + ")\n" + v.remark.replace("<br>", "\n") + "\n").getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * Report list: day, week and custom reports issued in the given year-month (dateTime "2025-6" or
     * "2025-06"); the longer periods' reports issued up to the end of that month. Newest first.
     */
    private Map<String, Object> reports(Map<String, String> q) {
        String type = q.getOrDefault("type", "");
        YearMonth month = yearMonth(q.get("dateTime"));
        boolean exact = type.equals("dayReport") || type.equals("weekReport") || type.equals("custom");
        List<Integer> found = new ArrayList<>();
        for (int n = 0; n < data.reports.size(); n++) {
            Data.Report r = data.reports.get(n);
            YearMonth issued = YearMonth.from(ReportFile.issued(r));
            if (r.type.equals(type) && (month == null || (exact ? issued.equals(month) : !issued.isAfter(month)))) {
                found.add(n);
            }
        }
        found.sort(Comparator.comparing((Integer n) -> ReportFile.issued(data.reports.get(n))).reversed());
        List<Object> list = new ArrayList<>();
        for (int n : page(found, q, 15)) {
            Data.Report r = data.reports.get(n);
            list.add(map("reportName", ReportFile.name(r), "generatedTime", ReportFile.issued(r) + " 08:00:00",
                    "wordUrl", "word-" + n, "pdfUrl", "pdf-" + n));
        }
        return map("status", 1, "message", "ok", "name", type, "total", found.size(), "data", list);
    }

    private static YearMonth yearMonth(String s) {
        try {
            String[] p = s.trim().split("-");
            return YearMonth.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Reply reportFile(Data.Account a, String type, Map<String, String> q) {
        boolean pdf = "pdf".equals(q.get("type"));
        String prefix = pdf ? "pdf-" : "word-";
        String id = q.getOrDefault(pdf ? "pdfUrl" : "wordUrl", "");
        int n = id.startsWith(prefix) ? toInt(id.substring(prefix.length()), -1) : -1;
        if (n < 0 || n >= data.reports.size() || !data.reports.get(n).type.equals(type)) {
            return refused(404, "报告不存在");
        }
        ReportFile f = new ReportFile(data, a, data.reports.get(n));
        return pdf ? new Reply(200, "application/pdf", f.pdf()) : new Reply(200, "application/msword", f.rtf());
    }
}
