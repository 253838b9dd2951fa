package nativestub;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.util.Units;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFPictureShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.Document;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.json.JSONArray;
import org.json.JSONObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Native engines' replacement: the Word, Excel and PowerPoint files of the rsoffice engine, written
 * with Apache POI from the pages the app hands in: a picture and the JSON of what was recognised on
 * it (see Content). A Word page holds the paragraphs, tables and pictures of its JSON, an Excel
 * page is a sheet with them, a slide shows the picture; a page whose JSON holds nothing shows its
 * picture. Pages are kept by their index and written in that order when the file is saved.
 */
final class Offices {
    /** One page: the picture (encoded), its JSON, and for a card the part to cut out (x1 y1 x2 y2). */
    static final class Page {
        byte[] image;
        String json;
        double[] crop;

        Page(byte[] image, String json) {
            this.image = image;
            this.json = json;
        }
    }

    /** A document being made: its pages by index, and where it goes. */
    static class Doc {
        final TreeMap<Integer, List<Page>> pages = new TreeMap<>();
        String out;
        boolean invoice;

        void add(int index, Page p) {
            pages.computeIfAbsent(index, k -> new ArrayList<>()).add(p);
        }

        List<Page> all() {
            List<Page> l = new ArrayList<>();
            for (List<Page> ps : pages.values()) l.addAll(ps);
            return l;
        }
    }

    /** Word's usable page area in points (A4 less 1-inch margins). */
    private static final double TEXT_WIDTH = 451, TEXT_HEIGHT = 698;

    private Offices() {
    }

    static byte[] imageOf(Object input) {
        if (input instanceof byte[]) return (byte[]) input;
        if (input instanceof String) return Images.readFile((String) input);
        BufferedImage img = Images.fromBitmap(input);
        return img == null ? null : Images.jpeg(img);
    }

    // ---- Word ----

    static int saveWord(Doc d, String out) {
        try (XWPFDocument doc = new XWPFDocument()) {
            boolean first = true;
            for (Page p : d.all()) {
                if (!first) doc.createParagraph().createRun().addBreak(BreakType.PAGE);
                first = false;
                writePage(doc, p);
            }
            return write(doc, out);
        } catch (IOException | RuntimeException e) {
            return Native.FAIL;
        }
    }

    static void writePage(XWPFDocument doc, Page p) throws IOException {
        Content c = Content.of(p.json);
        if (p.crop == null) {
            for (Object b : c.blocks) {
                if (b instanceof String) paragraph(doc, (String) b);
                else if (b instanceof Content.Table) table(doc, (Content.Table) b);
                else picture(doc, Images.decode((byte[]) b));
            }
        }
        if (p.crop != null || c.isEmpty()) picture(doc, cropped(p));
    }

    private static BufferedImage cropped(Page p) {
        BufferedImage img = Images.decode(p.image);
        if (img == null || p.crop == null) return img;
        int x1 = (int) Math.max(0, Math.min(p.crop[0], p.crop[2])), y1 = (int) Math.max(0, Math.min(p.crop[1], p.crop[3]));
        int x2 = (int) Math.min(img.getWidth(), Math.max(p.crop[0], p.crop[2]));
        int y2 = (int) Math.min(img.getHeight(), Math.max(p.crop[1], p.crop[3]));
        return x2 - x1 > 1 && y2 - y1 > 1 ? img.getSubimage(x1, y1, x2 - x1, y2 - y1) : img;
    }

