/*
 * Shows a list of photo sizes in two row layouts, one for preset sizes and one for custom sizes.
 * setData swaps the list and redraws it. getItemViewType picks a layout from each entry's
 * sizeType, and onBindViewHolder casts the entry to the matching bean. It colours each row by
 * whether it is selected and sends row clicks to the registered callback. A single unit setting,
 * flipped by changeUnits, decides whether preset rows show millimetres or pixels.
 */
package com.lornera.app.views.idphoto.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemIdPhotoSizeCustomBinding
import com.lornera.app.databinding.ItemIdPhotoSizeDefBinding
import com.lornera.app.views.idphoto.bean.IdPhotoSizeCustomBean
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean
import com.lornera.app.views.idphoto.bean.SizeBean
import com.lornera.app.views.idphoto.bean.SizeType
import com.lornera.app.views.idphoto.bean.Units

class IdPhotoSizeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list by reference, so later edits to that list show only after setData or
     * another notify call.
     */
    private var mSizeList: List<SizeBean> = emptyList()
    private var mCurrentUnit: Units = Units.mm
    /**
     * Stays null until setOnItemClickAction runs, and until then row clicks do nothing.
     */
    private var mItemClickAction: ((Int, SizeBean) -> Unit)? = null


    fun setData(sizeBeanList: List<SizeBean>) {
        mSizeList = sizeBeanList
        notifyDataSetChanged()
    }

    fun setOnItemClickAction(action: (Int, SizeBean) -> Unit) {
        mItemClickAction = action
    }

    companion object {
        private const val VIEW_TYPE_DEF = 0
        private const val VIEW_TYPE_CUSTOM = 1
    }

    /**
     * Only the custom sizeType gets the custom layout, and every other type falls back to the
     * preset layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (mSizeList[position].sizeType == SizeType.custom) VIEW_TYPE_CUSTOM else VIEW_TYPE_DEF

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DEF -> IdPhotoSizeDefVH(
                ItemIdPhotoSizeDefBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> IdPhotoSizeCustomVH(
                ItemIdPhotoSizeCustomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun getItemCount(): Int = mSizeList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IdPhotoSizeDefVH) {
            // Relies on the rule that every entry without the custom sizeType is an
            // IdPhotoSizeDefaultBean, or this cast throws.
            val sizeBean = mSizeList[position] as IdPhotoSizeDefaultBean
            holder.apply {
                tvTitle.text = sizeBean.size.title
                tvTitle.setTextColor(ColorUtils.getColor(if (sizeBean.selected) R.color.white else R.color.color_FF333333))

                // With mmDesc holding 35 and 45 the text reads 35×45mm, and in pixel mode pxDesc
                // is used the same way with a px suffix.
                tvSize.text =
                    if (mCurrentUnit == Units.mm) "${sizeBean.size.mmDesc.first}×${sizeBean.size.mmDesc.second}mm"
                    else "${sizeBean.size.pxDesc.first}×${sizeBean.size.pxDesc.second}px"
                tvSize.setTextColor(ColorUtils.getColor(if (sizeBean.selected) R.color.white else R.color.color_FF333333))

                content.setBackgroundResource(if (sizeBean.selected) R.drawable.bg_corner_ff3f66f2_8 else R.drawable.bg_corner_ffe1e3f7_8)
                content.setOnClickListener {
                    // The position is captured when the row is bound and passed to the callback
                    // unchanged.
                    mItemClickAction?.invoke(position, sizeBean)
                }
            }
        } else if (holder is IdPhotoSizeCustomVH) {
            // Relies on the rule that entries with the custom sizeType are IdPhotoSizeCustomBean.
            val sizeBean = mSizeList[position] as IdPhotoSizeCustomBean
            // The first custom entry is highlighted whenever no other size is selected
            val selected = if (position == 0) mSizeList.none { it.selected } else sizeBean.selected
            holder.apply {
                // Custom rows ignore mCurrentUnit and use the bean's own unit, so 10, 20 in px
                // reads 10×20px.
                tv.text = if (position == 0) sizeBean.title else "${sizeBean.sizeDesc.first}×${sizeBean.sizeDesc.second}${sizeBean.unit.name}"
                tv.setTextColor(ColorUtils.getColor(if (selected) R.color.white else R.color.color_FF333333))

                content.setBackgroundResource(if (selected) R.drawable.bg_corner_ff3f66f2_8 else R.drawable.bg_corner_ffe1e3f7_8)
                content.setOnClickListener {
                    mItemClickAction?.invoke(position, sizeBean)
                }
            }
        }
    }


    class IdPhotoSizeDefVH(binding: ItemIdPhotoSizeDefBinding) : RecyclerView.ViewHolder(binding.root) {
        val content: ConstraintLayout by lazy { binding.content }
        val tvTitle: TextView by lazy { binding.tvTitle }
        val tvSize: TextView by lazy { binding.tvSize }
    }

    class IdPhotoSizeCustomVH(binding: ItemIdPhotoSizeCustomBinding) : RecyclerView.ViewHolder(binding.root) {
        val content: ConstraintLayout by lazy { binding.content }
        val tv: TextView by lazy { binding.tv }

    }


    /**
     * Redraws every row because the text of every preset row depends on the unit.
     */
    fun changeUnits() {
        mCurrentUnit = if (mCurrentUnit == Units.mm) Units.px else Units.mm
        notifyDataSetChanged()
    }

    /**
     * Starts as mm and changes only through changeUnits.
     */
    fun getUnits(): Units = mCurrentUnit


}
