package nativestub;

import com.ralrotra.rsofd.RsOfdHandle;

/**
 * Native engines' replacement: what librsofd-java.so forwards the native methods of
 * com.ralrotra.rsofd.RsOfdRenderApi to. Its handle comes from init, which checks the licence it is
 * given: this replacement holds none, so init refuses (errorcode 4001, handle -1), and so do the
 * calls on that handle and RenderOfdToFiles, which takes the licence with the call.
 */
public final class RsOfdRenderApiImpl {
    private RsOfdRenderApiImpl() {
    }

    public static RsOfdHandle init(int PPID, int FID, String sn, String dllPath) {
        RsOfdHandle h = new RsOfdHandle();
        h.handle = -1;
        h.errorcode = Native.NO_LICENCE;
        return h;
    }

    public static int release(RsOfdHandle doc) {
        return Native.NO_LICENCE;
    }

    public static int openDocument(RsOfdHandle doc, String fileName) {
        return Native.NO_LICENCE;
    }

    public static int getPageCount(RsOfdHandle doc) {
        return -Native.NO_LICENCE;
    }

    public static int RenderPageToFile(RsOfdHandle doc, int pageIndex, int dpi, String outFileName) {
        return Native.NO_LICENCE;
    }

    public static int RenderOfdToFiles(int PPID, int FID, String sn, String inFileName, String outPath, int dpi,
                                       String outName, String imgFormat) {
        return Native.NO_LICENCE;
    }
}
