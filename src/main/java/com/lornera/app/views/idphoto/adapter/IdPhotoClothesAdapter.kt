/*
 * Shows clothes options in a RecyclerView, masking the selected one and giving the none option its
 * own icon and label. The caller fills it with setData, marks the current item with setSelectItem
 * and receives taps through setOnItemClickAction. Selection lives in each bean's select flag, so
 * the adapter and the caller share that state.
 */
package com.lornera.app.views.idphoto.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemIdPhotoClothesBinding
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.idphoto.bean.ClothesType
import com.lornera.app.views.idphoto.bean.IdPhotoClothesBean

class IdPhotoClothesAdapter : RecyclerView.Adapter<IdPhotoClothesAdapter.ClothesVH>() {
    private var mList: List<IdPhotoClothesBean> = emptyList()
    /**
     * Null until setOnItemClickAction is called, so taps before that do nothing.
     */
    private var mItemClickAction: ((position: Int, bean: IdPhotoClothesBean) -> Unit)? = null


    override fun getItemCount(): Int {
        return mList.size
    }

    fun setData(sizeBeanList: List<IdPhotoClothesBean>) {
        // The list is kept as given, not copied, so later changes to it or its beans appear at the
        // next bind.
        mList = sizeBeanList
        notifyDataSetChanged()
    }

    fun setOnItemClickAction(action: (position: Int, bean: IdPhotoClothesBean) -> Unit) {
        mItemClickAction = action
    }

    fun setSelectItem(bean: IdPhotoClothesBean) {
        // Matches by clothesType rather than identity, so every item sharing bean's type becomes
        // selected and all others are cleared; if no item has that type, none stays selected.
        mList.forEach {
            it.select = it.clothesType == bean.clothesType
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ClothesVH, position: Int) {
        val bean = mList[position]
        val isNone = bean.clothesType == ClothesType.none
        holder.ivMask.setVisibleOrGone(bean.select)
        holder.ivOrigin.setVisibleOrGone(isNone)
        holder.tvOrigin.setVisibleOrGone(isNone)
        // The none item has no clothes picture, so ivClothes gets a plain background while the
        // icon and text colour follow select.
        if (isNone) {
            if (bean.select) {
                holder.ivOrigin.setImageResource(R.drawable.icon_clothes_none_select)
                holder.tvOrigin.setTextColor(ColorUtils.getColor(R.color.color_FF3F66F2))
            } else {
                holder.ivOrigin.setImageResource(R.drawable.icon_clothes_none)
                holder.tvOrigin.setTextColor(ColorUtils.getColor(R.color.color_FF333333))
            }
            holder.ivClothes.setImageResource(R.drawable.bg_corner_ffe8edff_8)
        } else {
            holder.ivClothes.setImageResource(bean.icon)
        }
        // The listener captures the position and bean from this bind, and the next bind replaces
        // it.
        holder.content.setOnClickListener {
            mItemClickAction?.invoke(position, bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClothesVH {
        val binding =
            ItemIdPhotoClothesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClothesVH(binding)
    }


    /**
     * Each view is read from the binding on first access and then reused.
     */
    class ClothesVH(binding: ItemIdPhotoClothesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val ivClothes by lazy {
            binding.ivClothes
        }

        val ivMask by lazy {
            binding.ivMask
        }

        val ivOrigin by lazy {
            binding.ivOrigin
        }
        val tvOrigin by lazy {
            binding.tvOrigin
        }
        val content by lazy {
            binding.content
        }
    }

}
