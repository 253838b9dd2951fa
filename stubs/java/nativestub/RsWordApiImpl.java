package nativestub;

import com.ralrotra.rsoffice.RsWordApi;

import java.util.List;

/**
 * Native engines' replacement: what librsoffice-java.so forwards the native methods of
 * com.ralrotra.rsoffice.RsWordApi to (an instance method's object comes first). Open / Insert* /
 * Close write a real .docx (Offices); the document lives under the object's m_handle.
 * ConvertToDocLayout and GetEditor are layout stand-ins that answer with the restored layout of the
 * JSON handed in. Generate and Merge take a licence with the call: they refuse (no licence here).
 */
public final class RsWordApiImpl {
    private RsWordApiImpl() {
    }

    private static Offices.Doc doc(RsWordApi self) throws NoSuchFieldException {
        return Native.get(Offices.handle(self), Offices.Doc.class);
    }

    public static int Generate(String license, String imagefiles, String outputwordfile, String jsoninfo) {
        return Native.NO_LICENCE;
    }

    public static int Merge(String license, List<String> wordfiles) {
        return Native.NO_LICENCE;
    }

    public static int Open(RsWordApi self, String wordfile) throws NoSuchFieldException {
        if (Native.empty(wordfile)) return Native.FAIL;
        Offices.Doc d = new Offices.Doc();
        d.out = wordfile;
        Offices.handle(self, Native.put(d));
        return Native.OK;
    }

    public static int Close(RsWordApi self) throws NoSuchFieldException {
        long h = Offices.handle(self);
        Offices.Doc d = Native.get(h, Offices.Doc.class);
        if (d == null) return Native.FAIL;
        Native.remove(h);
        Offices.handle(self, 0);
        return Offices.saveWord(d, d.out);
    }

    private static int insert(RsWordApi self, byte[] image, String jsoninfo, int pageindex) throws NoSuchFieldException {
        Offices.Doc d = doc(self);
        if (d == null) return Native.FAIL;
        if (image == null) return Native.NOT_FOUND;
        d.add(pageindex < 0 ? Integer.MAX_VALUE : pageindex, new Offices.Page(image, jsoninfo));
        return Native.OK;
    }

    public static int InsertPageFromPath(RsWordApi self, String imgpath, String wordfile, String jsoninfo, int pageindex)
            throws NoSuchFieldException {
        return insert(self, Images.readFile(imgpath), jsoninfo, pageindex);
    }

    public static int InsertPageFromBuffer(RsWordApi self, byte[] content, String wordfile, String jsoninfo, int pageindex)
            throws NoSuchFieldException {
        return insert(self, content, jsoninfo, pageindex);
    }

    public static int InsertPageFromBitmap(RsWordApi self, Object bmpcontent, String wordfile, String jsoninfo, int pageindex)
            throws NoSuchFieldException {
        return insert(self, Offices.imageOf(bmpcontent), jsoninfo, pageindex);
    }

    /** The JSON among the arguments (the app hands it in as outputwordfile), as a restored layout. */
    public static int ConvertToDocLayout(StringBuilder jsonresult, String imagefiles, String outputwordfile, String jsoninfo) {
        String json = Content.parseJson(jsoninfo) != null ? jsoninfo : outputwordfile;
        String layout = Content.restore(Content.parseJson(json) != null ? json : null);
        if (layout == null) return Native.FAIL;
        jsonresult.append(layout);
        return Native.OK;
    }

    /** As ConvertToDocLayout, and out_word, when it names a file, gets the pages of imagefiles. */
    public static int GetEditor(StringBuilder jsonresult, String imagefiles, String out_word, String jsoninfo) {
        int ec = ConvertToDocLayout(jsonresult, imagefiles, null, jsoninfo);
        if (ec != Native.OK || Native.empty(out_word) || Native.empty(imagefiles)) return ec;
        Offices.Doc d = new Offices.Doc();
        int i = 0;
        for (String path : imagefiles.split("\\R")) {
            if (!path.isEmpty()) d.add(i++, new Offices.Page(Images.readFile(path), jsoninfo));
        }
        return Offices.saveWord(d, out_word);
    }

    /** A .docx of the text in lyric_file. */
    public static int GenerateMeetingNote(String imagefiles, String lyric_file, String outputwordfile) {
        byte[] text = Images.readFile(lyric_file);
        return text == null ? Native.NOT_FOUND : Offices.textToWord(outputwordfile, new String(text, java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * A .docx of a text file. Read as the app calls it, (text file, .docx, ""): with outputwordfile
     * empty, the second argument is the output and the first the text.
     */
    public static int GeneratePinyinWord(String imagefiles, String lyric_file, String outputwordfile) {
        boolean shifted = Native.empty(outputwordfile);
        return GenerateMeetingNote(null, shifted ? imagefiles : lyric_file, shifted ? lyric_file : outputwordfile);
    }

    /** {"text": ...}: the text of the .docx files named (one a line). */
    public static int GetWordText(StringBuilder jsonresult, String imagefiles, String option) {
        StringBuilder text = new StringBuilder();
        for (String path : (imagefiles == null ? "" : imagefiles).split("\\R")) {
            if (path.isEmpty()) continue;
            try (java.io.InputStream in = new java.io.FileInputStream(path);
                 org.apache.poi.xwpf.usermodel.XWPFDocument doc = new org.apache.poi.xwpf.usermodel.XWPFDocument(in);
                 org.apache.poi.xwpf.extractor.XWPFWordExtractor ex = new org.apache.poi.xwpf.extractor.XWPFWordExtractor(doc)) {
                text.append(ex.getText());
            } catch (java.io.IOException | RuntimeException e) {
                return Native.NOT_FOUND;
            }
        }
        jsonresult.append("{\"text\":").append(org.json.JSONObject.quote(text.toString())).append('}');
        return Native.OK;
    }
}
