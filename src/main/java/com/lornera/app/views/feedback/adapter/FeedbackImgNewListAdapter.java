/*
 * Shows the chosen feedback image paths as a grid of tiles, followed by one extra add tile when
 * mShowCamera is true. getItemCount counts that extra slot, and onBindViewHolder treats the
 * position equal to the image count as the add tile and every lower position as an image. Tapping
 * the add tile builds a Matisse picker request that keeps the total at nine images and sends it
 * through the launcher given to the constructor. setPath appends a path and the delete button
 * removes one. Both recompute mShowCamera from the count and redraw the whole list, and in a grid
 * each tile takes one span.
 */
package com.lornera.app.views.feedback.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;

import com.lornera.app.R;
import com.lornera.common.utils.GlideUtils;
import com.lornera.matisse.Matisse;
import com.lornera.matisse.MimeType;
import com.lornera.matisse.engine.impl.GlideEngine;
import com.lornera.matisse.internal.entity.CaptureStrategy;
import com.lornera.matisse.internal.entity.GifSizeFilter;
import com.lornera.matisse.listener.OnCheckedListener;
import com.lornera.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class FeedbackImgNewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list of image paths. getImgList returns this same instance, so changes made through
     * it show up here after the next refresh.
     */
    private List<String> mImages = new ArrayList<>();
    private Activity mActivity;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * getItemViewType returns this for every position, so the add tile and the image tiles share
     * one holder layout.
     */
    private int TYPE_NORMAL = 1000;

    // 指示 Camera 入口显示
    private boolean mShowCamera = false;


    /**
     * Launcher that receives the built picker request in the add tile's click handler.
     */
    private ActivityResultLauncher matisseActivity;

    public FeedbackImgNewListAdapter(Context context, Activity mActivity, ActivityResultLauncher matisseActivity, boolean showCamera) {
        mContext = context;
        this.mActivity = mActivity;
        this.mShowCamera = showCamera;
        this.matisseActivity = matisseActivity;
    }

    private View getLayout(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        //针对可能出现多次绑定 RecyclerView 的情况，初始化 mRecyclerView
        try {
            // Stores only the first RecyclerView seen, and later attachments keep the stored one.
            // Any exception here is printed and ignored.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a GridLayoutManager, installs a lookup that gives each position, including the add
     * tile, a single span. Other layout managers are left alone.
     */
    private void ifGridLayoutManager() {
        if(mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        }
    }

    /**
     * Each item view holds both the image frame with its delete button and the placeholder, and
     * binding shows exactly one of them.
     */
    public class PicHolder extends RecyclerView.ViewHolder {
        RelativeLayout img_layout;
        LinearLayout placeholder_img;
        ImageView img;
        ImageView imgDelete;

        public PicHolder(View view) {
            super(view);
            img_layout = view.findViewById(R.id.img_layout);
            placeholder_img = view.findViewById(R.id.placeholder_img);
            img = view.findViewById(R.id.img_select);
            imgDelete = view.findViewById(R.id.img_delete);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PicHolder(getLayout(R.layout.item_feedback_img));
    }

    /**
     * The add tile is picked by comparing the position with the current image count. With 3 images
     * and mShowCamera true, getItemCount is 4, position 3 binds as the tile and positions 0 to 2
     * bind as images.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // 如果显示 Camera 的话
        if (mShowCamera && position == mImages.size()) {
            ((PicHolder) holder).placeholder_img.setVisibility(View.VISIBLE);
            ((PicHolder) holder).img_layout.setVisibility(View.GONE);
            ((PicHolder) holder).placeholder_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selectable count is 9 minus the images already held, so with 3 images
                    // the picker allows 6 more. Camera capture uses the file provider authority
                    // from AppConfig, and only image MIME types are offered.
                    Matisse.from(mActivity)
                            .choose(MimeType.ofImage(), false)
                            .countable(true)
                            .capture(true)
                            .captureStrategy(new CaptureStrategy(true,
                                    AppConfig.INSTANCE.getFileProviderAuthority(), ""))
                            .maxSelectable(9 - mImages.size())
                            .addFilter(new GifSizeFilter(320, 320,
                                    10 * 1024 * 1024))
                            .gridExpectedSize(mActivity.getResources()
                                    .getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .setOnSelectedListener(new OnSelectedListener() {
                                @Override
                                public void onSelected(
                                        @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                                }
                            })
                            .showSingleMediaType(true)
                            .originalEnable(false)
                            .optionalEnable(false)
                            .maxOriginalSize(10)
                            .autoHideToolbarOnSingleTap(false)
                            .modeFixed(false)
                            .showPreview(false)
                            .verificationLegality(false)
                            .setOnCheckedListener(new OnCheckedListener() {
                                @Override
                                public void onCheck(boolean isChecked) {
                                }
                            })
                            .forLauncher(matisseActivity);
                }
            });

        } else {
            ((PicHolder) holder).placeholder_img.setVisibility(View.GONE);
            ((PicHolder) holder).img_layout.setVisibility(View.VISIBLE);
            GlideUtils.intoCenterCrop(mActivity, mImages.get(position), ((PicHolder) holder).img);
            //点击删除图片
            ((PicHolder) holder).imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the entry at the position this holder was bound with, then
                    // recomputes the tile flag. Going from 9 images to 8 brings the add tile back,
                    // so the item count stays at 9: 8 images plus the tile.
                    mImages.remove(position);
                    mShowCamera = mImages.size() < 9 ? true : false;
                    // A full refresh rebinds every tile, so each delete listener captures its new
                    // position after the shift.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    /**
     * Appends without checking the count. Once the ninth path is added, 9 is not below 9, so the
     * add tile is hidden and getItemCount becomes 9.
     */
    public void setPath(String path) {
        mImages.add(path);
        mShowCamera = mImages.size() < 9 ? true : false;
        notifyDataSetChanged();
    }

    public List<String> getImgList() {
        return mImages;
    }

    @Override
    public int getItemCount() {
        return mShowCamera ? mImages.size() + 1 : mImages.size();
    }

    public void setShowCamera(boolean showCamera) {
        // Skips the refresh when the flag would not change.
        if (mShowCamera == showCamera) return;

        mShowCamera = showCamera;
        notifyDataSetChanged();
    }


}
