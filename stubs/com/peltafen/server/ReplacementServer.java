// Stands in for the app's backend (the PHP server behind PhpHttpBuild), which can't be had:
// a small working server on the JDK's HTTP server, bound to 127.0.0.1, with in-memory state.
package com.peltafen.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 替代后台：路由 "Controller/action"（不区分大小写）、参数（GET 查询串，POST 表单或 JSON）、
 * 按请求头 token（或 Authorization: Bearer、参数 token）找当前用户、回复 {"code":1,"msg":..,...}。
 * 另外提供 App 打开的网页（Pages）、固件下载和 OSS 上传（PUT /oss/...，再用 GET 取回，也可 GET /对象名）。
 */
public final class ReplacementServer {

    /** 一个接口：返回整个回复（含 code、msg） */
    public interface Handler {
        Map<String, Object> handle(Req r) throws Exception;
    }

    /** 业务错误：回复 {"code":code,"msg":msg} */
    public static final class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** 一次请求 */
    public static final class Req {
        final Store st;
        final String path;
        final Map<String, String> p;
        final String token;
        final String base;

        Req(Store st, String path, Map<String, String> p, String token, String base) {
            this.st = st;
            this.path = path;
            this.p = p;
            this.token = token;
            this.base = base;
        }

        String str(String k) {
            String v = p.get(k);
            return v == null ? null : v.trim();
        }

        String str(String k, String def) {
            String v = str(k);
            return v == null || v.isEmpty() ? def : v;
        }

        int num(String k, int def) {
            String v = str(k);
            if (v == null || v.isEmpty()) return def;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(-1, "参数错误：" + k);
            }
        }

        /** 必填参数 */
        String need(String k) {
            String v = str(k);
            if (v == null || v.isEmpty()) throw new Fail(-1, "缺少参数：" + k);
            return v;
        }

        /** 已登录的用户，否则 -2 */
        Store.User me() {
            Store.User u = meOrNull();
            if (u == null) throw new Fail(-2, "登录已失效，请重新登录");
            return u;
        }

        Store.User meOrNull() {
            return st.userByToken(token);
        }

        /** 服务器自己的地址，用来拼图片、网页、下载的完整地址 */
        String url(String path) {
            if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path;
            return base + (path.startsWith("/") ? path.substring(1) : path);
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static ReplacementServer last;

    final Store store;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Pages pages;

    private ReplacementServer(int port) throws IOException {
        store = new Store(Seed.load());
        new UserApi(store).register(routes);
        new DeviceSmokeApi(store).register(routes);
        new SquareApi(store).register(routes);
        new SearchMessageApi(store).register(routes);
        new PartnerApi(store).register(routes);
        pages = new Pages(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        // 一个线程按顺序处理请求，状态不用另加锁
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    /**
     * 启动一个新的替代后台（新的空状态）。
     *
     * @param port 端口，0 = 随便一个空闲端口
     * @return 实际端口；地址是 http://127.0.0.1:端口/
     */
    public static synchronized int start(int port) {
        try {
            last = new ReplacementServer(port);
            int bound = last.http.getAddress().getPort();
            System.out.println("[替代后台] http://127.0.0.1:" + bound + "/");
            return bound;
        } catch (IOException e) {
            throw new IllegalStateException("替代后台启动失败", e);
        }
    }

    /** 停掉最近一次 start 的服务 */
    public static synchronized void stop() {
        if (last != null) {
            last.http.stop(0);
            last.executor.shutdownNow();
            last = null;
        }
    }

    /** 收到的意见反馈（Set/feedback，按先后；每条含 uid、time 和 App 发来的各项），给后台人员看的 */
    public static synchronized List<Map<String, String>> feedbacks() {
        return last == null ? new ArrayList<>() : new ArrayList<>(last.store.feedbacks);
    }

    /** 最近一次给这个手机号发的验证码（国家码 + 手机号），没有则 null */
    public static synchronized String lastCode(String countryCode, String phone) {
        if (last == null) return null;
        Store.Code c = last.store.codes.get(Store.phoneKey(countryCode, phone));
        return c == null ? null : c.code;
    }

    /** 最近一次发出的验证码，没有则 null */
    public static synchronized String lastCode() {
        return last == null || last.store.lastCode == null ? null : last.store.lastCode.code;
    }

    /** 运营后台的配置（种子数据里的横幅、广告位等），宿主可在运行中改动；没有在运行的服务时 null */
    public static synchronized JsonObject seed() {
        return last == null ? null : last.store.seed;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/";
            byte[] body = readAll(ex.getRequestBody());

            if (path.toLowerCase(Locale.ROOT).startsWith("oss/")) {
                serveOss(ex, method, path.substring(4), body);
                return;
            }
            if (method.equals("PUT")) { // the OSS client puts to <endpoint>/<bucket>/<objectKey>
                serveOss(ex, method, path, body);
                return;
            }
            if (method.equals("GET") && store.files.containsKey(path)) { // an upload, at <server>/<objectKey>
                serveOss(ex, method, path, body);
                return;
            }
            if (path.toLowerCase(Locale.ROOT).startsWith("files/") || path.startsWith("img/")) {
                Pages.Out f = pages.file(path.startsWith("img/") ? path : path.substring(6));
                send(ex, f == null ? 404 : 200, f == null ? "text/plain; charset=utf-8" : f.type,
                        f == null ? "not found".getBytes(StandardCharsets.UTF_8) : f.bytes);
                return;
            }

            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (ctype != null && ctype.toLowerCase(Locale.ROOT).contains("json")) {
                    JsonElement json = JsonParser.parseString(text);
                    if (json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                            JsonElement v = e.getValue();
                            if (v.isJsonNull()) continue;
                            params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    }
                } else {
                    parseQuery(text, params);
                }
            }
            String key = path.toLowerCase(Locale.ROOT);
            while (key.endsWith("/")) key = key.substring(0, key.length() - 1);

            Pages.Out page = pages.page(key, params, base);
            if (page != null) {
                send(ex, 200, page.type, page.bytes);
                return;
            }
            Handler h = routes.get(key);
            if (h == null) {
                send(ex, 404, "application/json; charset=utf-8",
                        GSON.toJson(Area.m("code", -404, "msg", "接口不存在：" + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String token = ex.getRequestHeaders().getFirst("token");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if ((token == null || token.isEmpty()) && auth != null && auth.startsWith("Bearer ")) token = auth.substring(7).trim();
            if (token == null || token.isEmpty()) token = params.get("token");
            Req req = new Req(store, path, params, token, base);
            Map<String, Object> reply;
            try {
                reply = h.handle(req);
            } catch (Fail f) {
                reply = Area.m("code", f.code, "msg", f.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(Area.m("code", -500, "msg", "服务器错误：" + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** OSS 上传（PUT/POST 原始内容）和取回（GET） */
    private void serveOss(HttpExchange ex, String method, String key, byte[] body) throws IOException {
        key = URLDecoder.decode(key, StandardCharsets.UTF_8);
        if (method.equals("PUT") || method.equals("POST")) {
            store.files.put(key, body);
            // 也可用去掉桶名后的对象名取回
            int slash = key.indexOf('/');
            if (slash > 0) store.files.putIfAbsent(key.substring(slash + 1), body);
            ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            ex.getResponseHeaders().add("x-oss-request-id", "req-" + store.files.size());
            send(ex, 200, "text/plain; charset=utf-8", new byte[0]);
            return;
        }
        byte[] data = store.files.get(key);
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = key.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".mp4") ? "video/mp4" : lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, data);
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    static JsonObject obj(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
