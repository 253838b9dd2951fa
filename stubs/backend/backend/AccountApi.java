/*
 * Backend replacement: accounts. Sign-in with a phone ("<area code>-<number>", the area code kept
 * apart from the number) or email and the code that acl/sms/code
 * issued, token refresh and logout, PC sign-in by QR code, user info and settings, nickname /
 * phone / password / avatar changes, account cancellation and restore, feedback, the daily sign
 * gift, device binding and the user's messages with their unread count. Sign-in through outside
 * providers (WeChat, Apple, Google, one-tap) is not rebuilt: it is refused.
 * The app's MessageApi has no source; its calls are served here as: system/message/list
 * (current, size -> records [id, title, content, url, msgType, used 0/1, createTime, formatTime],
 * current, size, total, pages), system/message/unread/count (-> Int), system/message/read (id),
 * system/message/read/all, system/message/device/token (token, vendor).
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.State.Token;
import backend.State.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.obj;

final class AccountApi {
    private final BackendServer s;
    private final State st;

    AccountApi(BackendServer s) { this.s = s; this.st = s.state; }

    void register() {
        s.route("acl/sms/code/phone", c -> { st.issueCode(c.required("phone")); return null; });
        s.route("acl/sms/code/phone/test", c -> st.issueCode(c.required("phone")));
        s.route("acl/sms/code/phone/token", c -> { User u = c.user(); st.issueCode(u.phone); return null; });
        s.route("acl/sms/code/email", c -> { st.issueCode(c.required("email").toLowerCase()); return null; });
        s.route("acl/auth/account/exist", c -> st.userByEmail(c.required("email")) != null);
        s.route("acl/oauth/token", this::token);
        s.route("acl/oauth/logout", c -> {
            String a = c.header("Authorization");
            if (a != null) {
                Token t = st.tokens.get(a.replaceFirst("(?i)^Bearer ", "").trim());
                if (t != null) t.revoked = true;
            }
            return null;
        });
        s.route("acl/oauth/qrcode/scan", c -> {
            User u = st.userForToken(c.required("userToken"));
            if (u == null) throw new ApiError(401, 10202, "token invalid or expired");
            Token t = st.issueToken(u);
            st.qrLogins.put(c.required("qrcodeId"), t.access);
            return obj("token", t.access);
        });
        BackendServer.Route providerPage = c -> new BackendServer.Raw(200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><body><p>Sign-in through this provider is not offered.</p></body></html>"
                        .getBytes(StandardCharsets.UTF_8));
        s.route("acl/oauth/render/apple", providerPage);
        s.route("acl/oauth/callback/redirect/apple", providerPage);

        s.route("system/user/info", c -> userInfo(c.user()));
        s.route("system/user/setting", c -> { User u = c.user(); return obj("syncOpts", u.syncOpts, "syncCard", u.syncCard); });
        s.route("system/user/setting/update", c -> {
            User u = c.user();
            JsonObject o = c.jsonObject();
            if (o != null && o.has("syncOpts") && !o.get("syncOpts").isJsonNull()) u.syncOpts = o.get("syncOpts").getAsInt();
            if (o != null && o.has("syncCard") && !o.get("syncCard").isJsonNull()) u.syncCard = o.get("syncCard").getAsInt();
            return null;
        });
        s.route("system/user/nickname", c -> { User u = c.user(); u.nickname = c.required("nickname"); return obj("nickname", u.nickname); });
        s.route("system/user/avatar", c -> {
            User u = c.user();
            BackendServer.Part p = c.file();
            if (p == null) throw new ApiError(200, 400, "missing file");
            String key = "users/" + u.id + "/avatar/" + st.secret(8) + ".jpg";
            StorageApi.put(st, key, p.data, p.type == null ? "image/jpeg" : p.type, Map.of());
            u.avatar = s.baseUrl() + "/" + key;
            return obj("avatar", u.avatar);
        });
        s.route("system/user/phone/check", c -> {
            User u = c.user();
            if (!st.checkCode(u.phone, c.param("code"))) throw new ApiError(200, 10210, "验证码错误");
            return obj("ticket", st.newTicket(u));
        });
        s.route("system/user/email/check", c -> {
            User u = c.user();
            String email = c.required("email").toLowerCase();
            if (!st.checkCode(email, c.param("code"))) throw new ApiError(200, 10210, "验证码错误");
            if (u.email == null) u.email = email;
            return obj("ticket", st.newTicket(u));
        });
        s.route("system/user/password/check", c -> {
            User u = c.user();
            if (u.password == null || !u.password.equals(c.param("password"))) throw new ApiError(200, 10211, "密码错误");
            return obj("ticket", st.newTicket(u));
        });
        s.route("system/user/password/update", c -> {
            User u = ticketUser(c);
            u.password = c.required("password");
            return null;
        });
        s.route("system/user/phone", c -> {
            User u = ticketUser(c);
            String phone = c.required("phone");
            if (!st.checkCode(phone, c.param("code"))) throw new ApiError(200, 10210, "验证码错误");
            if (st.userByPhone(number(phone), false) != null) throw new ApiError(200, 10212, "该手机号已被绑定");
            u.phone = number(phone);
            u.countryCode = areaCode(phone, u.countryCode);
            return obj("phone", u.phone);
        });
        s.route("system/user/logoff", c -> {
            User u = c.user();
            u.status = 2;
            u.logoffTime = State.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            return true;
        });
        s.route("system/user/restore", c -> {
            User u = c.user();
            if (u.status != 2) return false;
            u.status = 1;
            u.logoffTime = null;
            return true;
        });
        s.route("system/user/feedback", c -> {
            User u = c.userOrNull();
            Map<String, Object> f = new LinkedHashMap<>(c.fields);
            f.put("userId", u == null ? null : u.id);
            f.put("images", c.files.size());
            st.feedback.add(f);
            return true;
        });
        s.route("system/user/checkBound/wechat", c -> { c.user(); return false; });
        s.route("system/user/checkBound/thirdParty", c -> { c.user(); return List.of(); });
        s.route("system/user/info/wechat", c -> { c.user(); throw new ApiError(200, 10421, "未绑定微信"); });
        s.route("system/user/bind/wechat", c -> { c.user(); throw new ApiError(200, 10220, "third-party sign-in is not offered"); });
        s.route("system/user/unbind/wechat", c -> { c.user(); return null; });
        s.route("system/action/sign/gift", c -> { c.user(); return obj("highLightWordList", List.of(), "status", 0, "totalText", ""); });

        // device binding (the e-paper device), for the Retrofit DeviceApi and the older builder one
        s.route("system/device/bindList", c -> new ArrayList<>(devices(c.user()).values()));
        s.route("system/device/bind/gardanexPaper", c -> {
            User u = c.user();
            String deviceId = c.required("deviceId");
            for (Map<String, Object> d : devices(u).values()) if (deviceId.equals(d.get("deviceId"))) return d.get("bindId");
            String bindId = st.newId();
            devices(u).put(bindId, obj("bindId", bindId, "bindName", orEmpty(c.param("bindName")), "deviceId", deviceId,
                    "deviceModel", orEmpty(c.param("deviceModel")), "deviceType", 1,
                    "encryptedDeviceId", orEmpty(c.param("encryptedDeviceId"))));
            return bindId;
        });
        s.route("system/device/bindName/update", c -> {
            Map<String, Object> d = devices(c.user()).get(c.required("bindId"));
            if (d == null) throw new ApiError(200, 10230, "设备未绑定");
            d.put("bindName", c.required("bindName"));
            return null;
        });
        s.route("system/device/unbind", c -> {
            if (devices(c.user()).remove(c.required("bindId")) == null) throw new ApiError(200, 10230, "设备未绑定");
            return null;
        });
        BackendServer.Route share = c -> {
            User u = c.user();
            String deviceId = c.param("deviceId");
            boolean bound = devices(u).values().stream().anyMatch(d -> d.get("deviceId").equals(deviceId));
            if (!bound) throw new ApiError(200, 10230, "设备未绑定");
            st.reports.add(obj("path", c.path, "body", c.json()));
            return null;
        };
        s.route("system/device/shareFile/gardanexPaper", share);
        s.route("system/device/shareFile/gardanexPapers", share);
        s.route("system/device/transfer/fileUpload/gardanexPaper", c -> {
            User u = c.user();
            Map<String, Object> sts = StorageApi.sts(s, "users/" + u.id + "/device/*");
            return obj("AccessKeyId", sts.get("accessKeyId"), "AccessKeySecret", sts.get("accessKeySecret"),
                    "Expiration", sts.get("expiration"), "RequestId", st.secret(8), "SecurityToken", sts.get("securityToken"),
                    "bucketName", StorageApi.BUCKET, "endpoint", sts.get("endpoint"), "publicBucketName", StorageApi.BUCKET,
                    "publicDomain", s.baseUrl());
        });
        s.route("system/device/transfer/downloadUrl/gardanexPaper", c -> {
            c.user();
            return s.baseUrl() + "/" + c.required("filePath").replaceFirst("^/", "");
        });

        // messages: paged list from the data file, per-user read marks, unread count
        s.route("system/message/list", c -> {
            User u = c.user();
            int current = Math.max(1, intParam(c, "current", 1)), size = Math.max(1, intParam(c, "size", 20));
            List<Map<String, Object>> all = messages(u);
            List<Map<String, Object>> page = all.subList(Math.min(all.size(), (current - 1) * size), Math.min(all.size(), current * size));
            return obj("records", page, "current", current, "size", size, "total", all.size(), "pages", (all.size() + size - 1) / size);
        });
        s.route("system/message/unread/count", c -> {
            User u = c.user();
            return (int) messages(u).stream().filter(m -> (int) m.get("used") == 0).count();
        });
        s.route("system/message/read", c -> { read(c.user()).add(c.required("id")); return true; });
        s.route("system/message/read/all", c -> {
            User u = c.user();
            for (Map<String, Object> m : messages(u)) read(u).add(String.valueOf(m.get("id")));
            return true;
        });
        s.route("system/message/device/token", c -> { c.user(); c.required("token"); return true; });
    }

    private Object token(Call c) {
        String grant = c.required("grant_type");
        User u;
        switch (grant) {
            case "sms_code" -> {
                String phone = c.required("phone");
                if (!st.checkCode(phone, c.param("code"))) throw new ApiError(200, 10210, "验证码错误");
                u = st.userByPhone(number(phone), true);
                u.countryCode = areaCode(phone, u.countryCode);
            }
            case "email" -> {
                String email = c.required("email").toLowerCase(), password = c.param("password"), code = c.param("code");
                u = st.userByEmail(email);
                if (code != null && !code.isEmpty()) {
                    if (!st.checkCode(email, code)) throw new ApiError(200, 10210, "验证码错误");
                    if (u == null) u = st.createEmailUser(email, password);
                    else if (password != null && !password.isEmpty()) u.password = password;
                } else if (u == null || u.password == null || !u.password.equals(password)) {
                    throw new ApiError(200, 10211, "账号或密码错误");
                }
            }
            case "refresh_token" -> {
                Token old = st.refreshTokens.remove(c.required("refresh_token"));
                if (old == null || old.revoked) throw new ApiError(401, 10202, "refresh token invalid");
                old.revoked = true;
                u = st.users.get(old.userId);
            }
            default -> throw new ApiError(200, 10220, "sign-in through " + grant + " is not offered");
        }
        Token t = st.issueToken(u);
        return obj("access_token", t.access, "auth_identity", null, "expires_in", State.ACCESS_TTL_S, "jti", t.jti,
                "refresh_token", t.refresh, "scope", "all", "status", u.status, "token_type", "bearer",
                "user_id", u.id, "logoff_time", u.logoffTime);
    }

    static Map<String, Object> userInfo(User u) {
        return obj("avatar", u.avatar, "countryCode", u.countryCode, "email", u.email, "gender", u.gender, "id", u.id,
                "nickname", u.nickname, "phone", u.phone, "roleId", u.roleId, "status", u.status,
                "username", u.phone.isEmpty() ? u.email : u.phone, "roleExpiredTime", u.roleExpiredTime);
    }

    private User ticketUser(Call c) {
        User u = c.user();
        String owner = st.tickets.remove(c.required("ticket"));
        if (!u.id.equals(owner)) throw new ApiError(200, 10213, "校验已失效");
        return u;
    }

    private Map<String, Map<String, Object>> devices(User u) {
        return st.devices.computeIfAbsent(u.id, k -> new java.util.concurrent.ConcurrentHashMap<>());
    }

    private Set<String> read(User u) { return st.readMessages.computeIfAbsent(u.id, k -> java.util.Collections.synchronizedSet(new HashSet<>())); }

    private List<Map<String, Object>> messages(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : st.data("messages.json").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            String id = m.get("id").getAsString();
            long time = m.get("createTime").getAsLong();
            out.add(obj("id", id, "title", m.get("title").getAsString(), "content", m.get("content").getAsString(),
                    "url", m.get("url").getAsString().replace("{h5}", s.h5Host()), "msgType", m.get("msgType").getAsInt(),
                    "used", read(u).contains(id) ? 1 : 0, "createTime", time,
                    "formatTime", State.formatTime(time, "yyyy-MM-dd HH:mm")));
        }
        return out;
    }

    /** The number of a phone as the app sends it: "<area code>-<number>" (LoginActivity, BindPhoneNumActivity), or the number alone. */
    static String number(String phone) { return phone.substring(phone.indexOf('-') + 1); }

    /** The area code of a phone as the app sends it, or [dflt] when it names none. */
    static int areaCode(String phone, int dflt) {
        int dash = phone.indexOf('-');
        return dash > 0 && phone.substring(0, dash).matches("\\d{1,4}") ? Integer.parseInt(phone.substring(0, dash)) : dflt;
    }

    static int intParam(Call c, String name, int dflt) {
        String v = c.param(name);
        try { return v == null ? dflt : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    static String orEmpty(String v) { return v == null ? "" : v; }
}
