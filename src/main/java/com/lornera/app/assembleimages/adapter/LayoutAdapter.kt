/*
 * Shows a list of layout choices as buttons in a RecyclerView and reports taps to a listener. The
 * list is replaced whole through updateData, and each row takes its icon, selected icon, text and
 * selected flag from its LayoutItem. A tap passes the item's layoutType and text to
 * OnLayoutSelectedListener. The adapter never changes selected flags itself, so the caller must
 * supply a new list to move the highlight.
 */
package com.lornera.app.assembleimages.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lornera.app.assembleimages.model.LayoutType
import com.lornera.app.databinding.HolderLayoutBinding
import com.lornera.common.base.adapter.BaseHolder
import layoutdata.LayoutItem
import me.jessyan.autosize.utils.AutoSizeUtils

class LayoutAdapter(
    private val listener: OnLayoutSelectedListener
) : RecyclerView.Adapter<LayoutAdapter.Holder>() {

    class Holder(viewBinding: HolderLayoutBinding) : BaseHolder<HolderLayoutBinding>(viewBinding)

    private var items: List<LayoutItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val integrantList = items[position]
        holder.viewBinding.button.apply {
            setIcon(integrantList.icon)
            setSelectedIcon(integrantList.selectedIcon)
            setText(integrantList.text)
            isSelected = integrantList.selected
            setOnClickListener {
                listener.onLayoutSelected(integrantList.layoutType, integrantList.text)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Turned off on the RecyclerView so a button's content may draw past its row bounds.
        parent.clipChildren = false

        val holder = Holder(
            HolderLayoutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
        holder.viewBinding.button.apply {
            // The width is set once per holder, at 80dp converted to pixels, and is not reapplied
            // on each bind.
            setTextWidth(AutoSizeUtils.dp2px(context, 80f))
        }
        return holder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data: List<LayoutItem>) {
        items = data
        notifyDataSetChanged()
    }

    interface OnLayoutSelectedListener {
        fun onLayoutSelected(layoutType: LayoutType, layoutText: String)
    }

}
