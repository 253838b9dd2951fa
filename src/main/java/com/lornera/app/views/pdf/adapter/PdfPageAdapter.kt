/*
 * Backs a grid of PDF page thumbnails that the user can select, number and reorder by dragging,
 * either one page at a time or as a group of selected pages. Each bean's orderNum is its selection
 * number (0 means unselected), pageInfo.index is its page position, and status picks the mask
 * drawn over the thumbnail. The drag helper calls onItemMoveSelect when a drag starts, onItemMove
 * for each step, then onItemMoveEnd, and the group-drag fields carry state between those calls.
 * Selection changes redraw through the UPDATE_STATUS payload and are passed to the
 * OnTouchActionListener and to EventReportAllUtils.
 */
package com.lornera.app.views.pdf.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lornera.app.R
import com.lornera.app.databinding.ItemPdfPageBinding
import app.ext.isVisible
import app.ext.toBitmap
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.pdf.bean.PdfPageAdapterBean
import com.lornera.app.views.pdf.view.GroupDragRecyclerView
import me.jessyan.autosize.utils.AutoSizeUtils
import java.lang.ref.WeakReference

class PdfPageAdapter : RecyclerView.Adapter<PdfPageAdapter.PdfPageVH>(), GroupDragRecyclerView.ItemTouchHelperAdapter {
    /**
     * Pages in display order; setData, the re-sort in onItemMove and changeDataIndexGroup replace
     * the whole list, while the beans inside it are changed in place.
     */
    private var mData: List<PdfPageAdapterBean> = emptyList()
    private var mOnTouchListener: OnTouchActionListener? = null
    /**
     * Both stay -1 outside a group drag; onItemMove records each step, and onItemMoveEnd resets
     * them after changeDataIndexGroup has read mToPosition.
     */
    private var mFromPosition = -1 //move from position
    private var mToPosition = -1 //move to target position
    /**
     * Adapter position of the held page when a group drag starts, or -1; any value of 0 or more
     * switches onItemMove into group mode.
     */
    private var mGroupLongPressPosition = -1 //move group by long press position  index
    /**
     * True when the latest group-drag target is an unselected page (orderNum <= 0);
     * changeDataIndexGroup does nothing while it is false.
     */
    private var mGroupChangeEnable = false
    /**
     * True from drag start to drag end; the number-area and content click listeners ignore taps
     * while it is set.
     */
    private var mMoveStatus = false

    /**
     * Held weakly and cleared on detach, so while detached the overlay animations and the posted
     * refresh are skipped.
     */
    private var mRecyclerViewRef: WeakReference<RecyclerView>? = null

    override fun getItemCount(): Int {
        return mData.size
    }



    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerViewRef = WeakReference(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        mRecyclerViewRef = null
    }

