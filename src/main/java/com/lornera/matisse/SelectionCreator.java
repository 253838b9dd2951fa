/*
 * Matisse.choose makes one of these, setting the MIME types and the exclusivity flag on a spec
 * from SelectionSpec.getCleanInstance. Each chained setter writes one field of that same spec and
 * returns this, so calls can be chained in any order before forLauncher. forLauncher starts
 * MatisseActivity with an Intent that carries no extras, so every option set here lives only in
 * that spec object.
 */
package com.lornera.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.lornera.matisse.engine.ImageEngine;
import com.lornera.matisse.internal.entity.CaptureStrategy;
import com.lornera.matisse.internal.entity.SelectionSpec;
import com.lornera.matisse.internal.filter.Filter;
import com.lornera.matisse.listener.OnCheckedListener;
import com.lornera.matisse.listener.OnSelectedListener;
import com.lornera.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Builds the options of the picker ({@link SelectionSpec}) and opens it.
 */
public final class SelectionCreator {

    private final Matisse mMatisse;
    private final SelectionSpec mSelectionSpec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        mMatisse = matisse;
        // The creator keeps this one spec; each setter below writes straight into it, and nothing
        // is copied at launch.
        mSelectionSpec = SelectionSpec.getCleanInstance();
        mSelectionSpec.mimeTypeSet = mimeTypes;
        mSelectionSpec.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        mSelectionSpec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        mSelectionSpec.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // Zero and negative counts fail at once: maxSelectable(0) throws, and maxSelectable(1)
        // allows a single pick.
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mSelectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        // Filters accumulate in the spec's list, so two addFilter calls with different filters
        // keep both.
        if (filter == null) throw new IllegalArgumentException("filter cannot be null");
        mSelectionSpec.filters.add(filter);
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mSelectionSpec.capture = enable;
        return this;
    }

    public SelectionCreator captureEvent(boolean captureEvent) {
        mSelectionSpec.captureEvent = captureEvent;
        return this;
    }

    public SelectionCreator process(String process) {
        mSelectionSpec.process = process;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mSelectionSpec.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        mSelectionSpec.originalable = enable;
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        // No range check is made here, unlike maxSelectable and thumbnailScale.
        mSelectionSpec.originalMaxSize = size;
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        mSelectionSpec.autoHideToobar = enable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mSelectionSpec.orientation = orientation;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        mSelectionSpec.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        // Accepts the half-open range (0, 1]: 0.5 and 1.0 pass, while 0 and 1.01 throw.
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        mSelectionSpec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSelectionSpec.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        mSelectionSpec.onSelectedListener = listener;
        return this;
    }

    public SelectionCreator setOnCheckedListener(OnCheckedListener listener) {
        mSelectionSpec.onCheckedListener = listener;
        return this;
    }

    public SelectionCreator optionalEnable(boolean enable) {
        mSelectionSpec.optionalEnable = enable;
        return this;
    }

    public SelectionCreator optionalString(String optional) {
        // Null becomes an empty string, so this field of the spec is never set to null here.
        mSelectionSpec.optionalString = optional == null ? "" : optional;
        return this;
    }

    public SelectionCreator optionalArray(List<String> optionalArray) {
        // The list is copied, so later changes to the caller's list do not reach the spec. A null
        // argument throws NullPointerException from the ArrayList constructor.
        mSelectionSpec.optionalArray = new ArrayList<>(optionalArray);
        return this;
    }

    public SelectionCreator modeFixed(boolean modeFixed) {
        mSelectionSpec.modeFixed = modeFixed;
        return this;
    }

    public SelectionCreator showPreview(boolean showPreview) {
        mSelectionSpec.showPreview = showPreview;
        return this;
    }

    public SelectionCreator verificationLegality(boolean verificationLegality) {
        mSelectionSpec.verificationLegality = verificationLegality;
        return this;
    }

    public SelectionCreator canImportWX(boolean canImportWX) {
        mSelectionSpec.canImportWX = canImportWX;
        return this;
    }

    /**
     * Opens the picker through the caller's launcher; the answer comes back to the launcher's
     * callback (RESULT_OK, or {@link MatisseActivity#RESULT_CAPTURE}).
     */
    public void forLauncher(ActivityResultLauncher<Intent> launcher) {
        Activity activity = mMatisse.getActivity();
        // The Matisse holds the activity only weakly. If the activity has been collected, nothing
        // is launched and the launcher's callback never runs.
        if (activity == null) {
            return;
        }
        // The answer arrives in the launcher's callback, where Matisse.obtainPathResult reads the
        // picked paths from the returned Intent.
        launcher.launch(new Intent(activity, MatisseActivity.class));
    }
}
