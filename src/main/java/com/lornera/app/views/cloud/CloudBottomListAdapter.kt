/*
 * Shows a fixed list of strings as rows of a bottom list: onCreateViewHolder inflates a row,
 * ViewHolder keeps its container, text and divider views, and onBindViewHolder fills the text,
 * sets the divider and sends taps to mListener with the row index.
 */
package com.lornera.app.views.cloud

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.lornera.app.databinding.ItemBottomListNormalBinding
import com.lornera.common.base.adapter.BaseBottomListAdapter

class CloudBottomListAdapter(val list: List<String>) :
    BaseBottomListAdapter<CloudBottomListAdapter.ViewHolder>() {

    inner class ViewHolder(binding: ItemBottomListNormalBinding) : RecyclerView.ViewHolder(binding.root) {
        val cl: ConstraintLayout = binding.cl
        val tvText: TextView = binding.tvText
        val line: View = binding.line
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvText.text = list[position]
        // The last item has no divider below it.
        if (position == list.lastIndex) {
            holder.line.visibility = View.INVISIBLE
        } else {
            // Rows are recycled, so the divider must be shown again here, or a row reused from the
            // last position would keep it hidden.
            holder.line.visibility = View.VISIBLE
        }
        holder.cl.setOnClickListener {
            // If no listener is set, taps do nothing; the position is the one captured when the
            // row was bound.
            mListener?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemBottomListNormalBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
