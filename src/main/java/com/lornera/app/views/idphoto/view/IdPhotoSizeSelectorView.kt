/*
 * Hosts a picker for ID photo sizes: a horizontal row of photo categories above a horizontal row
 * of sizes, plus a custom tab, a unit switch and cancel and confirm buttons. Tapping a category or
 * the custom tab swaps the list in the size row through refreshRvSizeContent, which also records
 * the category in mCurrentIdPhotoType. Tapping a size marks it selected by setting flags on the
 * package-level lists (inchList, testList, certificateList, visaList) and on the custom list, then
 * reports it through OnSelectedListener. A host sets the listener and the custom list, and can
 * restore a prior choice with refreshSizeTypeSelectedItem followed by refreshSizeSelectedItem.
 */
package com.lornera.app.views.idphoto.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.ViewIdPhotoSizeSelectorBinding
import com.lornera.app.utils.setImageResId
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.utils.setVisibleOrInvisible
import com.lornera.app.views.idphoto.adapter.IdPhotoSizeAdapter
import com.lornera.app.views.idphoto.adapter.TypeAdapter
import com.lornera.app.views.idphoto.bean.IdPhotoSizeCustomBean
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean
import com.lornera.app.views.idphoto.bean.IdPhotoType
import com.lornera.app.views.idphoto.bean.IdPhotoTypeBean
import com.lornera.app.views.idphoto.bean.SizeBean
import com.lornera.app.views.idphoto.bean.SizeType
import com.lornera.app.views.idphoto.certificateList
import com.lornera.app.views.idphoto.idPhotoTypeList
import com.lornera.app.views.idphoto.inchList
import com.lornera.app.views.idphoto.testList
import com.lornera.app.views.idphoto.visaList

/**
 * 证件照尺寸选择View
 */
class IdPhotoSizeSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated on first access and attached to this view; the init block reaches it through
     * initView, so the layout exists once construction ends.
     */
    private val binding: ViewIdPhotoSizeSelectorBinding by lazy {
        ViewIdPhotoSizeSelectorBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * These lazy properties are declared above the init block, and Kotlin runs initializers in the
     * order they are written, so their delegates exist before initView uses them.
     */
    private val mTypeAdapter: TypeAdapter by lazy { TypeAdapter() }
    private val mSizeAdapter: IdPhotoSizeAdapter by lazy { IdPhotoSizeAdapter() }
    private var mSelectedListener: OnSelectedListener? = null
    /**
     * Empty until setCustomSizeBeanList replaces it; choosing the custom category before that
     * shows an empty size row.
     */
    private var mCustomSizeBeanList: List<IdPhotoSizeCustomBean> = mutableListOf()
    private var mCurrentSizeBean: SizeBean? = null
    /**
     * Starts as inch_photo to match the inch list that initView loads first.
     */
    private var mCurrentIdPhotoType: IdPhotoType = IdPhotoType.inch_photo

    init {
        initView()
        initClick()
    }

    /**
     * Selected shows blue text and the indicator; unselected shows grey text. The indicator is
     * made invisible rather than gone, so the tab keeps its width.
     */
    private fun changeCustomButtonState(isSelected: Boolean) {
        if (isSelected) {
            binding.tvCustom.setTextColor(ColorUtils.getColor(R.color.color_FF3F66F2))
        } else {
            binding.tvCustom.setTextColor(ColorUtils.getColor(R.color.color_FF333333))
        }
        binding.ivIndicator.setVisibleOrInvisible(isSelected)
    }

    /**
     * The unit switch and scrollEndSide are shown or hidden together; the custom tab hides them
     * and a category tap shows them.
     */
    private fun changeSwitchButtonState(isShow: Boolean) {
        binding.ivSwitchUnits.setVisibleOrGone(isShow)
        if (isShow) {
            binding.scrollEndSide.setVisibleOrGone(true)
        } else {
            binding.scrollEndSide.setVisibleOrGone(false)
        }
    }

    private fun initClick() {
        // 切换单位
        binding.ivSwitchUnits.setOnClickListener {
            // The size adapter handles the unit change itself; this view keeps no unit state.
            mSizeAdapter.changeUnits()
        }
        // 自定义
        binding.tvCustom.setOnClickListener {
            // The custom tab and the category row exclude each other: the custom tab is
            // highlighted here and the category highlight is cleared just below.
            changeCustomButtonState(true)
            changeSwitchButtonState(false)
            // 清除选中
            mTypeAdapter.setSelectedItem(null)
            // Shows whatever mCustomSizeBeanList holds at this moment.
            refreshRvSizeContent(IdPhotoType.custom)
        }

        binding.btnCancel.setOnClickListener {
            mSelectedListener?.onCancel()
        }

        binding.btnConfirm.setOnClickListener {
            mSelectedListener?.onConfirm()
        }
    }

    private fun initView() {
        binding.rvIdPhoto.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            adapter = mTypeAdapter.also {
                it.setData(idPhotoTypeList)
                // Items come from idPhotoTypeList and are cast to IdPhotoTypeBean; any other item
                // type would throw a ClassCastException. A category that refreshRvSizeContent does
                // not handle leaves the size row empty.
                it.setOnItemClickAction { position, item ->
                    val bean = item as IdPhotoTypeBean
                    changeSwitchButtonState(true)
                    mTypeAdapter.setSelectedItem(position)
                    changeCustomButtonState(false)
                    refreshRvSizeContent(bean.type)
                }
            }
        }

        binding.rvSize.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            adapter = mSizeAdapter.also {
                // In the custom list, position 0 is a create entry: tapping it asks the listener
                // to create a size and selects nothing. Every other item, in any list, is marked
                // selected and then reported.
                it.setOnItemClickAction { position, item ->
                    when (item) {
                        is IdPhotoSizeCustomBean -> {
                            when (position) {
                                0 -> {
                                    mSelectedListener?.onCreateCustom()
                                }
                                else -> {
                                    refreshSizeSelectedItem(item)
                                    mSelectedListener?.onSelected(item)
                                }
                            }
                        }
                        else -> {
                            refreshSizeSelectedItem(item)
                            mSelectedListener?.onSelected(item)
                        }
                    }
                }
            }
        }
        // Loads the inch list so the size row has content before any tap.
        refreshRvSizeContent(IdPhotoType.inch_photo)
    }

    private fun refreshRvSizeContent(idPhotoType: IdPhotoType) {
        // Only four categories have lists; any other IdPhotoType gives an empty list.
        val list = when (idPhotoType) {
            IdPhotoType.inch_photo -> {
                inchList
            }
            IdPhotoType.test -> {
                testList
            }
            IdPhotoType.certificate -> {
                certificateList
            }
            IdPhotoType.custom -> {
                mCustomSizeBeanList
            }
            else -> {
                emptyList()
            }
        }
        // Saved so that setCustomSizeBeanList can tell whether the custom list is showing.
        mCurrentIdPhotoType = idPhotoType
        mSizeAdapter.setData(list)
    }

    /**
     * 确认按钮状态
     */
    fun changeConfirmBtnState(enable: Boolean) {
        // Clickable, enabled and icon change together, so the button's look always matches whether
        // it responds.
        if (enable) {
            binding.btnConfirm.setClickable(true)
            binding.btnConfirm.setEnabled(true)
            binding.btnConfirm.setImageResId(R.drawable.icon_check_mark_black)
        } else {
            binding.btnConfirm.setClickable(false)
            binding.btnConfirm.setEnabled(false)
            binding.btnConfirm.setImageResId(R.drawable.icon_check_mark_grey)
        }
    }

    /**
     * 刷新尺寸选中状态
     */
    fun refreshSizeSelectedItem(bean: SizeBean, scrollToSelect: Boolean = false) {
        // Walks all five lists. The list named by the bean's sizeType gets selected = true where
        // the size matches (paramEquals for custom beans), and every other list is cleared. Preset
        // types need an IdPhotoSizeDefaultBean and custom needs an IdPhotoSizeCustomBean;
        // otherwise the cast throws. position ends as the last matching index. For example,
        // matches at 1 and 3 give 3, and no match leaves 0.
        mCurrentSizeBean = bean
        var position = 0
        when (mCurrentSizeBean!!.sizeType) {
            SizeType.inch -> {
                inchList.forEachIndexed { index, item ->
                    item.selected = item.size == (mCurrentSizeBean!! as IdPhotoSizeDefaultBean).size
                    if (item.selected) {
                        position = index
                    }
                }
                testList.forEach {
                    it.selected = false
                }
                certificateList.forEach {
                    it.selected = false
                }
                visaList.forEach {
                    it.selected = false
                }
                mCustomSizeBeanList.forEach {
                    it.selected = false
                }
            }
            SizeType.test -> {
                inchList.forEach {
                    it.selected = false
                }
                testList.forEachIndexed { index, item ->
                    item.selected = item.size == (mCurrentSizeBean!! as IdPhotoSizeDefaultBean).size
                    if (item.selected) {
                        position = index
                    }
                }
                certificateList.forEach {
                    it.selected = false
                }
                visaList.forEach {
                    it.selected = false
                }
                mCustomSizeBeanList.forEach {
                    it.selected = false
                }
            }
            SizeType.certificate -> {
                inchList.forEach {
                    it.selected = false
                }
                testList.forEach {
                    it.selected = false
                }
                certificateList.forEachIndexed { index, item ->
                    item.selected = item.size == (mCurrentSizeBean!! as IdPhotoSizeDefaultBean).size
                    if (item.selected) {
                        position = index
                    }
                }
                visaList.forEach {
                    it.selected = false
                }
                mCustomSizeBeanList.forEach {
                    it.selected = false
                }
            }
            SizeType.visa -> {
                inchList.forEach {
                    it.selected = false
                }
                testList.forEach {
                    it.selected = false
                }
                certificateList.forEach {
                    it.selected = false
                }
                visaList.forEachIndexed { index, item ->
                    item.selected =
                        (item.size == (mCurrentSizeBean!! as IdPhotoSizeDefaultBean).size)
                    if (item.selected) {
                        position = index
                    }
                }
                mCustomSizeBeanList.forEach {
                    it.selected = false
                }
            }
            SizeType.custom -> {
                inchList.forEach {
                    it.selected = false
                }
                testList.forEach {
                    it.selected = false
                }
                certificateList.forEach {
                    it.selected = false
                }
                visaList.forEach {
                    it.selected = false
                }
                mCustomSizeBeanList.forEachIndexed { index, item ->
                    item.selected = item.paramEquals((mCurrentSizeBean!! as IdPhotoSizeCustomBean))
                    if (item.selected) {
                        position = index
                    }
                }
            }
            else -> {}
        }
        // The flags were changed in place, so a full refresh is used to redraw every item.
        mSizeAdapter.notifyDataSetChanged()
        // Posted so the scroll runs after the refresh is laid out. The index belongs to the list
        // of the bean's sizeType, so it points at the right item only while that list is showing.
        this.post {
            binding.rvSize.scrollToPosition(position)
        }
    }

    /**
     * 刷新大类的选中状态
     */
    fun refreshSizeTypeSelectedItem(sizeType: SizeType) {
        // Indexes 0, 1 and 2 assume that idPhotoTypeList lists inch, test and certificate in that
        // order. Other types such as visa keep the inch_photo default: for visa, the highlights
        // stay as they were and the inch list is shown.
        var idPhoto: IdPhotoType = IdPhotoType.inch_photo
        when (sizeType) {
            SizeType.inch -> {
                idPhoto = IdPhotoType.inch_photo
                mTypeAdapter.setSelectedItem(0)
                changeCustomButtonState(false)
            }
            SizeType.test -> {
                idPhoto = IdPhotoType.test
                mTypeAdapter.setSelectedItem(1)
                changeCustomButtonState(false)
            }
            SizeType.certificate -> {
                idPhoto = IdPhotoType.certificate
                mTypeAdapter.setSelectedItem(2)
                changeCustomButtonState(false)
            }
            SizeType.custom -> {
                idPhoto = IdPhotoType.custom
                mTypeAdapter.setSelectedItem(null)
                changeCustomButtonState(true)
            }
            else -> {}
        }
        // Only the switch icon is toggled here; scrollEndSide keeps its current visibility, unlike
        // in changeSwitchButtonState.
        binding.ivSwitchUnits.setVisibleOrGone(idPhoto != IdPhotoType.custom)
        refreshRvSizeContent(idPhoto)
    }

    fun setCustomSizeBeanList(list: List<IdPhotoSizeCustomBean>) {
        // The list is kept by reference, so the selection flags that refreshSizeSelectedItem sets
        // for custom sizes land on these same beans.
        mCustomSizeBeanList = list
        // The size row shows this list at once only while the custom category is selected.
        if (mCurrentIdPhotoType == IdPhotoType.custom) {
            mSizeAdapter.setData(list)
        }
    }

    fun setOnSelectedListener(listener: OnSelectedListener) {
        mSelectedListener = listener
    }

    /**
     * onSelected gets each size tap except the create entry at position 0 of the custom list, and
     * onCreateCustom gets that entry. If no listener is set, every event is dropped.
     */
    interface OnSelectedListener {
        fun onSelected(sizeBean: SizeBean)
        fun onCreateCustom()
        fun onCancel()
        fun onConfirm()
    }

}
