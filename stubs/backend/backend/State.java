/*
 * Backend replacement: the in-memory state of one server (accounts, tokens, verification codes,
 * usage counts, sync records, stored objects, STS keys, messages, devices, orders, reports) and
 * the data files that ship with it (stubs/backend/data). Also the few calls a test may make on
 * its own, such as giving its user a VIP role; no app request reaches those.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class State {
    public static final long ACCESS_TTL_S = 7200, CODE_TTL_MS = 5 * 60_000;

    public static final class User {
        public final String id;
        public String phone = "", email, password, nickname, avatar, roleExpiredTime, logoffTime;
        public int roleId, status = 1, gender, countryCode = 86;
        public Integer syncOpts = 0, syncCard = 0;
        final Map<Integer, Integer> used = new HashMap<>();      // function group -> uses so far
        final Map<Integer, Integer> bought = new HashMap<>();    // function group -> bought uses left
        final Map<String, Integer> charged = new HashMap<>();    // global id -> function group
        User(String id) { this.id = id; }
    }

    static final class Token {
        final String access, refresh, jti, userId;
        volatile long expiresAt;
        volatile boolean revoked;
        Token(String access, String refresh, String jti, String userId, long expiresAt) {
            this.access = access; this.refresh = refresh; this.jti = jti; this.userId = userId; this.expiresAt = expiresAt;
        }
    }

    static final class Code { final String code; final long at; Code(String code, long at) { this.code = code; this.at = at; } }

    static final class StsKey {
        final String id, secret, token, resourcePath; final long expiresAt;
        StsKey(String id, String secret, String token, String resourcePath, long expiresAt) {
            this.id = id; this.secret = secret; this.token = token; this.resourcePath = resourcePath; this.expiresAt = expiresAt;
        }
    }

    static final class StoredObject {
        final byte[] data; final String type, etag; final long modified; final Map<String, String> meta;
        StoredObject(byte[] data, String type, String etag, long modified, Map<String, String> meta) {
            this.data = data; this.type = type; this.etag = etag; this.modified = modified; this.meta = meta;
        }
    }

    final BackendServer server;
    final Path dataDir;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(100000), clock = new AtomicLong();
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, Token> tokens = new ConcurrentHashMap<>();          // access token -> token
    final Map<String, Token> refreshTokens = new ConcurrentHashMap<>();   // refresh token -> token
    final Map<String, Code> codes = new ConcurrentHashMap<>();            // phone or email -> last code issued
    final Map<String, String> tickets = new ConcurrentHashMap<>();        // verification ticket -> user id
    final Map<String, StsKey> stsKeys = new ConcurrentHashMap<>();
    final Map<String, StoredObject> objects = new ConcurrentHashMap<>();
    final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<>());
    final List<Map<String, Object>> feedback = Collections.synchronizedList(new ArrayList<>());
    final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    final Map<String, Map<String, Map<String, Object>>> devices = new ConcurrentHashMap<>(); // user -> bindId -> device
    final Map<String, java.util.Set<String>> readMessages = new ConcurrentHashMap<>();        // user -> message ids read
    final Map<String, String> qrLogins = new ConcurrentHashMap<>();       // qrcode id -> token issued to it
    final boolean quiet = Boolean.getBoolean("lornera.backend.quiet");

    State(BackendServer server, Path dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    void log(String line) { if (!quiet) System.out.println("[backend] " + line); }

    /** A data file as parsed JSON (stubs/backend/data/name). */
    JsonElement data(String name) {
        try {
            return JsonParser.parseString(Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("backend data file missing: " + dataDir.resolve(name), e);
        }
    }

    String newId() { return String.valueOf(ids.incrementAndGet()); }

    String secret(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** Milliseconds, strictly increasing, so records changed one after another never share a time. */
    long now() { return clock.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())); }

    static String formatTime(long ms, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone(pattern.endsWith("'Z'") ? "UTC" : "Asia/Shanghai"));
        return f.format(new Date(ms));
    }

    // ---- accounts and tokens ----

    synchronized User userByPhone(String phone, boolean create) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        if (!create) return null;
        User u = new User(newId());
        u.phone = phone;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        users.put(u.id, u);
        return u;
    }

    synchronized User userByEmail(String email) {
        for (User u : users.values()) if (email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    synchronized User createEmailUser(String email, String password) {
        User u = new User(newId());
        u.email = email;
        u.password = password;
        u.nickname = email.substring(0, Math.max(1, email.indexOf('@')));
        users.put(u.id, u);
        return u;
    }

    Token issueToken(User u) {
        Token t = new Token(secret(24), secret(24), java.util.UUID.randomUUID().toString(), u.id, System.currentTimeMillis() + ACCESS_TTL_S * 1000);
        tokens.put(t.access, t);
        refreshTokens.put(t.refresh, t);
        return t;
    }

    User userForToken(String authorization) {
        if (authorization == null) return null;
        String a = authorization.trim();
        if (a.regionMatches(true, 0, "Bearer ", 0, 7)) a = a.substring(7).trim();
        Token t = tokens.get(a);
        if (t == null || t.revoked || t.expiresAt < System.currentTimeMillis()) return null;
        return users.get(t.userId);
    }

    void revokeTokens(String userId) {
        for (Token t : tokens.values()) if (t.userId.equals(userId)) t.revoked = true;
    }

    String issueCode(String to) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(to, new Code(code, System.currentTimeMillis()));
        log("verification code for " + to + ": " + code);
        return code;
    }

    /** True once per issued code: a right code within its lifetime, which is then used up. */
    boolean checkCode(String to, String code) {
        Code c = codes.get(to);
        if (c == null || code == null || !c.code.equals(code.trim()) || System.currentTimeMillis() - c.at > CODE_TTL_MS) return false;
        codes.remove(to);
        return true;
    }

    String newTicket(User u) {
        String t = secret(16);
        tickets.put(t, u.id);
        return t;
    }

    boolean isVip(User u) { return u != null && u.roleId >= 1; }

    // ---- a test's own calls ----

    /** The code last issued to a phone or email and not yet used (what the SMS would have said). */
    public String lastCode(String phoneOrEmail) {
        Code c = codes.get(phoneOrEmail);
        return c == null ? null : c.code;
    }

    /** Sets the role of the account of a phone (1 and up counts as VIP in the app). */
    public void setRole(String phone, int roleId, String expiredTime) {
        User u = userByPhone(phone, false);
        if (u == null) throw new IllegalArgumentException("no account for " + phone);
        u.roleId = roleId;
        u.roleExpiredTime = expiredTime;
    }

    /** Sets the cloud sync option (0 off, 1 Wi-Fi only, 2 any network) of a phone's account, made if there is none yet, as if chosen on another device. */
    public void setSyncOption(String phone, int syncOpts) { userByPhone(phone, true).syncOpts = syncOpts; }

    /** Makes every access token issued so far expire now, so the next call must refresh. */
    public void expireAccessTokens() { for (Token t : tokens.values()) t.expiresAt = 0; }

    /** The reports the app sent (event reports, errors), in order: path and body. */
    public List<Map<String, Object>> reports() { synchronized (reports) { return new ArrayList<>(reports); } }

    /** The feedback the app sent. */
    public List<Map<String, Object>> feedback() { synchronized (feedback) { return new ArrayList<>(feedback); } }

    /** The orders the app created (copies), each with its state (0 unpaid). */
    public List<Map<String, Object>> orders() { List<Map<String, Object>> l = new ArrayList<>(); for (Map<String, Object> o : orders.values()) l.add(copy(o)); return l; }

    /** Stores an object (as if another device had uploaded it); answers its public URL. */
    public String putObject(String key, byte[] data, String type) {
        StorageApi.put(this, key, data, type, Map.of());
        return server.baseUrl() + "/" + key;
    }

    /** The bytes of a stored object, or null. */
    public byte[] object(String key) { StoredObject o = objects.get(key); return o == null ? null : o.data; }

    static Map<String, Object> copy(Map<String, Object> m) { return new LinkedHashMap<>(m); }
}
