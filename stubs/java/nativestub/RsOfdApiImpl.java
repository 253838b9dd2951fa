package nativestub;

import com.ralrotra.rsofd.RsOfdHandle;
import com.ralrotra.rsofd.RsOfdPageHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Native engines' replacement: what librsofd-java.so forwards the native methods of
 * com.ralrotra.rsofd.RsOfdApi to (see Ofds: OFD files of picture pages, made and read here).
 * Open(null) starts a new document; pages go in by index and Save writes them. init is the
 * engine's licence check and refuses.
 */
public final class RsOfdApiImpl {
    private static final class Doc {
        List<Ofds.Page> pages = new ArrayList<>();
    }

    private static final class PageRef {
        Ofds.Page page;
    }

    private RsOfdApiImpl() {
    }

    private static Doc doc(RsOfdHandle h) {
        return h == null ? null : Native.get(h.handle, Doc.class);
    }

    public static int init(int PPID, int FID, String sn) {
        return Native.NO_LICENCE;
    }

    /** Text is not drawn, so no font is needed. */
    public static int initFont(String fontPath) {
        return Native.OK;
    }

    public static int ofdGetPageCount(int PPID, int FID, String inPath) {
        List<Ofds.Page> pages = Ofds.read(inPath);
        return pages == null ? Native.FAIL : pages.size();
    }

    public static int ofdMerge(int PPID, int FID, String outPath, List<String> inputPaths) {
        List<Ofds.Page> all = new ArrayList<>();
        for (String p : inputPaths) {
            List<Ofds.Page> pages = Ofds.read(p);
            if (pages == null) return Native.NOT_FOUND;
            all.addAll(pages);
        }
        return Ofds.write(all, outPath);
    }

    /** One file per page in outPath: <name>_1.ofd, <name>_2.ofd ... */
    public static int ofdSplit(int PPID, int FID, String tmpPath, String outPath, String inPath) {
        List<Ofds.Page> pages = Ofds.read(inPath);
        if (pages == null) return Native.NOT_FOUND;
        String name = new File(inPath).getName().replaceFirst("(?i)\\.ofd$", "");
        for (int i = 0; i < pages.size(); i++) {
            int ec = Ofds.write(List.of(pages.get(i)), new File(outPath, name + "_" + (i + 1) + ".ofd").getPath());
            if (ec != Native.OK) return ec;
        }
        return Native.OK;
    }

    /** One page from the picture (the bytes, or the file in_path when they are null). */
    public static int ofdGenerate(int PPID, int FID, String outPath, byte[] image, String json, String in_path) {
        Ofds.Page p = Ofds.pageOf(image != null ? image : Images.readFile(in_path));
        return p == null ? Native.FAIL : Ofds.write(List.of(p), outPath);
    }

    public static RsOfdHandle Open(String inPath) {
        RsOfdHandle h = new RsOfdHandle();
        Doc d = new Doc();
        if (inPath != null) {
            d.pages = Ofds.read(inPath);
            if (d.pages == null) {
                h.handle = -1;
                h.errorcode = Native.NOT_FOUND;
                return h;
            }
        }
        h.handle = Native.put(d);
        return h;
    }

    public static int Save(RsOfdHandle doc, String outPath) {
        Doc d = doc(doc);
        return d == null ? Native.FAIL : Ofds.write(d.pages, outPath);
    }

    public static int setTmp(RsOfdHandle doc, String tmpPath) {
        return doc(doc) == null ? Native.FAIL : Native.OK;
    }

    public static RsOfdHandle Close(RsOfdHandle doc) {
        if (doc != null) Native.remove(doc.handle);
        return doc;
    }

    public static int InsertPage(RsOfdHandle doc, byte[] image, String json, int idx) {
        Doc d = doc(doc);
        Ofds.Page p = Ofds.pageOf(image);
        if (d == null || p == null) return Native.FAIL;
        d.pages.add(idx >= 0 && idx < d.pages.size() ? idx : d.pages.size(), p);
        return Native.OK;
    }

    public static int InsertPagePath(RsOfdHandle doc, String imagePath, String json, int idx) {
        byte[] data = Images.readFile(imagePath);
        return data == null ? Native.NOT_FOUND : InsertPage(doc, data, json, idx);
    }

    public static int PageCount(RsOfdHandle doc) {
        Doc d = doc(doc);
        return d == null ? Native.FAIL : d.pages.size();
    }

    public static RsOfdPageHandle OpenPage(RsOfdHandle doc, int idx) {
        RsOfdPageHandle h = new RsOfdPageHandle();
        Doc d = doc(doc);
        if (d == null || idx < 0 || idx >= d.pages.size()) {
            h.handle = -1;
            h.errorcode = Native.FAIL;
            return h;
        }
        PageRef p = new PageRef();
        p.page = d.pages.get(idx);
        h.handle = Native.put(p);
        return h;
    }

    private static Ofds.Page page(RsOfdPageHandle h) {
        PageRef p = h == null ? null : Native.get(h.handle, PageRef.class);
        return p == null ? null : p.page;
    }

    /** The page drawn at 150 dpi, as PNG. */
    public static byte[] Render(RsOfdPageHandle page) {
        Ofds.Page p = page(page);
        return p == null ? null : Images.encode(Ofds.render(p, 150), ".png", 0);
    }

    public static int RenderPath(RsOfdPageHandle page, String out_path) {
        Ofds.Page p = page(page);
        return p == null ? Native.FAIL : Images.write(Ofds.render(p, 150), out_path, 90);
    }

    public static RsOfdPageHandle ClosePage(RsOfdPageHandle page) {
        if (page != null) Native.remove(page.handle);
        return page;
    }
}
