package nativestub;

import android.graphics.Bitmap;

import com.ralrotra.rsaapi.RSImgResult;

/**
 * Native engines' replacement: what librsbaseaapi-java.so forwards the native methods of
 * com.ralrotra.rsaapi.RsBaseAApi to. Resize, perspective and rotation are real (Pictures); initRB
 * is the engine's licence check and refuses.
 */
public final class RsBaseAApiImpl {
    private RsBaseAApiImpl() {
    }

    public static int initRB(int PPID, int FID, String sn) {
        return Native.NO_LICENCE;
    }

    public static int saveJpgImage(Bitmap bitmap, String outPath, int quality) {
        return Images.write(Images.fromBitmap(bitmap), outPath, quality);
    }

    public static RSImgResult ResizeApi(byte[] data, int width, int height, double ratio) {
        return Pictures.bytes(data, i -> Pictures.resize(i, width, height, ratio));
    }

    public static int ResizePathApi(String inPath, String outPath, int width, int height, double ratio) {
        return Pictures.file(inPath, outPath, i -> Pictures.resize(i, width, height, ratio));
    }

    public static Bitmap ResizeBitmapApi(Bitmap inData, int height, int width, double ratio) {
        java.awt.image.BufferedImage img = Images.fromBitmap(inData);
        return img == null ? null : Images.toBitmap(Pictures.resize(img, width, height, ratio));
    }

    public static RSImgResult perspectiveApi(byte[] data, int[] a, int b, int c) {
        return Pictures.bytes(data, i -> Pictures.perspective(i, a, b, c));
    }

    public static int perspectivePathApi(String inPath, String outPath, int[] a, int b, int c) {
        return Pictures.file(inPath, outPath, i -> Pictures.perspective(i, a, b, c));
    }

    public static Bitmap perspectiveBitmapApi(Bitmap inData, int[] a, int b, int c) {
        java.awt.image.BufferedImage img = Images.fromBitmap(inData);
        return img == null ? null : Images.toBitmap(Pictures.perspective(img, a, b, c));
    }

    public static RSImgResult rotateAngleApi(byte[] data, double a, boolean b) {
        return Pictures.bytes(data, i -> Pictures.rotate(i, a, b));
    }

    public static int rotateAnglePathApi(String inPath, String outPath, double a, boolean b) {
        return Pictures.file(inPath, outPath, i -> Pictures.rotate(i, a, b));
    }

    public static Bitmap rotateAngleBitmapApi(Bitmap inData, double a, boolean b) {
        java.awt.image.BufferedImage img = Images.fromBitmap(inData);
        return img == null ? null : Images.toBitmap(Pictures.rotate(img, a, b));
    }

    public static RSImgResult rotateDirectionApi(byte[] data, int a) {
        return Pictures.bytes(data, i -> Pictures.rotateDirection(i, a));
    }

    public static int rotateDirectionPathApi(String inPath, String outPath, int a) {
        return Pictures.file(inPath, outPath, i -> Pictures.rotateDirection(i, a));
    }

    public static Bitmap rotateDirectionBitmapApi(Bitmap inData, int a) {
        java.awt.image.BufferedImage img = Images.fromBitmap(inData);
        return img == null ? null : Images.toBitmap(Pictures.rotateDirection(img, a));
    }
}
