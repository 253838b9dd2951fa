// Stand-in for the logging library's format (logkit): prints through android.util.Log under its tag
// (joined with the message's own), with the thread's name and the calling methods when asked.
package logkit;

import android.util.Log;

public final class LogFormatStrategy {
    private final boolean showThreadInfo;
    private final int methodCount;
    private final int methodOffset;
    private final String tag;

    private LogFormatStrategy(Builder b) {
        showThreadInfo = b.showThreadInfo;
        methodCount = b.methodCount;
        methodOffset = b.methodOffset;
        tag = b.tag;
    }

    public static Builder newBuilder() { return new Builder(); }

    void log(int priority, String onceTag, String message) {
        StringBuilder out = new StringBuilder();
        if (showThreadInfo) out.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // past this class, the adapter, the facade's printer and the offset the app asks for
        int first = 4 + methodOffset;
        for (int i = first; i < Math.min(trace.length, first + methodCount); i++) {
            out.append(trace[i].getClassName()).append('.').append(trace[i].getMethodName())
                    .append(" (").append(trace[i].getFileName()).append(':').append(trace[i].getLineNumber()).append(")\n");
        }
        out.append(message);
        Log.println(priority, onceTag == null || onceTag.equals(tag) ? tag : tag + "-" + onceTag, out.toString());
    }

    public static final class Builder {
        private boolean showThreadInfo = true;
        private int methodCount = 2;
        private int methodOffset = 0;
        private String tag = "LOG";

        public Builder showThreadInfo(boolean show) { showThreadInfo = show; return this; }

        public Builder methodCount(int count) { methodCount = count; return this; }

        public Builder methodOffset(int offset) { methodOffset = offset; return this; }

        public Builder tag(String tag) { this.tag = tag; return this; }

        public LogFormatStrategy build() { return new LogFormatStrategy(this); }
    }
}
// Stand-in for the formatting logger library's format strategy (its source can't be had): holds
// the options that callers set and writes each message to android.util.Log under its tag.
