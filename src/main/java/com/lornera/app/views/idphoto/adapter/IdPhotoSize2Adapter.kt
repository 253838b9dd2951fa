/*
 * Shows a list of photo size entries in a RecyclerView and reports taps through a callback.
 * `setData` replaces the list and search text, and the unit setter flips between mm and px; both
 * redraw every row. Each bind picks the title and size text by entry type. A non-empty search text
 * is highlighted inside the title.
 */
package com.lornera.app.views.idphoto.adapter

import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemIdPhotoSizeBinding
import com.lornera.app.views.idphoto.bean.IdPhotoSizeCustomBean
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean
import com.lornera.app.views.idphoto.bean.SizeBean
import com.lornera.app.views.idphoto.bean.Units

class IdPhotoSize2Adapter : RecyclerView.Adapter<IdPhotoSize2Adapter.IdPhotoSizeVH>() {

    private var searchText = ""

    private var sizeList: List<SizeBean> = emptyList()

    private var itemClickAction: ((Int, SizeBean) -> Unit)? = null

    /**
     * The setter redraws all rows, so toggling units needs no separate refresh from the caller.
     */
    private var currentUnit = Units.mm
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun changeUnits() {
        // Any unit other than mm switches to mm, so toggling only alternates between mm and px.
        currentUnit = if (currentUnit == Units.mm) Units.px else Units.mm
    }

    fun getUnits(): Units = currentUnit

    /**
     * An empty search text, the default, shows plain titles with no highlight.
     */
    fun setData(sizeBeanList: List<SizeBean>, searchText: String = "") {
        this.searchText = searchText
        this.sizeList = sizeBeanList
        notifyDataSetChanged()
    }

    fun setOnItemClickAction(action: (position: Int, sizeBean: SizeBean) -> Unit) {
        this.itemClickAction = action
    }

    override fun getItemCount(): Int = this.sizeList.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: IdPhotoSizeVH, position: Int) {
        val sizeBean = sizeList[position]

        if (sizeBean is IdPhotoSizeDefaultBean) {
            // The title carries a trailing colon. Every literal, case-sensitive match of the
            // search text in it is wrapped in a colored font tag; for example, "2" in "2 inch:"
            // becomes highlighted.
            val key =
                "${sizeBean.size.title}:"
            if (searchText.isNotEmpty()) {
                // Highlight the matched search text in the title
                holder.tvTitle.text = Html.fromHtml(key.replace(searchText, "<font color='#FC7435'>$searchText</font>"))
            } else {
                holder.tvTitle.text = "${sizeBean.size.title}:"
            }
            // Only default entries follow the current unit. Custom entries always show the unit
            // stored in the entry.
            holder.tvSize.text = if (currentUnit == Units.mm) {
                "${sizeBean.size.mmDesc.first}×${sizeBean.size.mmDesc.second}" + "mm"
            } else {
                "${sizeBean.size.pxDesc.first}×${sizeBean.size.pxDesc.second}" + "px"
            }
        } else if (sizeBean is IdPhotoSizeCustomBean) {
            val key = "${StringUtils.getString(R.string.id_photo_size_list_custom_size)}:"
            if (searchText.isNotEmpty()) {
                holder.tvTitle.text = Html.fromHtml(key.replace(searchText, "<font color='#FC7435'>$searchText</font>"))
            } else {
                holder.tvTitle.text = "${StringUtils.getString(R.string.id_photo_size_list_custom_size)}:"
            }
            holder.tvSize.text = "${sizeBean.sizeDesc.first}×${sizeBean.sizeDesc.second}${sizeBean.unit.name}"
        }
        // The listener captures the bound position. It stays current because every list or unit
        // change redraws all rows.
        holder.content.setOnClickListener {
            itemClickAction?.invoke(position, sizeBean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdPhotoSizeVH {
        val binding = ItemIdPhotoSizeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IdPhotoSizeVH(binding)
    }

    /**
     * Each view is read from the binding on its first use and then reused.
     */
    class IdPhotoSizeVH(binding: ItemIdPhotoSizeBinding) : RecyclerView.ViewHolder(binding.root) {
        val content: ConstraintLayout by lazy {
            binding.content
        }
        val tvTitle: TextView by lazy {
            binding.tvTitle
        }
        val tvSize: TextView by lazy {
            binding.tvSize
        }

    }

}
