/*
 * Declares native rendering calls. init returns an RsOfdHandle that the open, count, per-page
 * render and release calls take. RenderOfdToFiles instead works in one call, taking its own PPID,
 * FID and serial.
 */
package com.ralrotra.rsofd;

public class RsOfdRenderApi {
    public static native  RsOfdHandle init(int PPID,int FID,String sn,String dllPath);
    public static native  int release(RsOfdHandle doc);
    public static native  int openDocument(RsOfdHandle doc,String fileName);
    public static native  int getPageCount(RsOfdHandle doc);
    public static native  int RenderPageToFile(RsOfdHandle doc,int pageIndex, int dpi, String outFileName);
    public static native  int RenderOfdToFiles(int PPID,int FID,String sn,String inFileName, String outPath,int dpi,String outName,String imgFormat);
    static {
        System.loadLibrary("rsofd-java");
    }
}
