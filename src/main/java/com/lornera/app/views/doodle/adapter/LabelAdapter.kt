/*
 * Shows a fixed two-row bottom list, a brush row and an insert-text row, each an icon with a
 * localized caption, and reports row taps by position to the mListener inherited from
 * BaseBottomListAdapter. onCreateViewHolder inflates the row binding, the ViewHolder keeps its
 * views, and onBindViewHolder fills them from mList by position, hiding the divider under the last
 * row.
 */
package com.lornera.app.views.doodle.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemBottomListLabelBinding
import com.lornera.common.base.adapter.BaseBottomListAdapter

class LabelAdapter : BaseBottomListAdapter<LabelAdapter.ViewHolder>() {
    /**
     * Captions are read through StringUtils once, when the adapter is built, so row 0 is brush and
     * row 1 is text for the adapter's whole life.
     */
    private val mList = listOf(
        LabelBean(
            R.drawable.icon_paint,
            StringUtils.getString(
                R.string.image_process_brush_label
            )
        ),
        LabelBean(
            R.drawable.icon_text,
            StringUtils.getString(
                R.string.image_process_insert_text
            )
        )
    )

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mList[position]
        holder.iv.setBackgroundResource(bean.icon)
        holder.tv.text = bean.text
        // INVISIBLE keeps the divider's space on the last row so every row is the same height. The
        // else branch is needed because recycled holders may arrive with the divider hidden.
        if (position == mList.size - 1) {
            holder.line.visibility = View.INVISIBLE
        } else {
            holder.line.visibility = View.VISIBLE
        }
        // The tap reports the position captured at bind time, which stays valid because mList
        // never changes; with no listener set, the tap does nothing.
        holder.cl.setOnClickListener { mListener?.onItemClick(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding = ItemBottomListLabelBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: ItemBottomListLabelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val cl: ConstraintLayout = binding.cl
        val iv: ImageView = binding.iv
        val tv: TextView = binding.tv
        val line: View = binding.line
    }

    data class LabelBean(val icon: Int, val text: String)
}
