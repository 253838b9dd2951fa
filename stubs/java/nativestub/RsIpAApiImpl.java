package nativestub;

import com.ralrotra.rsaapi.RSImgResult;

import java.awt.image.BufferedImage;

/**
 * Native engines' replacement: what librsipaapi-java.so forwards the native methods of
 * com.ralrotra.rsaapi.RsIpAApi to, as plain filters (Pictures): ink saving is black and white at
 * the mode as threshold, decolour is grey, enhance and card enhance stretch the levels (grey unless
 * isColor), sharpening is an unsharp mask. InitIE is the engine's licence check and refuses.
 */
public final class RsIpAApiImpl {
    private RsIpAApiImpl() {
    }

    public static int InitIE(int PPID, int FID, String sn) {
        return Native.NO_LICENCE;
    }

    public static int shengmoApi(String inPath, String outPath, int mode) {
        return Pictures.file(inPath, outPath, i -> Pictures.blackWhite(i, mode));
    }

    public static RSImgResult shengmoApi(byte[] inImage, int mode) {
        return Pictures.bytes(inImage, i -> Pictures.blackWhite(i, mode));
    }

    public static int deColorApi(String inPath, String outPath) {
        return Pictures.file(inPath, outPath, Pictures::gray);
    }

    public static RSImgResult deColorApi(byte[] inImage) {
        return Pictures.bytes(inImage, Pictures::gray);
    }

    private static BufferedImage enhance(BufferedImage img, boolean isColor) {
        return Pictures.contrast(isColor ? img : Pictures.gray(img), 5);
    }

    public static int enhanceApiWithPath(String inPath, boolean isColor, String outPath) {
        return Pictures.file(inPath, outPath, i -> enhance(i, isColor));
    }

    /** A Bitmap in, a Bitmap out. */
    public static Object enhanceApiWithBitmap(Object bitmap, boolean isColor) {
        BufferedImage img = Images.fromBitmap(bitmap);
        return img == null ? null : Images.toBitmap(enhance(img, isColor));
    }

    public static RSImgResult enhanceApi(byte[] inImage, boolean isColor) {
        return Pictures.bytes(inImage, i -> enhance(i, isColor));
    }

    public static int sharpeningApi(String inPath, String outPath, int level, double radius) {
        return Pictures.file(inPath, outPath, i -> Pictures.sharpen(i, level));
    }

    public static RSImgResult sharpeningApi(byte[] inImage, int level, double radius) {
        return Pictures.bytes(inImage, i -> Pictures.sharpen(i, level));
    }

    /** Shengmo not 0: black and white as well. */
    public static RSImgResult cardEnhanceApi(byte[] data, int Shengmo) {
        return Pictures.bytes(data, i -> Shengmo != 0 ? Pictures.blackWhite(i, 0) : enhance(i, true));
    }

    public static int cardEnhanceApiWithPath(String inPath, String outPath, int Shengmo) {
        return Pictures.file(inPath, outPath, i -> Shengmo != 0 ? Pictures.blackWhite(i, 0) : enhance(i, true));
    }
}
