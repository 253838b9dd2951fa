/*
 * Wraps native image operations (JPEG saving, resizing, perspective, free-angle rotation and
 * fixed-direction rotation) behind public instance methods that forward directly to private static
 * natives. Each geometry operation has three forms: a byte-array form that returns RSImgResult, a
 * file-path form that returns an int code, and a Bitmap form that returns a Bitmap. The static
 * initializer loads the backing library when the class is first initialized, before any native
 * call can run.
 */
package com.ralrotra.rsaapi;

import android.graphics.Bitmap;

public class RsBaseAApi {

    private static native int saveJpgImage(Bitmap bitmap, String outPath, int quality);

    public int saveJpg(Bitmap bitmap, String outPath, int quality) {

        return saveJpgImage(bitmap, outPath, quality);
    }

    private static native int initRB(int PPID, int FID, String sn);

    public int initRB(String sn) {
        // Supplies fixed PPID and FID values so callers pass only the serial string. The native
        // result code is returned unchanged.
        return initRB(80002, 3000, sn);
    }

    private static native RSImgResult ResizeApi(byte[] data,int width,int height,double ratio);
    private static native int ResizePathApi(String inPath,String outPath,int width,int height,double ratio);

    private static native RSImgResult perspectiveApi(byte[] data,int[] a,int b,int c);
    private static native int perspectivePathApi(String inPath,String outPath,int[] a,int b,int c);

    private static native RSImgResult rotateAngleApi(byte[] data,double a,boolean b);
    private static native int rotateAnglePathApi(String inPath,String outPath,double a,boolean b);

    private static native RSImgResult rotateDirectionApi(byte[] data,int a);
    private static native int rotateDirectionPathApi(String inPath,String outPath,int a);

    /**
     * Byte-array overload: the native's RSImgResult is handed back as is, with no status check
     * here.
     */
    public RSImgResult Resize(byte[] data,int width,int height,double ratio){
        return ResizeApi(data,width,height,ratio);
    }
    public int Resize(String inPath,String outPath,int width,int height,double ratio){
        return ResizePathApi( inPath, outPath, width, height, ratio);
    }
    public int perspective(String inPath,String outPath,int[] a,int b,int c){
        return perspectivePathApi(inPath,outPath,a,b,c);
    }
    public int rotateAngle(String inPath,String outPath,double a,boolean b){
        return rotateAnglePathApi(inPath,outPath, a, b);
    }
    public int rotateDirection(String inPath,String outPath,int a){
        return rotateDirectionPathApi( inPath, outPath, a);
    }
    public RSImgResult perspective(byte[] inData,int[] a,int b,int c){
        return perspectiveApi(inData,a,b,c);
    }
    public RSImgResult rotateAngle(byte[] data,double a,boolean b){
        return rotateAngleApi(data,a, b);
    }
    public RSImgResult rotateDirection(byte[] data,int a){
        return rotateDirectionApi(data,a);
    }

    /**
     * The Bitmap variants take height before width. That is the reverse of the byte-array and path
     * variants, so check argument order when switching between forms.
     */
    private static native Bitmap ResizeBitmapApi(Bitmap inData,int height,int width,double ratio);
    private static native Bitmap perspectiveBitmapApi(Bitmap inData,int[] a,int b,int c);
    private static native Bitmap rotateAngleBitmapApi(Bitmap inData,double a,boolean b);
    private static native Bitmap rotateDirectionBitmapApi(Bitmap inData,int a);


    public Bitmap Resize(Bitmap inData,int height,int width,double ratio){
        return ResizeBitmapApi(inData,height,width,ratio);
    }
    public Bitmap perspective(Bitmap inData,int[] a,int b,int c){
        return perspectiveBitmapApi(inData,a,b,c);
    }
    public Bitmap rotateAngle(Bitmap inData,double a,boolean b){
        return rotateAngleBitmapApi(inData,a,b);
    }
    public Bitmap rotateDirection(Bitmap inData,int a){
        return rotateDirectionBitmapApi(inData,a);
    }

    static {
        // Runs once at class initialization. If the library cannot be loaded, the class fails to
        // initialize and none of these methods can be used.
        System.loadLibrary("rsbaseaapi-java");
    }
}
