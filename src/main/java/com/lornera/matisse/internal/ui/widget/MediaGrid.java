/*
 * A square grid cell that shows one media item's thumbnail, a GIF mark and a check view. It passes
 * taps on the thumbnail or the check view to a single OnMediaGridClickListener, together with the
 * bound item and a view holder. The holder, thumbnail size, placeholder and counting mode arrive
 * in a PreBindInfo that preBindMedia stores. Both bindMedia and onClick read that info, so
 * preBindMedia has to run before either of them. The checked state is not kept here: setChecked,
 * setCheckedNum and setCheckEnabled push it into the check view.
 */
package com.lornera.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lornera.matisse.databinding.MediaGridContentBinding;
import com.lornera.matisse.internal.entity.Item;
import com.lornera.matisse.internal.entity.SelectionSpec;

/**
 * One picture cell of the grid: the thumbnail, a GIF mark and the check box.
 */
public class MediaGrid extends SquareFrameLayout implements View.OnClickListener {

    /**
     * Set once in init and used by every other method to reach the thumbnail, GIF mark, duration
     * label and check view.
     */
    private MediaGridContentBinding mBinding;
    private Item mMedia;
    private PreBindInfo mPreBindInfo;
    private OnMediaGridClickListener mListener;

    public MediaGrid(Context context) {
        super(context);
        init(context);
    }

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The generated two-argument inflate attaches the content to this frame, and both click
        // targets are wired once here rather than on every bind.
        mBinding = MediaGridContentBinding.inflate(LayoutInflater.from(context), this);
        mBinding.mediaThumbnail.setOnClickListener(this);
        mBinding.checkView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that come before a listener is set are dropped; mMedia is whatever bindMedia stored
        // last, and it is null before the first bind.
        if (mListener == null) return;
        if (v == mBinding.mediaThumbnail) {
            mListener.onThumbnailClicked(mBinding.mediaThumbnail, mMedia, mPreBindInfo.mViewHolder);
        } else if (v == mBinding.checkView) {
            mListener.onCheckViewClicked(mBinding.checkView, mMedia, mPreBindInfo.mViewHolder);
        }
    }

    public void preBindMedia(PreBindInfo info) {
        // Only stores the info; nothing changes on screen until the next bindMedia reads it.
        mPreBindInfo = info;
    }

    public void bindMedia(Item item) {
        mMedia = item;
        // Every bind resets the GIF mark, the counting mode and the duration label, so a reused
        // cell keeps none of these from its previous item.
        mBinding.gif.setVisibility(item.isGif() ? View.VISIBLE : View.GONE);
        mBinding.checkView.setCountable(mPreBindInfo.mCheckViewCountable);
        mBinding.videoDuration.setVisibility(View.GONE);
        SelectionSpec spec = SelectionSpec.getInstance();
        // Without an image engine the cell is still bound, but no thumbnail is requested.
        if (spec.imageEngine == null) return;
        // GIFs go through the engine's GIF loader and all other items through loadThumbnail; both
        // get the same size, placeholder and target view.
        if (item.isGif()) {
            spec.imageEngine.loadGifThumbnail(getContext(), mPreBindInfo.mResize,
                    mPreBindInfo.mPlaceholder, mBinding.mediaThumbnail, item.uri);
        } else {
            spec.imageEngine.loadThumbnail(getContext(), mPreBindInfo.mResize,
                    mPreBindInfo.mPlaceholder, mBinding.mediaThumbnail, item.uri);
        }
    }

    public Item getMedia() {
        return mMedia;
    }

    public void setCheckEnabled(boolean enabled) {
        mBinding.checkView.setEnabled(enabled);
    }

    public void setCheckedNum(int checkedNum) {
        mBinding.checkView.setCheckedNum(checkedNum);
    }

    public void setChecked(boolean checked) {
        mBinding.checkView.setChecked(checked);
    }

    public void setOnMediaGridClickListener(OnMediaGridClickListener listener) {
        mListener = listener;
    }

    /** A long press on the thumbnail (the grid starts a drag selection there). */
    public void setOnThumbnailLongClickListener(View.OnLongClickListener listener) {
        mBinding.mediaThumbnail.setOnLongClickListener(listener);
    }

    public interface OnMediaGridClickListener {

        void onThumbnailClicked(View thumbnail, Item item, RecyclerView.ViewHolder holder);

        void onCheckViewClicked(CheckView checkView, Item item, RecyclerView.ViewHolder holder);
    }

    /**
     * Per-holder settings the cell needs before binding. The fields are final, so new settings
     * need a new PreBindInfo.
     */
    public static class PreBindInfo {
        final int mResize;
        final Drawable mPlaceholder;
        final boolean mCheckViewCountable;
        final RecyclerView.ViewHolder mViewHolder;

        public PreBindInfo(int resize, Drawable placeholder, boolean checkViewCountable,
                           RecyclerView.ViewHolder viewHolder) {
            mResize = resize;
            mPlaceholder = placeholder;
            mCheckViewCountable = checkViewCountable;
            mViewHolder = viewHolder;
        }
    }
}
