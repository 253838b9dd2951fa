/*
 * Backend replacement: file storage. STS answers (file-system/..., the sync credential) hand out
 * short-lived keys scoped to a resource path and name this server (its ObjectPort) as the OSS endpoint; the object
 * store serves the Aliyun OSS SDK's path-style requests (PUT / GET with Range / HEAD / DELETE on
 * /oss/<key>, checked against the issued key, its security token, expiry, path scope and the
 * request's OSS signature) and plain GETs of the public object URLs (<host>/<key>) that the app
 * builds from ossEndpoint.
 */
package backend;

import backend.BackendServer.Raw;
import backend.State.StoredObject;
import backend.State.StsKey;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.obj;

final class StorageApi {
    static final String BUCKET = "oss";
    static final long STS_TTL_MS = 3600_000;

    private final BackendServer s;

    StorageApi(BackendServer s) { this.s = s; }

    void register() {
        s.route("file-system/file/upload/aliyun/sts", c -> sts(s, scope(c.param("resourcePath"), c.param("platformId"))));
        s.route("file-system/qcloud/upload/sts", c -> {
            Map<String, Object> a = sts(s, scope(c.param("resourcePath"), c.param("platformId")));
            return obj("bucketName", BUCKET, "tmpSecretId", a.get("accessKeyId"), "tmpSecretKey", a.get("accessKeySecret"),
                    "sessionToken", a.get("securityToken"), "region", "local", "resourcePath", a.get("resourcePath"),
                    "expiration", a.get("expiration"), "cosEndpoint", s.baseUrl());
        });
        s.route("file-system/file/download/url", c -> {
            String url = c.required("url");
            if (url.startsWith("http://") || url.startsWith("https://")) return url;
            return s.baseUrl() + "/" + url.replaceFirst("^/+", "");
        });
    }

    private static String scope(String resourcePath, String platformId) {
        String p = resourcePath == null ? "" : resourcePath.replace("..", "").replaceFirst("^/+", "");
        return p.isEmpty() ? "public/" + (platformId == null ? "default" : platformId) + "/*" : p;
    }

    /** A new STS key for the resource path, in the STSCredential shape, pointing at this server. */
    static Map<String, Object> sts(BackendServer s, String resourcePath) {
        State st = s.state;
        long expires = System.currentTimeMillis() + STS_TTL_MS;
        StsKey k = new StsKey("STS." + st.secret(10), st.secret(20), st.secret(32), resourcePath, expires);
        st.stsKeys.put(k.id, k);
        return obj("accessKeyId", k.id, "accessKeySecret", k.secret, "bucketName", BUCKET, "endpoint", s.objectsUrl(),
                "ossEndpoint", s.baseUrl(), "expiration", State.formatTime(expires, "yyyy-MM-dd'T'HH:mm:ss'Z'"),
                "region", "local", "resourcePath", resourcePath, "securityToken", k.token);
    }

    static void put(State st, String key, byte[] data, String type, Map<String, String> meta) {
        st.objects.put(key, new StoredObject(data, type, md5(data), System.currentTimeMillis(), meta));
    }

    static long bytesUnder(State st, String prefix) {
        long n = 0;
        for (Map.Entry<String, StoredObject> e : st.objects.entrySet()) if (e.getKey().startsWith(prefix)) n += e.getValue().data.length;
        return n;
    }

    /** The object behind one of this server's object URLs, or null. */
    static byte[] fetch(BackendServer s, String url) {
        if (url == null) return null;
        String base = s.baseUrl() + "/";
        if (!url.startsWith(base)) return null;
        String key = url.substring(base.length()).split("\\?")[0];
        if (key.startsWith(BUCKET + "/")) key = key.substring(BUCKET.length() + 1);
        return s.state.object(java.net.URLDecoder.decode(key, StandardCharsets.UTF_8));
    }

    /** Stores bytes as a new public object and answers its URL. */
    static String store(BackendServer s, String dir, byte[] data, String type) {
        String key = "public/" + dir + "/" + s.state.secret(10) + (type != null && type.contains("png") ? ".png" : ".jpg");
        put(s.state, key, data, type == null ? "image/jpeg" : type, Map.of());
        return s.baseUrl() + "/" + key;
    }

