/*
 * Holds build metadata as compile-time constants: a debug flag, package names, build type, an
 * empty flavor, and version code and name. Code that reads these constants has their values
 * inlined at compile time.
 */
package security.config;

public final class BuildInfo2 {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.huawei.secure.android.common.encrypt";
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.huawei.secure.android.common.encrypt";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 10200303;
    public static final String VERSION_NAME = "1.2.0.307";
}
