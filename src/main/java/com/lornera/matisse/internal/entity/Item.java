/*
 * Holds either one media-store picture row or the placeholder capture cell, and derives a content
 * URI from the id. Identity is the pair of id and path, so two items are equal only if both match.
 * The selection's LinkedHashSet and checkedNumOf rely on this.
 */
package com.lornera.matisse.internal.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import com.lornera.matisse.MimeType;

import java.util.Objects;

/**
 * One picture of the media store, or the "take a picture" cell of the grid ({@link #ITEM_ID_CAPTURE}).
 */
public class Item {

    public static final long ITEM_ID_CAPTURE = -1;

    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final String path;
    public final long size;

    public Item(long id, String mimeType, String path, long size) {
        this.id = id;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        // The capture cell has no media-store row, so its uri stays null. Any other id is appended
        // to the external images collection URI; for example, id 42 gives that URI with /42 at the
        // end.
        this.uri = id == ITEM_ID_CAPTURE ? null
                : ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    public static Item capture() {
        // Empty MIME type, null path and zero size mark that there is no real file; only the id
        // tells this item apart.
        return new Item(ITEM_ID_CAPTURE, "", null, 0);
    }

    public boolean isCapture() {
        return id == ITEM_ID_CAPTURE;
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Item)) return false;
        Item other = (Item) obj;
        return id == other.id && Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps set lookups in the
        // selection consistent with equality.
        return Objects.hash(id, path);
    }
}
