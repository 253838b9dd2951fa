/*
 * Deprecated facade for image enhancement. Tilt-angle detection, small-angle correction, contrast
 * enhancement and brightness enhancement call this class's own natives. The shengmo and sharpening
 * overloads forward to an RsIpAApi instance held in the api field. Path overloads write outPath
 * and return an int code; byte-array overloads return RSImgResult. Constructing this class creates
 * that RsIpAApi instance, which loads RsIpAApi's library as well as the one loaded here.
 */
package com.ralrotra.rsaapi;

public class RsIeAApi {

    private static native int InitIE(int PPID, int FID, String sn);

    @Deprecated
    public int initIE(String sn) {
        // Uses the same fixed PPID and FID pair as RsIpAApi.initIE.
        return InitIE(80002, 3000, sn);
    }

    private static native int GetTiltAngleApi(String inPath);

    @Deprecated
    public int GetTiltAngle(String inPath) {
        return GetTiltAngleApi(inPath);
    }

    private static native int GetTiltAngleApi(byte[] data);

    @Deprecated
    public int GetTiltAngle(byte[] inImage) {
        return GetTiltAngleApi(inImage);
    }

    @Deprecated
    public int shengmo(String inPath, String outPath, int mode) {
        // Delegates to the api instance, so this runs RsIpAApi's native rather than a native from
        // this class's library.
        return api.shengmo(inPath, outPath, mode);
    }

    private static native int correctSmallAngleApi(String inPath, String outPath, double angle);

    @Deprecated
    public int correctSmallAngle(String inPath, String outPath, double angle) {
        return correctSmallAngleApi(inPath, outPath, angle);
    }

    private static native int contrastEnhanceApi(String inPath, String outPath, int clip, double angle);

    @Deprecated
    public int contrastEnhance(String inPath, String outPath, int clip, double angle) {
        return contrastEnhanceApi(inPath, outPath, clip, angle);
    }

    private static native RSImgResult contrastEnhanceApi(byte[] inImage, int clip, double angle);

    @Deprecated
    public RSImgResult contrastEnhance(byte[] inImage, int clip, double angle) {
        return contrastEnhanceApi(inImage, clip, angle);
    }

    private static native int brightnessEnhanceApi(String inPath, String outPath, double ratio);

    @Deprecated
    public int brightnessEnhance(String inPath, String outPath, double ratio) {
        return brightnessEnhanceApi(inPath, outPath, ratio);
    }

    private static native RSImgResult brightnessEnhanceApi(byte[] inImage, double ratio);

    @Deprecated
    public RSImgResult brightnessEnhance(byte[] inImage, double ratio) {
        return brightnessEnhanceApi(inImage, ratio);
    }

    @Deprecated
    public RSImgResult shengmo(byte[] inImage, int mode) {
        return api.shengmo(inImage, mode);
    }

    @Deprecated
    public RSImgResult sharpening(byte[] inImage, int level, double radius) {
        // Maps to RsIpAApi.sharp, passing level and radius through unchanged.
        return api.sharp(inImage, level, radius);
    }

    @Deprecated
    public int sharpening(String inPath, String outPath, int level, double radius) {
        return api.sharp(inPath, outPath, level, radius);
    }

    //###############以上废弃############################################################################

    RsIpAApi api = new RsIpAApi();
    static {
        System.loadLibrary("rsieaapi-java");
    }
}
