/*
 * Holds the picker's options in one process-wide instance, which the holder class creates lazily.
 * The loader, the adapters and the selection collection all read it through getInstance.
 * getCleanInstance resets every field to its default before a new configuration is written, so it
 * must be called first when the picker is set up; getInstance alone returns whatever the last
 * configuration left. The fields are public and mutable with no locking.
 */
package com.lornera.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.lornera.matisse.MimeType;
import com.lornera.matisse.engine.ImageEngine;
import com.lornera.matisse.engine.impl.GlideEngine;
import com.lornera.matisse.internal.filter.Filter;
import com.lornera.matisse.listener.OnCheckedListener;
import com.lornera.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The options of one opening of the picker, set by {@link com.lornera.matisse.SelectionCreator}.
 */
public final class SelectionSpec {

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public boolean countable;
    public int maxSelectable;
    public List<Filter> filters;
    public boolean capture;
    /** true: the capture cell takes a picture here; false: it hands the selection back with RESULT_CAPTURE. */
    public boolean captureEvent;
    public String process;
    public CaptureStrategy captureStrategy;
    public int spanCount;
    public int gridExpectedSize;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public int orientation;
    public OnSelectedListener onSelectedListener;
    public boolean originalable;
    public int originalMaxSize;
    public boolean autoHideToobar;
    public OnCheckedListener onCheckedListener;
    public boolean optionalEnable;
    public String optionalString;
    public List<String> optionalArray;
    public boolean modeFixed;
    public boolean showPreview;
    public boolean verificationLegality;
    public boolean canImportWX;

    /**
     * Private, so the holder's instance is the only one.
     */
    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static SelectionSpec getCleanInstance() {
        SelectionSpec spec = getInstance();
        // Resets the same object instead of creating a new one, so every earlier reference to the
        // instance also sees the defaults.
        spec.reset();
        return spec;
    }

    private void reset() {
        // Null means no MIME restriction: the loader then adds no MIME clause to its query.
        mimeTypeSet = null;
        mediaTypeExclusive = true;
        showSingleMediaType = false;
        countable = false;
        // Together with countable being false, this default gives single selection mode as
        // singleSelectionModeEnabled defines it.
        maxSelectable = 1;
        filters = new ArrayList<>();
        capture = false;
        captureEvent = true;
        process = "";
        captureStrategy = null;
        spanCount = 3;
        gridExpectedSize = 0;
        thumbnailScale = 0.5f;
        imageEngine = new GlideEngine();
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        onSelectedListener = null;
        originalable = false;
        originalMaxSize = Integer.MAX_VALUE;
        autoHideToobar = false;
        onCheckedListener = null;
        optionalEnable = false;
        optionalString = "";
        optionalArray = new ArrayList<>();
        modeFixed = false;
        showPreview = true;
        verificationLegality = true;
        canImportWX = false;
    }

    public boolean singleSelectionModeEnabled() {
        // Both parts are needed. A countable picker with maxSelectable 1 still shows numbers and
        // is not single mode, and countable false with maxSelectable 3 is multi mode.
        return !countable && maxSelectable == 1;
    }

    /**
     * The holder class loads on the first call to getInstance, so the instance is built lazily,
     * and class initialization makes the creation happen once.
     */
    private static final class InstanceHolder {
        private static final SelectionSpec INSTANCE = new SelectionSpec();
    }
}
