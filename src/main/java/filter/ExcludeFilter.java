/*
 * Drops log entries whose tag equals any of the given tags and passes all others through
 * unchanged.
 */
package filter;

import java.util.Arrays;

import log.LogEntry;

public class ExcludeFilter extends AbstractFilter {
    public Iterable<String> tags;

    public ExcludeFilter(String... tags) {
        this(Arrays.asList(tags));
    }

    public ExcludeFilter(Iterable<String> tags) {
        if(tags == null)
            throw new NullPointerException();
        this.tags = tags;
    }

    @Override
    public boolean shouldRemove(LogEntry entry) {
        if(tags == null)
            return false;
        for(String tag : tags){
            // The comparison is exact and case-sensitive, and the first match ends the scan.
            if(entry.tag.equals(tag))
                return true;
        }
        return false;
    }
}
