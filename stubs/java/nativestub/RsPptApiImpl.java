package nativestub;

import com.ralrotra.rsoffice.RsPptApi;

import java.awt.Dimension;
import java.util.List;

/**
 * Native engines' replacement: what librsoffice-java.so forwards the native methods of
 * com.ralrotra.rsoffice.RsPptApi to (an instance method's object comes first). Open / Insert* /
 * Close write a real .pptx (Offices.savePpt): a slide per picture. The slide size is the first
 * one given, as JSON {"slide_width", "slide_height"} or, as RsalgorithmApi.pptGenerate passes them,
 * width and height in the jsoninfo and pptfile places; else the first picture's. Generate and Merge
 * take a licence with the call: they refuse (no licence here).
 */
public final class RsPptApiImpl {
    private static final class Show extends Offices.Doc {
        Dimension size;
    }

    private RsPptApiImpl() {
    }

    public static int Generate(String license, String imagefiles, String outputpptfile, String jsoninfo) {
        return Native.NO_LICENCE;
    }

    public static int Merge(String license, List<String> pptfiles) {
        return Native.NO_LICENCE;
    }

    public static int Open(RsPptApi self, String pptfile) throws NoSuchFieldException {
        if (Native.empty(pptfile)) return Native.FAIL;
        Show s = new Show();
        s.out = pptfile;
        Offices.handle(self, Native.put(s));
        return Native.OK;
    }

    public static int Close(RsPptApi self) throws NoSuchFieldException {
        long h = Offices.handle(self);
        Show s = Native.get(h, Show.class);
        if (s == null) return Native.FAIL;
        Native.remove(h);
        Offices.handle(self, 0);
        return Offices.savePpt(s, s.out, s.size);
    }

    private static int insert(RsPptApi self, byte[] image, String jsoninfo, String pptfile, int pageindex)
            throws NoSuchFieldException {
        Show s = Native.get(Offices.handle(self), Show.class);
        if (s == null) return Native.FAIL;
        if (image == null) return Native.NOT_FOUND;
        if (s.size == null) {
            int w = Offices.number(jsoninfo, "slide_width");
            int h = Content.parseJson(jsoninfo) instanceof org.json.JSONObject
                    ? Offices.number(jsoninfo, "slide_height") : Offices.number(pptfile, "slide_height");
            if (w > 0 && h > 0) s.size = new Dimension(w, h);
        }
        s.add(pageindex < 0 ? Integer.MAX_VALUE : pageindex, new Offices.Page(image, jsoninfo));
        return Native.OK;
    }

    public static int InsertPageFromPath(RsPptApi self, String imgpath, String jsoninfo, String pptfile, int pageindex)
            throws NoSuchFieldException {
        return insert(self, Images.readFile(imgpath), jsoninfo, pptfile, pageindex);
    }

    public static int InsertPageFromBuffer(RsPptApi self, byte[] content, String jsoninfo, String pptfile, int pageindex)
            throws NoSuchFieldException {
        return insert(self, content, jsoninfo, pptfile, pageindex);
    }

    public static int InsertPageFromBitmap(RsPptApi self, Object bmpcontent, String jsoninfo, String pptfile, int pageindex)
            throws NoSuchFieldException {
        return insert(self, Offices.imageOf(bmpcontent), jsoninfo, pptfile, pageindex);
    }
}
