package nativestub;

/**
 * Native engines' replacement: what librsoffice-java.so forwards the native methods of
 * com.ralrotra.rsoffice.RsOfficeInitApi to. Init is the office engine's licence check: this
 * replacement holds no licence, so it refuses.
 */
public final class RsOfficeInitApiImpl {
    private RsOfficeInitApiImpl() {
    }

    public static int Init(int productId, int functionId, String licenseStr) {
        return Native.NO_LICENCE;
    }

    public static void UnInit() {
        // nothing was set up
    }
}
