package nativestub;

import android.graphics.Bitmap;
import android.util.Base64;

import com.ralrotra.rspdf.RsPdfHandle;
import com.ralrotra.rspdf.RsPdfPageHandle;

import org.apache.pdfbox.multipdf.LayerUtility;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.multipdf.Splitter;
import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Native engines' replacement: what librspdf-java.so forwards every native method of
 * com.ralrotra.rspdf.RsPdfApi to (same names and descriptors; see stubs/native/bridge.h). The PDF
 * work is real, with Apache PDFBox; init and pInit are the engine's licence checks and refuse.
 *
 * A handle from Open / pOpen is a document: Open(null, password) starts a new one that Save
 * writes with that password; pages go in with InsertPage*. pOpen of a file that needs a password
 * opens it locked: pNeedPassword says so and pDecrypt(password) unlocks it (non-zero on success).
 * Failed opens carry handle -1 and an errorcode (2 unreadable, 3 password).
 */
public final class RsPdfApiImpl {
    private static final class Doc {
        PDDocument pdf;
        String path;
        /** The password Save encrypts a new document with. */
        String outPassword;
        boolean locked;
    }

    private static final class Page {
        Doc doc;
        int index;
    }

    private RsPdfApiImpl() {
    }

    private static Doc doc(RsPdfHandle h) {
        Doc d = h == null ? null : Native.get(h.handle, Doc.class);
        return d != null && d.pdf != null ? d : null;
    }

    private static Page page(RsPdfPageHandle h) {
        Page p = h == null ? null : Native.get(h.handle, Page.class);
        return p != null && p.doc.pdf != null ? p : null;
    }

    private static RsPdfHandle open(String path, String password, boolean mayLock) {
        RsPdfHandle h = new RsPdfHandle();
        Doc d = new Doc();
        d.path = path;
        try {
            if (path == null) {
                d.pdf = new PDDocument();
                d.outPassword = password;
            } else {
                d.pdf = Pdfs.load(path, password);
            }
        } catch (InvalidPasswordException e) {
            if (!mayLock) return failed(h, Native.PASSWORD);
            d.locked = true;
        } catch (IOException e) {
            return failed(h, Native.NOT_FOUND);
        }
        h.handle = Native.put(d);
        return h;
    }

    private static RsPdfHandle failed(RsPdfHandle h, int code) {
        h.handle = -1;
        h.errorcode = code;
        return h;
    }

    public static RsPdfHandle Open(String inputPdf, String password) {
        return open(inputPdf, password, false);
    }

    public static RsPdfHandle pOpen(String inputPdf) {
        return open(inputPdf, null, true);
    }

    public static boolean pNeedPassword(RsPdfHandle handle) {
        Doc d = handle == null ? null : Native.get(handle.handle, Doc.class);
        return d != null && d.locked;
    }

    /** 0 when the password doesn't open the document, non-zero when it is open. */
    public static int pDecrypt(RsPdfHandle handle, String password) {
        Doc d = handle == null ? null : Native.get(handle.handle, Doc.class);
        if (d == null) return 0;
        if (!d.locked) return 1;
        try {
            d.pdf = Pdfs.load(d.path, password);
            d.locked = false;
            return 1;
        } catch (IOException e) {
            return 0;
        }
    }

    public static RsPdfHandle Close(RsPdfHandle file) {
        Object d = file == null ? null : Native.remove(file.handle);
        if (d instanceof Doc) Pdfs.close(((Doc) d).pdf);
        return file;
    }

    public static void pClose(RsPdfHandle handle) {
        Close(handle);
    }

    public static int PageCount(RsPdfHandle file) {
        Doc d = doc(file);
        return d == null ? Native.FAIL : d.pdf.getNumberOfPages();
    }

    /** A locked file's pages are counted too (the app shows them in its password dialog). */
    public static int pPageCount(RsPdfHandle handle) {
        Doc d = handle == null ? null : Native.get(handle.handle, Doc.class);
        return d != null && d.locked ? Pdfs.lockedPageCount(d.path) : PageCount(handle);
    }

