package nativestub;

import com.ralrotra.rsoffice.RsExcelApi;

import java.util.List;

/**
 * Native engines' replacement: what librsoffice-java.so forwards the native methods of
 * com.ralrotra.rsoffice.RsExcelApi to (an instance method's object comes first). Open names the
 * .xlsx that Close writes (Offices.saveExcel); Generate makes one from a picture file and its
 * layout JSON. Merge names no output file, so it does nothing and fails.
 */
public final class RsExcelApiImpl {
    private RsExcelApiImpl() {
    }

    public static int Generate(String office_type, String input, String output, String config) {
        byte[] data = Images.readFile(input);
        if (data == null) return Native.NOT_FOUND;
        Offices.Doc d = new Offices.Doc();
        d.add(0, new Offices.Page(data, config));
        return Offices.saveExcel(d, output);
    }

    public static int Merge(String office_type, List<String> inputlist) {
        return Native.FAIL;
    }

    public static int Open(RsExcelApi self, String office_type) throws NoSuchFieldException {
        if (Native.empty(office_type)) return Native.FAIL;
        Offices.Doc d = new Offices.Doc();
        d.out = office_type;
        Offices.handle(self, Native.put(d));
        return Native.OK;
    }

    public static int Close(RsExcelApi self) throws NoSuchFieldException {
        long h = Offices.handle(self);
        Offices.Doc d = Native.get(h, Offices.Doc.class);
        if (d == null) return Native.FAIL;
        Native.remove(h);
        Offices.handle(self, 0);
        return Offices.saveExcel(d, d.out);
    }

    private static int insert(RsExcelApi self, byte[] image, String layoutinfo, int page_index) throws NoSuchFieldException {
        Offices.Doc d = Native.get(Offices.handle(self), Offices.Doc.class);
        if (d == null) return Native.FAIL;
        if (image == null) return Native.NOT_FOUND;
        d.add(page_index < 0 ? Integer.MAX_VALUE : page_index, new Offices.Page(image, layoutinfo));
        return Native.OK;
    }

    public static int InsertPageFromPath(RsExcelApi self, String inputpath, String layoutinfo, String config, int page_index)
            throws NoSuchFieldException {
        return insert(self, Images.readFile(inputpath), layoutinfo, page_index);
    }

    public static int InsertPageFromBuffer(RsExcelApi self, byte[] inputpath, String layoutinfo, String config, int page_index)
            throws NoSuchFieldException {
        return insert(self, inputpath, layoutinfo, page_index);
    }

    public static int InsertPageFromBitmap(RsExcelApi self, Object bmp, String layoutinfo, String config, int page_index)
            throws NoSuchFieldException {
        return insert(self, Offices.imageOf(bmp), layoutinfo, page_index);
    }
}
