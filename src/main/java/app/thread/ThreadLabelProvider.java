/*
 * Narrows the ValueFormatter contract to Thread values, adding no members.
 */
package app.thread;

import app.format.ValueFormatter;

public interface ThreadLabelProvider extends ValueFormatter<Thread> {
}
