/*
 * Shows saved seals as image tiles in a RecyclerView and manages a delete mode in which every tile
 * shows its delete icons. Delete mode is entered by a long press or through isShowDelete. A tap on
 * a tile leaves delete mode and passes the seal to the listener's onSetting. When shake is on,
 * every bound tile runs a short scale-and-wobble animation; the end of each animation switches to
 * delete mode, turns shake off and rebinds all rows. The delete icon only reports the tap through
 * onDelete, and remove drops the item when called.
 */
package com.lornera.app.views.seal.adapter

import android.animation.Animator
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.databinding.ItemSealBinding
import com.lornera.common.utils.GlideUtils
import com.lornera.lib_database.doc.entity.Sealdb

class SealAdapterNew(private val mActivity: Activity) : RecyclerView.Adapter<SealAdapterNew.DemoViewHolder>() {
    /**
     * Both update and setList copy the given list, so later changes to the caller's list do not
     * appear here.
     */
    private var mSeals: MutableList<Sealdb> = ArrayList()
    /**
     * Both flags are read on every bind; changing them without a notify call leaves rows that are
     * already bound stale.
     */
    private var isShowDelete = false
    private var isShowShake = false

    /**
     * Replaces the data without notifying, so the caller must trigger a refresh; setList does the
     * same replacement and then calls notifyDataSetChanged.
     */
    fun update(list: List<Sealdb>) {
        mSeals = list.toMutableList()
    }

    fun isShowDelete(bShow: Boolean, bShowShake: Boolean) {
        // Rebinds only when a flag actually changes; for example, calling (true, false) while
        // already in delete mode without shake does nothing.
        if (bShow != isShowDelete || bShowShake != isShowShake) {
            isShowDelete = bShow
            isShowShake = bShowShake
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DemoViewHolder {
        val binding = ItemSealBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DemoViewHolder(binding)
    }

    fun remove(position: Int, sealdb: Sealdb) {
        // Removes by equality on the Sealdb, not by index, then redraws all rows; position is not
        // used.
        mSeals.remove(sealdb)
        notifyDataSetChanged()
    }

    override fun getItemCount() = mSeals.size

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(
        holder: DemoViewHolder,
        position: Int) {
        GlideUtils.intoCenterInside(mActivity, mSeals[position].path, holder.img)

        if (isShowDelete) {
            holder.imgDelete.visibility = View.VISIBLE
            holder.iconDelete.visibility = View.VISIBLE
        } else {
            holder.imgDelete.visibility = View.GONE
            holder.iconDelete.visibility = View.GONE
        }
        // Listeners capture the position from this bind and are replaced each time the row is
        // rebound.
        holder.imgDelete.setOnClickListener {
            mListener?.onDelete(position, mSeals[position])
        }
        // A long press turns on delete mode for every row and returns true to consume the event,
        // so no click follows.
        holder.body.setOnLongClickListener {
            isShowDelete = true
            notifyItemRangeChanged(0, mSeals.size)
            true
        }
        // A tap leaves delete mode before handing the seal to onSetting.
        holder.body.setOnClickListener {
            isShowDelete = false
            mListener?.onSetting(mSeals[position])
            notifyItemRangeChanged(0, mSeals.size)
        }
        // With shake on, each bound tile animates once. The first animation to end clears
        // isShowShake, so the rebind it triggers starts no new shakes.
        if (isShowShake) {
            startShakeByProperty(holder.body, 1.0f, 1.2f, 20f, 200)
        }
    }

    override fun onBindViewHolder(
        holder: DemoViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Partial updates that carry payloads are ignored; only a full bind redraws the row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        }
    }

    inner class DemoViewHolder(binding: ItemSealBinding) : RecyclerView.ViewHolder(binding.root) {
        val body: RelativeLayout by lazy { binding.body }
        val img: ImageView by lazy { binding.img }
        val imgDelete: ImageView by lazy { binding.imgDelete }
        val iconDelete: ImageView by lazy { binding.iconDelete }
    }

    fun setList(list: List<Sealdb>) {
        mSeals = list.toMutableList()
        notifyDataSetChanged()
    }

    interface OnSealItemClickListener {
        fun onDelete(position: Int, sealdb: Sealdb)
        fun onSetting(sealdb: Sealdb)
    }

    private var mListener: OnSealItemClickListener? = null
    fun setOnSealItemClickListener(listener: OnSealItemClickListener) {
        mListener = listener
    }

    /**
     * With the values used above (1.0, 1.2, 20 degrees, 200 ms), the tile stays at scale 1.0 for
     * the first 50 ms, grows to 1.2 by 100 ms and holds until 150 ms, then returns to 1.0 at 200
     * ms. Meanwhile the rotation flips between -20 and 20 degrees every 20 ms and ends at 0.
     */
    private fun startShakeByProperty(
        view: View,
        scaleSmall: Float,
        scaleLarge: Float,
        shakeDegrees: Float,
        duration: Long
    ) {
        //让view在X轴和Y轴上先缩放再恢复到1.0f
        val pvhX =
            PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(.25f, scaleSmall),
                Keyframe.ofFloat(.5f, scaleLarge),
                Keyframe.ofFloat(.75f, scaleLarge),
                Keyframe.ofFloat(1.0f, 1.0f)
            )
        val pvhY =
            PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(.25f, scaleSmall),
                Keyframe.ofFloat(.5f, scaleLarge),
                Keyframe.ofFloat(.75f, scaleLarge),
                Keyframe.ofFloat(1.0f, 1.0f)
            )
        //让view左右到位摇摆
        val pvhRotation =
            PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -shakeDegrees),
                Keyframe.ofFloat(.2f, shakeDegrees),
                Keyframe.ofFloat(.3f, -shakeDegrees),
                Keyframe.ofFloat(.4f, shakeDegrees),
                Keyframe.ofFloat(.5f, -shakeDegrees),
                Keyframe.ofFloat(.6f, shakeDegrees),
                Keyframe.ofFloat(.7f, -shakeDegrees),
                Keyframe.ofFloat(.8f, shakeDegrees),
                Keyframe.ofFloat(.9f, -shakeDegrees),
                Keyframe.ofFloat(1.0f, 0f)
            )
        val animator =
            ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhRotation)
        animator.duration = duration
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Every animating tile triggers this callback; it switches all rows to delete mode and
            // rebinds them.
            override fun onAnimationEnd(animation: Animator) {
                isShowDelete = true
                isShowShake = false
                notifyDataSetChanged()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }
}
