package nativestub;

import com.ralrotra.rsaapi.RSImgResult;

/**
 * Native engines' replacement: what librsieaapi-java.so forwards the native methods of
 * com.ralrotra.rsaapi.RsIeAApi to. Contrast, brightness and small-angle rotation are plain filters
 * (Pictures); the tilt measure is a stand-in that finds no tilt (0); InitIE is the engine's licence
 * check and refuses.
 */
public final class RsIeAApiImpl {
    private RsIeAApiImpl() {
    }

    public static int InitIE(int PPID, int FID, String sn) {
        return Native.NO_LICENCE;
    }

    public static int GetTiltAngleApi(String inPath) {
        return 0;
    }

    public static int GetTiltAngleApi(byte[] data) {
        return 0;
    }

    public static int correctSmallAngleApi(String inPath, String outPath, double angle) {
        return Pictures.file(inPath, outPath, i -> Pictures.rotate(i, angle, false));
    }

    /** clip: per mille of the pixels let go at each end of the levels; angle is not used. */
    public static int contrastEnhanceApi(String inPath, String outPath, int clip, double angle) {
        return Pictures.file(inPath, outPath, i -> Pictures.contrast(i, clip));
    }

    public static RSImgResult contrastEnhanceApi(byte[] inImage, int clip, double angle) {
        return Pictures.bytes(inImage, i -> Pictures.contrast(i, clip));
    }

    /** ratio: the share of the way to white that every level moves. */
    public static int brightnessEnhanceApi(String inPath, String outPath, double ratio) {
        return Pictures.file(inPath, outPath, i -> Pictures.brightness(i, ratio));
    }

    public static RSImgResult brightnessEnhanceApi(byte[] inImage, double ratio) {
        return Pictures.bytes(inImage, i -> Pictures.brightness(i, ratio));
    }
}
