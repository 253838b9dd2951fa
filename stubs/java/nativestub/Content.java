package nativestub;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

/**
 * Native engines' replacement: the text, tables and pictures of one page, read from the JSON that
 * the app hands to the office and PDF engines. It reads the forms the app has: the restored layout
 * (headerfooter, sections / columns / elems, float_elems; elem type 1 text, 2 table with cells, 3
 * picture with base64), the table recognition's cells (rowstart, rowend, ...), recognised text ("lines" with "text") and segments ("elems" with "text").
 * restore() turns any of them into the restored layout, which is what the layout engines return.
 */
final class Content {
    /** One table: cells with their row and column spans (inclusive ends). */
    static final class Table {
        int rows;
        int cols;
        final List<int[]> spans = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
    }

    /** In page order: String (a paragraph), Table, or byte[] (an encoded picture). */
    final List<Object> blocks = new ArrayList<>();

    static Object parseJson(String json) {
        if (Native.empty(json)) return null;
        try {
            return new JSONTokener(json).nextValue();
        } catch (JSONException e) {
            return null;
        }
    }

    static Content of(String json) {
        Content c = new Content();
        c.add(parseJson(json));
        return c;
    }

    boolean isEmpty() {
        return blocks.isEmpty();
    }

    /** All text, paragraphs and table cells, one per line. */
    String text() {
        StringBuilder sb = new StringBuilder();
        for (Object b : blocks) {
            if (b instanceof String) sb.append(b).append('\n');
            if (b instanceof Table) for (String t : ((Table) b).texts) sb.append(t).append('\n');
        }
        return sb.toString();
    }

