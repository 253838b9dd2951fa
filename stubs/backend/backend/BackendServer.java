/*
 * Backend replacement: a small working stand-in for the app's API server, which can't be had.
 * It serves the paths the app calls under /app-api/ (written from the app's Retrofit services,
 * request builders and the beans they parse), an OSS-style object store under /oss/ (the Aliyun
 * OSS SDK's path-style requests), and plain web pages under /h5/. State lives in memory, one
 * State per server. Plain Java 17 (com.sun.net.httpserver) and Gson.
 *
 * Run on its own: java -cp <classes>:<gson.jar> backend.BackendServer [port]   (default 18080,
 * loopback only; the README's "Backend replacement" section has the full command).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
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
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    public static final int DEFAULT_PORT = 18080;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** An answer the API gives instead of success: the HTTP status, the envelope code and text. */
    static final class ApiError extends RuntimeException {
        final int status, code;
        final Object data;
        ApiError(int status, int code, String message) { this(status, code, message, null); }
        ApiError(int status, int code, String message, Object data) {
            super(message); this.status = status; this.code = code; this.data = data;
        }
    }

    /** A reply that is not the JSON envelope (object bytes, web pages). */
    static final class Raw {
        final int status; final String type; final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    /** One uploaded multipart file. */
    static final class Part {
        final String name, fileName, type; final byte[] data;
        Part(String name, String fileName, String type, byte[] data) {
            this.name = name; this.fileName = fileName; this.type = type; this.data = data;
        }
    }

    interface Route { Object handle(Call call) throws Exception; }

    /** One API request: path (below /app-api/), query, form and multipart fields, body, caller. */
    final class Call {
        final HttpExchange ex;
        final String method, path;
        final Map<String, String> query = new HashMap<>(), fields = new HashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        final Map<String, String> replyHeaders = new LinkedHashMap<>();
        final byte[] body;
        private JsonElement json;

        Call(HttpExchange ex, String path) throws IOException {
            this.ex = ex; this.method = ex.getRequestMethod(); this.path = path;
            this.body = ex.getRequestBody().readAllBytes();
            parseForm(ex.getRequestURI().getRawQuery(), query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            } else if (type != null && type.startsWith("multipart/")) {
                parseMultipart(type, body, fields, files);
            }
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        /** A form or multipart field, then a query parameter, then a JSON body member. */
        String param(String name) {
            if (fields.containsKey(name)) return fields.get(name);
            if (query.containsKey(name)) return query.get(name);
            JsonObject o = jsonObject();
            return o != null && o.has(name) && !o.get(name).isJsonNull()
                    ? (o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : o.get(name).toString()) : null;
        }

        String required(String name) {
            String v = param(name);
            if (v == null || v.isEmpty()) throw new ApiError(200, 400, "missing parameter " + name);
            return v;
        }

        JsonElement json() {
            if (json == null && body.length > 0) {
                try { json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)); } catch (RuntimeException e) { json = null; }
            }
            return json;
        }

        JsonObject jsonObject() { JsonElement j = json(); return j != null && j.isJsonObject() ? j.getAsJsonObject() : null; }

        /** The caller's account from the Authorization header (with or without "Bearer "), or null. */
        State.User userOrNull() { return state.userForToken(header("Authorization")); }

        /** The caller's account; a missing, unknown or expired token answers 401. */
        State.User user() {
            State.User u = userOrNull();
            if (u == null) throw new ApiError(401, 10202, "token invalid or expired");
            return u;
        }

        Part file() { return files.isEmpty() ? null : files.values().iterator().next(); }
    }

    final State state;
    final Meter meter;
    private final HttpServer http;
    private final ObjectPort objects;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Map.Entry<String, Route>> prefixRoutes = new ArrayList<>();

    private BackendServer(int port, Path dataDir) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state = new State(this, dataDir);
        meter = new Meter(state);
        new AccountApi(this).register();
        new PublicApi(this).register();
        new SyncApi(this).register();
        new StorageApi(this).register();
        new RecognitionApi(this).register();
        new StandInApi(this).register();
        http.createContext("/app-api/", ex -> serve(ex, this::api));
        http.createContext("/h5/", ex -> serve(ex, this::page));
        http.createContext("/", ex -> serve(ex, e -> StorageApi.objects(this, e)));
        http.setExecutor(pool);
        http.start();
        objects = new ObjectPort(this, pool);
    }

    /** Starts a server on the loopback interface; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, Path.of(System.getProperty("lornera.backend.data", "stubs/backend/data")));
    }

    public void stop() { http.stop(0); objects.stop(); pool.shutdownNow(); }

    public int port() { return http.getAddress().getPort(); }

    /** http://127.0.0.1:port, the host the object store and the STS answers name. */
    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    /** The object store's own port (ObjectPort), the endpoint the STS answers give the OSS SDK. */
    public String objectsUrl() { return "http://127.0.0.1:" + objects.port(); }

    /** The value for the app's API host setting (ends with a slash, as Retrofit needs). */
    public String apiHost() { return baseUrl() + "/app-api/"; }

    public String h5Host() { return baseUrl() + "/h5/"; }

    /** The server's state, for a test's own calls (e.g. making its user VIP). */
    public State state() { return state; }

    void route(String path, Route r) { routes.put(path, r); }

    void routePrefix(String prefix, Route r) { prefixRoutes.add(Map.entry(prefix, r)); }

    interface Handler { Object handle(HttpExchange ex) throws Exception; }

    private void serve(HttpExchange ex, Handler h) throws IOException {
        Object out;
        try {
            out = h.handle(ex);
        } catch (ApiError e) {
            out = envelope(e.status, e.code, e.getMessage(), e.data, Map.of());
        } catch (Exception e) {
            e.printStackTrace();
            out = envelope(500, 500, String.valueOf(e), null, Map.of());
        }
        Raw raw = (Raw) out;
        Headers headers = ex.getResponseHeaders();
        headers.set("Content-Type", raw.type);
        raw.headers.forEach(headers::set);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(raw.status, head || raw.body.length == 0 ? -1 : raw.body.length);
        if (!head && raw.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) { os.write(raw.body); }
        }
        ex.close();
    }

    private Object api(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().substring("/app-api/".length());
        Call call = new Call(ex, path);
        state.log("API " + call.method + " " + path);
        Route r = routes.get(path);
        if (r == null) {
            for (Map.Entry<String, Route> e : prefixRoutes) if (path.startsWith(e.getKey())) r = e.getValue();
        }
        if (r == null) throw new ApiError(404, 404, "no such endpoint: " + path);
        Object data = r.handle(call);
        if (data instanceof Raw raw) return raw;
        return envelope(200, 0, "success", data, call.replyHeaders);
    }

    /** The app's reply envelope: code 0 is success; message under both names the app reads. */
    static Raw envelope(int status, int code, String message, Object data, Map<String, String> headers) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("msg", message);
        m.put("data", data);
        m.put("requestId", UUID.randomUUID().toString().replace("-", ""));
        Raw raw = new Raw(status, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
        raw.headers.putAll(headers);
        return raw;
    }

    /** The web pages (H5 host): a plain page naming the path, enough for the app's WebViews. */
    private Object page(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + path + "</title></head><body><p>"
                + path.replace("<", "&lt;") + "</p></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A map literal that keeps order and allows null values. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts go to fields, parts with a file name to files. */
    static void parseMultipart(String type, byte[] body, Map<String, String> fields, Map<String, Part> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), fileName = attr(head, "filename"), partType = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
            }
            if (fileName != null) files.put(name, new Part(name, fileName, partType, data));
            else if (name != null) fields.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0) return null;
        if (i > 0 && Character.isLetter(head.charAt(i - 1))) { // "name=" inside "filename="
            int j = head.indexOf(key + "=\"", i + 1);
            if (j < 0) return null;
            i = j;
        }
        int s = i + key.length() + 2;
        return head.substring(s, head.indexOf('"', s));
    }

    static int indexOf(byte[] a, byte[] p, int from) {
        if (from < 0) return -1;
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer s = start(port);
        System.out.println("Backend replacement on " + s.apiHost() + " (web pages " + s.h5Host()
                + ", objects " + s.baseUrl() + "/oss/, for the OSS SDK " + s.objectsUrl() + "/oss/)");
    }
}
