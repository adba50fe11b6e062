// Stand-in for the app's HTTP API server, which can't be had here (see the class comment).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Stands in for the app's HTTP API server (AppApi's base URL), which can't be had here.
 * Runs in-process on a free loopback port; every reply is computed from the request and the
 * catalogue file stubs/catalog/catalog.json, wrapped as {"code":0,"msg":"ok","data":...}
 * (errors: a non-zero code and a message). It also serves the files the catalogue links to,
 * made from its entries by {@link StubFiles}: APKs, ROM zips (answering Range with 206), images.
 */
public final class StubApiServer {

    private static HttpServer server;
    private static String baseUrl;
    private static JsonObject catalog;
    private static final Map<String, String> tokens = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private StubApiServer() {
    }

    /**
     * Starts the server once per class loader and points AppApi at it (system property
     * app.api.baseUrl). Later calls return the same base URL.
     */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            catalog = JsonParser.parseString(new String(Files.readAllBytes(findCatalog().toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.createContext("/", StubApiServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-api-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            baseUrl = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
            System.setProperty("app.api.baseUrl", baseUrl);
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in API server did not start", e);
        }
    }

    /** The base URL (ends with "/"); starts the server if needed. */
    public static String baseUrl() {
        return start();
    }

    /** FCM tokens registered through register_fcm_token, each with the channel_id sent. */
    public static Map<String, String> registeredTokens() {
        synchronized (tokens) {
            return new LinkedHashMap<>(tokens);
        }
    }

    private static File findCatalog() {
        String path = System.getProperty("stubserver.catalog");
        if (path != null) return new File(path);
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/catalog/catalog.json");
            if (f.isFile()) return f;
        }
        throw new IllegalStateException("stubs/catalog/catalog.json not found");
    }

    // ---------------------------------------------------------------- dispatch

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if (path.startsWith("files/")) {
                serveFile(ex, path);
                return;
            }
            if ("POST".equals(ex.getRequestMethod())) {
                q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            JsonElement data;
            switch (path) {
                case "banner": data = banners(q); break;
                case "v2/app/categories": data = categories(q); break;
                case "v2/app/list": data = appList(q); break;
                case "v2/search": data = search(q); break;
                case "v2/for_you": data = forYou(q); break;
                case "v2/app/detail": data = app(intParam(q, "appId")); break;
                case "kawaks_emulator": data = app(catalog.get("emulator_app_id").getAsInt()); break;
                case "kawaks_rom/list": data = page(list("roms", r -> true), q, StubApiServer::rom); break;
                case "kawaks_rom/detail": data = romDetail(intParam(q, "romId")); break;
                case "update": data = update(); break;
                case "register_fcm_token": data = registerToken(ex, q); break;
                default: throw new ApiError(404, 404, "Not found: " + path);
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("msg", "ok");
            body.add("data", data);
            send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (ApiError e) {
            JsonObject body = new JsonObject();
            body.addProperty("code", e.code);
            body.addProperty("msg", e.getMessage());
            body.add("data", JsonNull.INSTANCE);
            send(ex, e.status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- endpoints

    private static JsonElement banners(Map<String, String> q) {
        String pos = required(q, "pos");
        JsonArray out = new JsonArray();
        for (JsonObject b : list("banners", b -> contains(b.getAsJsonArray("pos"), pos))) {
            JsonObject o = new JsonObject();
            o.add("id", b.get("id"));
            o.add("name", b.get("name"));
            o.addProperty("pic_url", baseUrl + "files/img/banner_" + b.get("id").getAsInt() + ".png");
            String link = b.get("link").getAsString();
            o.addProperty("link", link.startsWith("files/") ? baseUrl + link : link);
            o.add("jump_type", b.get("jump_type"));
            out.add(o);
        }
        return out;
    }

    private static JsonElement categories(Map<String, String> q) {
        int type = intParam(q, "type");
        JsonArray out = new JsonArray();
        for (JsonObject c : list("categories", c -> c.get("type").getAsInt() == type)) {
            JsonObject o = c.deepCopy();
            o.remove("type");
            out.add(o);
        }
        return out;
    }

    private static JsonElement appList(Map<String, String> q) {
        if (q.containsKey("cgId")) {
            int cgId = intParam(q, "cgId");
            if (list("categories", c -> c.get("id").getAsInt() == cgId).isEmpty()) {
                throw new ApiError(200, 404, "Category not found: " + cgId);
            }
            return page(list("apps", a -> a.get("cg_id").getAsInt() == cgId), q, StubApiServer::app);
        }
        if (q.containsKey("tagId")) {
            int tagId = intParam(q, "tagId");
            if (list("tags", t -> t.get("id").getAsInt() == tagId).isEmpty()) {
                throw new ApiError(200, 404, "Tag not found: " + tagId);
            }
            return page(list("apps", a -> contains(a.getAsJsonArray("tag_ids"), tagId)), q, StubApiServer::app);
        }
        throw new ApiError(200, 400, "Missing parameter: cgId or tagId");
    }

    private static JsonElement search(Map<String, String> q) {
        String keyword = required(q, "keyword").trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) throw new ApiError(200, 400, "Enter a keyword");
        return page(list("apps", a -> (text(a, "name") + " " + text(a, "description") + " " + text(a, "developer"))
                .toLowerCase(Locale.ROOT).contains(keyword)), q, StubApiServer::app);
    }

    private static JsonElement forYou(Map<String, String> q) {
        int type = intParam(q, "type");
        return page(list("tags", t -> t.get("type").getAsInt() == type), q, t -> {
            JsonObject o = new JsonObject();
            o.add("id", t.get("id"));
            o.add("name", t.get("name"));
            JsonArray apks = new JsonArray();
            for (JsonObject a : list("apps", a -> contains(a.getAsJsonArray("tag_ids"), t.get("id").getAsInt()))) {
                apks.add(app(a));
            }
            o.add("apks", apks);
            return o;
        });
    }

    private static JsonObject app(int id) {
        List<JsonObject> found = list("apps", a -> a.get("id").getAsInt() == id);
        if (found.isEmpty()) throw new ApiError(200, 404, "App not found: " + id);
        return app(found.get(0));
    }

    /** An app as the API gives it: the catalogue fields plus its file, size, icon and screenshots. */
    private static JsonObject app(JsonObject a) {
        int id = a.get("id").getAsInt();
        JsonObject o = a.deepCopy();
        o.remove("cg_id");
        o.remove("tag_ids");
        o.remove("screenshots");
        if (!o.has("activity_name")) o.addProperty("activity_name", text(a, "package_name") + ".MainActivity");
        String apk = "files/apk/app_" + id + ".apk";
        o.addProperty("icon_url", baseUrl + "files/img/app_" + id + ".png");
        o.addProperty("download_url", baseUrl + apk);
        o.addProperty("file_size", file(apk).length);
        List<String> shots = new ArrayList<>();
        for (int i = 1; i <= a.get("screenshots").getAsInt(); i++) {
            shots.add(baseUrl + "files/img/shot_app_" + id + "_" + i + ".png");
        }
        o.addProperty("screen_shots", String.join(",", shots));
        return o;
    }

    private static JsonObject romDetail(int id) {
        List<JsonObject> found = list("roms", r -> r.get("id").getAsInt() == id);
        if (found.isEmpty()) throw new ApiError(200, 404, "ROM not found: " + id);
        return rom(found.get(0));
    }

    /** A ROM as the API gives it; screenshots is a string holding a JSON array of URLs. */
    private static JsonObject rom(JsonObject r) {
        int id = r.get("id").getAsInt();
        JsonObject o = r.deepCopy();
        o.remove("rom_bytes");
        String zip = "files/rom/" + text(r, "rom_driver") + ".zip";
        o.addProperty("icon_url", baseUrl + "files/img/rom_" + id + ".png");
        o.addProperty("download_url", baseUrl + zip);
        o.addProperty("file_size", file(zip).length);
        JsonArray shots = new JsonArray();
        for (int i = 1; i <= r.get("screenshots").getAsInt(); i++) {
            shots.add(baseUrl + "files/img/shot_rom_" + id + "_" + i + ".png");
        }
        o.addProperty("screenshots", shots.toString());
        return o;
    }

    private static JsonElement update() {
        JsonObject u = catalog.getAsJsonObject("update").deepCopy();
        String apk = "files/update/" + text(u, "package_name") + "_" + u.get("versionCode").getAsLong() + ".apk";
        u.remove("package_name");
        u.addProperty("url", baseUrl + apk);
        u.addProperty("size", file(apk).length);
        return u;
    }

    private static JsonElement registerToken(HttpExchange ex, Map<String, String> q) {
        if (!"POST".equals(ex.getRequestMethod())) throw new ApiError(405, 405, "POST required");
        String token = required(q, "token");
        if (token.isEmpty() || "null".equals(token)) throw new ApiError(200, 400, "Missing parameter: token");
        tokens.put(token, q.get("channel_id"));
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- paging and params

    private interface Mapper {
        JsonObject map(JsonObject item);
    }

    /** {"total","per_page","current_page","last_page","data"} for the page and limit asked for. */
    private static JsonObject page(List<JsonObject> items, Map<String, String> q, Mapper mapper) {
        int page = q.containsKey("page") ? intParam(q, "page") : 1;
        int limit = q.containsKey("limit") ? intParam(q, "limit") : 10;
        if (page < 1 || limit < 1) throw new ApiError(200, 400, "page and limit must be at least 1");
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(items.size(), page * limit); i++) {
            data.add(mapper.map(items.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", items.size());
        o.addProperty("per_page", limit);
        o.addProperty("current_page", page);
        o.addProperty("last_page", Math.max(1, (items.size() + limit - 1) / limit));
        o.add("data", data);
        return o;
    }

    private static List<JsonObject> list(String key, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray(key)) {
            if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static boolean contains(JsonArray array, Object value) {
        return array != null && array.contains(value instanceof Number
                ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value)));
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String required(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null) throw new ApiError(200, 400, "Missing parameter: " + key);
        return v;
    }

    private static int intParam(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(required(q, key));
        } catch (NumberFormatException e) {
            throw new ApiError(200, 400, "Invalid parameter: " + key);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.put(k, v);
        }
        return out;
    }

    // ---------------------------------------------------------------- files

    private static byte[] file(String path) {
        return files.computeIfAbsent(path, p -> StubFiles.make(catalog, p));
    }

    /** A served file; a Range "bytes=a-b" or "bytes=a-" gets 206 with that part. */
    private static void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = file(path);
        if (bytes == null) {
            send(ex, 404, "text/plain", ("No such file: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/zip";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, type, bytes);
            return;
        }
        String[] se = range.substring(6).split("-", 2);
        long start;
        long end;
        try {
            start = se[0].isEmpty() ? Math.max(0, bytes.length - Long.parseLong(se[1])) : Long.parseLong(se[0]);
            end = se[0].isEmpty() || se[1].isEmpty() ? bytes.length - 1 : Math.min(Long.parseLong(se[1]), bytes.length - 1);
        } catch (NumberFormatException e) {
            start = -1;
            end = -1;
        }
        if (start < 0 || start >= bytes.length || end < start) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        byte[] part = new byte[(int) (end - start + 1)];
        System.arraycopy(bytes, (int) start, part, 0, part.length);
        send(ex, 206, type, part);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
