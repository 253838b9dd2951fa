/*
 * Shows a plain list of strings, one text row each. Each row has a divider line that is hidden on
 * the last row. Tapping a row passes its position to an optional listener, and without a listener
 * taps do nothing.
 */
package com.lornera.app.views.dialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.databinding.ItemBottomListNormalBinding
import com.lornera.app.utils.setVisibleOrGone

class BottomStringListAdapter(
    private val data: List<String>,
    private val listener: Listener?,
) : RecyclerView.Adapter<BottomStringListAdapter.ViewHolder>() {
    interface Listener {
        fun onItemClick(position: Int)
    }

    inner class ViewHolder(binding: ItemBottomListNormalBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val cl: ConstraintLayout = binding.cl
        val tvText: TextView = binding.tvText
        val line: View = binding.line
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvText.text = data[position]
        // The divider shows on all rows except the last. For example, with 3 strings, positions 0
        // and 1 show the line and position 2 hides it.
        holder.line.setVisibleOrGone(position != data.size - 1)
        holder.cl.setOnClickListener {
            // Sends the position captured at bind time. If the listener is null, the tap is
            // ignored.
            listener?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with the parent for layout params but not attached to it, so the RecyclerView
        // can add the row itself.
        return ViewHolder(
            ItemBottomListNormalBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
