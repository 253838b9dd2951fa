/*
 * Binds one album's items to grid cells and applies taps, drag ranges and select-all to the shared
 * SelectedItemCollection. Every change goes through setSelected, selectAll or unselectAll. These
 * check the limit and the filters through the collection, redraw the whole grid and tell the
 * listener, while a cell only reads the selection when it is bound. When SelectionSpec.capture is
 * on, the list starts with a capture placeholder, so adapter positions then run one ahead of the
 * album's picture indices.
 */
package com.lornera.matisse.internal.ui.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lornera.matisse.R
import com.lornera.matisse.databinding.MediaGridItemBinding
import com.lornera.matisse.databinding.PhotoCaptureItemBinding
import com.lornera.matisse.internal.entity.IncapableCause
import com.lornera.matisse.internal.entity.Item
import com.lornera.matisse.internal.entity.SelectionSpec
import com.lornera.matisse.internal.model.SelectedItemCollection
import com.lornera.matisse.internal.ui.widget.CheckView
import com.lornera.matisse.internal.ui.widget.MediaGrid

/**
 * The grid of one album: an optional "take a picture" cell first, then the pictures with their
 * check boxes.
 */
class AlbumMediaAdapter(
    private val context: Context,
    private val selectedCollection: SelectedItemCollection,
    private val imageResize: Int,
    private val listener: Listener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MediaGrid.OnMediaGridClickListener {

    interface Listener {
        /** The selection changed. */
        fun onUpdate()

        /** The "take a picture" cell was tapped. */
        fun capture()

        /** A picture was long-pressed: a drag selection starts at its position. */
        fun startDragSelect(position: Int)
    }

    /**
     * The shared instance; its fields are read at each use rather than copied.
     */
    private val spec = SelectionSpec.getInstance()
    /**
     * One placeholder drawable shared by every cell's thumbnail load.
     */
    private val placeholder = ColorDrawable(ContextCompat.getColor(context, R.color.color_999))
    private val items = ArrayList<Item>()

    class CaptureViewHolder(val binding: PhotoCaptureItemBinding) : RecyclerView.ViewHolder(binding.root)
    class MediaViewHolder(val mediaGrid: MediaGrid) : RecyclerView.ViewHolder(mediaGrid)

    fun setItems(list: List<Item>) {
        items.clear()
        // The capture cell is added before the pictures on each load, so when enabled it is always
        // at position 0.
        if (spec.capture) items.add(Item.capture())
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns null for positions outside the list, which a drag range can reach.
     */
    fun getItem(position: Int): Item? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position].isCapture) VIEW_TYPE_CAPTURE else VIEW_TYPE_MEDIA

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_CAPTURE) {
            val binding = PhotoCaptureItemBinding.inflate(inflater, parent, false)
            // The capture cell's click listener is set once, when the holder is made, since it
            // doesn't depend on the bound item.
            binding.root.setOnClickListener { listener.capture() }
            CaptureViewHolder(binding)
        } else {
            MediaViewHolder(MediaGridItemBinding.inflate(inflater, parent, false).root)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Capture cells need no binding.
        if (holder !is MediaViewHolder) return
        val item = items[position]
        holder.mediaGrid.preBindMedia(MediaGrid.PreBindInfo(imageResize, placeholder, spec.countable, holder))
        holder.mediaGrid.bindMedia(item)
        holder.mediaGrid.setOnMediaGridClickListener(this)
        holder.mediaGrid.setOnThumbnailLongClickListener {
            // bindingAdapterPosition is read when the press happens, not captured at bind time, so
            // it stays right after items shift.
            listener.startDragSelect(holder.bindingAdapterPosition)
            true
        }
        setCheckStatus(item, holder.mediaGrid)
    }

    private fun setCheckStatus(item: Item, mediaGrid: MediaGrid) {
        // In countable mode, a selected cell shows its 1-based place and stays enabled, and an
        // unselected cell is disabled once the limit is reached. For example, with maxSelectable 3
        // and A, B and C picked, D is greyed and B shows 2. In the other mode, a selected cell is
        // always enabled so it can be unchecked.
        if (spec.countable) {
            val checkedNum = selectedCollection.checkedNumOf(item)
            if (checkedNum > 0) {
                mediaGrid.setCheckEnabled(true)
                mediaGrid.setCheckedNum(checkedNum)
            } else {
                mediaGrid.setCheckEnabled(!selectedCollection.maxSelectableReached())
                mediaGrid.setCheckedNum(CheckView.UNCHECKED)
            }
        } else {
            val selected = selectedCollection.isSelected(item)
            mediaGrid.setCheckEnabled(selected || !selectedCollection.maxSelectableReached())
            mediaGrid.setChecked(selected)
        }
    }

    /**
     * Tapping the picture toggles it just like the check box does.
     */
    override fun onThumbnailClicked(thumbnail: View, item: Item, holder: RecyclerView.ViewHolder) {
        toggle(item)
    }

    override fun onCheckViewClicked(checkView: CheckView, item: Item, holder: RecyclerView.ViewHolder) {
        toggle(item)
    }

    private fun toggle(item: Item) {
        if (selectedCollection.isSelected(item)) {
            setSelected(item, false)
        } else {
            setSelected(item, true)
        }
    }

    /**
     * Selects or unselects one picture; a picture that can't be selected (the limit, a filter) is
     * refused with a toast. Answers whether the selection changed.
     */
    fun setSelected(item: Item, selected: Boolean): Boolean {
        // The capture cell can't be selected, so a drag range that covers it passes over it.
        if (item.isCapture) return false
        var cleared = false
        val changed = if (selected) {
            // Selecting an item already in the set changes nothing and returns before any
            // clearing.
            if (selectedCollection.isSelected(item)) return false
            // In single mode the old pick is dropped first, so the limit of one doesn't refuse the
            // new item.
            if (spec.singleSelectionModeEnabled()) {
                selectedCollection.clear()
                cleared = true
            }
            val cause = selectedCollection.isAcceptable(item)
            // If the new item is then refused, the result is still true when the old pick was
            // cleared. The grid then redraws and the host learns that the selection became empty.
            if (cause != null) {
                IncapableCause.handleCause(context, cause)
                cleared
            } else selectedCollection.add(item)
        } else selectedCollection.remove(item)
        // Redraws every cell, since one pick can change other cells' numbers and enabled states.
        if (changed) {
            notifyDataSetChanged()
            listener.onUpdate()
        }
        return changed
    }

    /** Selects the album's pictures in order until the limit is reached. */
    fun selectAll() {
        var changed = false
        for (item in items) {
            // Already selected items and the capture cell are skipped before the limit check, so
            // they never stop the loop.
            if (item.isCapture || selectedCollection.isSelected(item)) continue
            // Stops at the limit, so the remaining items are not tested.
            if (selectedCollection.maxSelectableReached()) break
            // Refused items are skipped silently, because the cause is not shown here. The add
            // sits on the left of || so it runs even when changed is already true.
            if (selectedCollection.isAcceptable(item) == null) changed = selectedCollection.add(item) || changed
        }
        if (changed) {
            notifyDataSetChanged()
            listener.onUpdate()
        }
    }

    /** Unselects the album's pictures. */
    fun unselectAll() {
        var changed = false
        for (item in items) {
            // remove sits on the left of || so it runs for every item. With changed first,
            // removing would stop after the first success.
            changed = selectedCollection.remove(item) || changed
        }
        if (changed) {
            notifyDataSetChanged()
            listener.onUpdate()
        }
    }

    /** Whether every picture of the album is selected. */
    fun isAllSelected(): Boolean = items.any { !it.isCapture } &&
        items.all { it.isCapture || selectedCollection.isSelected(it) }

    companion object {
        private const val VIEW_TYPE_CAPTURE = 1
        private const val VIEW_TYPE_MEDIA = 2
    }
}
