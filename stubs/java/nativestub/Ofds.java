package nativestub;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Native engines' replacement: OFD files (GB/T 33190, a zip of XML parts) as far as the app's
 * RsOfdAApi uses them: documents made of one picture a page (written and read here), page counts,
 * pages rendered from the pictures they show, merge and split. Text objects are not drawn.
 */
final class Ofds {
    private static final String NS = "http://www.ofdspec.org/2016";
    /** Page width in millimetres (A4); the height follows the picture's proportions. */
    private static final double PAGE_WIDTH = 210;

    /** One page: its size in millimetres and the pictures on it with their boxes (x y w h, mm). */
    static final class Page {
        double width, height;
        final List<byte[]> images = new ArrayList<>();
        final List<double[]> boxes = new ArrayList<>();
    }

    private Ofds() {
    }

    static Page pageOf(byte[] image) {
        BufferedImage img = Images.decode(image);
        if (img == null) return null;
        Page p = new Page();
        p.width = PAGE_WIDTH;
        p.height = PAGE_WIDTH * img.getHeight() / img.getWidth();
        p.images.add(image);
        p.boxes.add(new double[]{0, 0, p.width, p.height});
        return p;
    }

    static int write(List<Page> pages, String out) {
        if (Native.empty(out)) return Native.FAIL;
        File f = new File(out);
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
            put(zip, "OFD.xml", "<ofd:OFD xmlns:ofd=\"" + NS + "\" Version=\"1.0\" DocType=\"OFD\"><ofd:DocBody>"
                    + "<ofd:DocInfo><ofd:DocID>" + Long.toHexString(System.nanoTime()) + "</ofd:DocID></ofd:DocInfo>"
                    + "<ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>");
            StringBuilder list = new StringBuilder(), media = new StringBuilder();
            int id = 1, img = 0;
            for (int i = 0; i < pages.size(); i++) {
                Page p = pages.get(i);
                list.append("<ofd:Page ID=\"").append(id++).append("\" BaseLoc=\"Pages/Page_").append(i).append("/Content.xml\"/>");
                StringBuilder layer = new StringBuilder();
                for (int k = 0; k < p.images.size(); k++, img++) {
                    int res = id++;
                    String name = "image_" + img + ".jpg";
                    BufferedImage bi = Images.decode(p.images.get(k));
                    zipBytes(zip, "Doc_0/Res/" + name, bi == null ? p.images.get(k) : Images.jpeg(bi));
                    media.append("<ofd:MultiMedia ID=\"").append(res).append("\" Type=\"Image\" Format=\"JPEG\"><ofd:MediaFile>")
                            .append(name).append("</ofd:MediaFile></ofd:MultiMedia>");
                    double[] b = p.boxes.get(k);
                    layer.append("<ofd:ImageObject ID=\"").append(id++).append("\" ResourceID=\"").append(res)
                            .append("\" Boundary=\"").append(b[0]).append(' ').append(b[1]).append(' ').append(b[2]).append(' ').append(b[3])
                            .append("\" CTM=\"").append(b[2]).append(" 0 0 ").append(b[3]).append(" 0 0\"/>");
                }
                put(zip, "Doc_0/Pages/Page_" + i + "/Content.xml", "<ofd:Page xmlns:ofd=\"" + NS + "\"><ofd:Area><ofd:PhysicalBox>0 0 "
                        + p.width + " " + p.height + "</ofd:PhysicalBox></ofd:Area><ofd:Content><ofd:Layer ID=\"" + (id++) + "\">"
                        + layer + "</ofd:Layer></ofd:Content></ofd:Page>");
            }
            put(zip, "Doc_0/DocumentRes.xml", "<ofd:Res xmlns:ofd=\"" + NS + "\" BaseLoc=\"Res\"><ofd:MultiMedias>" + media
                    + "</ofd:MultiMedias></ofd:Res>");
            put(zip, "Doc_0/Document.xml", "<ofd:Document xmlns:ofd=\"" + NS + "\"><ofd:CommonData><ofd:MaxUnitID>" + id
                    + "</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 " + PAGE_WIDTH + " 297</ofd:PhysicalBox></ofd:PageArea>"
                    + "<ofd:DocumentRes>DocumentRes.xml</ofd:DocumentRes></ofd:CommonData><ofd:Pages>" + list
                    + "</ofd:Pages></ofd:Document>");
            return Native.OK;
        } catch (IOException e) {
            return Native.FAIL;
        }
    }

    private static void put(ZipOutputStream zip, String name, String xml) throws IOException {
        zipBytes(zip, name, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
    }

    private static void zipBytes(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /** The pages of an OFD file, with the pictures they show; null if it can't be read. */
    static List<Page> read(String path) {
        if (path == null) return null;
        try (ZipFile zip = new ZipFile(path)) {
            Element ofd = xml(zip, "OFD.xml");
            String root = text(ofd, "DocRoot").replaceFirst("^/", "");
            String docDir = root.contains("/") ? root.substring(0, root.lastIndexOf('/') + 1) : "";
            Element doc = xml(zip, root);
            Map<String, String> media = new HashMap<>();
            for (String resTag : new String[]{"DocumentRes", "PublicRes"}) {
                NodeList refs = doc.getElementsByTagNameNS(NS, resTag);
                for (int i = 0; i < refs.getLength(); i++) {
                    String resPath = docDir + refs.item(i).getTextContent().trim();
                    Element res = xml(zip, resPath);
                    String base = resPath.substring(0, resPath.lastIndexOf('/') + 1) + res.getAttribute("BaseLoc");
                    NodeList mm = res.getElementsByTagNameNS(NS, "MultiMedia");
                    for (int k = 0; k < mm.getLength(); k++) {
                        Element m = (Element) mm.item(k);
                        media.put(m.getAttribute("ID"), (base.isEmpty() || base.endsWith("/") ? base : base + "/") + text(m, "MediaFile"));
                    }
                }
            }
            double[] area = numbers(text(doc, "PhysicalBox"));
            List<Page> pages = new ArrayList<>();
            NodeList list = doc.getElementsByTagNameNS(NS, "Page");
            for (int i = 0; i < list.getLength(); i++) {
                Element content = xml(zip, docDir + ((Element) list.item(i)).getAttribute("BaseLoc"));
                Page p = new Page();
                String box = text(content, "PhysicalBox");
                double[] size = box.isEmpty() ? area : numbers(box);
                p.width = size.length == 4 ? size[2] : PAGE_WIDTH;
                p.height = size.length == 4 ? size[3] : 297;
                NodeList objs = content.getElementsByTagNameNS(NS, "ImageObject");
                for (int k = 0; k < objs.getLength(); k++) {
                    Element o = (Element) objs.item(k);
                    String file = media.get(o.getAttribute("ResourceID"));
                    ZipEntry e = file == null ? null : zip.getEntry(file);
                    if (e == null) continue;
                    try (InputStream in = zip.getInputStream(e)) {
                        p.images.add(in.readAllBytes());
                    }
                    p.boxes.add(numbers(o.getAttribute("Boundary")));
                }
                pages.add(p);
            }
            return pages;
        } catch (Exception e) {
            return null;
        }
    }

    /** The page drawn at dpi (0 or less: 150), its pictures in their boxes on white. */
    static BufferedImage render(Page p, int dpi) {
        double px = (dpi > 0 ? dpi : 150) / 25.4;
        BufferedImage out = new BufferedImage((int) Math.max(1, Math.round(p.width * px)), (int) Math.max(1, Math.round(p.height * px)),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, out.getWidth(), out.getHeight());
        for (int k = 0; k < p.images.size(); k++) {
            BufferedImage img = Images.decode(p.images.get(k));
            double[] b = p.boxes.get(k);
            if (img != null && b.length == 4) {
                g.drawImage(img, (int) Math.round(b[0] * px), (int) Math.round(b[1] * px),
                        (int) Math.round(b[2] * px), (int) Math.round(b[3] * px), null);
            }
        }
        g.dispose();
        return out;
    }

    private static Element xml(ZipFile zip, String name) throws Exception {
        ZipEntry e = zip.getEntry(name);
        if (e == null) throw new IOException("no " + name);
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        try (InputStream in = zip.getInputStream(e)) {
            return f.newDocumentBuilder().parse(new ByteArrayInputStream(in.readAllBytes())).getDocumentElement();
        }
    }

    private static String text(Element e, String tag) {
        NodeList l = e.getElementsByTagNameNS(NS, tag);
        return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
    }

    private static double[] numbers(String s) {
        String[] parts = s.trim().split("\\s+");
        double[] d = new double[s.trim().isEmpty() ? 0 : parts.length];
        for (int i = 0; i < d.length; i++) d[i] = Double.parseDouble(parts[i]);
        return d;
    }
}
