package com.lornera.app.assembleimages.customview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.databinding.HolderAssemblePageBinding
import pagedata.DeletedData

/**
 * Pages of [AssembleImagesView]. The image being edited is hidden on its page (the view draws it above
 * the list), and the swap target, if any, gets a box.
 */
class PageAdapter : RecyclerView.Adapter<PageAdapter.Holder>() {

    enum class Payload {
        TargetBox
    }

    class Holder(val binding: HolderAssemblePageBinding) : RecyclerView.ViewHolder(binding.root)

    private var data = DeletedData(emptyList(), null)
    private var selected: ImagePosition? = null
    private var target: ImagePosition? = null

    override fun getItemCount(): Int = data.pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(HolderAssemblePageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val invisibleIndex = selected?.takeIf { it.pageIndex == position }?.imageIndex ?: -1
        holder.binding.pageView.setData(data.pages[position], data.waterMark, invisibleIndex)
        holder.binding.tvPageIndex.text = "${position + 1}/${data.pages.size}"
        bindTargetBox(holder, position)
    }

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads.all { it == Payload.TargetBox }) {
            bindTargetBox(holder, position)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    private fun bindTargetBox(holder: Holder, position: Int) {
        holder.binding.pageView.setTargetBoxIndex(target?.takeIf { it.pageIndex == position }?.imageIndex ?: -1)
    }

    /** Shows [data] and ends any selection. */
    @SuppressLint("NotifyDataSetChanged")
    fun applyData(data: DeletedData) {
        this.data = data
        selected = null
        target = null
        notifyDataSetChanged()
    }

    /** Shows [data], keeping the selection. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data: DeletedData) {
        this.data = data
        notifyDataSetChanged()
    }

    /** Hides image [imageIndex] of page [pageIndex] while it is edited. */
    fun selectImage(pageIndex: Int, imageIndex: Int) {
        val old = selected
        selected = ImagePosition(pageIndex, imageIndex)
        old?.let { notifyItemChanged(it.pageIndex) }
        notifyItemChanged(pageIndex)
    }

    /** Shows the hidden image again and drops the target box. */
    fun clearSelection() {
        val pages = setOfNotNull(selected?.pageIndex, target?.pageIndex)
        selected = null
        target = null
        pages.filter { it in data.pages.indices }.forEach { notifyItemChanged(it) }
    }

    /** The image a dragged image would swap with; the caller redraws the pages concerned. */
    fun updateTargetPosition(position: ImagePosition?) {
        target = position
    }
}
