package com.lornera.matisse.internal.filter;

import android.content.Context;

import com.lornera.matisse.MimeType;
import com.lornera.matisse.internal.entity.IncapableCause;
import com.lornera.matisse.internal.entity.Item;

import java.util.Set;

/**
 * A rule that keeps an item out of the selection; {@link #filter} answers null when it may be
 * selected.
 */
public abstract class Filter {

    public static final int K = 1024;

    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.checkType(item.mimeType, item.path)) {
                return true;
            }
        }
        return false;
    }
}
