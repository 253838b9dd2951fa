/*
 * Backend replacement: the VIP function list and per-user usage limits (data/functions.json).
 * Metered calls name their function groups in the rs-func-group-id request header (or, for the
 * recognition paths, by the path's function in the data file) and the page's earlier global ids
 * in rs-unique-id; the reply carries rs-func-group-id, rs-func-limit, rs-func-bought-limit and
 * rs-unique-id, comma-separated in the same order, as the app's VipUtils.parseDeCodeInfo reads
 * them. VIP-only functions answer 403/10205 to others, used-up counts 403/10401; a page already
 * charged (its global id) is not charged again; VIP users are not charged.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.State.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.obj;

final class Meter {
    static final int FREE_LIMITED_TIME = 0, VIP = 1, TRIAL_COUNT = 2, GIFT_COUNT = 3, VIP_COUNT = 6;

    private final State st;

    Meter(State st) { this.st = st; }

    private List<JsonObject> functions() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.data("functions.json").getAsJsonObject().getAsJsonArray("functions")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject byCode(String code) {
        for (JsonObject f : functions()) if (f.get("funcCode").getAsString().equals(code)) return f;
        return null;
    }

    private JsonObject byGroup(int group) {
        for (JsonObject f : functions()) if (f.get("funcGroupId").getAsInt() == group) return f;
        return null;
    }

    static boolean counted(int limitType) { return limitType == TRIAL_COUNT || limitType == GIFT_COUNT || limitType == VIP_COUNT; }

    int remaining(User u, JsonObject f) {
        int group = f.get("funcGroupId").getAsInt(), limit = f.get("limit").getAsInt();
        if (u == null || !counted(f.get("limitType").getAsInt())) return limit;
        if (f.get("limitType").getAsInt() == VIP_COUNT && !st.isVip(u)) return 0; // VIP uses: none for others, as check() refuses them
        return Math.max(0, limit - u.used.getOrDefault(group, 0));
    }

    int bought(User u, JsonObject f) {
        int dflt = f.has("boughtLimit") ? f.get("boughtLimit").getAsInt() : 0;
        return u == null ? dflt : u.bought.getOrDefault(f.get("funcGroupId").getAsInt(), dflt);
    }

    /** system/public/function/list: the list with this user's remaining counts. */
    List<Map<String, Object>> list(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject f : functions()) {
            out.add(obj("funcCode", f.get("funcCode").getAsString(), "funcGroupId", f.get("funcGroupId").getAsInt(),
                    "limit", st.isVip(u) ? f.get("limit").getAsInt() : remaining(u, f), "limitType", f.get("limitType").getAsInt(),
                    "subscript", f.get("subscript").getAsInt(), "boughtLimit", bought(u, f),
                    "isShare", f.has("isShare") && f.get("isShare").getAsBoolean(),
                    "colorStart", str(f, "colorStart"), "colorEnd", str(f, "colorEnd")));
        }
        return out;
    }

    /** system/public/function/info */
    Map<String, Object> info(User u, String funcCode) {
        JsonObject f = byCode(funcCode);
        if (f == null) throw new ApiError(200, 10240, "unknown function " + funcCode);
        int limit = f.get("limit").getAsInt(), left = remaining(u, f);
        return obj("boughtLimit", bought(u, f), "funcCode", funcCode, "funcGroupId", f.get("funcGroupId").getAsInt(),
                "limit", left, "limitType", f.get("limitType").getAsInt(), "limitUnit", f.has("limitUnit") ? f.get("limitUnit").getAsInt() : 0,
                "subscript", f.get("subscript").getAsInt(), "usedLimit", Math.max(0, limit - left));
    }

    /** A checked but not yet charged use; charge() after the work succeeded. */
    final class Ticket {
        private final Call call;
        private final User user;
        private final List<JsonObject> fns;
        private final List<String> uniqueIds;

        Ticket(Call call, User user, List<JsonObject> fns, List<String> uniqueIds) {
            this.call = call; this.user = user; this.fns = fns; this.uniqueIds = uniqueIds;
        }

        void charge() {
            if (fns.isEmpty()) return;
            Map<String, List<String>> h = new LinkedHashMap<>();
            for (String k : List.of("rs-func-group-id", "rs-func-limit", "rs-func-bought-limit", "rs-unique-id")) h.put(k, new ArrayList<>());
            synchronized (st) {
                for (int i = 0; i < fns.size(); i++) {
                    JsonObject f = fns.get(i);
                    int group = f.get("funcGroupId").getAsInt();
                    String global = "0";
                    if (counted(f.get("limitType").getAsInt()) && !st.isVip(user)) {
                        String uid = uniqueIds.get(i);
                        Integer chargedGroup = user.charged.get(uid);
                        if (chargedGroup != null && chargedGroup == group) {
                            global = uid;
                        } else {
                            if (f.get("limitType").getAsInt() != VIP_COUNT && remaining(user, f) > 0) user.used.merge(group, 1, Integer::sum);
                            else if (bought(user, f) > 0) user.bought.put(group, bought(user, f) - 1);
                            global = st.secret(12);
                            user.charged.put(global, group);
                        }
                    }
                    h.get("rs-func-group-id").add(String.valueOf(group));
                    h.get("rs-func-limit").add(String.valueOf(st.isVip(user) ? f.get("limit").getAsInt() : remaining(user, f)));
                    h.get("rs-func-bought-limit").add(String.valueOf(bought(user, f)));
                    h.get("rs-unique-id").add(global);
                }
            }
            h.forEach((k, v) -> call.replyHeaders.put(k, String.join(",", v)));
        }
    }

    /**
     * Checks a metered call before the work: the groups it names (or the function of its path),
     * the caller's role and counts. Throws the app's 401/403 answers; returns the ticket to charge.
     */
    Ticket check(Call c, String pathFunction) {
        List<JsonObject> fns = new ArrayList<>();
        String groups = c.header("rs-func-group-id");
        if (groups != null && !groups.isBlank()) {
            for (String g : groups.split(",")) {
                JsonObject f = byGroup(Integer.parseInt(g.trim()));
                if (f != null) fns.add(f);
            }
        } else if (pathFunction != null && byCode(pathFunction) != null) {
            fns.add(byCode(pathFunction));
        }
        List<String> uniqueIds = new ArrayList<>();
        String uids = c.header("rs-unique-id");
        if (uids != null) for (String x : uids.split(",")) uniqueIds.add(x.trim());
        while (uniqueIds.size() < fns.size()) uniqueIds.add("0");
        User u = c.userOrNull();
        for (int i = 0; i < fns.size(); i++) {
            JsonObject f = fns.get(i);
            int type = f.get("limitType").getAsInt();
            if (type != VIP && !counted(type)) continue;
            if (u == null) throw new ApiError(401, 10202, "token invalid or expired");
            if (st.isVip(u)) continue;
            if (type == VIP) throw new ApiError(403, 10205, "该功能仅限会员使用");
            Integer chargedGroup = u.charged.get(uniqueIds.get(i));
            boolean free = chargedGroup != null && chargedGroup == f.get("funcGroupId").getAsInt();
            boolean left = (type != VIP_COUNT && remaining(u, f) > 0) || bought(u, f) > 0;
            if (!free && !left) throw new ApiError(403, 10401, "超出限制次数");
        }
        return new Ticket(c, u, fns, uniqueIds);
    }

    /** Whether the call names (rs-func-group-id) the group of the function funcCode. */
    boolean names(Call c, String funcCode) {
        JsonObject f = byCode(funcCode);
        String groups = c.header("rs-func-group-id");
        if (f == null || groups == null) return false;
        for (String g : groups.split(",")) if (g.trim().equals(f.get("funcGroupId").getAsString())) return true;
        return false;
    }

    /** The function a metered path stands for, from the data file ("paths"), or null. */
    String pathFunction(String path) {
        JsonObject paths = st.data("functions.json").getAsJsonObject().getAsJsonObject("paths");
        return paths.has(path) ? paths.get(path).getAsString() : null;
    }

    private static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }
}
