/*
 * Declares the native OFD bindings. One-shot calls taking PPID and FID cover page count, merge,
 * split and generate. In the handle-based calls, Open yields an RsOfdHandle used for saving,
 * inserting pages and opening pages, and OpenPage yields an RsOfdPageHandle used for rendering.
 * The static initializer loads the same library as RsOfdAApi and RsOfdRenderApi.
 */
package com.ralrotra.rsofd;

import java.util.List;

public class RsOfdApi {

    public static native int init(int PPID,int FID,String sn);
    public static native int initFont(String fontPath);
    public static native int ofdGetPageCount(int PPID,int FID, String inPath);
    public static native int ofdMerge(int PPID,int FID, String outPath, List<String> inputPaths);
    public static native int ofdSplit(int PPID,int FID, String tmpPath, String outPath, String inPath);
    public static native int ofdGenerate(int PPID,int FID, String outPath, byte[] image, String json, String in_path);

    public static native RsOfdHandle Open(String  inPath);
    public static native int Save(RsOfdHandle doc, String outPath);
    public static native int setTmp(RsOfdHandle doc, String tmpPath);
    /**
     * Close and ClosePage return handle objects; RsOfdAApi ignores both returns.
     */
    public static native RsOfdHandle Close(RsOfdHandle doc);

    public static native  int InsertPage(RsOfdHandle doc, byte[] image, String json, int idx);
    public static native  int InsertPagePath(RsOfdHandle doc,String imagePath, String json, int idx);

    public static native int PageCount(RsOfdHandle doc);
    public static native RsOfdPageHandle OpenPage(RsOfdHandle doc, int idx);
    public static native byte[] Render(RsOfdPageHandle page);
    public static native int RenderPath(RsOfdPageHandle page, String out_path);
    public static native RsOfdPageHandle ClosePage(RsOfdPageHandle page);

    static {
        System.loadLibrary("rsofd-java");
    }
}
