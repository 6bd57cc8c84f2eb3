/*
 * Stand-in for the app's backend server (the API host HttpConstants.HeaderUrl and the file host its
 * replies point at), for tests and the start program only. Written from the app's requests and
 * parsers (HttpGetMy, HttpJSON, VersionCheckFileDown, FileAnalisis); every reply is computed from
 * the files under its data directory (default stubs/server/data, relative to the project root).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final String API = "/artpro-service";
    private final File dataDir;
    private final File filesDir;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final int started = (int) (System.currentTimeMillis() / 1000);
    private final Set<String> guests = ConcurrentHashMap.newKeySet();
    private final JSONObject version;
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();

    private BackendServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        filesDir = new File(dataDir, "files");
        version = JSON.parseObject(raw(new File(dataDir, "version.json")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public static BackendServer start() {
        return start(new File("stubs/server/data"));
    }

    public static BackendServer start(File dataDir) {
        try {
            return new BackendServer(dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base address, e.g. "http://127.0.0.1:41234" (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** From now on checkAndroid offers a forced update one versionCode above the app's. */
    public synchronized void offerForcedUpdate() {
        String code = String.valueOf(appVersionCode() + 1);
        version.put("id", code);
        version.put("code", code);
        version.put("name", code + ".0");
        version.put("force", "1");
        version.put("createTime", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** How many times this path (e.g. "/files/Color") has been requested so far. */
    public int requests(String path) {
        AtomicInteger n = requests.get(path);
        return n == null ? 0 : n.get();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            switch (path) {
                case API + "/version/checkAndroid.action":
                    reply(ex, "0", "", checkAndroid());
                    break;
                case API + "/user/guest.action":
                    reply(ex, "0", "", guest());
                    break;
                case API + "/user/findPolicy.action":
                    if (guests.contains(q.getOrDefault("userId", ""))) {
                        reply(ex, "0", "", resultList(JSON.parseArray(text(new File(dataDir, "policies.json")))));
                    } else {
                        reply(ex, "30001", "user does not exist", "");
                    }
                    break;
                case API + "/version/check.action":
                    reply(ex, "0", "", resultList(check(JSON.parseArray(q.get("marks"), String.class))));
                    break;
                case API + "/ad/find.action":
                    reply(ex, "0", "", resultList(JSON.parseArray(text(new File(dataDir, "ads.json")))));
                    break;
                default:
                    File f = new File(dataDir, path.substring(1));
                    if (path.startsWith("/files/") && !path.contains("..") && f.isFile()) {
                        send(ex, 200, contentType(f), served(f));
                    } else {
                        send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                    }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized JSONObject checkAndroid() {
        JSONObject result = new JSONObject();
        for (String k : new String[]{"id", "createTime", "force", "code", "intro", "name"}) {
            result.put(k, version.getString(k));
        }
        result.put("url", url() + "/files/app.apk");
        JSONObject data = new JSONObject();
        data.put("result", result);
        return data;
    }

    private JSONObject guest() {
        JSONObject g = new JSONObject();
        String userId = UUID.randomUUID().toString().replace("-", "");
        g.put("userId", userId);
        g.put("uid", String.valueOf(guests.size() + 1));
        g.put("tokenId", UUID.randomUUID().toString().replace("-", ""));
        g.put("secKey", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        guests.add(userId);
        return g;
    }

    /** One UpdateInfo per requested mark that has a file "files/<mark>" or "files/<mark>.html". */
    private JSONArray check(List<String> marks) throws IOException {
        String[] names = filesDir.list();
        Arrays.sort(names);
        JSONArray list = new JSONArray();
        for (String mark : marks) {
            File f = new File(filesDir, mark);
            if (!f.isFile()) {
                f = new File(filesDir, mark + ".html");
            }
            if (!f.isFile()) {
                continue;
            }
            byte[] bytes = served(f);
            int created = (int) (f.lastModified() / 1000);
            // A file that names this server's own address changes with the port: publish it as new.
            int updated = templated(f) ? Math.max(created, started) : created;
            JSONObject u = new JSONObject();
            u.put("id", 11 + Arrays.asList(names).indexOf(f.getName()));
            u.put("mark", mark);
            u.put("name", mark);
            u.put("code", String.valueOf(updated));
            u.put("intro", "");
            u.put("url", url() + "/files/" + f.getName());
            u.put("createTime", created);
            u.put("updateTime", updated);
            u.put("force", "0");
            u.put("size", String.valueOf(bytes.length));
            u.put("hash", md5(bytes));
            list.add(u);
        }
        return list;
    }

    private static JSONObject resultList(JSONArray list) {
        JSONObject data = new JSONObject();
        data.put("resultList", list);
        return data;
    }

    private void reply(HttpExchange ex, String errCode, String errMsg, Object data) throws IOException {
        JSONObject body = new JSONObject();
        body.put("data", data);
        body.put("deprecated", "0");
        body.put("errCode", errCode);
        body.put("errMsg", errMsg);
        send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean binary(File f) {
        return f.getName().endsWith(".png") || f.getName().endsWith(".apk");
    }

    private static boolean templated(File f) throws IOException {
        return !binary(f) && raw(f).contains("{BASE}");
    }

    /** The file's bytes; in text files "{BASE}" becomes this server's address. */
    private byte[] served(File f) throws IOException {
        if (binary(f)) {
            return Files.readAllBytes(f.toPath());
        }
        return text(f).getBytes(StandardCharsets.UTF_8);
    }

    private String text(File f) throws IOException {
        return raw(f).replace("{BASE}", url());
    }

    private static String raw(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static String contentType(File f) {
        String n = f.getName();
        if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (n.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "text/plain; charset=utf-8";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** android:versionCode of the app's manifest (working directory = project root). */
    private static int appVersionCode() {
        try {
            String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("android:versionCode=\"(\\d+)\"").matcher(manifest);
            m.find();
            return Integer.parseInt(m.group(1));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