    /** Read as the app calls it: (handle, page index, width in pixels, image format, quality, ...). */
    public static byte[] pRenderByte(RsPdfHandle handle, int page, int width, String format, int quality,
                                     boolean keep, boolean grayscale) {
        Doc d = doc(handle);
        if (d == null || page < 0 || page >= d.pdf.getNumberOfPages()) return null;
        try {
            return Images.encode(Pdfs.render(d.pdf, page, width, grayscale), format, quality);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The first page, width x height pixels (keep: at its proportions within them). */
    public static Bitmap pRenderBitmap(RsPdfHandle handle, int width, int hight, boolean keep, boolean grayscale) {
        Doc d = doc(handle);
        if (d == null || d.pdf.getNumberOfPages() == 0) return null;
        try {
            BufferedImage img = Pdfs.render(d.pdf, 0, width, grayscale);
            if (hight > 0 && !keep) img = Images.scaled(img, img.getWidth(), hight);
            return Images.toBitmap(img);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static int pInit(int ppid, int fid, String sn) {
        return Native.NO_LICENCE;
    }

    public static int init(int ppid, int fid, String sn) {
        return Native.NO_LICENCE;
    }

    public static int Save(RsPdfHandle file, String output) {
        Doc d = doc(file);
        if (d == null) return Native.FAIL;
        return Pdfs.save(d.pdf, output, d.pdf.isEncrypted() ? null : d.outPassword);
    }

    public static int InsertPage(RsPdfHandle file, byte[] image_data, String json_info, int image_page, String passwd,
                                 int compress_level, int width, int height, int action_type) {
        Doc d = doc(file);
        if (d == null) return Native.FAIL;
        if (Native.empty(d.outPassword) && !Native.empty(passwd)) d.outPassword = passwd;
        return Pdfs.insertImage(d.pdf, image_data, image_page, compress_level, width, height, action_type);
    }

    public static int InsertPagePath(RsPdfHandle file, String image_path, String json_info, int image_page, String passwd,
                                     int compress_level, int widget, int height, int action_type) {
        byte[] data = Images.readFile(image_path);
        if (data == null) return Native.NOT_FOUND;
        return InsertPage(file, data, json_info, image_page, passwd, compress_level, widget, height, action_type);
    }

    /** Appends the picture as a page width points wide, as high as its proportions ask. */
    public static int InsertPageV2(RsPdfHandle file, byte[] image_data, String json_info, String passwd, int width) {
        BufferedImage img = Images.decode(image_data);
        if (img == null) return Native.FAIL;
        int height = width > 0 ? Math.round((float) width * img.getHeight() / img.getWidth()) : -1;
        return InsertPage(file, image_data, json_info, Integer.MAX_VALUE, passwd, 0, width, height, 2);
    }

    public static int InsertPagePathV2(RsPdfHandle file, String image_path, String json_info, String passwd, int width) {
        byte[] data = Images.readFile(image_path);
        return data == null ? Native.NOT_FOUND : InsertPageV2(file, data, json_info, passwd, width);
    }

    public static RsPdfPageHandle OpenPage(RsPdfHandle file, int page) {
        RsPdfPageHandle h = new RsPdfPageHandle();
        Doc d = doc(file);
        if (d == null || page < 0 || page >= d.pdf.getNumberOfPages()) {
            h.handle = -1;
            h.errorcode = Native.FAIL;
            return h;
        }
        Page p = new Page();
        p.doc = d;
        p.index = page;
        h.handle = Native.put(p);
        return h;
    }

    public static RsPdfPageHandle ClosePage(RsPdfPageHandle page) {
        if (page != null) Native.remove(page.handle);
        return page;
    }

    /** The page rendered RENDER_WIDTH pixels wide, as JPEG. */
    public static byte[] Render(RsPdfPageHandle page) {
        Page p = page(page);
        try {
            return p == null ? null : Images.jpeg(Pdfs.render(p.doc.pdf, p.index, Pdfs.RENDER_WIDTH, false));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static int RenderPath(RsPdfPageHandle page, String output) {
        Page p = page(page);
        if (p == null) return Native.FAIL;
        try {
            return Images.write(Pdfs.render(p.doc.pdf, p.index, Pdfs.RENDER_WIDTH, false), output, 90);
        } catch (IOException | RuntimeException e) {
            return Native.FAIL;
        }
    }

    /** 1 for a page of pictures without text (GetImage takes its picture), else 0 (render it). */
    public static int CheckPdfPageIsImage(RsPdfHandle file, int page) {
        Doc d = doc(file);
        try {
            return d != null && page >= 0 && page < d.pdf.getNumberOfPages() && Pdfs.isImagePage(d.pdf, page) ? 1 : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    private static BufferedImage image(Page p) throws IOException {
        BufferedImage img = Pdfs.largestImage(p.doc.pdf.getPage(p.index));
        return img != null ? img : Pdfs.render(p.doc.pdf, p.index, Pdfs.RENDER_WIDTH, false);
    }

    /** The largest picture on the page as JPEG (a page without one: rendered). */
    public static byte[] GetImage(RsPdfPageHandle page) {
        Page p = page(page);
        try {
            return p == null ? null : Images.jpeg(image(p));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static int GetImagePath(RsPdfPageHandle page, String output) {
        Page p = page(page);
        try {
            return p == null ? Native.FAIL : Images.write(image(p), output, 90);
        } catch (IOException | RuntimeException e) {
            return Native.FAIL;
        }
    }

    /** GetImage of the page, Base64. */
    public static String GetFileImageArray(RsPdfHandle file, int page) {
        RsPdfPageHandle ph = OpenPage(file, page);
        try {
            byte[] data = GetImage(ph);
            return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
        } finally {
            ClosePage(ph);
        }
    }

    public static boolean IsOnlyImage(String file, String password) {
        try (PDDocument pdf = Pdfs.load(file, password)) {
            for (int i = 0; i < pdf.getNumberOfPages(); i++) if (!Pdfs.isImagePage(pdf, i)) return false;
            return pdf.getNumberOfPages() > 0;
        } catch (IOException e) {
            return false;
        }
    }

    /** The output is written with passworddoc, or without any password when it is null or empty. */
    public static int SetCryption(RsPdfHandle handle, String outputPath, String passworddoc) {
        Doc d = doc(handle);
        if (d == null) return Native.FAIL;
        d.pdf.setAllSecurityToBeRemoved(Native.empty(passworddoc));
        return Pdfs.save(d.pdf, outputPath, passworddoc);
    }

    /** level 1 to 3: the pictures re-encoded as JPEG of falling quality where that is smaller. */
    public static int PdfCompress(RsPdfHandle handle, String output, int level, String password) {
        Doc d = doc(handle);
        if (d == null) return Native.FAIL;
        try {
            Pdfs.compressImages(d.pdf, level);
        } catch (IOException e) {
            return Native.FAIL;
        }
        return Pdfs.save(d.pdf, output, d.pdf.isEncrypted() ? null : password);
    }

    /** Every page scaled, at its proportions, onto a width x height (points) page. */
    public static int SetPdfInfo(RsPdfHandle handle, String outputPath, String passworddoc, int width, int hight, int level) {
        Doc d = doc(handle);
        if (d == null) return handle == null ? Native.FAIL : handle.errorcode;
        try (PDDocument out = new PDDocument()) {
            LayerUtility layers = new LayerUtility(out);
            for (int i = 0; i < d.pdf.getNumberOfPages(); i++) {
                PDRectangle src = d.pdf.getPage(i).getCropBox();
                PDRectangle box = width > 0 && hight > 0 ? new PDRectangle(width, hight) : src;
                PDFormXObject form = layers.importPageAsForm(d.pdf, i);
                PDPage page = new PDPage(box);
                out.addPage(page);
                float s = Math.min(box.getWidth() / src.getWidth(), box.getHeight() / src.getHeight());
                try (PDPageContentStream cs = new PDPageContentStream(out, page)) {
                    cs.transform(new org.apache.pdfbox.util.Matrix(s, 0, 0, s,
                            (box.getWidth() - src.getWidth() * s) / 2 - src.getLowerLeftX() * s,
                            (box.getHeight() - src.getHeight() * s) / 2 - src.getLowerLeftY() * s));
                    cs.drawForm(form);
                }
            }
            Pdfs.compressImages(out, level);
            return Pdfs.save(out, outputPath, passworddoc);
        } catch (IOException | RuntimeException e) {
            return Native.FAIL;
        }
    }

    /** {"page_count", "encrypted", "file_size", "image_only"} of an open document. */
    public static String GetPdfInfo(RsPdfHandle input) {
        Doc d = doc(input);
        if (d == null) return null;
        try {
            boolean imageOnly = d.pdf.getNumberOfPages() > 0;
            for (int i = 0; imageOnly && i < d.pdf.getNumberOfPages(); i++) imageOnly = Pdfs.isImagePage(d.pdf, i);
            return new JSONObject().put("page_count", d.pdf.getNumberOfPages()).put("encrypted", d.pdf.isEncrypted())
                    .put("file_size", d.path == null ? 0 : new File(d.path).length()).put("image_only", imageOnly).toString();
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public static int pdfGenerate(int ppid, int fid, String outputPdf, byte[] imgByte, String imgJson, String password) {
        try (PDDocument pdf = new PDDocument()) {
            int ec = Pdfs.insertImage(pdf, imgByte, 0, 0, -1, -1, 0);
            return ec != Native.OK ? ec : Pdfs.save(pdf, outputPdf, password);
        } catch (IOException e) {
            return Native.FAIL;
        }
    }

    public static int pdfGetPageCount(int ppid, int fid, String inPdf) {
        try (PDDocument pdf = Pdfs.load(inPdf, null)) {
            return pdf.getNumberOfPages();
        } catch (InvalidPasswordException e) {
            return -Native.PASSWORD;
        } catch (IOException e) {
            return -Native.NOT_FOUND;
        }
    }

    /** One file per page in outDir: <name>_1.pdf, <name>_2.pdf ... */
    public static int pdfSplit(int ppid, int fid, String inPdf, String outDir, String passwd) {
        try (PDDocument pdf = Pdfs.load(inPdf, passwd)) {
            pdf.setAllSecurityToBeRemoved(true);
            String name = new File(inPdf).getName().replaceFirst("(?i)\\.pdf$", "");
            List<PDDocument> pages = new Splitter().split(pdf);
            int ec = Native.OK;
            for (int i = 0; i < pages.size(); i++) {
                if (ec == Native.OK) ec = Pdfs.save(pages.get(i), new File(outDir, name + "_" + (i + 1) + ".pdf").getPath(), passwd);
                Pdfs.close(pages.get(i));
            }
            return ec;
        } catch (InvalidPasswordException e) {
            return Native.PASSWORD;
        } catch (IOException e) {
            return Native.NOT_FOUND;
        }
    }

    public static int pdfMerge(int ppid, int fid, String outPdf, List<String> pdfList) {
        if (pdfList == null || pdfList.isEmpty()) return Native.FAIL;
        try {
            PDFMergerUtility merger = new PDFMergerUtility();
            for (String p : pdfList) merger.addSource(new File(p));
            merger.setDestinationFileName(outPdf);
            merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
            return Native.OK;
        } catch (IOException | RuntimeException e) {
            return Native.FAIL;
        }
    }

    /** The pages of input in the order of reorderList (indexes from 0), with the same password. */
    public static int pdfReorderedDoc(String input, String output, List<Integer> reorderList, String password) {
        try (PDDocument src = Pdfs.load(input, password); PDDocument out = new PDDocument()) {
            for (Integer i : reorderList) out.importPage(src.getPage(i));
            return Pdfs.save(out, output, password);
        } catch (InvalidPasswordException e) {
            return Native.PASSWORD;
        } catch (IOException | RuntimeException e) {
            return Native.FAIL;
        }
    }

    /**
     * Pages from several files into one, as the app describes them: {"page_count", "page_rotation",
     * "save_password", "save_path", "page_info": [{"type" (0 a PDF, else a picture), "path",
     * "password", "src_indexs", "dst_indexs"}]}: page src_indexs[i] of path goes to dst_indexs[i].
     */
    public static int pdfMultiMerge(String inputPath) {
        List<PDDocument> sources = new ArrayList<>();
        try (PDDocument out = new PDDocument()) {
            JSONObject job = new JSONObject(inputPath);
            JSONArray infos = job.getJSONArray("page_info");
            Object[] slots = new Object[job.optInt("page_count")];
            for (int i = 0; i < infos.length(); i++) {
                JSONObject info = infos.getJSONObject(i);
                JSONArray src = info.optJSONArray("src_indexs"), dst = info.getJSONArray("dst_indexs");
                PDDocument pdf = null;
                if (info.optInt("type") == 0) {
                    pdf = Pdfs.load(info.getString("path"), info.optString("password", null));
                    sources.add(pdf);
                }
                for (int k = 0; k < dst.length(); k++) {
                    int to = dst.getInt(k);
                    if (to < 0 || to >= slots.length) return Native.FAIL;
                    slots[to] = pdf != null ? pdf.getPage(src.getInt(k)) : info.getString("path");
                }
            }
            int rotation = job.optInt("page_rotation");
            for (Object slot : slots) {
                if (slot instanceof PDPage) {
                    PDPage page = out.importPage((PDPage) slot);
                    page.setRotation((page.getRotation() + rotation) % 360);
                } else if (slot instanceof String) {
                    int ec = Pdfs.insertImage(out, Images.readFile((String) slot), Integer.MAX_VALUE, 0, -1, -1, 0);
                    if (ec != Native.OK) return ec;
                } else {
                    return Native.FAIL;
                }
            }
            return Pdfs.save(out, job.getString("save_path"), job.optString("save_password", null));
        } catch (InvalidPasswordException e) {
            return Native.PASSWORD;
        } catch (IOException | JSONException | RuntimeException e) {
            return Native.FAIL;
        } finally {
            for (PDDocument d : sources) Pdfs.close(d);
        }
    }

    /** The text of a text file as PDF pages; the options may name a font: {"song_path": ...}. */
    public static int pdfGeneratePinyinText(String pdfInput, String pdfOutput, String passworddoc) {
        JSONObject options = Content.parseJson(passworddoc) instanceof JSONObject ? (JSONObject) Content.parseJson(passworddoc) : null;
        return Pdfs.textToPdf(pdfInput, pdfOutput, options == null ? null : options.optString("song_path", null),
                options == null ? passworddoc : null);
    }

    /** A text file as PDF pages, with the password given. */
    public static int pdfGenerateMeetingNote(String pdfInput, String pdfOutput, String passworddoc) {
        return Pdfs.textToPdf(pdfInput, pdfOutput, null, passworddoc);
    }
}