    static void paragraph(XWPFDocument doc, String text) {
        XWPFRun run = doc.createParagraph().createRun();
        String[] lines = text.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) run.addBreak();
            run.setText(lines[i], i);
        }
    }

    static void table(XWPFDocument doc, Content.Table t) {
        if (t.rows == 0 || t.cols == 0) return;
        XWPFTable table = doc.createTable(t.rows, t.cols);
        for (int i = 0; i < t.spans.size(); i++) {
            int[] s = t.spans.get(i);
            XWPFTableRow row = table.getRow(s[0]);
            XWPFTableCell cell = row == null ? null : row.getCell(s[2]);
            if (cell != null) cell.setText(t.texts.get(i));
        }
    }

    static void picture(XWPFDocument doc, BufferedImage img) throws IOException {
        if (img == null) return;
        double s = Math.min(1, Math.min(TEXT_WIDTH / img.getWidth(), TEXT_HEIGHT / img.getHeight()));
        if (img.getWidth() < TEXT_WIDTH) s = Math.min(TEXT_WIDTH / img.getWidth(), TEXT_HEIGHT / img.getHeight());
        try (InputStream in = new ByteArrayInputStream(Images.jpeg(img))) {
            doc.createParagraph().createRun().addPicture(in, Document.PICTURE_TYPE_JPEG, "page.jpg",
                    Units.toEMU(img.getWidth() * s), Units.toEMU(img.getHeight() * s));
        } catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e) {
            throw new IOException(e);
        }
    }

    static int textToWord(String out, String text) {
        try (XWPFDocument doc = new XWPFDocument()) {
            for (String para : (text == null ? "" : text).split("\r?\n", -1)) paragraph(doc, para);
            return write(doc, out);
        } catch (IOException e) {
            return Native.FAIL;
        }
    }

    /** The files one after another, each from a new page; their pictures come along. */
    static int mergeWord(String out, List<String> files) {
        if (files == null || files.isEmpty()) return Native.FAIL;
        Pattern embed = Pattern.compile("(embed|link|id)=\"(rId\\d+)\"");
        try (XWPFDocument dest = new XWPFDocument()) {
            boolean first = true;
            for (String f : files) {
                try (InputStream in = new FileInputStream(f); XWPFDocument src = new XWPFDocument(in)) {
                    if (!first) dest.createParagraph().createRun().addBreak(BreakType.PAGE);
                    first = false;
                    Map<String, String> ids = new HashMap<>();
                    for (XWPFPictureData pd : src.getAllPictures()) {
                        ids.put(src.getRelationId(pd), dest.addPictureData(pd.getData(), pd.getPictureType()));
                    }
                    for (IBodyElement e : src.getBodyElements()) {
                        String xml = e instanceof XWPFParagraph ? ((XWPFParagraph) e).getCTP().xmlText()
                                : e instanceof XWPFTable ? ((XWPFTable) e).getCTTbl().xmlText() : null;
                        if (xml == null) continue;
                        Matcher m = embed.matcher(xml);
                        StringBuffer sb = new StringBuffer();
                        while (m.find()) {
                            String to = ids.get(m.group(2));
                            m.appendReplacement(sb, Matcher.quoteReplacement(to == null ? m.group() : m.group(1) + "=\"" + to + "\""));
                        }
                        m.appendTail(sb);
                        if (e instanceof XWPFParagraph) dest.createParagraph().getCTP().set(CTP.Factory.parse(sb.toString()));
                        else {
                            XWPFTable t = dest.createTable();
                            t.getCTTbl().set(CTTbl.Factory.parse(sb.toString()));
                        }
                    }
                }
            }
            return write(dest, out);
        } catch (Exception e) {
            return Native.FAIL;
        }
    }

    // ---- Excel ----

    static int saveExcel(Doc d, String out) {
        try (XSSFWorkbook wb = new XSSFWorkbook()) {
            int n = 0;
            for (Page p : d.all()) writeSheet(wb, wb.createSheet("Sheet" + (++n)), p, d.invoice);
            if (n == 0) wb.createSheet("Sheet1");
            return write(wb, out);
        } catch (IOException | RuntimeException e) {
            return Native.FAIL;
        }
    }

    static void writeSheet(Workbook wb, Sheet sheet, Page p, boolean invoice) {
        Content c = Content.of(p.json);
        int row = 0;
        for (Object b : c.blocks) {
            if (b instanceof String) {
                for (String line : ((String) b).split("\n")) cell(sheet, row++, 0, line);
            } else if (b instanceof Content.Table) {
                Content.Table t = (Content.Table) b;
                for (int i = 0; i < t.spans.size(); i++) {
                    int[] s = t.spans.get(i);
                    cell(sheet, row + s[0], s[2], t.texts.get(i));
                    if (s[1] > s[0] || s[3] > s[2]) {
                        sheet.addMergedRegion(new CellRangeAddress(row + s[0], row + s[1], s[2], s[3]));
                    }
                }
                row += t.rows + 1;
            } else {
                row = picture(wb, sheet, row, (byte[]) b);
            }
        }
        if (c.isEmpty() && invoice) {
            Object v = Content.parseJson(p.json);
            if (v instanceof JSONObject) row = fields(sheet, row, "", (JSONObject) v);
        }
        if (row == 0 && p.image != null) picture(wb, sheet, 0, p.image);
    }

    /** An invoice's fields, one row each: name, value (a list's {key, value} items as their own rows). */
    private static int fields(Sheet sheet, int row, String prefix, JSONObject o) {
        if (o.has("key") && o.has("value") && !(o.opt("value") instanceof JSONObject)) {
            cell(sheet, row, 0, o.optString("key"));
            cell(sheet, row++, 1, o.optString("value"));
            return row;
        }
        for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = o.opt(k);
            if (v instanceof JSONObject) row = fields(sheet, row, prefix + k + ".", (JSONObject) v);
            else if (v instanceof JSONArray && ((JSONArray) v).optJSONObject(0) != null) {
                for (int i = 0; i < ((JSONArray) v).length(); i++) {
                    JSONObject e = ((JSONArray) v).optJSONObject(i);
                    if (e != null) row = fields(sheet, row, prefix + k + ".", e);
                }
            } else {
                cell(sheet, row, 0, prefix + k);
                cell(sheet, row++, 1, String.valueOf(v));
            }
        }
        return row;
    }

    private static void cell(Sheet sheet, int r, int c, String text) {
        Row row = sheet.getRow(r) != null ? sheet.getRow(r) : sheet.createRow(r);
        (row.getCell(c) != null ? row.getCell(c) : row.createCell(c)).setCellValue(text);
    }

    private static int picture(Workbook wb, Sheet sheet, int row, byte[] data) {
        BufferedImage img = Images.decode(data);
        if (img == null) return row;
        int idx = wb.addPicture(Images.jpeg(img), Workbook.PICTURE_TYPE_JPEG);
        Drawing<?> drawing = sheet.createDrawingPatriarch();
        ClientAnchor anchor = wb.getCreationHelper().createClientAnchor();
        anchor.setCol1(0);
        anchor.setRow1(row);
        drawing.createPicture(anchor, idx).resize(Math.min(1, 800.0 / img.getWidth()));
        return row + Math.max(1, (int) Math.ceil(Math.min(img.getHeight(), img.getHeight() * 800.0 / img.getWidth()) / 20)) + 1;
    }

    /** The sheets of the files, values and merged cells, one after another in one workbook. */
    static int mergeExcel(String out, List<String> files) {
        if (files == null || files.isEmpty()) return Native.FAIL;
        try (XSSFWorkbook dest = new XSSFWorkbook()) {
            for (String f : files) {
                try (InputStream in = new FileInputStream(f); Workbook src = new XSSFWorkbook(in)) {
                    for (Sheet s : src) {
                        String name = s.getSheetName();
                        for (int k = 2; dest.getSheet(name) != null; k++) name = s.getSheetName() + " (" + k + ")";
                        Sheet to = dest.createSheet(name);
                        for (Row r : s) {
                            for (Cell c : r) cell(to, r.getRowNum(), c.getColumnIndex(), new org.apache.poi.ss.usermodel.DataFormatter().formatCellValue(c));
                        }
                        for (CellRangeAddress m : s.getMergedRegions()) to.addMergedRegion(m);
                    }
                }
            }
            return write(dest, out);
        } catch (Exception e) {
            return Native.FAIL;
        }
    }

    // ---- PowerPoint ----

    /** One slide per page showing its picture, with the title and content its JSON may name. */
    static int savePpt(Doc d, String out, Dimension size) {
        try (XMLSlideShow show = new XMLSlideShow()) {
            List<Page> pages = d.all();
            Dimension page = size;
            if (page == null && !pages.isEmpty()) {
                BufferedImage first = Images.decode(pages.get(0).image);
                if (first != null) page = new Dimension(first.getWidth(), first.getHeight());
            }
            if (page != null && page.width > 0 && page.height > 0) {
                show.setPageSize(new Dimension(960, Math.max(1, 960 * page.height / page.width)));
            }
            Dimension slideSize = show.getPageSize();
            for (Page p : pages) {
                XSLFSlide slide = show.createSlide();
                BufferedImage img = Images.decode(p.image);
                if (img != null) {
                    XSLFPictureData pd = show.addPicture(Images.jpeg(img), org.apache.poi.sl.usermodel.PictureData.PictureType.JPEG);
                    XSLFPictureShape shape = slide.createPicture(pd);
                    double s = Math.min(slideSize.getWidth() / img.getWidth(), slideSize.getHeight() / img.getHeight());
                    double w = img.getWidth() * s, h = img.getHeight() * s;
                    shape.setAnchor(new java.awt.geom.Rectangle2D.Double((slideSize.getWidth() - w) / 2, (slideSize.getHeight() - h) / 2, w, h));
                }
                Object v = Content.parseJson(p.json);
                if (v instanceof JSONObject && (((JSONObject) v).has("title") || ((JSONObject) v).has("content"))) {
                    XSLFTextBox box = slide.createTextBox();
                    box.setAnchor(new java.awt.geom.Rectangle2D.Double(20, 20, slideSize.getWidth() - 40, slideSize.getHeight() - 40));
                    box.setText((((JSONObject) v).optString("title") + "\n" + ((JSONObject) v).optString("content")).trim());
                }
            }
            return write(show, out);
        } catch (IOException | RuntimeException e) {
            return Native.FAIL;
        }
    }

    // ---- shared ----

    /** Writes a POI document or workbook to out; returns an engine code. */
    static int write(java.io.Closeable doc, String out) {
        if (Native.empty(out)) return Native.FAIL;
        File f = new File(out);
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(f)) {
            if (doc instanceof Workbook) ((Workbook) doc).write(os);
            else ((org.apache.poi.ooxml.POIXMLDocument) doc).write(os);
            return Native.OK;
        } catch (IOException e) {
            return Native.FAIL;
        }
    }

    /** The m_handle field by which RsWordApi, RsPptApi and RsExcelApi keep their document. */
    static long handle(Object self) throws NoSuchFieldException {
        try {
            Field f = self.getClass().getDeclaredField("m_handle");
            f.setAccessible(true);
            return f.getLong(self);
        } catch (IllegalAccessException e) {
            throw new NoSuchFieldException(e.getMessage());
        }
    }

    static void handle(Object self, long value) throws NoSuchFieldException {
        try {
            Field f = self.getClass().getDeclaredField("m_handle");
            f.setAccessible(true);
            f.setLong(self, value);
        } catch (IllegalAccessException e) {
            throw new NoSuchFieldException(e.getMessage());
        }
    }

    /** A number in s, or 0: sizes may come as plain numbers or as JSON naming them. */
    static int number(String s, String key) {
        Object v = Content.parseJson(s);
        if (v instanceof JSONObject) return ((JSONObject) v).optInt(key);
        if (v instanceof Number) return ((Number) v).intValue();
        return 0;
    }
}
