/*
 * Shows a row of function tabs, each drawn from a TabFuncBean with an icon, a label and a click
 * action. setData replaces the list, and updateEnable sets every bean's enabled flag in place,
 * then rebinds. Enabled beans show src with dark text and run onClick; disabled ones show
 * srcDisabled with grey text and ignore taps.
 */
package com.lornera.app.views.pdf.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemTabFuncBinding
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.edit.bean.TabFuncBean
import com.lornera.app.vip.widget.VipTagConstraintLayout

class TabFuncAdapter : RecyclerView.Adapter<TabFuncAdapter.TabFuncVH>() {

    private var mData: List<TabFuncBean> = emptyList()

    fun setData(list: List<TabFuncBean>) {
        this.mData = list
        notifyDataSetChanged()
    }

    /**
     * This changes the same bean objects passed to setData, so the caller's beans see the new flag
     * as well.
     */
    fun updateEnable(enable: Boolean) {
        mData.forEach { bean ->
            bean.enabled = enable
        }
        notifyItemRangeChanged(0, mData.size)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: TabFuncVH, position: Int) {
        val bean = mData[position]
        if (bean.enabled) {
            holder.image.setImageDrawable(bean.src)
            holder.text.setTextColor(ColorUtils.getColor(R.color.color_333))
        } else {
            holder.image.setImageDrawable(bean.srcDisabled)
            holder.text.setTextColor(ColorUtils.getColor(R.color.color_999))
        }
        holder.text.text = bean.text
        // The new-badge icon is hidden on every bind, whatever the bean holds.
        holder.ivNew.setVisibleOrGone(false)
        holder.clickArea.setOnClickListener {
            // The bean is read again on tap, so the check uses the enabled flag as it stands at
            // click time.
            val currentBean = mData[position]
            if (currentBean.enabled) {
                currentBean.onClick?.invoke()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabFuncVH {
        val binding = ItemTabFuncBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TabFuncVH(binding)
    }

    class TabFuncVH(binding: ItemTabFuncBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each view is read from the binding on first use and kept after that.
         */
        val clickArea: VipTagConstraintLayout by lazy { binding.clickArea }
        val image: ImageView by lazy { binding.image }
        val text: TextView by lazy { binding.text }
        val ivNew: ImageView by lazy { binding.ivNew }
    }
}
