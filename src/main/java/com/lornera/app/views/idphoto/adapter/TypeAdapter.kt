/*
 * Shows a flat list of TypeBean titles as tappable rows in the same way as the other type adapter,
 * but it binds bean.title directly. The selected row is drawn with a different text colour and an
 * indicator. setSelectedItem updates the flag on each bean and redraws every row. A click only
 * reports the row's position and bean to the callback.
 */
package com.lornera.app.views.idphoto.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemIdPhotoTypeBinding
import com.lornera.app.utils.setVisibleOrInvisible
import com.lornera.app.views.idphoto.bean.TypeBean

class TypeAdapter : RecyclerView.Adapter<TypeAdapter.IdPhotoTypeVH>() {

    private var mItemClickAction: ((Int, TypeBean) -> Unit)? = null
    /**
     * Private and read-only as a List, yet each bean's selected flag is still changed in place by
     * setSelectedItem.
     */
    private var mTypeList: List<TypeBean> = listOf()

    override fun getItemCount(): Int {
        return mTypeList.size
    }

    fun setData(list: List<TypeBean>) {
        // The whole list is replaced, and notifyDataSetChanged rebinds every row because no diff
        // is computed.
        mTypeList = list
        notifyDataSetChanged()
    }

    fun setOnItemClickAction(action: (pos: Int, bean: TypeBean) -> Unit) {
        mItemClickAction = action
    }

    /**
     * Passing null clears the selection. Any other value marks only the bean whose index equals
     * it; for example, 1 in [a, b, c] leaves only b selected.
     */
    fun setSelectedItem(position: Int?) {
        if (position == null) {
            mTypeList.forEach { it.selected = false }
        } else {
            mTypeList.forEachIndexed { pos, bean ->
                bean.selected = position == pos
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: IdPhotoTypeVH, position: Int) {
        val bean = mTypeList[position]
        holder.tvType.text = bean.title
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
        // The position and bean are captured when the row is bound.
        holder.content.setOnClickListener {
            mItemClickAction?.invoke(position, bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdPhotoTypeVH {
        val binding = ItemIdPhotoTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IdPhotoTypeVH(binding)
    }

    class IdPhotoTypeVH(binding: ItemIdPhotoTypeBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each view is read from the binding the first time it is used and then cached for that
         * holder.
         */
        val content by lazy { binding.content }
        val tvType by lazy { binding.tvType }
        val ivIndicator by lazy { binding.ivIndicator }
    }
}
