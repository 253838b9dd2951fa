/*
 * Shows a flat list of share items in a RecyclerView and reports clicks by item id.
 * ShareItemBuilder, reached through build, collects items into groups and returns only the
 * non-empty ones. DividerDecoration draws a line under each row whose adapter position is in its
 * set. setData replaces the whole list and rebinds every row.
 */
package com.lornera.app.features.doccomplete.presenter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.lornera.app.databinding.ItemDocCompleteShareBinding
import com.lornera.app.utils.setVisibleOrGone
import app.ext.setOnSingleClick

class DocCompleteShareAdapter : RecyclerView.Adapter<DocCompleteShareAdapter.Holder>() {

    interface OnShareItemClickListener {
        fun onItemClick(itemId: String)
    }

    private var items: List<DocCompleteShareItem> = emptyList()
    private var listener: OnShareItemClickListener? = null

    class DividerDecoration(
        private val context: Context,
        private val dividerPositions: Set<Int>
    ) : RecyclerView.ItemDecoration() {

        private val paint = Paint().apply {
            color = Color.parseColor("#FFC9CBDF")
            strokeWidth = 1.dpToPx.toFloat()
        }

        /**
         * The divider runs from the child's bottom edge downward by this height, at the same width
         * as the paint's stroke.
         */
        private val dividerHeight = 1.dpToPx

        private fun drawDivider(canvas: Canvas, child: View) {
            val left = child.left + child.paddingLeft
            val right = child.right - child.paddingRight

            val top = child.bottom.toFloat()
            val bottom = top + dividerHeight

            canvas.drawRect(
                left.toFloat(),
                top,
                right.toFloat(),
                bottom,
                paint
            )
        }

        /**
         * The result is truncated, so at density 2.75 one dp gives 2 px.
         */
        private val Int.dpToPx: Int
            get() = (this * context.resources.displayMetrics.density).toInt()

        /**
         * Drawn after the children, so lines appear on top of row content. Views being removed
         * report NO_POSITION (-1), which matches no entry unless the set holds -1.
         */
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(c, parent, state)

            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                // Positions are adapter positions, so a caller mapping group boundaries must count
                // items across all groups.
                if (dividerPositions.contains(position))
                    drawDivider(c, child)
            }
        }
    }

    companion object {
        /**
         * Runs the block on a fresh builder, so groups never carry over from one call to the next.
         */
        fun build(block: ShareItemBuilder.() -> Unit): List<List<DocCompleteShareItem>> {
            return ShareItemBuilder().apply(block).buildGroups()
        }
    }

    class ShareItemBuilder {
        private val groups = mutableListOf<MutableList<DocCompleteShareItem>>()
        private var currentGroup = mutableListOf<DocCompleteShareItem>()

        /**
         * The first group exists before any call, so items added before startNewGroup go into it.
         */
        init {
            groups.add(currentGroup)
        }

        fun addItem(id: String, icon: Drawable?, description: String, navigable: Boolean = false) {
            currentGroup.add(DocCompleteShareItem(id, icon, description, navigable))
        }

        /**
         * A new group opens only when the current one holds items, so repeated calls create no
         * empty groups.
         */
        fun startNewGroup() {
            if (currentGroup.isNotEmpty()) {
                currentGroup = mutableListOf()
                groups.add(currentGroup)
            }
        }

        fun buildGroups(): List<List<DocCompleteShareItem>> {
            // The initial group is dropped here if no item was ever added.
            return groups.filter { it.isNotEmpty() }
        }
    }

    inner class Holder(val binding: ItemDocCompleteShareBinding) : RecyclerView.ViewHolder(binding.root)

    data class DocCompleteShareItem(val id: String, val icon: Drawable?, val description: String, val navigable: Boolean)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items.get(position)
        holder.binding.apply {
            ivIcon.setImageDrawable(item.icon)
            tvDescription.text = item.description
            ivNavigation.setVisibleOrGone(item.navigable)
            // The listener is read when the click happens, not at bind time, so setting it after
            // binding still takes effect.
            root.setOnSingleClick {
                listener?.onItemClick(item.id)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): Holder {
        val binding = ItemDocCompleteShareBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    fun setOnItemClickListener(callback: OnShareItemClickListener?) {
        listener = callback
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(data: List<DocCompleteShareItem>) {
        // The list is kept by reference, not copied, and notifyDataSetChanged rebinds every
        // visible row.
        this.items = data
        notifyDataSetChanged()
    }
}
