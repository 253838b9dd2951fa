package nativestub;

import com.ralrotra.rsaapi.RSImgResult;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.function.IntUnaryOperator;

/**
 * Native engines' replacement: the image operations of the rsbaseaapi, rsieaapi and rsipaapi
 * engines, done with java.awt: resize, perspective (a homography), rotation, and plain filters
 * (contrast and brightness, sharpening, grey, black and white). The engines' learned enhancements
 * have no counterpart here; their callers get these plain filters.
 */
final class Pictures {
    private Pictures() {
    }

    static RSImgResult result(BufferedImage img) {
        RSImgResult r = new RSImgResult();
        r.result = img == null ? null : Images.jpeg(img);
        r.errorcode = r.result == null ? Native.FAIL : Native.OK;
        return r;
    }

    /** Reads inPath, applies op, writes outPath in the format its extension names. */
    static int file(String inPath, String outPath, java.util.function.UnaryOperator<BufferedImage> op) {
        BufferedImage img = Images.read(inPath);
        if (img == null) return Native.NOT_FOUND;
        return Images.write(op.apply(img), outPath, 92);
    }

    static RSImgResult bytes(byte[] data, java.util.function.UnaryOperator<BufferedImage> op) {
        BufferedImage img = Images.decode(data);
        return img == null ? result(null) : result(op.apply(img));
    }

    /** ratio above 0 scales by it; else to width x height, a side of 0 or less following the other. */
    static BufferedImage resize(BufferedImage img, int width, int height, double ratio) {
        int w = width, h = height;
        if (ratio > 0) {
            w = (int) Math.round(img.getWidth() * ratio);
            h = (int) Math.round(img.getHeight() * ratio);
        } else if (w <= 0 && h > 0) {
            w = Math.round((float) h * img.getWidth() / img.getHeight());
        } else if (h <= 0 && w > 0) {
            h = Math.round((float) w * img.getHeight() / img.getWidth());
        } else if (w <= 0) {
            return img;
        }
        return Images.scaled(img, w, h);
    }

