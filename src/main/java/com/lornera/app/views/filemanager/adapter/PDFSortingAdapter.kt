/*
 * Backs the sortable PDF list by holding its own copy of the entries and binding each one into an
 * import-row layout. Each row shows the name, the PDF icon, a visible drag handle and the page
 * count, with the checkbox hidden and the loading indicator removed. It implements
 * PDFSortingRecyclerView's move and scroll callbacks, and applies each move as a swap in that
 * copy. setData fills the copy and should run before rows are bound. data exposes the same list,
 * which the activity reads to build its result.
 */
package com.lornera.app.views.filemanager.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.databinding.ItemFileImportBinding
import com.lornera.app.views.filemanager.view.PDFSortingRecyclerView
import com.lornera.common.base.adapter.BaseHolder
import com.lornera.common.base.adapter.RVBaseAdapter
import java.util.Collections

class PDFSortingAdapter : RVBaseAdapter<RecyclerView.ViewHolder>(),
    PDFSortingRecyclerView.ItemTouchHelperAdapter, PDFSortingRecyclerView.ScrollListener {
    /**
     * Private copy made in setData; row positions index straight into it, and drag swaps reorder
     * it in place.
     */
    private var mArray: MutableList<PdfEntry> = mutableListOf()


    /*************** overridden  */
    override fun getItemCount(): Int {
        return mArray.size
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_BODY
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Marks each bound holder as not recyclable, so RecyclerView keeps it out of the recycled
        // view pool instead of reusing it for another position.
        holder.setIsRecyclable(false)
        setView(holder as ViewHolder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        @SuppressLint("RecyclerView") position: Int,
        payloads: MutableList<Any>
    ) {
        holder.setIsRecyclable(false)
        // With no payload it falls back to the full bind; with a payload it still rebinds the
        // whole row, so both paths end in setView.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            setView(holder as ViewHolder, position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFileImportBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }

    /*************** ItemTouchHelperAdapter  */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Swaps only when both positions are below the list size; for example [A, B, C] with
        // onItemMove(0, 1) becomes [B, A, C] and the row move is animated. It returns true either
        // way.
        if (fromPosition < mArray.size && toPosition < mArray.size) {
            Collections.swap(mArray, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
        }
        return true
    }

    override fun onItemMoveEnd(holder: RecyclerView.ViewHolder) {
        // Clears the highlight set in onItemMoveSelect and animates the row's scale to 1.0 over
        // 200 ms.
        holder.itemView.setBackgroundColor(ColorUtils.getColor(R.color.transparent))
        ViewCompat.animate(holder.itemView).setDuration(200).scaleX(1.0f).scaleY(1.0f).start()
    }

    override fun onItemMoveSelect(holder: RecyclerView.ViewHolder) {
        // Highlights the picked-up row; its scale animation targets 1.0, the same value
        // onItemMoveEnd uses.
        holder.itemView.setBackgroundColor(ColorUtils.getColor(R.color.color_ECF1F8))
        ViewCompat.animate(holder.itemView).setDuration(200).scaleX(1.0f).scaleY(1.0f).start()
    }


    /*************** ScrollListener  */
    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {}
    /**
     * ScrollListener requires these callbacks, but they do nothing here.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float) {}
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float) {}

    /*****************************************************************************
     * public method
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: MutableList<PdfEntry>) {
        // Copies the list, so later swaps never reorder the caller's list; the full refresh then
        // rebinds every row.
        mArray = list.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, not a copy, so it reflects every swap made so far.
     */
    val data:MutableList<PdfEntry>
        get() = mArray

    /*****************************************************************************
     * private method
     */
    private fun setView(holder: ViewHolder, position: Int) {
        val v = mArray[position]
        // show name
        holder.viewBinding.fileName.text = v.name
        holder.viewBinding.fileThumb.setBackgroundResource(R.drawable.ic_pdf)
        holder.viewBinding.itemCheckbox.visibility = View.INVISIBLE
        holder.viewBinding.loading.visibility = View.GONE
        holder.viewBinding.move.visibility = View.VISIBLE
        val countVal: String = v.count.toString()
        // Page count followed by the localized suffix, e.g. count 12 gives "12" plus that
        // string.
        holder.viewBinding.fileTime.text = countVal + StringUtils.getString(R.string.pdf_page_display_page)
        // Returning true consumes the row's long click, so the click is not handled any further.
        holder.itemView.setOnLongClickListener { true }
    }

    /*****************************************************************************
     * inner class
     */
    class ViewHolder(viewBinding: ItemFileImportBinding) : BaseHolder<ItemFileImportBinding>(viewBinding)

    /**
     * The only view type, returned for every position; onCreateViewHolder does not look at it.
     */
    private val TYPE_BODY = 1004
}
