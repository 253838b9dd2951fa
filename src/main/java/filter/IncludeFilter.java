/*
 * Keeps only log entries whose tag equals one of the given tags and drops every other entry.
 */
package filter;

import java.util.Arrays;

import log.LogEntry;

public class IncludeFilter extends AbstractFilter {
    public Iterable<String> tags;

    public IncludeFilter(String... tags) {
        this(Arrays.asList(tags));
    }

    public IncludeFilter(Iterable<String> tags) {
        if(tags == null)
            throw new NullPointerException();
        this.tags = tags;
    }

    @Override
    public boolean shouldRemove(LogEntry entry) {
        if(tags == null)
            return true;
        for(String tag : tags){
            if(entry.tag.equals(tag))
                return false;
        }
        // No tag matched, which includes an empty tag list, so the entry is removed.
        return true;
    }
}
