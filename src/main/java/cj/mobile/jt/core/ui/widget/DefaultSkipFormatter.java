/*
 * Formats the skip label: zero or negative seconds give the bare label, otherwise the count
 * followed by "s" comes first.
 */
package cj.mobile.jt.core.ui.widget;

public final class DefaultSkipFormatter implements SkipTextFormatter {
    public DefaultSkipFormatter() {
    }

    @Override
    public final String formatSkipText(int seconds) {
        return seconds <= 0 ? "跳过" : seconds + "s跳过";
    }

    public DefaultSkipFormatter(int ignored) {
        this();
    }
}
