/*
 * Turns a yes/no removal test into a filter that returns null for dropped entries and the entry
 * itself otherwise.
 */
package filter;

import log.LogEntry;

public abstract class AbstractFilter implements Filter {
    @Override
    public LogEntry filter(LogEntry entry){
        return shouldRemove(entry) ? null : entry;
    }
    public abstract boolean shouldRemove(LogEntry entry);
}
