// Stand-in for the logger of the xLog-style logging library that the app's logger builds on
// (com/taldetia/core/common/logger), under the names the app calls: a builder (tag, level,
// printers, thread info, stack trace depth, border) and the debug / info / warn / error calls.
// Each line goes to every printer when its level is at least the logger's level.
package z5;

import n6.c_2;

public class e {
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    private final String tag;
    private final int level;
    private final c_2[] printers;
    private final boolean threadInfo;
    private final int stackDepth;
    private final boolean border;

    private e(a_2 b) {
        tag = b.tag;
        level = b.level;
        printers = b.printers;
        threadInfo = b.threadInfo;
        stackDepth = b.stackDepth;
        border = b.border;
    }

    /** Debug. */
    public void a(Object msg) { println(DEBUG, String.valueOf(msg)); }

    /** Debug, for a string. */
    public void q(String msg) { println(DEBUG, msg); }

    /** Info. */
    public void l(Object msg) { println(INFO, String.valueOf(msg)); }

    /** Warn. */
    public void H(Object msg) { println(WARN, String.valueOf(msg)); }

    /** Error. */
    public void f(Object msg) { println(ERROR, String.valueOf(msg)); }

    private void println(int lvl, String msg) {
        if (lvl < level) return;
        StringBuilder sb = new StringBuilder();
        if (threadInfo) sb.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        if (stackDepth > 0) {
            StackTraceElement[] trace = new Throwable().getStackTrace();
            for (int i = 2; i < trace.length && i < 2 + stackDepth; i++) sb.append("\tat ").append(trace[i]).append('\n');
        }
        sb.append(msg);
        String text = border ? "----------------\n" + sb + "\n----------------" : sb.toString();
        for (c_2 p : printers) p.println(lvl, tag, text);
    }

    public static class a_2 {
        String tag = "";
        int level = Integer.MIN_VALUE;
        c_2[] printers = new c_2[0];
        boolean threadInfo;
        int stackDepth;
        boolean border;

        /** Tag. */
        public a_2 k0(String tag) { this.tag = tag; return this; }

        /** Lowest level printed. */
        public a_2 b0(int level) { this.level = level; return this; }

        /** Printers. */
        public a_2 f0(c_2... printers) { this.printers = printers; return this; }

        /** With thread info. */
        public a_2 O() { threadInfo = true; return this; }

        /** With a stack trace of this depth. */
        public a_2 M(int depth) { stackDepth = depth; return this; }

        /** With a border. */
        public a_2 L() { border = true; return this; }

        /** Builds the logger. */
        public e x() { return new e(this); }
    }
}
