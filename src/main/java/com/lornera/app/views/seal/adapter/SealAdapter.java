/*
 * Shows one row per Sealdb record, loading each record's image path, and lets the user put every
 * row into a delete mode. Two adapter-wide flags, isShowDelete and isShowShake, decide how all
 * rows are bound, and each change to them is followed by notifyDataSetChanged so every row
 * rebinds. A long press turns delete mode on, and a tap turns it off and passes the record to
 * SealOnItemClick.onSetting. While isShowShake is set, each bound row plays a short shake whose
 * end switches to delete mode and clears the shake flag.
 */
package com.lornera.app.views.seal.adapter;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornera.app.R;
import com.lornera.common.utils.GlideUtils;
import com.lornera.lib_database.doc.entity.Sealdb;

import java.util.List;

public class SealAdapter extends RecyclerView.Adapter<SealAdapter.DemoViewHolder> {


    /**
     * Must not be null, because getItemCount calls size on it directly.
     */
    private List<Sealdb> mSeals;
    private Context context;
    /**
     * Both flags apply to every row at once, not per item; they are read in onBindViewHolder and
     * changed by clicks, by isShowDelete(...) and by the end of the shake animation.
     */
    private boolean isShowDelete = false;
    private boolean isShowShake = false;
    private SealOnItemClick mSealOnItemClick;
    /**
     * Passed to GlideUtils as the context for image loading.
     */
    private Activity mActivity;

    public SealAdapter(Context ctx, Activity activity, List<Sealdb> seals, SealOnItemClick onItemClick) {
        context = ctx;
        mSeals = seals;
        mActivity = activity;
        mSealOnItemClick = onItemClick;
    }

    private View getLayout(int layoutId, ViewGroup container) {
        return LayoutInflater.from(context).inflate(layoutId, container, false);
    }

    /**
     * Sets both flags and rebinds every row. For example, (false, true) hides the delete icons and
     * starts the shake on each bound row, and the animation's end then turns delete mode on.
     */
    public void isShowDelete(boolean isShowDelete, boolean isShowShake) {
        this.isShowDelete = isShowDelete;
        this.isShowShake = isShowShake;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself as the data source and redraws everything, so later changes to
     * that list only show after another notify call.
     */
    public void setList(List<Sealdb> sealList) {
        mSeals = sealList;
        notifyDataSetChanged();
    }

    /**
     * Scale goes 1 to scaleSmall at 25%, to scaleLarge at 50%, holds until 75%, then returns to 1.
     * With the values used in onBindViewHolder (1.0, 1.2, 20, 200), the row grows to 1.2 between
     * 50 and 150 ms of a 200 ms run.
     */
    private void startShakeByProperty(View view, float scaleSmall, float scaleLarge, float shakeDegrees, final long duration) {
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0.0f, 1.f),
                Keyframe.ofFloat(.25f, scaleSmall),
                Keyframe.ofFloat(.5f, scaleLarge),
                Keyframe.ofFloat(.75f, scaleLarge),
                Keyframe.ofFloat(1.0f, 1.f));
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0.0f, 1.f),
                Keyframe.ofFloat(.25f, scaleSmall),
                Keyframe.ofFloat(.5f, scaleLarge),
                Keyframe.ofFloat(.75f, scaleLarge),
                Keyframe.ofFloat(1.0f, 1.f));
        // Rotation flips sign every 10% of the duration and starts and ends at 0 so the view comes
        // to rest upright; at 200 ms each swing between -20 and +20 degrees lasts 20 ms.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0.0f, 0f),
                Keyframe.ofFloat(.1f, -shakeDegrees),
                Keyframe.ofFloat(.2f, shakeDegrees),
                Keyframe.ofFloat(.3f, -shakeDegrees),
                Keyframe.ofFloat(.4f, shakeDegrees),
                Keyframe.ofFloat(.5f, -shakeDegrees),
                Keyframe.ofFloat(.6f, shakeDegrees),
                Keyframe.ofFloat(.7f, -shakeDegrees),
                Keyframe.ofFloat(.8f, shakeDegrees),
                Keyframe.ofFloat(.9f, -shakeDegrees),
                Keyframe.ofFloat(1.0f, 0f));
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotation);
        oa.setDuration(duration);
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // Clearing isShowShake before the rebind stops the rebind from starting the shake
                // again. Each shaking row runs its own animator, so this runs, and rebinds all
                // rows, once per row.
                isShowDelete = true;
                isShowShake = false;
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });
        oa.start();
    }

    /**
     * Callbacks raised from row clicks; the adapter only reports the record and changes no data
     * itself.
     */
    public interface SealOnItemClick {
        void onDelete(int position, Sealdb sealdb);

        void onSetting(Sealdb seal);
    }

    public class DemoViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout body;
        private ImageView img;
        private ImageView img_delete;
        private ImageView icon_delete;

        public DemoViewHolder(@NonNull View itemView) {
            super(itemView);
            body = itemView.findViewById(R.id.body);
            img = itemView.findViewById(R.id.img);
            img_delete = itemView.findViewById(R.id.img_delete);
            icon_delete = itemView.findViewById(R.id.icon_delete);
        }
    }


    @Override
    public int getItemCount() {
        return mSeals.size();
    }

    @NonNull
    @Override
    public DemoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DemoViewHolder(getLayout(R.layout.item_seal, parent));
    }


    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull DemoViewHolder holder, final int position) {
        // Keeps this holder out of the recycle pool, so views are not reused between positions.
        holder.setIsRecyclable(false);
        GlideUtils.intoCenterInside(mActivity, mSeals.get(position).getPath(), holder.img);
        // Delete controls follow the shared flag, so all rows show or hide them together.
        if (isShowDelete) {
            holder.img_delete.setVisibility(View.VISIBLE);
            holder.icon_delete.setVisibility(View.VISIBLE);
        } else {
            holder.img_delete.setVisibility(View.GONE);
            holder.icon_delete.setVisibility(View.GONE);
        }
        // position is the value captured at bind time, and the record is looked up in mSeals again
        // when the click happens.
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSealOnItemClick.onDelete(position, mSeals.get(position));
            }
        });
        // Returning true consumes the long press, so the body's normal click listener is not also
        // fired.
        holder.body.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                isShowDelete = true;
                notifyDataSetChanged();
                return true;
            }
        });
        // Delete mode is cleared and rows rebound before the settings callback runs.
        holder.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowDelete = false;
                notifyDataSetChanged();
                mSealOnItemClick.onSetting(mSeals.get(position));
            }
        });
        // The shake starts on every bind while the flag is set.
        if (isShowShake) {
            startShakeByProperty(holder.body, 1.0f, 1.2f, 20, 200);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull DemoViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With a non-empty payload nothing is rebound, so partial updates leave the row as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

}