    /**
     * Returns true for every call, and positions at or past the end are ignored. In group mode
     * only the views move and mData stays as it is until onItemMoveEnd. Otherwise page indices are
     * shifted and the list is re-sorted by index, so mData follows the new on-screen order.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < mData.size && toPosition < mData.size) {
            if (mGroupLongPressPosition >= 0) {
                mFromPosition = fromPosition
                mToPosition = toPosition
                // Recomputed on every step, so only the last target decides whether the group may
                // be dropped.
                mGroupChangeEnable = mData[toPosition].orderNum <= 0
                notifyItemMoved(fromPosition, toPosition)
            } else {
                changeDataIndex(fromPosition, toPosition)
                mData = mData.sortedWith { s, t -> (s.pageInfo.index - t.pageInfo.index) }
                notifyItemMoved(fromPosition, toPosition)
            }
        }
        return true
    }

    /**
     * A group drag starts only when more than one page is selected and the held page shows its
     * number, which means it is selected itself. The shadow copy is sized and shown, the label
     * shows the selection count, the other selected pages get the dark mask, and the visible ones
     * are animated towards the held page.
     */
    override fun onItemMoveSelect(holder: RecyclerView.ViewHolder?) {
        if (holder is PdfPageVH) {
            mMoveStatus = true
            val selectedNum = getSelectedCount()
            if (selectedNum > 1 && holder.tvNum.isVisible()) {
                mGroupLongPressPosition = holder.adapterPosition
                holder.shadow.let {
                    //get drag copy image origin position
                    val context = holder.itemView.context
                    // paramCopy is the view's own params object, so the width and height set next
                    // land on it as well; assigning it back makes the view lay out again with the
                    // new size and 5 dp margins.
                    val paramCopy = it.layoutParams as ConstraintLayout.LayoutParams
                    //get drag copy image width/height
                    it.layoutParams.width = holder.img.width
                    it.layoutParams.height = holder.img.height
                    paramCopy.marginStart = AutoSizeUtils.dp2px(context, 5f)
                    paramCopy.topMargin = AutoSizeUtils.dp2px(context, 5f)
                    it.layoutParams = paramCopy
                    it.visibility = View.VISIBLE
                }
                // The tag keeps the page's own order number so onItemMoveEnd can restore it.
                holder.tvNum.tag = holder.tvNum.text
                holder.tvNum.text = selectedNum.toString()
                // The held page is skipped, so it keeps its light mask while the others switch to
                // the dark group mask.
                mData.onEachIndexed { index, s ->
                    if (s.orderNum > 0 && index != mGroupLongPressPosition) {
                        s.status = ItemStatus.SELECTED_GROUP_MOVE
                        notifyItemChanged(index, PayLoad.UPDATE_STATUS)
                    }
                }

                // Each other visible selected page gets a fading copy in the parent's overlay that
                // slides to the held page's top-left corner; the real views do not move.
                if (mRecyclerViewRef?.get() != null) {
                    getVisibleHoldersInGrid()
                        .filter { it != holder && it.tvNum.isVisible() }
                        .map {
                            it.itemView.let { root ->
                                this.animateWithViewOverlay(root, holder.itemView.left.toFloat(), holder.itemView.top.toFloat())
                            }
                        }
                }
                reportToAll(EventReportAllUtils.Name.move_multiple)
            } else {
                reportToAll(EventReportAllUtils.Name.move)
            }
        }

    }


    /**
     * Group cleanup runs only when the condition used at drag start still holds. The group is then
     * inserted at the target, the state fields are reset, the group members go back to
     * SELECTED_SINGLE and the held page's label gets its own number back. The full refresh is
     * posted to run after this callback and redraws every page from the rebuilt mData.
     */
    override fun onItemMoveEnd(holder: RecyclerView.ViewHolder?) {
        if (holder is PdfPageVH) {
            if (getSelectedCount() > 1 && holder.tvNum.isVisible()) {
                changeDataIndexGroup()
                mFromPosition = -1
                mToPosition = -1
                mGroupLongPressPosition = -1
                mGroupChangeEnable = false
                mData.filter { it.orderNum > 0 }.onEach {
                    it.status = ItemStatus.SELECTED_SINGLE
                }
                holder.shadow.visibility = View.GONE
                holder.tvNum.text = holder.tvNum.tag.toString()
                holder.tvNum.tag = null
            }
            mMoveStatus = false
            mRecyclerViewRef?.get()?.post {
                notifyDataSetChanged()
            }
        }
    }

    fun selectedAll(selected: Boolean) {
        if (selected) {
            // Pages that already have a number keep it. Unnumbered pages are numbered in list
            // order, counting up from the highest orderNum.
            var max = mData.maxOfOrNull { it.orderNum } ?: 0
            mData.onEachIndexed { _, selectorInfoAdapterBean ->
                if (selectorInfoAdapterBean.orderNum == 0) {
                    max++
                    selectorInfoAdapterBean.orderNum = max
                }
                selectorInfoAdapterBean.status = ItemStatus.SELECTED_SINGLE
            }
        } else {
            // Clearing resets every orderNum to 0, which the rest of the adapter reads as
            // unselected. Example for selecting all: orderNums [0, 2, 0, 1] become [3, 2, 4, 1].
            mData.onEach {
                it.status = ItemStatus.UNSELECTED
                it.orderNum = 0
            }
        }
        notifyItemRangeChanged(0, mData.size, PayLoad.UPDATE_STATUS)
    }

