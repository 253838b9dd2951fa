// Stand-in for the formatting logger library's format strategy (its source can't be had): holds
// the options that callers set and writes each message to android.util.Log under its tag.
package logkit;

import android.util.Log;

public class LogFormatStrategy {
    final boolean showThreadInfo;
    final String tag;

    private LogFormatStrategy(Builder b) {
        showThreadInfo = b.showThreadInfo;
        tag = b.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void log(int priority, String onceTag, String message) {
        String t = onceTag == null ? tag : tag + "-" + onceTag;
        String text = showThreadInfo ? "Thread: " + Thread.currentThread().getName() + " " + message : message;
        Log.println(priority, t, text);
    }

    public static class Builder {
        boolean showThreadInfo = true;
        int methodCount = 2;
        int methodOffset = 0;
        String tag = "PRETTY_LOGGER";

        public Builder showThreadInfo(boolean show) { showThreadInfo = show; return this; }

        public Builder methodCount(int count) { methodCount = count; return this; }

        public Builder methodOffset(int offset) { methodOffset = offset; return this; }

        public Builder tag(String t) { tag = t; return this; }

        public LogFormatStrategy build() { return new LogFormatStrategy(this); }
    }
}
