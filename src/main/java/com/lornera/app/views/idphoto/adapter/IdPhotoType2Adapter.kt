/*
 * Shows id-photo types as tappable text rows and highlights the selected one with a colour and an
 * indicator. Selection is stored as the selected flag on each bean, so setSelectedItem changes the
 * beans and then redraws every row. Clicks do not change the selection themselves; they only pass
 * the row's position and bean to the registered callback, which can then call setSelectedItem.
 */
package com.lornera.app.views.idphoto.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemIdPhotoType2Binding
import com.lornera.app.utils.setVisibleOrInvisible
import com.lornera.app.views.idphoto.bean.IdPhotoTypeBean

class IdPhotoType2Adapter : RecyclerView.Adapter<IdPhotoType2Adapter.IdPhotoTypeVH>() {

    private var mItemClickAction: ((Int, IdPhotoTypeBean) -> Unit)? = null
    /**
     * Public and mutable, so callers can replace or edit it directly, but rows only update after a
     * notify call.
     */
    var mTypeList: MutableList<IdPhotoTypeBean> = mutableListOf()

    override fun getItemCount(): Int {
        return mTypeList.size
    }

    fun setData(list: MutableList<IdPhotoTypeBean>) {
        // Keeps the caller's list object itself, so the caller and this adapter share the same
        // beans and selected flags.
        mTypeList = list
        notifyDataSetChanged()
    }

    fun setOnItemClickAction(action: (pos: Int, bean: IdPhotoTypeBean) -> Unit) {
        mItemClickAction = action
    }

    /**
     * A null position clears every flag. An out-of-range position also leaves every flag false,
     * because no index matches it; for example, 5 in a list of 3 selects nothing.
     */
    fun setSelectedItem(position: Int?) {
        if (position == null) {
            mTypeList.forEach { it.selected = false }
        } else {
            // Only the matching index becomes true, so at most one row is selected at a time.
            mTypeList.forEachIndexed { pos, bean -> bean.selected = position == pos }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: IdPhotoTypeVH, position: Int) {
        val bean = mTypeList[position]
        holder.tvType.text = bean.type.title
        holder.tvType.setTextColor(
            ColorUtils.getColor(
                if (bean.selected) {
                    R.color.color_FF3F66F2
                } else {
                    R.color.color_FF333333
                }
            )
        )
        holder.ivIndicator.setVisibleOrInvisible(bean.selected)
        // The listener is replaced on each bind and reports the position and bean from that bind.
        holder.content.setOnClickListener {
            mItemClickAction?.invoke(position, bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdPhotoTypeVH {
        val binding = ItemIdPhotoType2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IdPhotoTypeVH(binding)
    }

    class IdPhotoTypeVH(binding: ItemIdPhotoType2Binding) : RecyclerView.ViewHolder(binding.root) {
        val content by lazy { binding.content }
        val tvType by lazy { binding.tvType }
        val ivIndicator by lazy { binding.ivIndicator }
    }
}
