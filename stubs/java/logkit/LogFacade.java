// Stand-in for the formatting logger library's facade (its source can't be had): hands each
// message to the adapters added so far; nothing is written before an adapter is added.
package logkit;

import android.util.Log;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogFacade {
    private static final List<FormatLogAdapter> adapters = new CopyOnWriteArrayList<>();

    private LogFacade() {}

    public static void addAdapter(FormatLogAdapter adapter) {
        adapters.add(adapter);
    }

    /** A printer whose next messages carry this tag. */
    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    private static void write(int priority, String tag, String message) {
        for (FormatLogAdapter a : adapters) {
            if (a.isLoggable(priority, tag)) a.log(priority, tag, message);
        }
    }

    public static void debug(Object message) { write(Log.DEBUG, null, String.valueOf(message)); }

    public static void error(String message) { write(Log.ERROR, null, message); }

    public static void info(String message) { write(Log.INFO, null, message); }

    public static void verbose(String message) { write(Log.VERBOSE, null, message); }

    public static void warn(String message) { write(Log.WARN, null, message); }

    public static void json(String json) { write(Log.DEBUG, null, json); }

    public static void wtf(String format, Object... args) { write(Log.ASSERT, null, String.format(format, args)); }

    public static final class Tagged {
        private final String tag;

        Tagged(String tag) { this.tag = tag; }

        public void debug(Object message) { write(Log.DEBUG, tag, String.valueOf(message)); }

        public void error(String message) { write(Log.ERROR, tag, message); }

        public void info(String message) { write(Log.INFO, tag, message); }

        public void verbose(String message) { write(Log.VERBOSE, tag, message); }

        public void warn(String message) { write(Log.WARN, tag, message); }

        public void json(String json) { write(Log.DEBUG, tag, json); }
    }
}