    /**
     * The quadrilateral pts (x,y of top-left, top-right, bottom-right, bottom-left) straightened into
     * a width x height picture; without a size, one from the lengths of its sides.
     */
    static BufferedImage perspective(BufferedImage src, int[] pts, int width, int height) {
        if (pts == null || pts.length < 8) return src;
        double[] x = {pts[0], pts[2], pts[4], pts[6]}, y = {pts[1], pts[3], pts[5], pts[7]};
        int w = width > 0 ? width : (int) Math.round(Math.max(Math.hypot(x[1] - x[0], y[1] - y[0]), Math.hypot(x[2] - x[3], y[2] - y[3])));
        int h = height > 0 ? height : (int) Math.round(Math.max(Math.hypot(x[3] - x[0], y[3] - y[0]), Math.hypot(x[2] - x[1], y[2] - y[1])));
        w = Math.max(1, w);
        h = Math.max(1, h);
        double[] m = homography(new double[]{0, w, w, 0}, new double[]{0, 0, h, h}, x, y);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int sw = src.getWidth(), sh = src.getHeight();
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                double d = m[6] * i + m[7] * j + 1;
                double sx = (m[0] * i + m[1] * j + m[2]) / d, sy = (m[3] * i + m[4] * j + m[5]) / d;
                int px = (int) Math.floor(sx), py = (int) Math.floor(sy);
                out.setRGB(i, j, px < 0 || py < 0 || px >= sw || py >= sh ? 0xffffff : bilinear(src, sx, sy));
            }
        }
        return out;
    }

    private static int bilinear(BufferedImage img, double x, double y) {
        int x0 = (int) Math.floor(x), y0 = (int) Math.floor(y);
        int x1 = Math.min(x0 + 1, img.getWidth() - 1), y1 = Math.min(y0 + 1, img.getHeight() - 1);
        double fx = x - x0, fy = y - y0;
        int a = img.getRGB(x0, y0), b = img.getRGB(x1, y0), c = img.getRGB(x0, y1), d = img.getRGB(x1, y1);
        int rgb = 0;
        for (int s = 0; s <= 16; s += 8) {
            double v = ((a >> s) & 255) * (1 - fx) * (1 - fy) + ((b >> s) & 255) * fx * (1 - fy)
                    + ((c >> s) & 255) * (1 - fx) * fy + ((d >> s) & 255) * fx * fy;
            rgb |= ((int) Math.round(v) & 255) << s;
        }
        return rgb;
    }

    /** The 3x3 projective map (h33 = 1) that takes the four (u, v) to the four (x, y). */
    private static double[] homography(double[] u, double[] v, double[] x, double[] y) {
        double[][] a = new double[8][9];
        for (int k = 0; k < 4; k++) {
            a[2 * k] = new double[]{u[k], v[k], 1, 0, 0, 0, -u[k] * x[k], -v[k] * x[k], x[k]};
            a[2 * k + 1] = new double[]{0, 0, 0, u[k], v[k], 1, -u[k] * y[k], -v[k] * y[k], y[k]};
        }
        for (int c = 0; c < 8; c++) {
            int p = c;
            for (int r = c + 1; r < 8; r++) if (Math.abs(a[r][c]) > Math.abs(a[p][c])) p = r;
            double[] t = a[c];
            a[c] = a[p];
            a[p] = t;
            if (Math.abs(a[c][c]) < 1e-12) continue;
            for (int r = 0; r < 8; r++) {
                if (r == c) continue;
                double f = a[r][c] / a[c][c];
                for (int k = c; k < 9; k++) a[r][k] -= f * a[c][k];
            }
        }
        double[] m = new double[8];
        for (int k = 0; k < 8; k++) m[k] = Math.abs(a[k][k]) < 1e-12 ? 0 : a[k][8] / a[k][k];
        return m;
    }

    /** Turned by degrees clockwise about its centre; expand keeps all of it, else the size stays. */
    static BufferedImage rotate(BufferedImage img, double degrees, boolean expand) {
        double r = Math.toRadians(degrees);
        double sin = Math.abs(Math.sin(r)), cos = Math.abs(Math.cos(r));
        int w = img.getWidth(), h = img.getHeight();
        int nw = expand ? (int) Math.round(w * cos + h * sin) : w, nh = expand ? (int) Math.round(w * sin + h * cos) : h;
        BufferedImage out = new BufferedImage(Math.max(1, nw), Math.max(1, nh), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, nw, nh);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        AffineTransform t = new AffineTransform();
        t.translate(nw / 2.0, nh / 2.0);
        t.rotate(r);
        t.translate(-w / 2.0, -h / 2.0);
        g.drawImage(img, t, null);
        g.dispose();
        return out;
    }

    /** a: 1, 2, 3 quarter turns, or 90, 180, 270 degrees, clockwise. */
    static BufferedImage rotateDirection(BufferedImage img, int a) {
        int deg = a >= 0 && a <= 3 ? a * 90 : a;
        return deg % 360 == 0 ? img : rotate(img, deg, true);
    }

    static BufferedImage map(BufferedImage img, IntUnaryOperator channel) {
        BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int p = img.getRGB(x, y), q = 0;
                for (int s = 0; s <= 16; s += 8) q |= Math.max(0, Math.min(255, channel.applyAsInt((p >> s) & 255))) << s;
                out.setRGB(x, y, q);
            }
        }
        return out;
    }

    static int luma(int rgb) {
        return (((rgb >> 16) & 255) * 299 + ((rgb >> 8) & 255) * 587 + (rgb & 255) * 114) / 1000;
    }

    static BufferedImage gray(BufferedImage img) {
        BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) out.setRGB(x, y, luma(img.getRGB(x, y)) * 0x010101);
        }
        return out;
    }

    /** Black and white at a threshold (1..254, else 160): dark ink on white, as ink saving prints. */
    static BufferedImage blackWhite(BufferedImage img, int threshold) {
        int t = threshold > 0 && threshold < 255 ? threshold : 160;
        BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) out.setRGB(x, y, luma(img.getRGB(x, y)) < t ? 0 : 0xffffff);
        }
        return out;
    }

    /** Levels stretched so that clip per mille of the pixels fall at each end. */
    static BufferedImage contrast(BufferedImage img, int clip) {
        int[] hist = new int[256];
        int n = img.getWidth() * img.getHeight();
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) hist[luma(img.getRGB(x, y))]++;
        long cut = (long) n * Math.max(0, Math.min(clip, 400)) / 1000;
        int lo = 0, hi = 255;
        for (long acc = 0; lo < 255 && (acc += hist[lo]) <= cut; ) lo++;
        for (long acc = 0; hi > 0 && (acc += hist[hi]) <= cut; ) hi--;
        if (hi <= lo) return img;
        final int l = lo, range = hi - lo;
        return map(img, v -> (v - l) * 255 / range);
    }

    static BufferedImage brightness(BufferedImage img, double ratio) {
        return map(img, v -> (int) Math.round(v + (255 - v) * ratio));
    }

    /** Unsharp mask: level times the difference from the 3x3 mean. */
    static BufferedImage sharpen(BufferedImage img, int level) {
        double k = Math.max(1, level) / 5.0;
        int w = img.getWidth(), h = img.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = img.getRGB(x, y), q = 0;
                for (int s = 0; s <= 16; s += 8) {
                    int sum = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            sum += (img.getRGB(Math.max(0, Math.min(w - 1, x + dx)), Math.max(0, Math.min(h - 1, y + dy))) >> s) & 255;
                        }
                    }
                    int v = (p >> s) & 255;
                    q |= Math.max(0, Math.min(255, (int) Math.round(v + k * (v - sum / 9.0)))) << s;
                }
                out.setRGB(x, y, q);
            }
        }
        return out;
    }
}
