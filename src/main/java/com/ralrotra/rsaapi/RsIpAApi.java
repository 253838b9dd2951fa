/*
 * Exposes native image processing (shengmo, decolorization, enhancement, sharpening and card
 * enhancement) as public methods that forward to private static natives. Most operations have a
 * path overload that writes outPath and returns an int code, and a byte-array overload that
 * returns RSImgResult. The static initializer loads the library before any native runs.
 */
package com.ralrotra.rsaapi;

public class RsIpAApi {

    private static native int InitIE(int PPID, int FID, String sn);

    public int initIE(String sn) {
        // Fixed PPID and FID pair shared with the other wrappers; only the serial varies.
        return InitIE(80002, 3000, sn);
    }

    private static native int shengmoApi(String inPath, String outPath, int mode);

    public int shengmo(String inPath, String outPath, int mode) {
        return shengmoApi(inPath, outPath, mode);
    }


    private static native RSImgResult shengmoApi(byte[] inImage, int mode);

    public RSImgResult shengmo(byte[] inImage, int mode) {
        return shengmoApi(inImage, mode);
    }

    private static native int deColorApi(String inPath, String outPath);

    public int deColor(String inPath, String outPath) {
        return deColorApi(inPath, outPath);
    }

    private static native RSImgResult deColorApi(byte[] inImage);

    public RSImgResult deColor(byte[] inImage) {
        return deColorApi(inImage);
    }

    /**
     * The color flag sits between the input and output paths here, unlike the other path methods.
     */
    private static native int enhanceApiWithPath(String inPath, boolean isColor, String outPath);

    public int enhance(String inPath, boolean isColor, String outPath) {
        return enhanceApiWithPath(inPath, isColor, outPath);
    }

    /**
     * Typed as Object rather than Bitmap, so the compiler does not check the argument. The caller
     * must cast the returned Object.
     */
    private static native Object enhanceApiWithBitmap(Object bitmap, boolean isColor);

    public Object enhance(Object bitmap, boolean isColor) {
        return enhanceApiWithBitmap(bitmap, isColor);
    }

    private static native RSImgResult enhanceApi(byte[] inImage, boolean isColor);

    public RSImgResult enhance(byte[] inImage, boolean isColor) {
        return enhanceApi(inImage, isColor);
    }


    private static native int sharpeningApi(String inPath, String outPath, int level, double radius);

    public int sharp(String inPath, String outPath, int level, double radius) {
        return sharpeningApi(inPath, outPath, level, radius);
    }

    private static native RSImgResult sharpeningApi(byte[] inImage, int level, double radius);

    public RSImgResult sharp(byte[] inImage, int level, double radius) {
        return sharpeningApi(inImage, level, radius);
    }

    private static native RSImgResult cardEnhanceApi(byte[] data, int Shengmo);
    /**
     * Shengmo is passed straight through as an int; this method does no interpretation of it.
     */
    public RSImgResult cardEnhance(byte[] data, int Shengmo) {
        return cardEnhanceApi( data, Shengmo);
    }

    private static native int cardEnhanceApiWithPath(String inPath,String outPath,int Shengmo);
    public int cardEnhance(String inPath,String outPath,int Shengmo) {
        return cardEnhanceApiWithPath( inPath,outPath, Shengmo);
    }
    static {
        System.loadLibrary("rsipaapi-java");
    }
}
