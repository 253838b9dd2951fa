// Stand-in for the printer type of the xLog-style logging library that the app's logger builds on
// (com/taldetia/core/common/logger); that library can't be had under these names. A printer takes
// each line with its level and tag.
package n6;

public interface c_2 {
    void println(int level, String tag, String msg);
}
