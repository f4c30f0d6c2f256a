// Stands in for the app's back-end server, which can't be had: one local HTTP server that answers the
// four roots of com.fenlevo.network.NetworkConfig under path prefixes (defaultRoot = /api/,
// uploadRoot = /upload/, webRoot = /web/, emailServiceRoot = /email/), plus receipt images (/img/)
// and a small retailer site (/shop/) for the scraper connect flow. State is kept in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import org.json.*;

public final class BackendServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;
    private final Pages pages;
    private final Scraper scraper;

    private BackendServer(int port, Path seed) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(seed, url());
        scraper = new Scraper(store);
        api = new Api(store, scraper);
        pages = new Pages(store, scraper);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the given port (0 = any free port) with stubs/backend/seed.json under the working directory. */
    public static BackendServer start(int port) throws Exception {
        return start(port, Paths.get("stubs", "backend", "seed.json"));
    }

    public static BackendServer start(int port, Path seed) throws Exception {
        return new BackendServer(port, seed);
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }
    public String defaultRoot() { return url() + "api/"; }
    public String uploadRoot() { return url() + "upload/"; }
    public String webRoot() { return url() + "web/"; }
    public String emailServiceRoot() { return url() + "email/"; }

    /** The last mail the server "sent" to this address (password resets), or null. */
    public String lastMail(String email) {
        synchronized (store) { return store.outbox.get(email.trim().toLowerCase()); }
    }

    /** The survey answers the server holds, oldest first: kind "micro", "trip" or "web". */
    public JSONArray surveyAnswers(String kind) {
        synchronized (store) { return a(kind.equals("micro") ? store.microAnswers : kind.equals("trip") ? store.tripSurveys : store.surveyAnswers); }
    }

    /** Sets the server's gates: below minVersion every API call answers ForceUpgrade; with a maintenance notice, MaintenanceException. Null turns a gate off. */
    public void gates(String minVersion, String maintenance) {
        synchronized (store) { api.minVersion = minVersion; api.maintenance = maintenance; }
    }

    /** The advertising id the server holds for this member, or null. */
    public String adId(String email) {
        synchronized (store) { Store.User u = store.byEmail(email); return u == null ? null : u.adId; }
    }

    /** Whether an install was reported from this device id. */
    public boolean installed(String deviceId) {
        synchronized (store) { return store.installs.contains(deviceId); }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req r = Req.read(ex);
            synchronized (store) {
                // The app adds its User-Agent beside OkHttp's own, so every value is read.
                for (String agent : ex.getRequestHeaders().getOrDefault("User-Agent", List.of())) store.noteAgent(agent);
                store.tick();
                String p = r.path;
                if (p.startsWith("/api/")) res = api.handle(r, p.substring(5));
                else if (p.startsWith("/upload/")) res = api.upload(r, p.substring(8));
                else if (p.startsWith("/email/")) res = api.emailService(r, p.substring(7));
                else if (p.startsWith("/web/")) res = pages.handle(r, p.substring(5));
                else if (p.startsWith("/img/")) res = api.image(p.substring(5));
                else if (p.startsWith("/shop/")) res = scraper.shop(r, p.substring(6));
                else res = Res.status(404, "Not found");
            }
        } catch (Exception e) {
            res = Res.status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        res.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(res.body); }
    }

    /** Builds a JSON object from key, value pairs; null values become JSON null. */
    static JSONObject o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return new JSONObject(m);
    }

    static JSONArray a(Collection<?> c) { return new JSONArray(c); }

    /** One parsed request: query, form or multipart fields, uploaded files and the raw body. */
    static final class Req {
        String method, path, body = "", cookie;
        final Map<String, String> q = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        String p(String k) { return form.containsKey(k) ? form.get(k) : q.get(k); }

        String p(String k, String def) { String v = p(k); return v == null ? def : v; }

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            r.cookie = ex.getRequestHeaders().getFirst("Cookie");
            decode(ex.getRequestURI().getRawQuery(), r.q);
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) multipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
            else {
                r.body = new String(raw, StandardCharsets.UTF_8);
                if (type.startsWith("application/x-www-form-urlencoded")) decode(r.body, r.form);
            }
            return r;
        }

        private static void decode(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
                into.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        /** Splits a multipart body; ISO-8859-1 maps bytes to chars one to one, so file bytes survive. */
        private static void multipart(byte[] raw, String boundary, Req r) {
            for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                String name = h < 0 ? null : attr(part.substring(0, h), "name");
                if (name == null || part.length() < h + 6) continue;
                byte[] data = part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (attr(part.substring(0, h), "filename") != null) r.files.put(name, data);
                else r.form.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }

        private static String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
        }
    }

    static final class Res {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }

        static Res json(Object json) { return new Res(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8)); }

        /** A domain error: 2xx with "error": true, since the app drops the bodies of non-2xx replies. */
        static Res error(String type, String message) { return json(o("error", true, "error_type", type, "friendly_message", message)); }

        static Res status(int code, String message) {
            return new Res(code, "application/json; charset=utf-8", o("error", true, "friendly_message", message).toString().getBytes(StandardCharsets.UTF_8));
        }

        static Res html(int code, String html) { return new Res(code, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)); }

        static Res bytes(String type, byte[] body) { return new Res(200, type, body); }

        Res header(String k, String v) { headers.put(k, v); return this; }
    }

    /** Runs the server until the process ends: args [port] [seed path]. */
    public static void main(String[] args) throws Exception {
        BackendServer s = args.length > 1 ? start(Integer.parseInt(args[0]), Paths.get(args[1]))
                : start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("defaultRoot=" + s.defaultRoot() + "\nuploadRoot=" + s.uploadRoot()
                + "\nwebRoot=" + s.webRoot() + "\nemailServiceRoot=" + s.emailServiceRoot());
        Thread.currentThread().join();
    }

}
