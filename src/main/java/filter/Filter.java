/*
 * A single-method contract through which each log entry is either passed on or dropped.
 */
package filter;

import log.LogEntry;

public interface Filter {
    LogEntry filter(LogEntry entry);
}