    /** The "/" context: OSS path-style requests on /oss/<key>, and public GETs of /<key>. */
    static Raw objects(BackendServer s, HttpExchange ex) throws Exception {
        State st = s.state;
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", ""), method = ex.getRequestMethod();
        boolean oss = path.startsWith(BUCKET + "/");
        String key = oss ? path.substring(BUCKET.length() + 1) : path;
        st.log("OSS " + method + " " + path);
        if (key.isEmpty()) return ossError(404, "NoSuchKey", "no such object");
        if (oss) {
            String denied = authorize(st, ex, key);
            if (denied != null) {
                st.log("OSS denied: " + denied + " (" + ex.getRequestURI() + ")");
                return ossError(403, "AccessDenied", denied);
            }
        } else if (!method.equals("GET") && !method.equals("HEAD")) {
            return ossError(405, "MethodNotAllowed", method);
        }
        String requestId = st.secret(12).toUpperCase(Locale.ROOT);
        switch (method) {
            case "PUT" -> {
                // A Content-MD5 header is not checked against the body in this stub; OSS refuses a
                // body that does not match it with InvalidDigest.
                byte[] data = BackendServer.readAll(ex.getRequestBody());
                Map<String, String> meta = new LinkedHashMap<>();
                ex.getRequestHeaders().forEach((k, v) -> { if (k.toLowerCase(Locale.ROOT).startsWith("x-oss-meta-")) meta.put(k.toLowerCase(Locale.ROOT), v.get(0)); });
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                put(st, key, data, type == null ? "application/octet-stream" : type, meta);
                Raw r = new Raw(200, "application/xml", new byte[0]);
                r.headers.put("ETag", "\"" + st.objects.get(key).etag + "\"");
                r.headers.put("x-oss-request-id", requestId);
                return r;
            }
            case "DELETE" -> {
                st.objects.remove(key);
                Raw r = new Raw(204, "application/xml", new byte[0]);
                r.headers.put("x-oss-request-id", requestId);
                return r;
            }
            case "GET", "HEAD" -> {
                StoredObject o = st.objects.get(key);
                if (o == null) return method.equals("HEAD") ? new Raw(404, "application/xml", new byte[0]) : ossError(404, "NoSuchKey", "no such object: " + key);
                int from = 0, to = o.data.length - 1, status = 200;
                String range = ex.getRequestHeaders().getFirst("Range");
                if (range != null && range.startsWith("bytes=") && o.data.length > 0) {
                    String[] r = range.substring(6).split("-", -1);
                    if (!r[0].isEmpty()) from = Integer.parseInt(r[0].trim());
                    if (r.length > 1 && !r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1].trim()));
                    if (r[0].isEmpty() && r.length > 1) { from = Math.max(0, o.data.length - Integer.parseInt(r[1].trim())); to = o.data.length - 1; }
                    status = 206;
                }
                byte[] body = java.util.Arrays.copyOfRange(o.data, from, to + 1);
                Raw r = new Raw(status, o.type, method.equals("HEAD") ? new byte[0] : body);
                if (method.equals("HEAD")) r.headers.put("Content-Length", String.valueOf(o.data.length));
                if (status == 206) r.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + o.data.length);
                r.headers.put("ETag", "\"" + o.etag + "\"");
                r.headers.put("Last-Modified", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
                        .format(java.time.ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(o.modified), java.time.ZoneOffset.UTC)));
                r.headers.put("Accept-Ranges", "bytes");
                r.headers.put("x-oss-object-type", "Normal");
                r.headers.put("x-oss-request-id", requestId);
                r.headers.putAll(o.meta);
                return r;
            }
            default -> { return ossError(405, "MethodNotAllowed", method); }
        }
    }

    /** Null when the request carries an issued, unexpired STS key whose path scope holds the key. */
    private static String authorize(State st, HttpExchange ex, String key) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Only the header form "OSS <id>:<signature>" is accepted in this stub; Aliyun OSS also
        // takes signatures carried in the query string (OSSAccessKeyId, Expires, Signature) and V4
        // signatures, which this stub answers as unsigned.
        if (auth == null || !auth.startsWith("OSS ") || !auth.contains(":")) return "request is not signed";
        StsKey k = st.stsKeys.get(auth.substring(4, auth.lastIndexOf(':')));
        if (k == null) return "unknown access key";
        if (!k.token.equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) return "security token does not match";
        // The request's Date header is never compared with the clock in this stub, whereas OSS
        // rejects a request whose time is more than 15 minutes off with RequestTimeTooSkewed.
        if (k.expiresAt < System.currentTimeMillis()) return "security token expired";
        String prefix = k.resourcePath.endsWith("/*") ? k.resourcePath.substring(0, k.resourcePath.length() - 1)
                : k.resourcePath.endsWith("*") ? k.resourcePath.substring(0, k.resourcePath.length() - 1) : k.resourcePath;
        if (!key.startsWith(prefix)) return "key " + key + " is outside " + k.resourcePath;
        String signature = auth.substring(auth.lastIndexOf(':') + 1);
        return signature.equals(sign(k.secret, ex, key)) ? null : "signature does not match";
    }

    /** OSS header signature (v1): HMAC-SHA1 over verb, Content-MD5, Content-Type, Date, x-oss-* headers, resource and sub-resources. */
    private static String sign(String secret, HttpExchange ex, String key) {
        com.sun.net.httpserver.Headers h = ex.getRequestHeaders();
        StringBuilder sb = new StringBuilder(ex.getRequestMethod()).append('\n');
        for (String name : List.of("Content-MD5", "Content-Type", "Date")) sb.append(h.getFirst(name) == null ? "" : h.getFirst(name).trim()).append('\n');
        java.util.TreeMap<String, String> oss = new java.util.TreeMap<>();
        h.forEach((name, v) -> { if (name.toLowerCase(Locale.ROOT).startsWith("x-oss-")) oss.put(name.toLowerCase(Locale.ROOT), v.get(0).trim()); });
        oss.forEach((name, v) -> sb.append(name).append(':').append(v).append('\n'));
        sb.append('/').append(BUCKET).append('/').append(key);
        // Every query parameter is signed as a sub-resource in this stub, while OSS v1 signs only
        // its listed sub-resources, such as acl, uploadId, partNumber and the response-*
        // overrides.
        java.util.TreeMap<String, String> sub = new java.util.TreeMap<>();
        BackendServer.parseForm(ex.getRequestURI().getRawQuery(), sub);
        String sep = "?";
        for (Map.Entry<String, String> e : sub.entrySet()) {
            sb.append(sep).append(e.getKey()).append(e.getValue().isEmpty() ? "" : "=" + e.getValue());
            sep = "&";
        }
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return java.util.Base64.getEncoder().encodeToString(mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Raw ossError(int status, String code, String message) {
        // RequestId and HostId are fixed values in this stub, unlike OSS, which answers with the
        // request's own id and host.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + message.replace("<", "&lt;") + "</Message><RequestId>0</RequestId><HostId>127.0.0.1</HostId></Error>";
        return new Raw(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
