// Stand-in for the logging library's adapter (logkit): lets a message through (isLoggable) and
// prints it in its strategy's format.
package logkit;

public abstract class FormatLogAdapter {
    private final LogFormatStrategy strategy;

    public FormatLogAdapter(LogFormatStrategy strategy) { this.strategy = strategy; }

    public boolean isLoggable(int priority, String tag) { return true; }

    public void log(int priority, String tag, String message) { strategy.log(priority, tag, message); }
}
// Stand-in for the formatting logger library's log adapter (its source can't be had): passes
// what isLoggable lets through to its format strategy.
