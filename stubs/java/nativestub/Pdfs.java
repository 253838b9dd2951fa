package nativestub;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Native engines' replacement: the PDF work of the rspdf engine, done with Apache PDFBox: pages
 * made from pictures, encryption, rendering, the pictures a page holds, text pages.
 */
final class Pdfs {
    /** Pages rendered for export are this many pixels wide, as the app asks of pRenderByte. */
    static final int RENDER_WIDTH = 2100;
    /** A4 width in points: pages made from a picture without a size get it. */
    private static final float A4_WIDTH = PDRectangle.A4.getWidth();

    private Pdfs() {
    }

    static PDDocument load(String path, String password) throws IOException {
        return PDDocument.load(new File(path), password == null ? "" : password);
    }

    /**
     * The page count of a file that needs a password: encryption covers strings and streams, not
     * the page tree, so the file is read with its trailer's /Encrypt key renamed (same length, the
     * offsets stay) and the page tree counted.
     */
    static int lockedPageCount(String path) {
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            String text = new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
            for (int i = text.indexOf("/Encrypt"); i >= 0; i = text.indexOf("/Encrypt", i + 1)) bytes[i + 7] = 'X';
            try (PDDocument pdf = PDDocument.load(bytes)) {
                return pdf.getNumberOfPages();
            }
        } catch (IOException e) {
            return Native.FAIL;
        }
    }

    static void protect(PDDocument pdf, String password) throws IOException {
        StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, new AccessPermission());
        policy.setEncryptionKeyLength(128);
        pdf.protect(policy);
    }

    /**
     * Saves through a file beside the target, so a document may be saved over the file it was read
     * from; a password that is not empty encrypts the output.
     */
    static int save(PDDocument pdf, String out, String password) {
        if (out == null) return Native.FAIL;
        File target = new File(out);
        File tmp = new File(target.getAbsolutePath() + ".part");
        try {
            if (target.getParentFile() != null) target.getParentFile().mkdirs();
            if (!Native.empty(password)) protect(pdf, password);
            pdf.save(tmp);
            Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Native.OK;
        } catch (IOException e) {
            tmp.delete();
            return Native.FAIL;
        }
    }

    static void close(PDDocument pdf) {
        try {
            if (pdf != null) pdf.close();
        } catch (IOException ignored) {
            // nothing left to do with it
        }
    }

    /**
     * Adds the picture as a page at index (past the end: appended). Without a size (width or
     * height not above 0) the page is A4 wide and as high as the picture's proportions ask; with
     * one, fit 2 stretches the picture over the page and anything else centres it at its
     * proportions. level 0 keeps a JPEG as it is and other pictures lossless; 1 to 3 re-encode as
     * JPEG of falling quality.
     */
    static int insertImage(PDDocument pdf, byte[] data, int index, int level, float width, float height, int fit) {
        if (data == null) return Native.FAIL;
        try {
            PDImageXObject img;
            boolean jpeg = data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
            if (level <= 0 && jpeg) {
                img = JPEGFactory.createFromByteArray(pdf, data);
            } else {
                BufferedImage bi = Images.decode(data);
                if (bi == null) return Native.FAIL;
                img = level <= 0 ? LosslessFactory.createFromImage(pdf, bi)
                        : JPEGFactory.createFromImage(pdf, Images.rgb(bi), level == 1 ? 0.85f : level == 2 ? 0.7f : 0.5f);
            }
            float iw = img.getWidth(), ih = img.getHeight();
            boolean sized = width > 0 && height > 0;
            PDRectangle box = sized ? new PDRectangle(width, height) : new PDRectangle(A4_WIDTH, A4_WIDTH * ih / iw);
            PDPage page = new PDPage(box);
            float x = 0, y = 0, w = box.getWidth(), h = box.getHeight();
            if (sized && fit != 2) {
                float s = Math.min(w / iw, h / ih);
                x = (w - iw * s) / 2;
                y = (h - ih * s) / 2;
                w = iw * s;
                h = ih * s;
            }
            try (PDPageContentStream cs = new PDPageContentStream(pdf, page)) {
                cs.drawImage(img, x, y, w, h);
            }
            int count = pdf.getNumberOfPages();
            if (index >= 0 && index < count) pdf.getPages().insertBefore(page, pdf.getPage(index));
            else pdf.addPage(page);
            return Native.OK;
        } catch (IOException | RuntimeException e) {
            return Native.FAIL;
        }
    }

    /** The page as a picture targetWidth pixels wide (0 or less: 150 dpi). */
    static BufferedImage render(PDDocument pdf, int index, int targetWidth, boolean gray) throws IOException {
        PDPage page = pdf.getPage(index);
        PDRectangle box = page.getCropBox();
        float w = page.getRotation() % 180 == 0 ? box.getWidth() : box.getHeight();
        float scale = targetWidth > 0 ? targetWidth / w : 150f / 72f;
        return new PDFRenderer(pdf).renderImage(index, scale, gray ? ImageType.GRAY : ImageType.RGB);
    }

    static List<PDImageXObject> images(PDPage page) throws IOException {
        List<PDImageXObject> out = new ArrayList<>();
        PDResources res = page.getResources();
        if (res == null) return out;
        for (org.apache.pdfbox.cos.COSName name : res.getXObjectNames()) {
            PDXObject x = res.getXObject(name);
            if (x instanceof PDImageXObject) out.add((PDImageXObject) x);
        }
        return out;
    }

    /** A page that shows pictures and no text, as scans made into PDFs are. */
    static boolean isImagePage(PDDocument pdf, int index) throws IOException {
        if (images(pdf.getPage(index)).isEmpty()) return false;
        PDFTextStripper s = new PDFTextStripper();
        s.setStartPage(index + 1);
        s.setEndPage(index + 1);
        return s.getText(pdf).trim().isEmpty();
    }

    /** The largest picture the page holds, or null. */
    static BufferedImage largestImage(PDPage page) throws IOException {
        PDImageXObject best = null;
        for (PDImageXObject i : images(page)) {
            if (best == null || (long) i.getWidth() * i.getHeight() > (long) best.getWidth() * best.getHeight()) best = i;
        }
        return best == null ? null : best.getImage();
    }

    /** Re-encodes the opaque pictures of every page as JPEG of the level's quality, where smaller. */
    static void compressImages(PDDocument pdf, int level) throws IOException {
        if (level <= 0) return;
        float q = level == 1 ? 0.85f : level == 2 ? 0.7f : 0.5f;
        for (PDPage page : pdf.getPages()) {
            PDResources res = page.getResources();
            if (res == null) continue;
            for (org.apache.pdfbox.cos.COSName name : res.getXObjectNames()) {
                PDXObject x = res.getXObject(name);
                if (!(x instanceof PDImageXObject) || ((PDImageXObject) x).getSoftMask() != null) continue;
                PDImageXObject img = (PDImageXObject) x;
                PDImageXObject smaller = JPEGFactory.createFromImage(pdf, Images.rgb(img.getImage()), q);
                if (smaller.getCOSObject().getLength() < img.getCOSObject().getLength()) res.put(name, smaller);
            }
        }
    }

    /**
     * Text pages (A4, 12 pt, 40 pt margins) from a text file; fontPath names a TrueType font that
     * holds its characters (a CJK text needs one), else Helvetica shows what it can.
     */
    static int textToPdf(String textFile, String out, String fontPath, String password) {
        byte[] raw = Images.readFile(textFile);
        if (raw == null) return Native.NOT_FOUND;
        try (PDDocument pdf = new PDDocument()) {
            PDFont font = !Native.empty(fontPath) && new File(fontPath).isFile()
                    ? PDType0Font.load(pdf, new File(fontPath)) : PDType1Font.HELVETICA;
            float size = 12, lead = 16, margin = 40;
            PDRectangle box = PDRectangle.A4;
            float maxWidth = box.getWidth() - 2 * margin;
            List<String> lines = new ArrayList<>();
            for (String para : new String(raw, java.nio.charset.StandardCharsets.UTF_8).split("\r?\n", -1)) {
                StringBuilder line = new StringBuilder();
                for (int i = 0; i < para.length(); ) {
                    int cp = para.codePointAt(i);
                    String ch = printable(font, new String(Character.toChars(cp)));
                    if (line.length() > 0 && font.getStringWidth(line + ch) / 1000 * size > maxWidth) {
                        lines.add(line.toString());
                        line.setLength(0);
                    }
                    line.append(ch);
                    i += Character.charCount(cp);
                }
                lines.add(line.toString());
            }
            int perPage = (int) ((box.getHeight() - 2 * margin) / lead);
            for (int start = 0; start < lines.size(); start += perPage) {
                PDPage page = new PDPage(box);
                pdf.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(pdf, page)) {
                    cs.beginText();
                    cs.setFont(font, size);
                    cs.setLeading(lead);
                    cs.newLineAtOffset(margin, box.getHeight() - margin - size);
                    for (String l : lines.subList(start, Math.min(lines.size(), start + perPage))) {
                        cs.showText(l);
                        cs.newLine();
                    }
                    cs.endText();
                }
            }
            return save(pdf, out, password);
        } catch (IOException | RuntimeException e) {
            return Native.FAIL;
        }
    }

    private static String printable(PDFont font, String ch) {
        try {
            font.encode(ch);
            return ch;
        } catch (IOException | IllegalArgumentException e) {
            return "?";
        }
    }
}
