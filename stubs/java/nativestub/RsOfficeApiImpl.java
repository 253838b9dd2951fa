package nativestub;

import com.ralrotra.rsoffice.RSJsonResult;
import com.ralrotra.rsoffice.RsExcelHandle;
import com.ralrotra.rsoffice.RsWordHandle;

import java.util.List;

/**
 * Native engines' replacement: what librsoffice-java.so forwards the native methods of
 * com.ralrotra.rsoffice.RsOfficeApi to (same names and descriptors; see stubs/native/bridge.h).
 * Word and Excel files are real (Offices, Apache POI). The "restore" and "editor" calls, which lay
 * a recognised page out in the engine, are stand-ins that answer from the JSON handed in (see
 * Content.restore). init is the engine's licence check and refuses.
 */
public final class RsOfficeApiImpl {
    private RsOfficeApiImpl() {
    }

    private static RSJsonResult json(String result) {
        RSJsonResult r = new RSJsonResult();
        r.result = result;
        r.errorcode = result == null ? Native.FAIL : Native.OK;
        return r;
    }

    private static Offices.Doc doc(long handle) {
        return Native.get(handle, Offices.Doc.class);
    }

    public static int init(int productId, int FunctionId, String Path) {
        return Native.NO_LICENCE;
    }

    public static RSJsonResult getVersion() {
        return json("{\"version\":\"0\",\"name\":\"rsoffice replacement\"}");
    }

    // ---- Excel ----

    public static RsExcelHandle excelOpen() {
        RsExcelHandle h = new RsExcelHandle();
        h.handle = Native.put(new Offices.Doc());
        return h;
    }

    public static int excelSetTmp(RsExcelHandle handle, String filepath) {
        return handle != null && doc(handle.handle) != null ? Native.OK : Native.FAIL;
    }

    public static int excelInsertPage(RsExcelHandle handle, byte[] data, String in_json, int page_index) {
        Offices.Doc d = handle == null ? null : doc(handle.handle);
        if (d == null) return Native.FAIL;
        d.add(page_index, new Offices.Page(data, in_json));
        return Native.OK;
    }

    public static int excelInsertPagePath(RsExcelHandle handle, String inImgPath, String in_json, int page_index) {
        byte[] data = Images.readFile(inImgPath);
        return data == null ? Native.NOT_FOUND : excelInsertPage(handle, data, in_json, page_index);
    }

    /** An invoice page from its JSON alone (the path may be empty): its fields, one row each. */
    public static int excelInsertPageInvoice(RsExcelHandle handle, String filepath, String in_json, int page_index) {
        Offices.Doc d = handle == null ? null : doc(handle.handle);
        if (d == null) return Native.FAIL;
        d.invoice = true;
        d.add(page_index, new Offices.Page(Native.empty(filepath) ? null : Images.readFile(filepath), in_json));
        return Native.OK;
    }

    public static int excelSave(RsExcelHandle handle, String outPath) {
        Offices.Doc d = handle == null ? null : doc(handle.handle);
        return d == null ? Native.FAIL : Offices.saveExcel(d, outPath);
    }

    public static RsExcelHandle excelClose(RsExcelHandle handle) {
        if (handle != null) Native.remove(handle.handle);
        return handle;
    }

    public static RSJsonResult excelGetRestore(byte[] inImg, String in_json, String config) {
        return json(Content.restore(in_json));
    }

    public static RSJsonResult excelGetRestorePath(String inImgPath, String in_json, String config) {
        return json(Content.restore(in_json));
    }

    public static int excelMerge(int PPID, int FunctionId, String outPath, List<String> files) {
        return Offices.mergeExcel(outPath, files);
    }

    public static int excelGenerate(String out_xlxs, byte[] inImg, String config, String option) {
        Offices.Doc d = new Offices.Doc();
        d.add(0, new Offices.Page(inImg, config));
        return Offices.saveExcel(d, out_xlxs);
    }

    // ---- Word ----

    public static RsWordHandle wordOpen() {
        RsWordHandle h = new RsWordHandle();
        h.handle = Native.put(new Offices.Doc());
        return h;
    }

    public static int wordSetTmp(RsWordHandle handle, String filepath) {
        return handle != null && doc(handle.handle) != null ? Native.OK : Native.FAIL;
    }

    public static int wordInsertPage(RsWordHandle handle, byte[] data, String in_json, int page_index, int singlePage) {
        Offices.Doc d = handle == null ? null : doc(handle.handle);
        if (d == null) return Native.FAIL;
        if (data == null && Native.empty(in_json)) return Native.FAIL;
        d.add(page_index, new Offices.Page(data, in_json));
        return Native.OK;
    }

    public static int wordInsertPagePath(RsWordHandle handle, String inImgPath, String in_json, int page_index, int singlePage) {
        byte[] data = Images.readFile(inImgPath);
        return data == null ? Native.NOT_FOUND : wordInsertPage(handle, data, in_json, page_index, singlePage);
    }

    /** A card: the part (x1, y1)-(x2, y2) of the picture (all 0: the whole picture) on page page_index. */
    public static int wordInsertPageKv(RsWordHandle handle, byte[] data, double x1, double y1, double x2, double y2,
                                       String in_json, int page_index) {
        Offices.Doc d = handle == null ? null : doc(handle.handle);
        if (d == null || data == null) return Native.FAIL;
        Offices.Page p = new Offices.Page(data, in_json);
        p.crop = new double[]{x1, y1, x2, y2};
        d.add(page_index, p);
        return Native.OK;
    }

    public static int wordInsertPageKvPath(RsWordHandle handle, String inImgPath, double x1, double y1, double x2,
                                           double y2, String in_json, int page_index) {
        byte[] data = Images.readFile(inImgPath);
        return data == null ? Native.NOT_FOUND : wordInsertPageKv(handle, data, x1, y1, x2, y2, in_json, page_index);
    }

    public static int wordSave(RsWordHandle handle, String outPath) {
        Offices.Doc d = handle == null ? null : doc(handle.handle);
        return d == null ? Native.FAIL : Offices.saveWord(d, outPath);
    }

    public static RsWordHandle wordClose(RsWordHandle handle) {
        if (handle != null) Native.remove(handle.handle);
        return handle;
    }

    public static RSJsonResult wordGetRestore(byte[] inImg, String in_json, String config, int single_page) {
        return json(Content.restore(in_json));
    }

    public static RSJsonResult wordGetRestorePath(String inImgPath, String in_json, String config, int single_page) {
        return json(Content.restore(in_json));
    }

    public static RSJsonResult wordEditor(byte[] inImg, String in_json, String config, int single_page) {
        return json(Content.restore(in_json));
    }

    public static RSJsonResult wordEditorPath(String inImgPath, String in_json, String config, int single_page) {
        return json(Content.restore(in_json));
    }

    public static RSJsonResult wordGetEditorFromBuffer(byte[] inImg, String in_json, String option) {
        return json(Content.restore(in_json));
    }

    public static RSJsonResult wordGetEditorFromPath(String inImgPath, String in_json, String option) {
        return json(Content.restore(in_json));
    }

    public static int wordMerge(int PPID, int FunctionId, String outpath, List<String> files) {
        return Offices.mergeWord(outpath, files);
    }

    public static int wordGenerate(String out_word, byte[] inImg, String config, String option) {
        Offices.Doc d = new Offices.Doc();
        d.add(0, new Offices.Page(inImg, config));
        return Offices.saveWord(d, out_word);
    }

    public static int text2Word(String filename, String in_text, String in_json) {
        return Offices.textToWord(filename, in_text);
    }
}
