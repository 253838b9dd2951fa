package com.lornera.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornera.matisse.bean.MatisseResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Entry to the picture picker: {@code Matisse.from(this).choose(...)...forLauncher(launcher)}.
 * The picker answers with {@link com.lornera.matisse.ui.MatisseActivity#PARAM_DATA_PATH}, read by
 * {@link MatisseResult#getParam} or {@link #obtainPathResult}.
 */
public final class Matisse {

    private final WeakReference<Activity> mContext;
    private final WeakReference<Fragment> mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mContext = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.requireActivity(), fragment);
    }

    /**
     * The paths picked, or an empty list when the answer holds none.
     */
    public static List<String> obtainPathResult(Intent data) {
        MatisseResult result = MatisseResult.Companion.getParam(data);
        return result == null ? new ArrayList<>() : result.getResults();
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    @Nullable
    Activity getActivity() {
        return mContext.get();
    }

    @Nullable
    Fragment getFragment() {
        return mFragment.get();
    }
}
