// Stand-in for the logging library the app formats its log with (logkit): a message goes to every
// adapter added that lets its priority and tag through; none is printed before an adapter is added.
package logkit;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LogFacade {
    private static final List<FormatLogAdapter> adapters = new CopyOnWriteArrayList<>();
    private static final Printer untagged = new Printer(null);

    private LogFacade() {}

    public static void addAdapter(FormatLogAdapter adapter) { adapters.add(adapter); }

    public static Printer tag(String tag) { return new Printer(tag); }

    public static void debug(String message) { untagged.debug(message); }

    public static void info(String message) { untagged.info(message); }

    public static void verbose(String message) { untagged.verbose(message); }

    public static void warn(String message) { untagged.warn(message); }

    public static void error(String message) { untagged.error(message); }

    public static void json(String json) { untagged.json(json); }

    public static void wtf(String format, Object... args) { untagged.log(Log.ASSERT, String.format(format, args)); }

    /** Prints under one tag (the strategy's own tag when null). */
    public static final class Printer {
        private final String tag;

        Printer(String tag) { this.tag = tag; }

        public void debug(String message) { log(Log.DEBUG, message); }

        public void info(String message) { log(Log.INFO, message); }

        public void verbose(String message) { log(Log.VERBOSE, message); }

        public void warn(String message) { log(Log.WARN, message); }

        public void error(String message) { log(Log.ERROR, message); }

        /** The JSON text, indented. */
        public void json(String json) {
            String text;
            try {
                String t = json.trim();
                text = t.startsWith("[") ? new org.json.JSONArray(t).toString(2) : new org.json.JSONObject(t).toString(2);
            } catch (Exception e) {
                text = json;
            }
            log(Log.DEBUG, text);
        }

        void log(int priority, String message) {
            for (FormatLogAdapter adapter : adapters) {
                if (adapter.isLoggable(priority, tag)) adapter.log(priority, tag, message);
            }
        }
    }
}
// Stand-in for the formatting logger library's facade (its source can't be had): hands each
// message to the adapters added so far; nothing is written before an adapter is added.
