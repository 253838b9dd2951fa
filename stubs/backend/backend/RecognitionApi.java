/*
 * Backend replacement: text recognition. The uploaded image is handed to Debian's tesseract-ocr
 * (chi_sim + eng, run as a process; TSV output) and its words, lines and paragraphs are answered
 * in the shapes the app parses: full text (lines; type 2 when read for handwriting), segments (elems), tables (cells from column
 * gaps), cards and invoices (key/value lines), the docFormat layout (sections / columns / elems),
 * the essay OCR and the question text of an image. The app also sends an RSA-wrapped reply key
 * (x-rs-key) that only the real server's private key opens, so replies go back unencrypted; the
 * app's decryptByAes passes a "data" without text/iv through unchanged. Calls are metered (Meter).
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static backend.BackendServer.obj;

final class RecognitionApi {
    /** One word from the engine: its place in the layout, box and confidence. */
    record Word(int block, int par, int line, int left, int top, int width, int height, int conf, String text) {}

    /** The engine's result: page size and words in reading order. */
    record Page(int width, int height, List<Word> words) {
        List<List<Word>> lines() { return group(words, w -> w.block + "/" + w.par + "/" + w.line); }
        List<List<Word>> paragraphs() { return group(words, w -> w.block + "/" + w.par); }
    }

    private final BackendServer s;

    RecognitionApi(BackendServer s) { this.s = s; }

    void register() {
        metered("ocr-api/service/ocr/multilingual/ft", (c, p) -> withLanguages(p, obj("coords", box(0, 0, p.width, p.height),
                "rotate", 0, "lines", handwriting(lines(p.lines()), s.meter.names(c, "en_rec_hand")), "elems", List.of())));
        metered("ocr-api/service/ocr/multilingual/segment/ly", (c, p) -> withLanguages(p, obj("coords", box(0, 0, p.width, p.height),
                "rotate", 0, "elems", elems(p), "lines", List.of())));
        metered("ocr-api/service/ocr/tb", (c, p) -> table(p));
        metered("ocr-api/service/ocr/kv", (c, p) -> obj("coords", box(0, 0, p.width, p.height), "cards", List.of(card(p))));
        metered("ocr-api/service/ocr/vat", (c, p) -> invoice(p));
        metered("ocr-api/service/ocr/mvs", (c, p) -> invoice(p));
        metered("image-api/service/ocr/process/docFormat/ly/v3", (c, p) -> docFormat(p));
        metered("ocr-api/service/ocr/cp", (c, p) -> article(p));
        s.route("ocr-api/service/ocr/extract_subject", c -> {
            byte[] image = StorageApi.fetch(s, c.required("ossUrl"));
            if (image == null) throw new ApiError(200, 10280, "image not found: " + c.param("ossUrl"));
            return obj("subject", text(ocr(image, null).lines()));
        });
        s.route("image-api/service/ocr/process/column", c -> {
            BackendServer.Part file = c.file();
            if (file == null) throw new ApiError(200, 400, "missing file");
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(file.data));
            if (img == null) throw new ApiError(200, 10281, "not an image");
            int w = img.getWidth(), h = img.getHeight();
            List<Map<String, Object>> columns = new ArrayList<>();
            if (w > h) { // a spread: its two halves
                columns.add(obj("coords", ints(0, 0, w / 2, h)));
                columns.add(obj("coords", ints(w / 2, 0, w, h)));
            } else {
                columns.add(obj("coords", ints(0, 0, w, h)));
            }
            return obj("columns", columns, "resultUrl", StorageApi.store(s, "column", file.data, file.type), "rotate", 0);
        });
    }

    interface Shape { Object build(Call c, Page p); }

    private void metered(String path, Shape shape) {
        s.route(path, c -> {
            Meter.Ticket ticket = s.meter.check(c, s.meter.pathFunction(path));
            BackendServer.Part file = c.file();
            if (file == null) throw new ApiError(200, 400, "missing file");
            Object data = shape.build(c, ocr(file.data, c.param("languages")));
            // a corrected (dewarped) picture is asked for: the stand-in's correction is the picture itself
            if ("true".equals(c.param("isCorrect")) && data instanceof Map<?, ?> m)
                ((Map<String, Object>) m).put("dewarpImg", java.util.Base64.getEncoder().encodeToString(file.data));
            ticket.charge();
            return data;
        });
    }

    // ---- the engine ----

    /** Runs tesseract on the image; languages are the app's codes (zh, en, ...), comma-separated. */
    Page ocr(byte[] image, String languages) throws Exception {
        File in = File.createTempFile("ocr", ".img");
        try {
            Files.write(in.toPath(), image);
            Process p;
            try {
                p = new ProcessBuilder("tesseract", in.getPath(), "stdout", "-l", tessLanguages(languages), "tsv")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            } catch (java.io.IOException e) {
                throw new ApiError(200, 10290, "text recognition engine (tesseract-ocr) is not installed");
            }
            String tsv = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!p.waitFor(120, TimeUnit.SECONDS) || p.exitValue() != 0) throw new ApiError(200, 10291, "text recognition failed");
            int width = 0, height = 0;
            List<Word> words = new ArrayList<>();
            for (String row : tsv.split("\n")) {
                String[] f = row.split("\t", -1);
                if (f.length < 12 || !f[0].matches("\\d+")) continue;
                int level = Integer.parseInt(f[0]);
                if (level == 1) { width = Integer.parseInt(f[8]); height = Integer.parseInt(f[9]); }
                if (level == 5 && !f[11].isBlank()) {
                    words.add(new Word(Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]), Integer.parseInt(f[6]),
                            Integer.parseInt(f[7]), Integer.parseInt(f[8]), Integer.parseInt(f[9]),
                            (int) Math.max(0, Math.round(Double.parseDouble(f[10]))), f[11].trim()));
                }
            }
            return new Page(width, height, words);
        } finally {
            in.delete();
        }
    }

    private static String tessLanguages(String app) {
        List<String> l = new ArrayList<>();
        if (app != null) {
            for (String code : app.split(",")) {
                String t = switch (code.trim()) { case "zh", "ch", "chs", "zh-CN" -> "chi_sim"; case "en" -> "eng"; default -> null; };
                if (t != null && !l.contains(t)) l.add(t);
            }
        }
        return l.isEmpty() ? "chi_sim+eng" : String.join("+", l);
    }

    // ---- shapes ----

    static boolean cjk(int cp) { return Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN || (cp >= 0x3000 && cp <= 0x303f) || (cp >= 0xff00 && cp <= 0xffef); }

    /** Words joined as the line reads: a space only between two non-CJK neighbours. */
    static String join(List<Word> words) {
        StringBuilder sb = new StringBuilder();
        for (Word w : words) {
            if (sb.length() > 0 && !cjk(sb.codePointBefore(sb.length())) && !cjk(w.text.codePointAt(0))) sb.append(' ');
            sb.append(w.text);
        }
        return sb.toString();
    }

    static String text(List<List<Word>> lines) {
        List<String> out = new ArrayList<>();
        for (List<Word> l : lines) out.add(join(l));
        return String.join("\n", out);
    }

    static List<Float> box(int l, int t, int r, int b) { return List.of((float) l, (float) t, (float) r, (float) t, (float) r, (float) b, (float) l, (float) b); }

    static List<Integer> ints(int l, int t, int r, int b) { return List.of(l, t, r, t, r, b, l, b); }

    static int[] bounds(List<Word> words) {
        int l = Integer.MAX_VALUE, t = Integer.MAX_VALUE, r = 0, b = 0;
        for (Word w : words) { l = Math.min(l, w.left); t = Math.min(t, w.top); r = Math.max(r, w.left + w.width); b = Math.max(b, w.top + w.height); }
        return new int[]{l, t, r, b};
    }

    static List<Float> box(List<Word> words) { int[] b = bounds(words); return box(b[0], b[1], b[2], b[3]); }

    static int score(List<Word> words) { return (int) words.stream().mapToInt(Word::conf).average().orElse(0); }

    /** Each character with a share of its word's box. */
    static List<Map<String, Object>> chars(List<Word> words, boolean intCoords) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Word w : words) {
            int[] cps = w.text.codePoints().toArray();
            for (int i = 0; i < cps.length; i++) {
                int l = w.left + w.width * i / cps.length, r = w.left + w.width * (i + 1) / cps.length;
                out.add(obj("code", new String(Character.toChars(cps[i])), "coords", intCoords ? ints(l, w.top, r, w.top + w.height)
                        : box(l, w.top, r, w.top + w.height), "score", w.conf, "type", 0, "candi", "", "candi_score", List.of()));
            }
        }
        return out;
    }

    static Map<String, Object> line(List<Word> words) {
        return obj("text", join(words), "coords", box(words), "type", 0, "score", score(words), "chars", chars(words, false));
    }

    static List<Map<String, Object>> lines(List<List<Word>> lines) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (List<Word> l : lines) out.add(line(l));
        return out;
    }

    /** Lines read for handwriting (a call metered as en_rec_hand) are the handwriting model's: type 2. */
    private static List<Map<String, Object>> handwriting(List<Map<String, Object>> lines, boolean hand) {
        if (hand) for (Map<String, Object> l : lines) l.put("type", 2);
        return lines;
    }

    private static List<Map<String, Object>> elems(Page p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (List<Word> par : p.paragraphs()) {
            List<List<Word>> ls = group(par, w -> String.valueOf(w.line));
            out.add(obj("text", text(ls), "coords", box(par), "lines", lines(ls)));
        }
        return out;
    }

    private static Map<String, Object> withLanguages(Page p, Map<String, Object> data) {
        List<String> langs = new ArrayList<>();
        String all = text(p.lines());
        if (all.codePoints().anyMatch(RecognitionApi::cjk)) langs.add("zh");
        if (all.codePoints().anyMatch(cp -> cp < 128 && Character.isLetter(cp))) langs.add("en");
        data.put("languages", langs);
        return data;
    }

    /** The words of a line split into cells where the gap is wider than the line is high. */
    private static List<List<Word>> cells(List<Word> line) {
        List<List<Word>> out = new ArrayList<>();
        int height = bounds(line)[3] - bounds(line)[1];
        Word prev = null;
        for (Word w : line) {
            if (prev == null || w.left - (prev.left + prev.width) > Math.max(height, 10) * 3 / 2) out.add(new ArrayList<>());
            out.get(out.size() - 1).add(w);
            prev = w;
        }
        return out;
    }

    private static Map<String, Object> table(Page p) {
        List<List<Word>> rows = p.lines();
        // top to bottom as on the page: tesseract's reading order may take a ruled table's lower cells' block first
        rows.sort(java.util.Comparator.comparingInt(r -> bounds(r)[1]));
        List<Object> elems = new ArrayList<>();
        Map<String, Object> result = obj("coords", box(0, 0, p.width, p.height), "rotate", 0, "has_original_table", false,
                "elems", elems, "doc_elems", List.of(), "doc_coords", List.of(), "doc_margin", List.of(), "doc_rotate", 0);
        if (rows.isEmpty()) return result;
        int cols = 0;
        for (List<Word> r : rows) cols = Math.max(cols, cells(r).size());
        List<Map<String, Object>> cellList = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            List<List<Word>> cs = cells(rows.get(i));
            for (int j = 0; j < cs.size(); j++) {
                cellList.add(obj("rowstart", i, "rowend", i + 1, "colstart", j, "colend", j == cs.size() - 1 ? cols : j + 1,
                        "coords", box(cs.get(j)), "lines", List.of(line(cs.get(j)))));
            }
        }
        List<Word> all = new ArrayList<>(p.words);
        result.put("has_original_table", cols > 1);
        elems.add(obj("type", 2, "subtype", 0, "coords", box(all), "rows", rows.size(), "cols", cols,
                "cells", cellList, "lines", List.of(), "base64", "", "rotate", 0, "level", -1, "column", 0, "srcimg_place", List.of()));
        return result;
    }

    /** Lines read as key / value pairs at the first colon; other lines are values alone. */
    private static List<Map<String, Object>> keyValues(Page p, boolean withBoxes) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (List<Word> l : p.lines()) {
            String t = join(l);
            int colon = -1;
            for (int i = 0; i < t.length(); i++) if (t.charAt(i) == ':' || t.charAt(i) == '：') { colon = i; break; }
            String key = colon > 0 ? t.substring(0, colon).trim() : "", value = colon > 0 ? t.substring(colon + 1).trim() : t;
            if (!withBoxes) { items.add(obj("key", key, "value", value)); continue; }
            List<Float> b = box(l);
            items.add(obj("key", key, "pkey", key.isEmpty() ? null : obj("text", key, "coords", b, "score", score(l)),
                    "value", obj("text", value, "coords", b, "score", score(l))));
        }
        return items;
    }

    private static Map<String, Object> card(Page p) {
        return obj("coords", box(0, 0, p.width, p.height), "rotate", 0, "type", 1, "score", score(p.words), "width", p.width,
                "height", p.height, "name", "", "items", keyValues(p, true));
    }

    private static Map<String, Object> invoice(Page p) {
        return obj("coords", box(0, 0, p.width, p.height), "cards", List.of(obj("items", keyValues(p, false),
                "coords", box(0, 0, p.width, p.height), "score", score(p.words), "type", 0)));
    }

    private static Map<String, Object> docFormat(Page p) {
        List<Float> page = box(0, 0, p.width, p.height);
        List<Map<String, Object>> elems = new ArrayList<>();
        for (List<Word> par : p.paragraphs()) {
            List<Map<String, Object>> ls = new ArrayList<>();
            for (List<Word> l : group(par, w -> String.valueOf(w.line))) {
                int[] b = bounds(l);
                List<Map<String, Object>> chars = new ArrayList<>();
                for (Map<String, Object> ch : chars(l, false)) chars.add(obj("code", ch.get("code"), "coords", ch.get("coords")));
                Map<String, Object> slice = obj("text", join(l), "coords", box(l), "type", 0, "font_size", (b[3] - b[1]) * 0.75f,
                        "rotate", 0, "font", 0, "script", 0, "font_color", List.of(0, 0, 0), "bg_color", List.of(255, 255, 255),
                        "bold", false, "italic", false, "underline", false, "emphasis", false, "strike", false, "dstrike", false,
                        "lang", 0, "chars", chars, "char_space", 0f, "scale", 1f);
                ls.add(obj("text", join(l), "rotate", 0, "direction", 0, "lang", 0, "slices", List.of(slice), "coords", box(l),
                        "color", List.of(0, 0, 0), "line_style", 0, "divider_type", 0));
            }
            int[] b = bounds(par);
            elems.add(obj("type", 1, "subtype", 0, "indent", 0f, "level", -1, "align", 0, "before", 0f, "left", (float) b[0],
                    "right", (float) (p.width - b[2]), "coords", box(par), "languages", List.of(), "line_space", 1f, "lines", ls,
                    "cells", List.of(), "rows", 0, "cols", 0, "srcimg_place", List.of(), "base64", "", "direction", 0, "rotate", 0));
        }
        return obj("attribute", 0, "coords", page, "direction", 0, "dpi", 300, "margin", List.of(0f, 0f, 0f, 0f),
                "languages", List.of(), "rotate", 0, "float_elems", List.of(),
                "headerfooter", obj("header", List.of(), "footer", List.of()),
                "sections", List.of(obj("coords", page, "columns", List.of(obj("coords", page, "elems", elems)))));
    }

    private static Map<String, Object> article(Page p) {
        List<List<Word>> lines = p.lines();
        Map<String, Object> title = obj("coords", ints(0, 0, 0, 0), "lines", List.of(), "rotate", 0);
        List<Map<String, Object>> paragraphs = new ArrayList<>();
        for (List<Word> par : p.paragraphs()) {
            List<Map<String, Object>> ls = new ArrayList<>();
            for (List<Word> l : group(par, w -> String.valueOf(w.line))) {
                int[] b = bounds(l);
                ls.add(obj("chars", chars(l, true), "coords", ints(b[0], b[1], b[2], b[3]), "score", score(l), "text", join(l), "type", 0));
            }
            int[] b = bounds(par);
            Map<String, Object> para = obj("coords", ints(b[0], b[1], b[2], b[3]), "lines", ls, "rotate", 0);
            if (paragraphs.isEmpty() && ((List<?>) title.get("lines")).isEmpty() && ls.size() == 1 && paragraphs.size() < p.paragraphs().size() - 1) {
                title = para; // a one-line first paragraph is the essay's title
            } else {
                paragraphs.add(para);
            }
        }
        return obj("content", text(lines), "coords", ints(0, 0, p.width, p.height), "infos", List.of(), "paragraphs", paragraphs,
                "rotate", 0, "title", title);
    }

    static <K> List<List<Word>> group(List<Word> words, java.util.function.Function<Word, K> key) {
        Map<K, List<Word>> m = new LinkedHashMap<>();
        for (Word w : words) m.computeIfAbsent(key.apply(w), k -> new ArrayList<>()).add(w);
        return new ArrayList<>(m.values());
    }
}
