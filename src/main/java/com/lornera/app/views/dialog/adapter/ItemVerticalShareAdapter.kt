/*
 * Lists image addresses in a RecyclerView and loads each one at 180 by 180 through GlideUtils.
 * Each item carries edge views and a control that reports the item's position. With exactly one
 * item, the item stretches to the screen width and its content is centred. With several items,
 * each wraps its content and the left, left1 and right views are toggled by position.
 * BuildInfo.isOverseaOld() picks which control view (deleteLy or deleteOverseaLy) can appear, and
 * mShowVip decides whether it is shown. setList and setShow replace state and rebind every item.
 */
package com.lornera.app.views.dialog.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.databinding.ItemViewpagerSharedialogBinding
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import com.lornera.common.utils.GlideUtils

class ItemVerticalShareAdapter(private val mContext: Context, private var mArray: List<String>, private var mShowVip: Boolean, private val mIItemVerticalShareAdapter: IItemVerticalShareAdapter) : RVBaseAdapter<RecyclerView.ViewHolder>() {

    /**
     * Every position returns this single type, so all items share one layout.
     */
    private val TYPE_NORMAL = 1000

    override fun getItemViewType(position: Int): Int {
        return TYPE_NORMAL
    }

    override fun getItemCount(): Int {
        return mArray.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(onBindingView(parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        setItem(holder as ViewHolder, position)
    }

    /**
     * Any non-empty payload still runs the full setItem, so a partial update redraws the whole
     * item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val holder_n = holder as ViewHolder
            setItem(holder_n, position)
        }
    }

    private fun setItem(holder: ViewHolder, position: Int) {
        if (mArray.size == 1) {
            // A single item spans the screen width and is centred
            val params = holder.itemView.layoutParams
            // The safe call means no width is set if the item has no layout params yet.
            params?.width = ScreenUtils.getScreenWidth()
            holder.itemView.layoutParams = params
            // The cast requires ly to sit directly inside a RelativeLayout in the item layout.
            val lxParams = holder.viewBinding.ly.layoutParams as RelativeLayout.LayoutParams
            lxParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            holder.viewBinding.ly.layoutParams = lxParams
            holder.viewBinding.left.visibility = View.VISIBLE
            holder.viewBinding.left1.visibility = View.GONE
            holder.viewBinding.right.visibility = View.VISIBLE
        } else {
            val params = holder.itemView.layoutParams
            params?.width = RecyclerView.LayoutParams.WRAP_CONTENT
            holder.itemView.layoutParams = params
            // With three items, position 0 shows left, position 1 shows left1, and position 2
            // shows left1 and right. With two items, position 0 shows left and position 1 shows
            // left1 and right.
            if (position == 0) {
                holder.viewBinding.left.visibility = View.VISIBLE
                holder.viewBinding.left1.visibility = View.GONE
                holder.viewBinding.right.visibility = View.GONE
            } else if (position == mArray.size - 1) {
                holder.viewBinding.left.visibility = View.GONE
                holder.viewBinding.left1.visibility = View.VISIBLE
                holder.viewBinding.right.visibility = View.VISIBLE
            } else {
                holder.viewBinding.left.visibility = View.GONE
                holder.viewBinding.left1.visibility = View.VISIBLE
                holder.viewBinding.right.visibility = View.GONE
            }
        }
        GlideUtils.into(mContext, mArray[position], 180, 180, holder.viewBinding.img)
        // In this branch deleteLy stays GONE, and deleteOverseaLy appears only when mShowVip is
        // true.
        if (BuildInfo.isOverseaOld()) {
            if (mShowVip) {
                holder.viewBinding.deleteOverseaLy.visibility = View.VISIBLE
                holder.viewBinding.deleteLy.visibility = View.GONE
            } else {
                holder.viewBinding.deleteOverseaLy.visibility = View.GONE
                holder.viewBinding.deleteLy.visibility = View.GONE
            }
            holder.viewBinding.deleteOverseaLy.setOnClickListener {
                // The position is fixed when the item is bound. setList and setShow rebind
                // everything, which refreshes it.
                mIItemVerticalShareAdapter.onCheck(position)
            }
        } else {
            holder.viewBinding.deleteOverseaLy.visibility = View.GONE
            // Outside the branch above, deleteOverseaLy is always hidden and deleteLy follows
            // mShowVip.
            if (mShowVip) {
                holder.viewBinding.deleteLy.visibility = View.VISIBLE
            } else {
                holder.viewBinding.deleteLy.visibility = View.GONE
            }
            holder.viewBinding.deleteLy.setOnClickListener {
                mIItemVerticalShareAdapter.onCheck(position)
            }
        }
    }

    fun onBindingView(viewGroup: ViewGroup): ItemViewpagerSharedialogBinding =
            ItemViewpagerSharedialogBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)

    /**
     * Replaces the list and rebinds all items. Going from one item to several also switches items
     * from full screen width to wrap content.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<String>) {
        mArray = list
        notifyDataSetChanged()
    }

    /**
     * Toggles the control's visibility on every item by rebinding them all.
     */
    fun setShow(b: Boolean) {
        mShowVip = b
        notifyDataSetChanged()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {
        TODO("Not yet implemented")
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {
        TODO("Not yet implemented")
    }

    interface IItemVerticalShareAdapter {
        /**
         * Receives the adapter position of the item whose control was tapped.
         */
        fun onCheck(p: Int)
    }

    class ViewHolder(viewBinding: ItemViewpagerSharedialogBinding) : BaseHolder<ItemViewpagerSharedialogBinding>(viewBinding)
}
