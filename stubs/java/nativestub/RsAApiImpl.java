package nativestub;

import android.graphics.Bitmap;

import com.ralrotra.rsaapi.RSAHandle;
import com.ralrotra.rsaapi.RSImgResult;
import com.ralrotra.rsaapi.RSJsonResult;
import com.ralrotra.rsaapi.RsDripBitmapResult;
import com.ralrotra.rsaapi.RsDripResult;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Native engines' replacement: what librsaapi-java.so forwards the native methods of
 * com.ralrotra.rsaapi.RsAApi to. Its engines are learned models (document border, card detection
 * and type, layout, seal, dewarp, moire, handwriting, shadow, enhance, rare characters), which no
 * package here has; these stand-ins answer from the input in the shape the app reads:
 * - border (@a03.cfg): the whole picture, {"docBorders":[{"coords":[x0,y0 ... x3,y3]}],"docLineSegs":[]},
 *   corners top-left, top-right, bottom-right, bottom-left; the rectified picture is the picture;
 * - card detection (@a05.cfg): one card covering the whole picture, {"cards":[{"type":0,...}]};
 * - rare characters (@a13.cfg): the one character that Debian's tesseract-ocr (chi_sim, one character:
 *   --psm 10, called as the backend replacement calls it) reads in the crop's ink, {"code":"<character>",
 *   "coords":[the ink's box's corners]}; {"code":"","coords":[]} when it reads none;
 * - every picture-to-picture engine (seal, dewarp, moire, handwriting, shadow, card and document
 *   enhance): the picture itself;
 * - layout: an empty page layout; layout filter and transfer: the layout handed in.
 * A call on no open engine (a null handle) fails with -1. GetAuth is the engines' licence check and
 * refuses; GetAutoInfo has no licence to tell of.
 */
public final class RsAApiImpl {
    private static final String BORDER = "@a03.cfg", CARD = "@a05.cfg", RARELY = "@a13.cfg";

    private RsAApiImpl() {
    }

    private static String engine(RSAHandle h) {
        return h == null ? null : Native.get(h.handle, String.class);
    }

    // ---- engines ----

    public static RSAHandle openEngine(String config, int ppid, int fid, int devid, String modelPath) {
        RSAHandle h = new RSAHandle();
        h.flag = config;
        h.handle = Native.put(config == null ? "" : config);
        return h;
    }

    public static RSAHandle closeEngine(RSAHandle handle) {
        if (handle != null) Native.remove(handle.handle);
        return handle;
    }

    public static int ReleaseBuffer(RSAHandle handle) {
        return engine(handle) == null ? Native.FAIL : Native.OK;
    }

    /** The JSON an engine answers for this picture. */
    private static String json(String engine, BufferedImage img) {
        if (img == null) return null;
        int x = img.getWidth() - 1, y = img.getHeight() - 1;
        String corners = "[0,0," + x + ",0," + x + "," + y + ",0," + y + "]";
        switch (engine) {
            case BORDER:
                return "{\"docBorders\":[{\"coords\":" + corners + "}],\"docLineSegs\":[]}";
            case CARD:
                return "{\"cards\":[{\"type\":0,\"score\":100,\"direct\":0,\"coords\":" + corners + "}]}";
            case RARELY:
                return rarelyCharacter(img);
            default:
                return "{}";
        }
    }

    /** Height in pixels at which tesseract reads a lone character best (it misreads one that fills a large frame). */
    private static final int CHARACTER_SIZE = 48;

