/*
 * Keeps the chosen items in insertion order in a LinkedHashSet, so adding one twice is a no-op and
 * a check box's number is its place in that order. Limits and filters are read from the shared
 * SelectionSpec at each call. isAcceptable checks the count against maxSelectable and then runs
 * each configured filter, and the adapter calls it before add. add itself checks nothing.
 */
package com.lornera.matisse.internal.model;

import android.content.Context;
import android.net.Uri;

import com.lornera.matisse.R;
import com.lornera.matisse.internal.entity.IncapableCause;
import com.lornera.matisse.internal.entity.Item;
import com.lornera.matisse.internal.entity.SelectionSpec;
import com.lornera.matisse.internal.filter.Filter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The pictures selected so far, in the order they were picked.
 */
public class SelectedItemCollection {

    /**
     * Has the same value as CheckView.UNCHECKED, Integer.MIN_VALUE, so the two markers agree.
     */
    public static final int CHECK_NUM_NOT_SELECTED = Integer.MIN_VALUE;

    private final Context mContext;
    private final Set<Item> mItems = new LinkedHashSet<>();

    public SelectedItemCollection(Context context) {
        mContext = context;
    }

    public boolean add(Item item) {
        return mItems.add(item);
    }

    public boolean remove(Item item) {
        return mItems.remove(item);
    }

    public void clear() {
        mItems.clear();
    }

    public List<Item> asList() {
        // Returns a copy, so callers can't change the set through it.
        return new ArrayList<>(mItems);
    }

    public List<Uri> asListOfUri() {
        List<Uri> uris = new ArrayList<>();
        for (Item item : mItems) {
            uris.add(item.uri);
        }
        return uris;
    }

    public List<String> asListOfString() {
        List<String> paths = new ArrayList<>();
        for (Item item : mItems) {
            paths.add(item.path);
        }
        return paths;
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    public boolean isSelected(Item item) {
        return mItems.contains(item);
    }

    public int count() {
        return mItems.size();
    }

    public boolean maxSelectableReached() {
        // Uses >=, so a selection already over the limit also counts as reached.
        return mItems.size() >= SelectionSpec.getInstance().maxSelectable;
    }

    /**
     * The 1-based place of the item in the selection, or {@link #CHECK_NUM_NOT_SELECTED}.
     */
    public int checkedNumOf(Item item) {
        // Walks the set in insertion order, counting from 1. After picking A, B and C, item B
        // gives 2; removing A then makes B 1. The cost grows with the size of the selection.
        int index = 0;
        for (Item selected : mItems) {
            index++;
            if (selected.equals(item)) {
                return index;
            }
        }
        return CHECK_NUM_NOT_SELECTED;
    }

    /**
     * Null when the item may be added; else why not (the limit reached, or a filter's cause).
     */
    public IncapableCause isAcceptable(Item item) {
        // The limit is checked before the filters, so a full selection reports the count message
        // even for an item a filter would also refuse.
        if (maxSelectableReached()) {
            int max = SelectionSpec.getInstance().maxSelectable;
            return new IncapableCause(mContext.getString(R.string.matisse_error_over_count, max));
        }
        // The first filter that returns a cause wins; later filters are not asked.
        for (Filter filter : SelectionSpec.getInstance().filters) {
            IncapableCause cause = filter.filter(mContext, item);
            if (cause != null) {
                return cause;
            }
        }
        return null;
    }
}
