/*
 * Rejects GIF items whose decoded bounds fall below a minimum width or height, or whose stored
 * byte size exceeds a maximum. Only items that Filter's needFiltering matches to the GIF type are
 * checked. Any other item passes with null, and a rejection carries a localized message for
 * IncapableCause.handleCause.
 */
package com.lornera.matisse.internal.entity;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.lornera.matisse.MimeType;
import com.lornera.matisse.R;
import com.lornera.matisse.internal.filter.Filter;

import java.util.EnumSet;
import java.util.Set;

/**
 * Keeps out GIFs smaller than the given width and height or larger than the given byte size.
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(item)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the file's header, so outWidth and outHeight are filled without allocating
        // the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, options);
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight || item.size > mMaxSize) {
            // The size goes into the message in whole megabytes by integer division with K from
            // Filter: 5,242,880 bytes / (1024 * 1024) gives "5", and 1,500,000 bytes gives "1".
            return new IncapableCause(context.getString(R.string.matisse_error_gif, mMinWidth,
                    String.valueOf(mMaxSize / (K * K))));
        }
        return null;
    }
}