    /**
     * The character tesseract reads in the picture: its ink (pixels darker than mid grey) is cut out, scaled to
     * CHARACTER_SIZE on white with a margin and read as one character; the ink's box is its place. No ink reads as
     * nothing; null (a failed call) when tesseract can't run.
     */
    private static String rarelyCharacter(BufferedImage img) {
        int l = img.getWidth(), t = img.getHeight(), r = -1, b = -1;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int c = img.getRGB(x, y);
                if ((299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000 < 128) {
                    l = Math.min(l, x); t = Math.min(t, y); r = Math.max(r, x); b = Math.max(b, y);
                }
            }
        }
        if (r < 0) return "{\"code\":\"\",\"coords\":[]}";
        double scale = (double) CHARACTER_SIZE / Math.max(r - l + 1, b - t + 1);
        BufferedImage ink = Images.scaled(img.getSubimage(l, t, r - l + 1, b - t + 1),
                (int) Math.round((r - l + 1) * scale), (int) Math.round((b - t + 1) * scale));
        BufferedImage page = new BufferedImage(ink.getWidth() + CHARACTER_SIZE, ink.getHeight() + CHARACTER_SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, page.getWidth(), page.getHeight());
        g.drawImage(ink, CHARACTER_SIZE / 2, CHARACTER_SIZE / 2, null);
        g.dispose();
        File in = null;
        try {
            in = File.createTempFile("rarely", ".png");
            ImageIO.write(page, "png", in);
            Process p = new ProcessBuilder("tesseract", in.getPath(), "stdout", "-l", "chi_sim", "--psm", "10")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).strip();
            if (!p.waitFor(120, TimeUnit.SECONDS) || p.exitValue() != 0) return null;
            String code = text.isEmpty() ? "" : new String(Character.toChars(text.codePointAt(0)));
            return "{\"code\":\"" + (code.equals("\"") || code.equals("\\") ? "\\" : "") + code + "\",\"coords\":["
                    + l + "," + t + "," + r + "," + t + "," + r + "," + b + "," + l + "," + b + "]}";
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            if (in != null) in.delete();
        }
    }

    private static RSJsonResult detect(RSAHandle handle, Object input) {
        RSJsonResult r = new RSJsonResult();
        String engine = engine(handle);
        if (engine == null) return r;
        r.result = json(engine, Images.any(input));
        r.errorcode = r.result == null ? Native.FAIL : Native.OK;
        return r;
    }

    public static RSJsonResult DetectorBuffer(RSAHandle handle, byte[] buffer, int size, String param) {
        return detect(handle, buffer);
    }

    public static RSJsonResult DetectorBufferPath(RSAHandle handle, String path, String param) {
        return detect(handle, path);
    }

    public static RSJsonResult ProcessBitmap(RSAHandle handle, Object bitmapInput, String param) {
        return detect(handle, bitmapInput);
    }

    /** A picture-to-picture engine: the picture itself. */
    public static RSImgResult ProcessImg(RSAHandle handle, byte[] buffer, int size, String param) {
        RSImgResult r = new RSImgResult();
        r.errorcode = engine(handle) == null || buffer == null ? Native.FAIL : Native.OK;
        r.result = r.errorcode == Native.OK ? buffer.clone() : null;
        return r;
    }

    public static RSImgResult ProcessImgPath(RSAHandle handle, String path, String param) {
        byte[] data = Images.readFile(path);
        RSImgResult r = ProcessImg(handle, data, data == null ? 0 : data.length, param);
        if (data == null) r.errorcode = Native.NOT_FOUND;
        return r;
    }

    public static Object ProcessBitmapBackBuffer(RSAHandle handle, Object bitmapInput, String param) {
        return engine(handle) == null ? null : bitmapInput;
    }

    /** Detection and its picture, encoded as format (".jpg", ".png") at quality. */
    private static RsDripResult drip(RSAHandle handle, Object input, String format, int quality) {
        RsDripResult r = new RsDripResult();
        String engine = engine(handle);
        BufferedImage img = engine == null ? null : Images.any(input);
        if (img == null) return r;
        r.json = json(engine, img);
        r.image_buffer = input instanceof byte[] ? (byte[]) input : Images.encode(img, format, quality);
        r.image_buffers = new ArrayList<>(Collections.singletonList(r.image_buffer));
        r.errorcode = Native.OK;
        return r;
    }

    private static RsDripBitmapResult dripBitmap(RSAHandle handle, Object input) {
        RsDripBitmapResult r = new RsDripBitmapResult();
        String engine = engine(handle);
        BufferedImage img = engine == null ? null : Images.any(input);
        if (img == null) return r;
        r.json = json(engine, img);
        // a new picture, as the engine's: callers recycle it while their input may still be in use
        r.image = Images.toBitmap(img);
        r.images = new ArrayList<>(Collections.singletonList(r.image));
        r.errorcode = Native.OK;
        return r;
    }

    public static RsDripResult processU(RSAHandle handle, Object bitmapInput, String param, String format, int quality) {
        return drip(handle, bitmapInput, format, quality);
    }

    public static RsDripResult processU(RSAHandle handle, String path, String param, String format, int quality) {
        return drip(handle, path, format, quality);
    }

    public static RsDripResult processU(RSAHandle handle, byte[] buffer, String param, String format, int quality) {
        return drip(handle, buffer, format, quality);
    }

    public static RsDripResult ProcessUBitmap(RSAHandle handle, Object bitmapInput, String param) {
        return drip(handle, bitmapInput, ".jpg", 90);
    }

    public static RsDripResult ProcessUBuffer(RSAHandle handle, byte[] buffer, String param) {
        return drip(handle, buffer, ".jpg", 90);
    }

    public static RsDripResult ProcessUPath(RSAHandle handle, String path, String param) {
        return drip(handle, path, ".jpg", 90);
    }

    public static RsDripBitmapResult processUAndroid(RSAHandle handle, Object bitmapInput, String param) {
        return dripBitmap(handle, bitmapInput);
    }

    public static RsDripBitmapResult processUAndroid(RSAHandle handle, String path, String param) {
        return dripBitmap(handle, path);
    }

    public static RsDripBitmapResult processUAndroid(RSAHandle handle, byte[] buffer, String param) {
        return dripBitmap(handle, buffer);
    }

    public static RsDripBitmapResult BitmapProcessUBitmap(RSAHandle handle, Object bitmapInput, String param) {
        return dripBitmap(handle, bitmapInput);
    }

    public static RsDripBitmapResult BitmapProcessUBuffer(RSAHandle handle, byte[] buffer, String param) {
        return dripBitmap(handle, buffer);
    }

    public static RsDripBitmapResult BitmapProcessUPath(RSAHandle handle, String path, String param) {
        return dripBitmap(handle, path);
    }

    // ---- pictures ----

    public static byte[] SaveImageCompressedToBuffer(Bitmap image) {
        BufferedImage img = Images.fromBitmap(image);
        return img == null ? null : Images.jpeg(img);
    }

    public static boolean SaveImageCompressedToFile(String filePath, Bitmap image) {
        return Images.write(Images.fromBitmap(image), filePath, 90) == Native.OK;
    }

    public static Bitmap decode2BitmapFromBytes(byte[] buffer) {
        return Images.toBitmap(Images.decode(buffer));
    }

    public static Bitmap decode2BitmapFromPath(String imagePath) {
        return Images.toBitmap(Images.read(imagePath));
    }

    /**
     * The kind of file, from its first bytes: -1 unreadable, 0 unknown, 1 JPEG, 2 PNG, 3 BMP,
     * 4 GIF, 5 WebP, 6 TIFF, 7 PDF.
     */
    public static int getImageType(String path) {
        byte[] b = Images.readFile(path);
        if (b == null) return -1;
        String head = new String(b, 0, Math.min(b.length, 12), java.nio.charset.StandardCharsets.ISO_8859_1);
        if (head.startsWith("\u00ff\u00d8")) return 1;
        if (head.startsWith("\u0089PNG")) return 2;
        if (head.startsWith("BM")) return 3;
        if (head.startsWith("GIF8")) return 4;
        if (head.startsWith("RIFF") && head.length() >= 12 && head.substring(8, 12).equals("WEBP")) return 5;
        if (head.startsWith("II*\u0000") || head.startsWith("MM\u0000*")) return 6;
        if (head.startsWith("%PDF")) return 7;
        return 0;
    }

    // ---- layout ----

    public static RSJsonResult img2layout(byte[] buffer) {
        return layout(Images.decode(buffer));
    }

    public static RSJsonResult img2layoutPath(String path) {
        return layout(Images.read(path));
    }

    private static RSJsonResult layout(BufferedImage img) {
        RSJsonResult r = new RSJsonResult();
        if (img == null) return r;
        r.result = Content.restore(null);
        r.errorcode = Native.OK;
        return r;
    }

    public static RSJsonResult docFilter(String layoutJson, int filterType, int width, int height) {
        RSJsonResult r = new RSJsonResult();
        r.result = layoutJson;
        r.errorcode = Native.OK;
        return r;
    }

    public static RSJsonResult docTransfer(String layoutJson, int transferType) {
        return docFilter(layoutJson, transferType, 0, 0);
    }

    /** No correction found: angle 0, ratio 0. */
    public static double[] angleCalculator(double bx, double by, double tx1, double ty1, double tx2, double ty2,
                                           double ratio, double angle, int rw, int rh) {
        return new double[]{0.0, 0.0};
    }

    /** The ratio asked for (th), with no correction for the angle the picture was taken at. */
    public static float ratioCalculator(double bx, double by, double tx1, double ty1, double tx2, double ty2,
                                        double ratio, double angle, int rw, int rh, float th) {
        return th;
    }

    // ---- licence ----

    public static int GetAuth(String filepath, int app_id, int dev_id) {
        return Native.NO_LICENCE;
    }

    public static String GetAutoInfo() {
        return "";
    }

    public static String code() {
        return "";
    }
}
