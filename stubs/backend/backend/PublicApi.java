/*
 * Backend replacement: public configuration and reporting. The VIP function list and limits,
 * strategy / ad strategy / rewarded-ad config, A/B groups, app update info, banners and the model
 * asset list come from the data files; event and error reports are stored. Payment is not
 * rebuilt: orders are recorded and stay unpaid, trials and gifts are not handed out, no call
 * here makes anyone VIP.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.State.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.obj;

final class PublicApi {
    private final BackendServer s;
    private final State st;

    PublicApi(BackendServer s) { this.s = s; this.st = s.state; }

    void register() {
        s.route("system/public/function/list", c -> s.meter.list(c.userOrNull()));
        s.route("system/public/function/info", c -> s.meter.info(c.userOrNull(), c.required("funcCode")));
        s.route("system/public/config", c -> st.data("strategy.json"));
        s.route("system/business/ad/config/rewarded", c -> st.data("ad-rewarded.json"));
        s.route("system/business/ad/strategy", c -> st.data("1".equals(c.param("adType")) ? "ad-strategy-reward.json" : "ad-strategy.json"));
        s.route("system/public/apk/info", c -> apkInfo());
        s.route("system/public/banner/list", c -> st.data("banners.json"));
        s.route("system/public/asset/list", c -> assetList());
        s.route("system/public/certificate/oaid", c -> { throw new ApiError(200, 10250, "no device-identifier certificate is issued"); });
        s.route("data-center/ab-test/select", this::abTest);
        for (String p : List.of("data-center/event/report", "data-center/event/report/all", "data-center/userEvent/active/report")) {
            s.route(p, this::report);
        }

        s.route("payment/order/pay/create", c -> {
            User u = c.user();
            String orderId = st.newId() + st.secret(4);
            long now = System.currentTimeMillis();
            st.orders.put(orderId, obj("amount", 0, "channelOrderNo", null, "channelOrderStr", null,
                    "createTime", State.formatTime(now, "yyyy-MM-dd HH:mm:ss"),
                    "currency", "CNY", "expiredTime", State.formatTime(now + 30 * 60_000, "yyyy-MM-dd HH:mm:ss"),
                    "interfaceCode", AccountApi.orEmpty(c.param("interfaceCode")), "orderId", orderId, "state", 0,
                    "wayCode", AccountApi.orEmpty(c.param("wayCode")), "userId", u.id, "request", c.json()));
            return obj("channelOrderStr", null, "discount", null, "orderId", orderId, "signOrderType", 0, "pollOrder", 1);
        });
        s.route("payment/order/pay/info", c -> {
            User u = c.user();
            Map<String, Object> o = st.orders.get(c.required("orderId"));
            if (o == null || !u.id.equals(o.get("userId"))) throw new ApiError(200, 10260, "订单不存在");
            Map<String, Object> out = State.copy(o);
            out.remove("userId");
            out.remove("request");
            return out;
        });
        s.route("payment/order/google/verify", c -> { c.user(); return obj("resultCode", 2, "subTitle", null, "title", null, "userList", null); });
        s.route("payment/vip/transfer", c -> { c.user(); throw new ApiError(200, 10261, "no purchase to transfer"); });
        s.route("payment/temp/vip/rollback", c -> { c.user(); return null; });
        s.route("payment/product/trial-vip/check", c -> { c.user(); return obj("receive", false); });
        s.route("payment/product/trial-vip/receive", c -> { c.user(); throw new ApiError(403, 101, "您已经领取过此福利"); });
        s.route("payment/product/limit/check", c -> { c.user(); return obj("receive", false, "webViewUrl", null); });
        s.route("payment/pre-install/status", c -> obj("status", 0));
        s.route("payment/pre-install/check", c -> { c.user(); return obj("status", 0); });
        s.route("payment/pre-install/gift", c -> { c.user(); throw new ApiError(200, 10262, "no pre-install gift"); });
        s.route("payment/spring/status", c -> obj("status", 1, "webViewUrl", null));
        s.route("payment/activities/touch", c -> null);
        s.route("payment/activities/strategy", c -> obj("link", ""));
    }

    /**
     * The update info of apk.json. Its "apkFile" names the package (a data file): it is put in the
     * object store under apk/ once, and the answer points apkUrl at it, with its MD5.
     */
    private JsonElement apkInfo() throws java.io.IOException {
        JsonObject info = st.data("apk.json").getAsJsonObject();
        JsonElement file = info.remove("apkFile");
        if (file == null) return info;
        String key = "apk/" + file.getAsString();
        byte[] data = st.object(key);
        if (data == null) {
            data = java.nio.file.Files.readAllBytes(st.dataDir.resolve(file.getAsString()));
            StorageApi.put(st, key, data, "application/vnd.android.package-archive", Map.of());
        }
        info.addProperty("apkUrl", s.baseUrl() + "/" + key);
        info.addProperty("apkMd5", StorageApi.md5(data));
        return info;
    }

    /**
     * The model files of assets.json, each put in the object store under model/ once as a placeholder
     * (the engines' replacement reads nothing from them); the answer names its key and MD5.
     */
    private JsonElement assetList() {
        JsonObject list = st.data("assets.json").getAsJsonObject();
        list.remove("about");
        for (JsonElement e : list.getAsJsonArray("files")) {
            JsonObject file = e.getAsJsonObject();
            String key = "model/" + file.get("name").getAsString();
            byte[] data = st.object(key);
            if (data == null) {
                data = ("placeholder for the engine's model file " + file.get("name").getAsString() + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                StorageApi.put(st, key, data, "application/octet-stream", Map.of());
            }
            file.addProperty("url", key);
            file.addProperty("md5", StorageApi.md5(data));
        }
        return list;
    }

    /** Groups from data/abtest.json, chosen per device (rs-device-id) so a device keeps its group. */
    private Object abTest(Call c) {
        Set<String> excluded = new HashSet<>();
        JsonObject req = c.jsonObject();
        if (req != null && req.has("excludeTestCodes")) for (JsonElement e : req.getAsJsonArray("excludeTestCodes")) excluded.add(e.getAsString());
        String device = c.header("rs-device-id");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : st.data("abtest.json").getAsJsonArray()) {
            JsonObject test = e.getAsJsonObject();
            String code = test.get("testCode").getAsString();
            if (excluded.contains(code)) continue;
            JsonArray groups = test.getAsJsonArray("groups");
            JsonObject g = groups.get(Math.floorMod((device == null ? "" : device + code).hashCode(), groups.size())).getAsJsonObject();
            out.add(obj("groupArgs", obj("name", g.get("name").getAsString()), "groupCode", g.get("groupCode").getAsString(), "testCode", code));
        }
        return out;
    }

    private Object report(Call c) {
        Object body = c.json() != null ? c.json() : (c.fields.isEmpty() ? c.query : c.fields);
        User u = c.userOrNull();
        st.reports.add(obj("path", c.path, "userId", u == null ? null : u.id, "body", body, "time", System.currentTimeMillis()));
        return null;
    }
}
