package nativestub;

import android.graphics.Bitmap;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Native engines' replacement: pictures for the Java helpers. Files and byte arrays are decoded
 * and encoded with javax.imageio (JPEG, PNG, BMP, GIF); an android.graphics.Bitmap crosses by its
 * pixels (getPixels / createBitmap), as the engines take and give Bitmaps.
 */
final class Images {
    private Images() {
    }

    static byte[] readFile(String path) {
        try {
            return path == null ? null : Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    static BufferedImage decode(byte[] data) {
        if (data == null || data.length == 0) return null;
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static BufferedImage read(String path) {
        return decode(readFile(path));
    }

    /** An RGB copy (JPEG has no alpha): transparent parts become white. */
    static BufferedImage rgb(BufferedImage src) {
        if (src.getType() == BufferedImage.TYPE_INT_RGB) return src;
        BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, out.getWidth(), out.getHeight());
        g.drawImage(src, 0, 0, null);
        g.dispose();
        return out;
    }

    /** format: a file name or extension such as ".png"; anything else gives JPEG. */
    static byte[] encode(BufferedImage img, String format, int quality) {
        String f = format == null ? "" : format.toLowerCase(Locale.ROOT);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (f.endsWith("png")) {
                ImageIO.write(img, "png", out);
            } else if (f.endsWith("bmp")) {
                ImageIO.write(rgb(img), "bmp", out);
            } else {
                Iterator<ImageWriter> it = ImageIO.getImageWritersByFormatName("jpeg");
                ImageWriter w = it.next();
                ImageWriteParam p = w.getDefaultWriteParam();
                p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                p.setCompressionQuality(quality > 0 && quality <= 100 ? quality / 100f : 0.9f);
                try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
                    w.setOutput(ios);
                    w.write(null, new IIOImage(rgb(img), null, null), p);
                } finally {
                    w.dispose();
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    static byte[] jpeg(BufferedImage img) {
        return encode(img, ".jpg", 90);
    }

    /** Writes img to path in the format its extension names; returns an engine code. */
    static int write(BufferedImage img, String path, int quality) {
        if (img == null || path == null) return Native.FAIL;
        byte[] data = encode(img, path, quality);
        if (data == null) return Native.FAIL;
        try {
            File f = new File(path);
            if (f.getParentFile() != null) f.getParentFile().mkdirs();
            Files.write(f.toPath(), data);
            return Native.OK;
        } catch (IOException e) {
            return Native.FAIL;
        }
    }

    static BufferedImage fromBitmap(Object bitmap) {
        if (!(bitmap instanceof Bitmap)) return null;
        Bitmap b = (Bitmap) bitmap;
        int w = b.getWidth();
        int h = b.getHeight();
        if (w <= 0 || h <= 0) return null;
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, w, h, px, 0, w);
        return img;
    }

    static Bitmap toBitmap(BufferedImage img) {
        if (img == null) return null;
        int w = img.getWidth();
        int h = img.getHeight();
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, w, 0, 0, w, h);
        return b;
    }

    /** The input picture of the engines' three forms: a Bitmap, encoded bytes or a file path. */
    static BufferedImage any(Object input) {
        if (input instanceof byte[]) return decode((byte[]) input);
        if (input instanceof String) return read((String) input);
        return fromBitmap(input);
    }

    static BufferedImage scaled(BufferedImage src, int w, int h) {
        BufferedImage out = new BufferedImage(Math.max(1, w), Math.max(1, h),
                src.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        return out;
    }
}
