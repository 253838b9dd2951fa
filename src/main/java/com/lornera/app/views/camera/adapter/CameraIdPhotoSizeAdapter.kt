/*
 * Backs a RecyclerView of ID-photo size choices, made of the default inch sizes, at most one extra
 * entry added by addOrSelectedSize, and a trailing "more sizes" entry. Each CameraIdPhotoSizeBean
 * fills exactly one of defSizeBean, customSizeBean or moreSizeBean, and that field picks its view
 * type, its view holder and how it is bound. Selection lives in the selected flags of the wrapped
 * size beans: setSelectedItem and addOrSelectedSize set them, and onBindViewHolder only reads them
 * to style rows. Clicks are passed with their position and bean to the single registered
 * OnItemClickListener.
 */
package com.lornera.app.views.camera.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ItemCameraIdPhotoSizeCustomBinding
import com.lornera.app.databinding.ItemCameraIdPhotoSizeDefBinding
import com.lornera.app.databinding.ItemCameraIdPhotoSizeMoreBinding
import com.lornera.app.views.camera.bean.CameraIdPhotoSizeBean
import com.lornera.app.views.idphoto.bean.IdPhotoSize
import com.lornera.app.views.idphoto.inchList

class CameraIdPhotoSizeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built on first access, so the first list shown has the one-inch default selected;
     * addOrSelectedSize later replaces its contents in place.
     */
    private val mSizeList by lazy {
        initSizeList()
    }
    private var mOnItemClickListener: OnItemClickListener? = null


    /**
     * Builds a fresh list of one entry per element of inchList in order, followed by the "more
     * sizes" entry, so the "more" entry is always last. It sets the selected flag on the inchList
     * elements themselves.
     */
    private fun initSizeList(): MutableList<CameraIdPhotoSizeBean> {
        val list = mutableListOf<CameraIdPhotoSizeBean>()
        inchList.forEach {
            if (it.size == IdPhotoSize.one_inch) {
                it.selected = true
            } else {
                it.selected = false
            }
            list.add(CameraIdPhotoSizeBean(defSizeBean = it))
        }
        list.add(
            CameraIdPhotoSizeBean(
                moreSizeBean = StringUtils.getString(R.string.camera_id_photo_size_selector_view_more_size)
            )
        )
        return list
    }

    /**
     * Rebuilds the list, so any entry added by an earlier call is dropped, then selects whatever
     * matches bean. If a default or custom entry already matches, the list is only refreshed;
     * otherwise bean is marked selected and inserted before the "more" entry. For example, with 5
     * inch sizes the rebuilt list has 6 items, and bean goes in at index 5, leaving "more" at
     * index 6.
     */
    fun addOrSelectedSize(bean: CameraIdPhotoSizeBean) {
        mSizeList.clear()
        mSizeList.addAll(initSizeList())
        // notify is false because a full refresh happens below on both paths.
        setSelectedItem(bean, false)

        // Checks the rebuilt list against bean after setSelectedItem has cleared every other flag,
        // so a true result means bean matched an existing entry.
        var hasSelected = false
        for (item in mSizeList) {
            if (item.defSizeBean?.selected == true) {
                hasSelected = true
                break
            }
            if (item.customSizeBean?.selected == true) {
                hasSelected = true
                break
            }
        }
        if (hasSelected) {
            notifyDataSetChanged()
            return
        }

        bean.defSizeBean?.selected = true
        bean.customSizeBean?.selected = true

        // Insert before the trailing "more sizes" entry
        mSizeList.add(mSizeList.size - 1, bean)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mSizeList.size

    /**
     * The checks run in order, so a bean with both defSizeBean and customSizeBean set is shown as
     * a default size.
     */
    override fun getItemViewType(position: Int): Int {
        val get = mSizeList[position]
        return if (get.defSizeBean != null) {
            VIEW_TYPE_DEF
        } else if (get.customSizeBean != null) {
            VIEW_TYPE_CUSTOM
        } else {
            VIEW_TYPE_MORE
        }
    }

    /**
     * Returns the index of the first entry whose default or custom size is selected, or -1 when
     * none is, such as when only the "more" entry remains.
     */
    fun getSelectedPosition(): Int {
        mSizeList.forEachIndexed { index, bean ->
            if (bean.defSizeBean?.selected == true) {
                return index
            }
            if (bean.customSizeBean?.selected == true) {
                return index
            }
        }
        return -1
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The non-null assertions below rely on getItemViewType and onCreateViewHolder having
        // paired this holder type with the matching bean field.
        val get = mSizeList[position]
        if (holder is DefaultSizeVH) {
            val bean = get.defSizeBean!!
            with(holder) {
                tvTitle.apply {
                    text = bean.size.title
                    setTextColor(
                        ColorUtils.getColor(
                            if (bean.selected) {
                                R.color.color_FF333333
                            } else {
                                R.color.white
                            }
                        )
                    )
                }
                tvMm.apply {
                    val first = bean.size.mmDesc.first
                    val second = bean.size.mmDesc.second
                    // Shows the width and height in millimetres separated by a multiplication
                    // sign, e.g. a pair of 25 and 35 becomes "25×35mm".
                    text = "$first×${second}mm"
                    setTextColor(
                        ColorUtils.getColor(
                            if (bean.selected) {
                                R.color.color_FF333333
                            } else {
                                R.color.white
                            }
                        )
                    )
                }
                tvPx.apply {
                    val first = bean.size.pxDesc.first
                    val second = bean.size.pxDesc.second
                    text = "$first×${second}px"
                    setTextColor(
                        ColorUtils.getColor(
                            if (bean.selected) {
                                R.color.color_FF333333
                            } else {
                                R.color.white
                            }
                        )
                    )
                }
                content.apply {
                    setBackgroundResource(
                        if (bean.selected) {
                            R.drawable.bg_corner_ffffff_8
                        } else {
                            R.drawable.bg_corner_59000000_8
                        }
                    )
                    // The click passes the position captured at bind time; every list change calls
                    // notifyDataSetChanged, which rebinds rows so the captured position stays
                    // current.
                    setOnClickListener {
                        mOnItemClickListener?.onClick(position, get)
                    }
                }
            }
        } else if (holder is CustomSizeVH) {
            val bean = get.customSizeBean!!
            with(holder) {
                tvTitle.apply {
                    text = StringUtils.getString(R.string.camera_id_photo_size_selector_view_custom_size)
                    setTextColor(
                        ColorUtils.getColor(
                            if (bean.selected) {
                                R.color.color_FF333333
                            } else {
                                R.color.white
                            }
                        )
                    )
                }
                tvSize.apply {
                    val first = bean.sizeDesc.first
                    val second = bean.sizeDesc.second
                    val u = bean.unit
                    // Uses a plain lowercase x and appends the unit's name straight after the
                    // height with no space, e.g. width 3, height 4 and a unit named U give "3x4U".
                    text = "${first}x$second${u.name}"
                    setTextColor(
                        ColorUtils.getColor(
                            if (bean.selected) {
                                R.color.color_FF333333
                            } else {
                                R.color.white
                            }
                        )
                    )
                }
                content.apply {
                    setBackgroundResource(
                        if (bean.selected) {
                            R.drawable.bg_corner_ffffff_8
                        } else {
                            R.drawable.bg_corner_59000000_8
                        }
                    )
                    setOnClickListener {
                        mOnItemClickListener?.onClick(position, get)
                    }
                }
            }
        } else if (holder is MoreSizeVH) {
            // The "more" row has no selected state, so only its label and click are bound.
            val bean = get.moreSizeBean!!
            with(holder) {
                tvTitle.text = bean
                content.setOnClickListener {
                    mOnItemClickListener?.onClick(position, get)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the default and custom ones inflates the "more" layout.
        val holder = when (viewType) {
            VIEW_TYPE_DEF -> {
                val inflate = ItemCameraIdPhotoSizeDefBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DefaultSizeVH(inflate)
            }
            VIEW_TYPE_CUSTOM -> {
                val inflate = ItemCameraIdPhotoSizeCustomBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CustomSizeVH(inflate)
            }
            else -> {
                val inflate = ItemCameraIdPhotoSizeMoreBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MoreSizeVH(inflate)
            }
        }
        return holder
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }

    /**
     * Sets every entry's flag by comparing it with bean, so it also clears all other selections.
     * Default entries match on size alone; custom entries must match both sizeDesc and unit. Pass
     * notify as false when the caller refreshes the list itself.
     */
    fun setSelectedItem(bean: CameraIdPhotoSizeBean, notify: Boolean = true) {
        mSizeList.forEach {
            if (it.defSizeBean != null) {
                it.defSizeBean!!.selected = it.defSizeBean?.size == bean.defSizeBean?.size
            }
            if (it.customSizeBean != null) {
                it.customSizeBean!!.selected = it.customSizeBean?.sizeDesc == bean.customSizeBean?.sizeDesc
                        && it.customSizeBean?.unit == bean.customSizeBean?.unit
            }
        }
        if (notify) {
            notifyDataSetChanged()
        }
    }

    /**
     * Each holder reads its views from the binding lazily on first use and keeps them for later
     * binds.
     */
    class DefaultSizeVH(binding: ItemCameraIdPhotoSizeDefBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val content by lazy { binding.content }
        val tvTitle by lazy { binding.tvTitle }
        val tvMm by lazy { binding.tvMm }
        val tvPx by lazy { binding.tvPx }
    }

    class CustomSizeVH(binding: ItemCameraIdPhotoSizeCustomBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val content by lazy { binding.content }
        val tvTitle by lazy { binding.tvTitle }
        val tvSize by lazy { binding.tvSize }
    }

    class MoreSizeVH(binding: ItemCameraIdPhotoSizeMoreBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val content by lazy { binding.content }
        val tvTitle by lazy { binding.tvTitle }
    }

    /**
     * Receives the adapter position and the list entry for any tapped row, the "more sizes" row
     * included.
     */
    interface OnItemClickListener {
        fun onClick(position: Int, bean: CameraIdPhotoSizeBean)
    }

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_DEF = 0
        private const val VIEW_TYPE_CUSTOM = 1
        private const val VIEW_TYPE_MORE = 2
    }
}
