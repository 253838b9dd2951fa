/*
 * Shows a list of text rows with a divider under every row but the last, and colors the selected
 * row's text differently when showSelected is true. Row state lives in the ItemBean list passed to
 * the constructor. updateSelected changes the flags in that list and redraws every row. A click on
 * a row is passed by its bound position to the listener held in the base adapter.
 */
package com.lornera.app.views.edit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemBottomListNormalBinding
import com.lornera.common.base.adapter.BaseBottomListAdapter

class PageEditBottomListAdapter(val list: List<ItemBean>, val showSelected: Boolean = false) : BaseBottomListAdapter<PageEditBottomListAdapter.ViewHolder>() {
    /**
     * selected is mutable, so updateSelected changes the items inside the caller's list rather
     * than copies of them.
     */
    data class ItemBean(
        val text: String,
        var selected: Boolean,
    )

    inner class ViewHolder(binding: ItemBottomListNormalBinding) : RecyclerView.ViewHolder(binding.root) {
        val cl = binding.cl
        val tvText = binding.tvText
        val line = binding.line
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Leaves exactly one item selected. An out-of-range position throws only after every flag has
     * already been cleared.
     */
    fun updateSelected(position: Int) {
        for (i in list) {
            i.selected = false
        }
        list[position].selected = true
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.tvText.text = item.text
        // INVISIBLE hides the last row's divider but keeps the space it takes.
        if (position == list.size - 1) {
            holder.line.visibility = View.INVISIBLE
        } else {
            holder.line.visibility = View.VISIBLE
        }
        if (showSelected) {
            if (item.selected) {
                holder.tvText.setTextColor(ColorUtils.getColor(R.color.color_FF3F66F2))
            } else {
                holder.tvText.setTextColor(ColorUtils.getColor(R.color.color_FF333333))
            }
        }
        holder.cl.setOnClickListener {
           mListener?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBottomListNormalBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

}