    /**
     * Collects holders of fully visible pages that show their number. It returns an empty list
     * when detached, and the cast expects a GridLayoutManager.
     */
    private fun getVisibleHoldersInGrid(): List<PdfPageVH> {
        val result = mutableListOf<PdfPageVH>()
        val recyclerView = mRecyclerViewRef?.get() ?: return result
        val layoutManager = recyclerView.layoutManager as GridLayoutManager

        val firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()

        for (position in firstCompletelyVisiblePosition..lastCompletelyVisiblePosition) {
            val holder = recyclerView.findViewHolderForAdapterPosition(position) as? PdfPageVH
            if (holder != null && holder.tvNum.isVisible()) {
                result.add(holder)
            }
        }
        return result
    }

    /**
     * Draws a bitmap copy of sourceView in its parent's overlay, slides it over 600 ms from the
     * view's top-left corner to (targetX, targetY) while fading it, and removes it when the
     * animation ends. Example: at progress 0.5 the copy is halfway and alpha is (1 - 0.5) * 255 *
     * 0.5 = 63.
     */
    private fun animateWithViewOverlay(sourceView: View, targetX: Float, targetY: Float) {
        val bd = BitmapDrawable(sourceView.context.resources, sourceView.toBitmap())
        // With no parent there is no overlay to draw in, so nothing is animated.
        val overlay = (sourceView.parent as ViewGroup?)?.overlay
        overlay ?: return

        // The bounds start on the source view so the copy first appears exactly over it.
        bd.setBounds(sourceView.left, sourceView.top, sourceView.right, sourceView.bottom)

        overlay.add(bd)
        val startX = sourceView.left.toFloat()
        val startY = sourceView.top.toFloat()
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { valueAnimator ->
                val progress = valueAnimator.animatedValue as Float
                val newX = (startX + (targetX - startX) * progress).toInt()
                val newY = (startY + (targetY - startY) * progress).toInt()

                // 更新Drawable的位置和透明度
                bd.setBounds(
                    newX,
                    newY,
                    newX + sourceView.width,
                    newY + sourceView.height
                )
                // Opacity falls from 127 at the start to 0, so the copy begins half transparent.
                bd.alpha = ((1 - progress) * 255 * 0.5).toInt()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    overlay.remove(bd)
                }
            })
        }
        animator.start()
    }

    /**
     * Change data order by drag
     * @param fromPosition drag from position
     * @param targetPosition drag target position
     */
    private fun changeDataIndex(fromPosition: Int, targetPosition: Int): Unit {
        // Only pageInfo.index values are rewritten; onItemMove reorders mData by sorting on them
        // afterwards.
        if (fromPosition == targetPosition) {
            return
        }
        if (fromPosition > targetPosition) {
            positionDesc(fromPosition, targetPosition)
        } else {
            positionAsc(fromPosition, targetPosition)
        }
    }

    /**
     * Move towards the start: the dragged page takes the target index and each page from target to
     * from-1 moves back one place. Example: from 3 to 1 with indices [0, 1, 2, 3] gives [0, 2, 3,
     * 1].
     */
    private fun positionDesc(from: Int, target: Int) {
        if (from == target) {
            return
        }
        if (from < target) {
            return
        }
        for (index in from downTo target) {
            if (index != from) {
                mData[index].pageInfo.index = mData[index].pageInfo.index + 1
            } else {
                mData[index].pageInfo.index = target
            }
        }
    }

    /**
     * Move towards the end: the dragged page takes the target index and each later page up to
     * target moves forward one place. Example: from 1 to 3 with [0, 1, 2, 3] gives [0, 3, 1, 2].
     */
    private fun positionAsc(from: Int, target: Int) {
        if (from == target) {
            return
        }
        if (from > target) {
            return
        }
        for (index in from..target) {
            if (index != from) {
                mData[index].pageInfo.index = mData[index].pageInfo.index - 1
            } else {
                mData[index].pageInfo.index = target
            }
        }
    }

    /**
     * Rebuilds mData as the unselected pages in their current order, with all selected pages in
     * orderNum order placed beside the drop target, then renumbers pageInfo.index from 0. It
     * returns early if the drag ended on the held position, if the last target was a selected
     * page, or if no move step happened.
     */
    private fun changeDataIndexGroup() {
        if (mGroupLongPressPosition == mToPosition || !mGroupChangeEnable || mToPosition < 0) {
            return
        }
        val originItems = mData
            .filter { it.orderNum > 0 }
            .sortedBy { it.orderNum }

        // The target is found again by image among the unselected pages, matching the first one
        // with an equal image.
        val targetItemImg = mData[mToPosition].pageInfo.image
        val defaultItems = mData
            .filter { it.orderNum == 0 }
            .toMutableList()

        var insertIndex = -1
        for ((index, selectorInfoAdapterBean) in defaultItems.withIndex()) {
            if (selectorInfoAdapterBean.pageInfo.image == targetItemImg) {
                // Example: unselected [A, B, C] with target B at index 1. Dragging from an earlier
                // position gives 2, so the group lands after B; dragging from a later position
                // gives 1, before B.
                insertIndex =
                    if (mGroupLongPressPosition < mToPosition) index + 1 else index
                break
            }
        }

        // The selected pages go in as one block in selection order, wherever they sat before.
        defaultItems.addAll(insertIndex, originItems)
        defaultItems.forEachIndexed { index, selectorInfoAdapterBean ->
            selectorInfoAdapterBean.pageInfo.index = index
        }
        mData = defaultItems
    }

    /**
     * Replaces the list reference and redraws every page.
     */
    fun setData(data: List<PdfPageAdapterBean>) {
        mData = data
        notifyDataSetChanged()
    }

    fun setonTouchActionListener(listener: OnTouchActionListener) {
        mOnTouchListener = listener
    }


    /**
     * Each view is taken from the binding on first access and reused after that.
     */
    class PdfPageVH(binding: ItemPdfPageBinding) : RecyclerView.ViewHolder(binding.root) {
        val content by lazy {
            binding.content
        }

        val mask by lazy {
            binding.mask
        }

        val shadow by lazy {
            binding.shadow
        }

        val img by lazy {
            binding.img
        }

        val lyNum by lazy {
            binding.lyNum
        }

        val tvNum by lazy {
            binding.tvNum
        }

        val ivNum by lazy {
            binding.ivNum
        }

        val tvIndex by lazy {
            binding.txtIndex
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfPageVH {
        val binding = ItemPdfPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PdfPageVH(binding)
    }

    /**
     * The UPDATE_STATUS payload refreshes only the mask, number label and selection icon, and
     * keeps the thumbnail and click listeners from the last full bind. Any other payload falls
     * back to a full bind, once for each payload entry.
     */
    override fun onBindViewHolder(holder: PdfPageVH, position: Int, payloads: MutableList<Any>) {
        val itemData = mData[position]
        if (payloads.isNotEmpty()) {
            payloads.onEach {
                when (it) {
                    PayLoad.UPDATE_STATUS -> {
                        val status = itemData.status
                        val showMask =
                            status == ItemStatus.SELECTED_SINGLE || status == ItemStatus.SELECTED_GROUP_MOVE
                        if (showMask) {
                            holder.mask.setBackgroundResource(
                                if (status == ItemStatus.SELECTED_GROUP_MOVE)
                                    R.drawable.bg_item_selected_mask_dark
                                else
                                    R.drawable.bg_item_selected_mask_light
                            )
                        }
                        holder.mask.setVisibleOrGone(showMask)
                        holder.tvNum.setVisibleOrGone(showMask)
                        holder.ivNum.setImageResource(
                            if (showMask) R.drawable.ic_blue_point else R.drawable.ic_un_selector_all
                        )

                        // Text is set only for numbered pages; the label's visibility follows the
                        // status above.
                        if (itemData.orderNum > 0) {
                            holder.tvNum.text = itemData.orderNum.toString()
                        }
                    }

                    else -> {
                        this.onBindViewHolder(holder, position)
                    }
                }
            }
        } else {
            this.onBindViewHolder(holder, position)
        }
    }

    /**
     * Loads the thumbnail, shows the 1-based page number from pageInfo.index, applies the same
     * mask rules as the payload path and sets the click listeners.
     */
    override fun onBindViewHolder(holder: PdfPageVH, position: Int) {
        val itemData = mData[position]
        Glide.with(holder.img)
            .load(itemData.pageInfo.image)
            .fitCenter()
            .into(holder.img)

        holder.tvIndex.text = (itemData.pageInfo.index + 1).toString()

        val status = itemData.status
        val showMask = status == ItemStatus.SELECTED_SINGLE || status == ItemStatus.SELECTED_GROUP_MOVE
        if (showMask) {
            holder.mask.setBackgroundResource(
                if (status == ItemStatus.SELECTED_GROUP_MOVE)
                    R.drawable.bg_item_selected_mask_dark
                else
                    R.drawable.bg_item_selected_mask_light
            )
        }
        holder.mask.setVisibleOrGone(showMask)
        holder.tvNum.setVisibleOrGone(showMask)
        holder.ivNum.setImageResource(
            if (showMask) R.drawable.ic_blue_point else R.drawable.ic_un_selector_all
        )
        if (itemData.orderNum > 0) {
            holder.tvNum.text = itemData.orderNum.toString()
        }
        // Tapping the number area toggles selection: an unselected page gets the next number, and
        // a selected page loses its number while the higher numbers close the gap.
        holder.lyNum.setOnClickListener {
            if (!mMoveStatus) {
                val selected = mData[position].status
                if (selected == ItemStatus.UNSELECTED) {
                    mData[position].status = ItemStatus.SELECTED_SINGLE
                    addSelectedNum(position)
                } else {
                    mData[position].status = ItemStatus.UNSELECTED
                    removeSelectedNum(position)
                }
                reportToAll(EventReportAllUtils.Name.select)
            }
        }
        // Taps on the page itself go to the listener with the position captured at bind time.
        holder.content.setOnClickListener {
            if (!mMoveStatus) {
                mOnTouchListener?.onClick(position)
            }
        }
    }

    /**
     * Gives the page the highest existing orderNum plus one, so selections are numbered in tap
     * order. Example: numbers [0, 2, 1] and a tap on the first page give it 3. After that only
     * this page is redrawn, and the listener learns whether all pages are selected and whether any
     * are.
     */
    private fun addSelectedNum(pos: Int) {
        val max: Int? = mData.maxOfOrNull { it.orderNum }
        max?.let {
            mData[pos].orderNum = it + 1
        }
        val selected = mData.filter { it.orderNum > 0 }
        val selectedSize = selected.size

        notifyItemChanged(pos, PayLoad.UPDATE_STATUS)
        mOnTouchListener?.selectedAll(selectedSize == itemCount)
        mOnTouchListener?.hasSelected(selectedSize > 0)
    }

    /**
     * Every page numbered above the removed one drops by one, so numbers stay 1..n with no gaps.
     * Example: [3, 1, 2] with the middle page removed gives [2, 0, 1]. All pages are redrawn
     * because any number may have changed.
     */
    private fun removeSelectedNum(pos: Int) {
        for (index in mData.indices) {
            if (mData[index].orderNum > mData[pos].orderNum) {
                mData[index].orderNum = (mData[index].orderNum - 1)
            }
        }
        mData[pos].orderNum = 0
        val selected = mData.filter { it.orderNum > 0 }
        val selectedSize = selected.size
        notifyItemRangeChanged(0, mData.size, PayLoad.UPDATE_STATUS)
        mOnTouchListener?.selectedAll(selectedSize == itemCount)
        mOnTouchListener?.hasSelected(selectedSize > 0)
    }

    /**
     * Counts selection by orderNum > 0, not by status.
     */
    private fun getSelectedCount(): Int {
        return mData.filter { it.orderNum > 0 }.size
    }

    /**
     * SELECTED_GROUP_MOVE is the dark-mask state given to selected pages other than the held one
     * during a group drag.
     */
    enum class ItemStatus {
        SELECTED_SINGLE, //单张选中
        SELECTED_GROUP_MOVE, //group move
        UNSELECTED //未选中
    }

    /**
     * Sent with the notify calls so that onBindViewHolder refreshes only the selection visuals.
     */
    enum class PayLoad {
        UPDATE_STATUS,
    }

    /**
     * selectedAll and hasSelected are sent after each number-area tap, telling whether every page
     * is selected and whether any page is.
     */
    interface OnTouchActionListener {
        fun onClick(position: Int)
        fun selectedAll(all: Boolean)
        fun hasSelected(hasSelected: Boolean)
    }

    /**
     * Every event uses the same action and module names; only the event name and the optional
     * attributes change.
     */
    private fun reportToAll(name: EventReportAllUtils.Name, attributes: HashMap<String, Any> = hashMapOf()) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                action = "pdf_page_display",
                name = name.name,
                moudle = EventReportAllUtils.Moudle.choose.name,
                attributes = attributes
            )
        )

    }
}