    private void add(Object v) {
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) elem(a.opt(i));
        } else if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            if (o.has("sections") || o.has("headerfooter") || o.has("float_elems")) {
                JSONObject hf = o.optJSONObject("headerfooter");
                if (hf != null) add(hf.optJSONArray("header"));
                JSONArray sections = o.optJSONArray("sections");
                for (int s = 0; sections != null && s < sections.length(); s++) {
                    JSONObject section = sections.optJSONObject(s);
                    JSONArray columns = section == null ? null : section.optJSONArray("columns");
                    for (int c = 0; columns != null && c < columns.length(); c++) {
                        JSONObject column = columns.optJSONObject(c);
                        if (column != null) add(column.optJSONArray("elems"));
                    }
                }
                add(o.optJSONArray("float_elems"));
                if (hf != null) add(hf.optJSONArray("footer"));
            } else if (o.has("elems")) {
                add(o.optJSONArray("elems"));
            } else if (o.has("lines") && !o.has("type")) {
                JSONArray lines = o.optJSONArray("lines");
                for (int i = 0; lines != null && i < lines.length(); i++) {
                    String t = lineText(lines.opt(i));
                    if (!t.isEmpty()) blocks.add(t);
                }
            } else if (o.opt("data") instanceof JSONObject || o.opt("data") instanceof JSONArray) {
                add(o.opt("data"));
            } else {
                elem(o);
            }
        }
    }

    private void elem(Object v) {
        if (!(v instanceof JSONObject)) {
            if (v instanceof String && !((String) v).isEmpty()) blocks.add((String) v);
            return;
        }
        JSONObject e = (JSONObject) v;
        JSONArray cells = e.optJSONArray("cells");
        String base64 = e.optString("base64", "");
        if (cells != null && cells.length() > 0) {
            Table t = new Table();
            for (int i = 0; i < cells.length(); i++) {
                JSONObject cell = cells.optJSONObject(i);
                if (cell == null) continue;
                // the recognition server's table cells (rowstart ... colend) end one past their last row and column
                boolean server = cell.has("rowstart");
                int r0 = cell.optInt(server ? "rowstart" : "row_start"), r1 = Math.max(r0, server ? cell.optInt("rowend") - 1 : cell.optInt("row_end", r0));
                int c0 = cell.optInt(server ? "colstart" : "col_start"), c1 = Math.max(c0, server ? cell.optInt("colend") - 1 : cell.optInt("col_end", c0));
                Content inner = new Content();
                if (cell.has("elems")) inner.add(cell.optJSONArray("elems"));
                else inner.elem(cell);
                t.spans.add(new int[]{r0, r1, c0, c1});
                t.texts.add(inner.text().trim());
                t.rows = Math.max(t.rows, r1 + 1);
                t.cols = Math.max(t.cols, c1 + 1);
            }
            t.rows = Math.max(t.rows, e.optInt("rows"));
            t.cols = Math.max(t.cols, e.optInt("cols"));
            blocks.add(t);
        } else if (!base64.isEmpty()) {
            try {
                blocks.add(Base64.decode(base64, Base64.DEFAULT));
            } catch (IllegalArgumentException ignored) {
                // not a picture: nothing to show
            }
        } else if (e.has("lines")) {
            JSONArray lines = e.optJSONArray("lines");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; lines != null && i < lines.length(); i++) {
                String t = lineText(lines.opt(i));
                if (t.isEmpty()) continue;
                if (sb.length() > 0) sb.append('\n');
                sb.append(t);
            }
            if (sb.length() > 0) blocks.add(sb.toString());
        } else {
            String t = e.optString("text", e.optString("content", ""));
            if (!t.isEmpty()) blocks.add(t);
        }
    }

    private static String lineText(Object line) {
        if (line instanceof String) return (String) line;
        if (!(line instanceof JSONObject)) return "";
        JSONObject l = (JSONObject) line;
        if (l.has("text")) return l.optString("text");
        JSONArray slices = l.optJSONArray("slices");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; slices != null && i < slices.length(); i++) {
            JSONObject s = slices.optJSONObject(i);
            if (s != null) sb.append(s.optString("text"));
        }
        return sb.toString();
    }

    /**
     * The restored layout of a page, built from what the JSON holds: input that is one already
     * comes back as it is; otherwise each paragraph becomes a text elem (type 1), each table a
     * table elem (type 2) and each picture an image elem (type 3), in one section and column.
     */
    static String restore(String json) {
        Object v = parseJson(json);
        if (v instanceof JSONObject && ((JSONObject) v).has("sections")) return json;
        Content c = new Content();
        c.add(v);
        try {
            JSONArray elems = new JSONArray();
            for (Object b : c.blocks) elems.put(elemJson(b));
            JSONObject column = new JSONObject().put("elems", elems).put("coords", new JSONArray());
            JSONObject section = new JSONObject().put("columns", new JSONArray().put(column)).put("coords", new JSONArray());
            return new JSONObject()
                    .put("attribute", 0).put("coords", new JSONArray()).put("direction", 0).put("dpi", 0)
                    .put("margin", new JSONArray()).put("languages", new JSONArray()).put("rotate", 0)
                    .put("float_elems", new JSONArray())
                    .put("headerfooter", new JSONObject().put("header", new JSONArray()).put("footer", new JSONArray()))
                    .put("sections", c.blocks.isEmpty() ? new JSONArray() : new JSONArray().put(section))
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject elemJson(Object b) throws JSONException {
        JSONObject e = new JSONObject().put("subtype", 0).put("indent", 0).put("level", 0).put("align", 0)
                .put("before", 0).put("left", 0).put("right", 0).put("coords", new JSONArray())
                .put("languages", new JSONArray()).put("line_space", 0).put("rows", 0).put("cols", 0)
                .put("srcimg_place", new JSONArray()).put("base64", "")
                .put("lines", new JSONArray()).put("cells", new JSONArray());
        if (b instanceof String) {
            JSONArray lines = new JSONArray();
            for (String t : ((String) b).split("\n")) lines.put(lineJson(t));
            return e.put("type", 1).put("lines", lines);
        }
        if (b instanceof Table) {
            Table t = (Table) b;
            JSONArray cells = new JSONArray();
            for (int i = 0; i < t.spans.size(); i++) {
                int[] s = t.spans.get(i);
                JSONObject text = elemJson(t.texts.get(i));
                cells.put(new JSONObject().put("row_start", s[0]).put("row_end", s[1]).put("col_start", s[2])
                        .put("col_end", s[3]).put("coords", new JSONArray())
                        .put("line_style", new JSONObject().put("top_style", 1).put("left_style", 1)
                                .put("right_style", 1).put("bottom_style", 1))
                        .put("elems", t.texts.get(i).isEmpty() ? new JSONArray() : new JSONArray().put(text)));
            }
            return e.put("type", 2).put("cells", cells).put("rows", t.rows).put("cols", t.cols);
        }
        return e.put("type", 3).put("base64", Base64.encodeToString((byte[]) b, Base64.NO_WRAP));
    }

    private static JSONObject lineJson(String t) throws JSONException {
        return new JSONObject().put("text", t).put("rotate", 0).put("direction", 0).put("lang", 0)
                .put("slices", new JSONArray()).put("coords", new JSONArray()).put("color", new JSONArray())
                .put("line_style", 0).put("divider_type", 0);
    }
}
