/*
 * Backend replacement: plain stand-ins for what no served package can do here, each answering
 * from its input in the shape the app parses. Image AI (handwriting / watermark / moire removal,
 * AI enhance and HD, the quality aggregation) and the ID-photo steps (beauty, background,
 * clothes) answer the input image itself; the ID photo's making crops the picture to the size's
 * aspect around its centre and scales it to the size's pixels (java.awt); translation answers the source text; essay
 * grading answers a finished task over the text sent. Pinyin and the rare-character lookup give
 * each character's reading, and the lookup its radical and strokes, when ICU4J is on the class path (and nothing
 * otherwise); the lookup refuses a word that is not a Chinese character. Un-watermarked
 * ID photos stay a VIP feature. Data-collection uploads are stored.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.State.User;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.obj;

final class StandInApi {
    private final BackendServer s;
    private final State st;
    private final Map<String, String> photos = new ConcurrentHashMap<>();              // generate id -> image URL
    private final Map<String, Map<String, Object>> essays = new ConcurrentHashMap<>(); // task id -> task

    StandInApi(BackendServer s) { this.s = s; this.st = s.state; }

    void register() {
        for (String p : List.of("image-api/service/image/rm-hw", "ocr-api/service/ocr/image/rm-wm", "image-api/service/image/rm-moire",
                "image-api/service/image/enhance/ai", "image-api/service/image/aihd")) {
            s.route(p, this::imageUrl);
        }
        s.route("image-api/service/image/process/aggregation", c -> {
            Meter.Ticket t = s.meter.check(c, null);
            String url = imageUrl(c);
            t.charge();
            return obj("deBlur", 0, "deMoire", 0, "docRotate", 0, "qualityUrl", url, "resultUrl", url,
                    "deWmUrl", "1".equals(c.param("deWm")) ? url : "");
        });

        s.route("system/id-photo/check-make", c -> {
            Map<String, Object> make = generated(sized(c, c.required("imgUrl")));
            return obj("checkSuccess", true, "check", obj("failed_item_list", obj("BodyInfo", List.of(), "FaceMustache", List.of()),
                    "mt_check_id", st.secret(8), "success_item_list", obj("FacePropertyNum", List.of(obj("code", "600005", "msg", "")))), "make", make);
        });
        s.route("system/id-photo/make", c -> generated(sized(c, c.required("imgUrl"))));
        for (String p : List.of("system/id-photo/beauty", "system/id-photo/background", "system/id-photo/clothes")) {
            s.route(p, c -> generated(photo(c)));
        }
        s.route("system/id-photo/unwatermarked", c -> {
            User u = c.user();
            if (!st.isVip(u)) throw new ApiError(403, 10205, "无水印证件照仅限会员");
            byte[] image = StorageApi.fetch(s, photo(c));
            String b64 = image == null ? "" : Base64.getEncoder().encodeToString(image);
            return obj("hd_photo_base64", b64, "sd_photo_base64", b64, "typesetting_photo_base64", b64);
        });

        s.route("system/translate/text", c -> {
            Meter.Ticket t = s.meter.check(c, s.meter.pathFunction(c.path));
            String text = c.required("sourceText");
            t.charge();
            return obj("targetText", text);
        });
        s.route("system/translate/pinyin", c -> {
            String content = c.param("content") != null ? c.param("content") : c.header("content");
            List<String> out = new ArrayList<>();
            for (char ch : (content == null ? "" : content).toCharArray()) out.add(pinyin(String.valueOf(ch)));
            return obj("pinyin", out);
        });
        s.route("system/translate/search_word", c -> {
            Meter.Ticket t = s.meter.check(c, s.meter.pathFunction(c.path));
            String word = c.param("word") != null ? c.param("word") : c.header("word");
            if (word == null || word.isEmpty()) throw new ApiError(200, 400, "missing parameter word");
            int cp = word.codePointAt(0);
            if (Character.UnicodeScript.of(cp) != Character.UnicodeScript.HAN) throw new ApiError(200, 10310, "not a Chinese character: " + word);
            Map<String, Object> base = new LinkedHashMap<>();
            for (String k : List.of("五笔", "五笔98版", "五行", "仓颉码", "反义字", "四角码", "字形", "异体字", "电码", "笔画", "统一码", "近义字", "郑码", "部外笔画", "部首")) {
                base.put(k, List.of());
            }
            base.put("统一码", List.of(String.format("U+%04X", cp)));
            // the radical and the strokes as ICU4J's radical-stroke and stroke indexes file the character; its form and
            // Wubi code are not known here: one empty entry each (the app shows the first entry of these four)
            String ch = new String(Character.toChars(cp));
            base.put("部首", List.of(indexLabel("zh@collation=unihan", ch)));
            base.put("笔画", List.of(indexLabel("zh@collation=stroke", ch).replaceAll("\\D", "")));
            base.put("字形", List.of(""));
            base.put("五笔", List.of(""));
            t.charge();
            return obj("base_info", base, "paraphrase", List.of(obj("explain", List.of(), "pronunciation", pinyin(word))),
                    "unicode", String.format("U+%04X", cp), "word", word);
        });

        s.route("system/essay/correct/create", c -> {
            Meter.Ticket t = s.meter.check(c, null);
            String text = c.param("text") != null ? c.param("text") : c.required("article");
            String id = st.secret(10);
            essays.put(id, obj("grade", AccountApi.intParam(c, "grade", 0), "text", text));
            t.charge();
            return obj("taskId", id, "type", 1, "interval", 1000L);
        });
        s.route("system/essay/correct/result", c -> {
            Map<String, Object> task = essays.get(c.required("taskId"));
            if (task == null) throw new ApiError(200, 10300, "no such task");
            String text = (String) task.get("text");
            return obj("status", 1, "grade", task.get("grade"), "text", text,
                    "wordCount", text.codePoints().filter(cp -> !Character.isWhitespace(cp)).count(), "comments", List.of());
        });

        s.route("system/data/collection/crop", c -> {
            BackendServer.Part f = c.file();
            if (f != null) StorageApi.put(st, "collection/" + st.secret(8) + ".jpg", f.data, f.type, Map.of());
            st.reports.add(obj("path", c.path, "json", c.fields.get("json"), "apiType", c.fields.get("apiType")));
            return null;
        });
    }

    /** The image a call names (an object URL), or an uploaded one stored first; answered as is. */
    private String imageUrl(Call c) {
        for (String k : List.of("ossUrl", "fileUrl", "url", "imageUrl", "imgUrl")) {
            String v = c.param(k);
            if (v != null && !v.isEmpty()) return v;
        }
        BackendServer.Part f = c.file();
        if (f == null) throw new ApiError(200, 400, "missing image");
        return StorageApi.store(s, "image", f.data, f.type);
    }

    private String photo(Call c) {
        String url = photos.get(c.required("mtGenerateId"));
        if (url == null) throw new ApiError(200, 10310, "unknown mtGenerateId");
        return url;
    }

    /**
     * The picture at a URL cut to the call's size (sdWidth x sdHeight: pixels when sizeUnit is 1,
     * else millimetres at sdDpi): the largest centred part of the size's aspect, scaled to its
     * pixels and stored; answers the stored picture's URL.
     */
    private String sized(Call c, String imageUrl) throws IOException {
        byte[] data = StorageApi.fetch(s, imageUrl);
        BufferedImage in = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        if (in == null) throw new ApiError(200, 400, "unreadable image");
        int w = AccountApi.intParam(c, "sdWidth", 0), h = AccountApi.intParam(c, "sdHeight", 0);
        if (AccountApi.intParam(c, "sizeUnit", 1) != 1) {
            int dpi = AccountApi.intParam(c, "sdDpi", 300);
            w = Math.round(w / 25.4f * dpi);
            h = Math.round(h / 25.4f * dpi);
        }
        if (w <= 0 || h <= 0) throw new ApiError(200, 400, "bad size");
        int cw = in.getWidth(), ch = in.getHeight();
        if ((long) cw * h > (long) ch * w) cw = Math.round((float) ch * w / h); else ch = Math.round((float) cw * h / w);
        int x = (in.getWidth() - cw) / 2, y = (in.getHeight() - ch) / 2;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(in, 0, 0, w, h, x, y, x + cw, y + ch, null);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", jpeg);
        return StorageApi.store(s, "image", jpeg.toByteArray(), "image/jpeg");
    }

    private Map<String, Object> generated(String imageUrl) {
        String id = st.secret(10);
        photos.put(id, imageUrl);
        return obj("mt_generate_id", id, "hd_photo", imageUrl, "sd_photo", imageUrl, "typesetting_photo", imageUrl, "check_fail_msg", null);
    }

    /** The label of the bucket that ICU4J's alphabetic index of [locale] files [text] under; "" without ICU. */
    static String indexLabel(String locale, String text) {
        try {
            Class<?> uLocale = Class.forName("com.ibm.icu.util.ULocale"), index = Class.forName("com.ibm.icu.text.AlphabeticIndex");
            Object ai = index.getConstructor(uLocale).newInstance(uLocale.getConstructor(String.class).newInstance(locale));
            index.getMethod("setMaxLabelCount", int.class).invoke(ai, 1000); // a bucket per radical, not the default 99 merged
            Object im = index.getMethod("buildImmutableIndex").invoke(ai);
            Object i = im.getClass().getMethod("getBucketIndex", CharSequence.class).invoke(im, text);
            Object bucket = im.getClass().getMethod("getBucket", int.class).invoke(im, i);
            return (String) bucket.getClass().getMethod("getLabel").invoke(bucket);
        } catch (ReflectiveOperationException | LinkageError e) {
            return "";
        }
    }

    /** The Han reading of a text through ICU4J's Han-Latin transliterator; "" without ICU or for other text. */
    static String pinyin(String text) {
        if (text.codePoints().noneMatch(cp -> Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN)) return "";
        try {
            Class<?> t = Class.forName("com.ibm.icu.text.Transliterator");
            Object tr = t.getMethod("getInstance", String.class).invoke(null, "Han-Latin");
            return ((String) t.getMethod("transliterate", String.class).invoke(tr, text)).trim();
        } catch (ReflectiveOperationException | LinkageError e) {
            return "";
        }
    }
}
