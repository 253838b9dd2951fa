// Stand-in for the setup call of the xLog-style logging library that the app's logger builds on
// (com/taldetia/core/common/logger); the app calls B() once before building loggers.
package z5;

public final class f_2 {
    private static volatile boolean initialized;

    private f_2() {}

    public static void B() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
