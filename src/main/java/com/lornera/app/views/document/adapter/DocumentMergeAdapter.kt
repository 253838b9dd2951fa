/*
 * Shows documents picked for merging as a list the user can reorder by dragging, and reports their
 * final order. `mData` holds the display order: `setData` replaces it, `onItemMove` swaps entries
 * during a drag, and `getDocIds` reads it back. An `ItemTouchHelper` is built around this adapter
 * through `DocumentMergeItemTouchHelperCallback` and attached when the RecyclerView attaches. The
 * hooks `onItemMove`, `onSelectedChanged` and `clearView` come from `IItemTouchAdapter`. The last
 * two restyle the row only while `mRecyclerView` is set.
 */
package com.lornera.app.views.document.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.bumptech.glide.Glide
import com.lornera.app.R
import com.lornera.app.utils.TagUtils
import com.lornera.app.views.document.bean.DocumentMergeBean
import com.lornera.app.views.document.contract.IItemTouchAdapter
import com.lornera.app.views.document.helper.DocumentMergeItemTouchHelperCallback
import com.lornera.common.utils.TimeUtils
import com.lornera.common.views.TagTextView
import com.galvarix.widget.RoundImageView
import app.ext.setOnSafeClick
import java.util.Collections

class DocumentMergeAdapter(private val mCallback:Callback?):RecyclerView.Adapter<RecyclerView.ViewHolder>(),IItemTouchAdapter {

    companion object{
        const val TAG = "DocumentMergeAdapter"
    }

    /**
     * A null callback passed to the constructor makes taps on the preview area do nothing.
     */
    interface Callback{
        fun toPreviewPage(docId:Long)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: RoundImageView by lazy {
            itemView.findViewById(R.id.image)
        }
        val title: TextView by lazy {
            itemView.findViewById(R.id.title)
        }
        val tagView: TagTextView by lazy {
            itemView.findViewById(R.id.tagView)
        }
        val time: TextView by lazy {
            itemView.findViewById(R.id.time)
        }
        val pageCount: TextView by lazy {
            itemView.findViewById(R.id.pageCount)
        }
        val dragArea:View by lazy {
            itemView.findViewById(R.id.dragArea)
        }
        val previewClickArea:View by lazy {
            itemView.findViewById(R.id.previewClickArea)
        }
    }

    /**
     * List order is display order. It changes only through `setData` and `onItemMove`.
     */
    private val mData = ArrayList<DocumentMergeBean>()
    private val mItemTouchHelperCallback = DocumentMergeItemTouchHelperCallback(this)
    /**
     * Stays null until the first attach, so a drag-handle press before then starts no drag.
     */
    private var mItemTouchHelper:ItemTouchHelper? = null
    /**
     * Set on attach and cleared on detach; the selection highlight hooks skip their work while it
     * is null.
     */
    private var mRecyclerView:RecyclerView? = null

    /**
     * Undoes the drag highlight applied in `onSelectedChanged` by making the row transparent
     * again.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if(viewHolder is Holder){
            mRecyclerView?.let {
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
    /**
     * Follows the current order after drags. For example, dragging the third of [A, B, C] to the
     * top returns the ids of [C, A, B].
     */
    fun getDocIds():List<Long>{
        val docIds = ArrayList<Long>(mData.size)
        mData.forEach {
            docIds.add(it.docId)
        }
        return docIds
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if(mItemTouchHelper == null)
            // Built only once, so re-attaching reuses the same helper instead of wrapping the
            // callback a second time.
            mItemTouchHelper = ItemTouchHelper(mItemTouchHelperCallback)
        mRecyclerView = recyclerView
        mItemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as Holder
        val item = mData[position]
        holder.setIsRecyclable(false)
        // The click listener captures this position's `docId`, and each rebind replaces it with
        // the new item's listener.
        vh.previewClickArea.setOnSafeClick {
            mCallback?.toPreviewPage(item.docId)
        }
        Glide.with(vh.image).load(item.image).into(vh.image)
        vh.title.text = item.title
        vh.time.text = TimeUtils.formatToSecond(item.time)
        vh.pageCount.text = item.pageCount.toString()
        // The pair's first color fills the tag and the second strokes it. `refreshStyle` runs
        // after all three properties are set, so they take effect together.
        val colors = TagUtils.getColors(item.docType, item.subType)
        vh.tagView.tagTextView_Color = ColorUtils.getColor(colors.first)
        vh.tagView.tagTextView_StorkeColor = ColorUtils.getColor(colors.second)
        vh.tagView.text = TagUtils.getTagName(item.docType, item.subType)
        vh.tagView.refreshStyle()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_document_merge,parent,false)
        val holder = Holder(view.rootView)
        // Dragging starts as soon as the drag handle is pressed
        holder.dragArea.setOnTouchListener { v, event ->
            if(event.actionMasked == MotionEvent.ACTION_DOWN)
                mItemTouchHelper?.startDrag(holder)
            // Returning false leaves the touch unconsumed, so the view still gets its normal
            // handling.
            false
        }
        return holder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        mRecyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Swaps the two entries and moves the row to match. For example, positions 1 and 2 of [A,
        // B, C] give [A, C, B]. An out-of-range position makes `Collections.swap` throw.
        Collections.swap(mData, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?) {
        if(viewHolder is Holder){
            mRecyclerView?.let {
                viewHolder.itemView.background = ContextCompat.getDrawable(it.context, R.drawable.bg_merge_drag)
            }
        }
    }

    fun setData(data:List<DocumentMergeBean>){
        mData.clear()
        // Copies the entries into `mData`, so later changes to the caller's list do not alter the
        // adapter's order.
        mData.addAll(data)
        // The notify follows at once, so no layout pass binds the old positions against the new
        // list.
        notifyDataSetChanged()
    }
}
