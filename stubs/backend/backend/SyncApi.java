/*
 * Backend replacement: cloud sync records (data-center/sync). Per user: directories, documents
 * and pages (the beans the app uploads, given server ids and update times), sync sessions,
 * incremental listing by last sync time with page tokens, the recycle bin (30 days), recovery
 * and complete deletion, deletion checks, the root and card directories, space use (the bytes
 * the user stored in the object store) and file transfers. The images themselves go to the
 * object store (StorageApi) with the STS key that space/sts/credential hands out. A document sent
 * without a thumbnail shows its first page's final image; the recycle bin's remaining time is in
 * seconds.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.State.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.obj;

final class SyncApi {
    static final long RECYCLE_MS = 30L * 24 * 3600 * 1000, SPACE = 1L << 30, VIP_SPACE = 100L << 30;
    static final int LIVE = 0, RECYCLED = 1, GONE = 2;

    static final class Rec {
        final String kind, id;
        JsonObject bean;
        int state = LIVE;
        long deleteTime;
        Rec(String kind, String id, JsonObject bean) { this.kind = kind; this.id = id; this.bean = bean; }
    }

    static final class Space {
        final Map<String, Rec> recs = new LinkedHashMap<>();
        final Map<String, String> sessions = new LinkedHashMap<>(); // id -> started / confirmed / ended
        Rec root, card;
        long transferUsed;
    }

    private final BackendServer s;
    private final State st;
    private final Map<String, Space> spaces = new ConcurrentHashMap<>();

    SyncApi(BackendServer s) { this.s = s; this.st = s.state; }

    private static final Map<String, String> PARENT = Map.of("directory", "parentDirId", "document", "dirId", "page", "docId");

    void register() {
        String p = "data-center/sync/";
        for (String kind : List.of("directory", "document", "page")) {
            s.route(p + kind + "/create", c -> upload(c, kind, true));
            s.route(p + kind + "/update", c -> upload(c, kind, false));
            s.route(p + kind + "/list", c -> list(c, kind));
            s.route(p + kind, c -> get(c, kind));
            s.route(p + kind + "/is_deleted", c -> isDeleted(c, kind));
            if (!kind.equals("page")) {
                s.route(p + kind + "/delete", c -> delete(c, kind));
                s.route(p + kind + "/delete/complete", c -> complete(c, kind, null));
                s.route(p + kind + "/recover", c -> recover(c, kind));
                s.route(p + kind + "/list/recycle", c -> recycled(c, kind));
            }
        }
        s.route(p + "page/delete/complete/session", c -> complete(c, "page", c.required("sessionId")));
        s.route(p + "directory/root", c -> fixed(space(c.user()), true));
        s.route(p + "directory/card", c -> fixed(space(c.user()), false));
        s.route(p + "session/start", c -> {
            Space sp = space(c.user());
            String id = st.secret(12);
            synchronized (sp) { sp.sessions.put(id, "started"); }
            return obj("sessionId", id);
        });
        s.route(p + "session/confirm", c -> {
            Space sp = space(c.user());
            synchronized (sp) { session(sp, c.required("sessionId")); sp.sessions.put(c.required("sessionId"), "confirmed"); }
            return null;
        });
        s.routePrefix(p + "session/end/", c -> {
            Space sp = space(c.user());
            String id = c.path.substring((p + "session/end/").length());
            synchronized (sp) { session(sp, id); sp.sessions.put(id, "ended"); }
            return null;
        });
        s.route(p + "space/info", c -> {
            User u = c.user();
            Space sp = space(u);
            long used = StorageApi.bytesUnder(st, "users/" + u.id + "/"), recycle = 0;
            synchronized (sp) {
                for (Rec r : sp.recs.values()) {
                    if (r.kind.equals("page") && r.state == RECYCLED && r.bean.has("size")) recycle += r.bean.get("size").getAsLong();
                }
                return obj("used", used, "total", st.isVip(u) ? VIP_SPACE : SPACE, "recycleUsed", recycle, "transferUsed", sp.transferUsed);
            }
        });
        s.route(p + "space/transfer/file", c -> {
            User u = c.user();
            long size = Long.parseLong(c.required("fileSize"));
            Space sp = space(u);
            synchronized (sp) { sp.transferUsed += size; }
            st.reports.add(obj("path", c.path, "userId", u.id, "body", c.json(), "time", System.currentTimeMillis()));
            return null;
        });
        s.route(p + "space/sts/credential", c -> StorageApi.sts(s, "users/" + c.user().id + "/sync/*"));
        s.route(p + "temp/user_data/clear", c -> {
            spaces.remove(c.user().id);
            return null;
        });
    }

    private Space space(User u) {
        Space sp = spaces.computeIfAbsent(u.id, k -> new Space());
        synchronized (sp) { // the recycle bin keeps items 30 days
            long now = System.currentTimeMillis();
            for (Rec r : sp.recs.values()) if (r.state == RECYCLED && now - r.deleteTime > RECYCLE_MS) gone(r);
        }
        return sp;
    }

    private void session(Space sp, String id) {
        String state = sp.sessions.get(id);
        if (state == null || state.equals("ended")) throw new ApiError(200, 10270, "sync session invalid: " + id);
    }

    private Object fixed(Space sp, boolean root) {
        synchronized (sp) {
            Rec r = root ? sp.root : sp.card;
            if (r == null) {
                JsonObject b = new JsonObject();
                b.addProperty("updateTime", st.now());
                r = new Rec("directory", st.newId(), b);
                if (root) sp.root = r; else sp.card = r;
            }
            return obj("id", r.id, "updateTime", r.bean.get("updateTime").getAsLong());
        }
    }

    private Object upload(Call c, String kind, boolean create) {
        Space sp = space(c.user());
        JsonObject req = c.jsonObject();
        if (req == null || !req.has("items")) throw new ApiError(200, 400, "missing items");
        List<Map<String, Object>> results = new ArrayList<>();
        long syncTime;
        synchronized (sp) {
            session(sp, req.get("sessionId").getAsString());
            for (JsonElement e : req.getAsJsonArray("items")) {
                JsonObject bean = e.getAsJsonObject().deepCopy();
                String id = !create && bean.has("id") && !bean.get("id").isJsonNull() ? bean.get("id").getAsString() : st.newId();
                long now = st.now();
                bean.addProperty("id", id);
                bean.addProperty("updateTime", now);
                List<Map<String, Object>> details = new ArrayList<>();
                if (kind.equals("page") && bean.has("details") && bean.get("details").isJsonArray()) {
                    for (JsonElement d : bean.getAsJsonArray("details")) {
                        JsonObject detail = d.getAsJsonObject();
                        if (!detail.has("id") || detail.get("id").isJsonNull()) detail.addProperty("id", st.newId());
                        detail.addProperty("pageId", id);
                        detail.addProperty("updateTime", now);
                        details.add(obj("id", detail.get("id").getAsString(), "localId", str(detail, "localId"), "updateTime", now));
                    }
                }
                Rec r = sp.recs.get(id);
                if (r == null || r.state == GONE) sp.recs.put(id, new Rec(kind, id, bean));
                else r.bean = bean;
                Map<String, Object> out = obj("id", id, "localId", str(bean, "localId"), "updateTime", now);
                if (kind.equals("page")) out.put("details", details);
                results.add(out);
            }
            syncTime = st.now();
        }
        return obj("nextPageToken", null, "syncTime", syncTime, "items", results);
    }

    private Object list(Call c, String kind) {
        Space sp = space(c.user());
        JsonObject req = c.jsonObject() == null ? new JsonObject() : c.jsonObject();
        String parent = str(req, "parentId");
        long since = req.has("lastSyncTime") ? req.get("lastSyncTime").getAsLong() : 0;
        int size = req.has("pageSize") && req.get("pageSize").getAsInt() > 0 ? req.get("pageSize").getAsInt() : 100;
        int from = str(req, "pageToken") == null || str(req, "pageToken").isEmpty() ? 0 : Integer.parseInt(str(req, "pageToken"));
        synchronized (sp) {
            List<Rec> hits = new ArrayList<>();
            for (Rec r : sp.recs.values()) {
                if (!r.kind.equals(kind) || r.state != LIVE || r.bean.get("updateTime").getAsLong() <= since) continue;
                if (parent != null && !parent.equals(str(r.bean, PARENT.get(kind)))) continue;
                hits.add(r);
            }
            hits.sort(Comparator.comparingLong(r -> r.bean.get("updateTime").getAsLong()));
            List<JsonObject> items = new ArrayList<>();
            for (int i = from; i < Math.min(hits.size(), from + size); i++) items.add(hits.get(i).bean);
            String next = from + size < hits.size() ? String.valueOf(from + size) : null;
            return obj("nextPageToken", next, "syncTime", st.now(), "items", items);
        }
    }

    private Object get(Call c, String kind) {
        Space sp = space(c.user());
        synchronized (sp) {
            Rec r = sp.recs.get(c.required("id"));
            if (r == null || !r.kind.equals(kind) || r.state == GONE) throw new ApiError(200, 10271, kind + " not found");
            if (kind.equals("document")) thumbnail(sp, r);
            return r.bean;
        }
    }

    private List<String> ids(Call c, String member) {
        List<String> ids = new ArrayList<>();
        JsonObject req = c.jsonObject();
        if (req == null || !req.has(member)) throw new ApiError(200, 400, "missing " + member);
        for (JsonElement e : req.getAsJsonArray(member)) {
            ids.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
        }
        return ids;
    }

    private Object delete(Call c, String kind) {
        Space sp = space(c.user());
        synchronized (sp) {
            for (String id : ids(c, "items")) {
                Rec r = sp.recs.get(id);
                if (r == null || !r.kind.equals(kind) || r.state != LIVE) continue;
                r.state = RECYCLED;
                r.deleteTime = st.now();
            }
        }
        return null;
    }

    private Object recover(Call c, String kind) {
        Space sp = space(c.user());
        synchronized (sp) {
            for (String id : ids(c, "itemIds")) {
                Rec r = sp.recs.get(id);
                if (r == null || !r.kind.equals(kind) || r.state != RECYCLED) throw new ApiError(200, 10272, "not in the recycle bin: " + id);
                r.state = LIVE;
                r.bean.addProperty("updateTime", st.now());
            }
        }
        return null;
    }

    private Object complete(Call c, String kind, String session) {
        Space sp = space(c.user());
        synchronized (sp) {
            if (session != null) session(sp, session);
            for (String id : ids(c, "itemIds")) {
                Rec r = sp.recs.get(id);
                if (r != null && r.kind.equals(kind)) gone(r);
            }
        }
        return null;
    }

    private void gone(Rec r) {
        r.state = GONE;
        JsonObject tomb = new JsonObject();
        tomb.addProperty("id", r.id);
        r.bean = tomb;
    }

    private Object isDeleted(Call c, String kind) {
        Space sp = space(c.user());
        synchronized (sp) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (String id : ids(c, "itemIds")) {
                Rec r = sp.recs.get(id);
                if (r != null && r.kind.equals(kind) && r.state == LIVE) {
                    items.add(obj("id", id, "isDeleted", false, "updateTime", r.bean.get("updateTime").getAsLong()));
                } else if (r != null && r.kind.equals(kind) && r.state == RECYCLED) {
                    items.add(obj("id", id, "isDeleted", true, "updateTime", r.deleteTime));
                } else {
                    items.add(obj("id", id, "isDeleted", true, "updateTime", null));
                }
            }
            return obj("syncTime", st.now(), "items", items);
        }
    }

    private Object recycled(Call c, String kind) {
        Space sp = space(c.user());
        long now = System.currentTimeMillis();
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (sp) {
            for (Rec r : sp.recs.values()) {
                if (!r.kind.equals(kind) || r.state != RECYCLED) continue;
                String modified = State.formatTime(r.bean.has("lastModifiedTime") ? r.bean.get("lastModifiedTime").getAsLong() : r.deleteTime, "yyyy-MM-dd HH:mm:ss");
                long remain = Math.max(0, r.deleteTime + RECYCLE_MS - now) / 1000; // seconds
                if (kind.equals("directory")) {
                    out.add(obj("dataType", 1, "id", r.id, "lastModifiedTime", modified, "name", str(r.bean, "name"),
                            "number", count(sp, "document", "dirId", r.id), "remainTime", remain));
                } else {
                    thumbnail(sp, r);
                    String thumb = str(r.bean, "thumbnailUrl");
                    out.add(obj("dataType", 2, "docSubType", str(r.bean, "subType"), "docType", str(r.bean, "docType"), "id", r.id,
                            "lastModifiedTime", modified, "name", str(r.bean, "name"), "number", count(sp, "page", "docId", r.id),
                            "remainTime", remain, "thumbnail", thumb == null ? "" : thumb));
                }
            }
        }
        return out;
    }

    /** A document that the app sent without a thumbnail shows its first page's final image. */
    private static void thumbnail(Space sp, Rec doc) {
        if (str(doc.bean, "thumbnailUrl") != null) return;
        Rec first = null;
        for (Rec r : sp.recs.values()) {
            if (!r.kind.equals("page") || r.state == GONE || !doc.id.equals(str(r.bean, "docId"))) continue;
            if (first == null || r.bean.get("index").getAsInt() < first.bean.get("index").getAsInt()) first = r;
        }
        if (first != null && str(first.bean, "finalImage") != null) doc.bean.addProperty("thumbnailUrl", str(first.bean, "finalImage"));
    }

    private static int count(Space sp, String kind, String parentMember, String parent) {
        int n = 0;
        for (Rec r : sp.recs.values()) if (r.kind.equals(kind) && r.state != GONE && parent.equals(str(r.bean, parentMember))) n++;
        return n;
    }

    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }
}
