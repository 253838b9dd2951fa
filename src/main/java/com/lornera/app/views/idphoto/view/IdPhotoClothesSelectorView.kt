/*
 * Lets the user pick ID-photo clothing in two steps: a horizontal tab row of clothes groups from
 * groupTypeList, and a horizontal list of the selected group's clothes. Tapping a tab highlights
 * it and swaps the clothes list through refreshRvClothesContent. Tapping a garment marks it,
 * records its ClothesType and reports it to the registered OnSelectedListener, and confirm and
 * cancel report straight through. Selection flags live on the beans of the shared group lists, so
 * a mark set in one group still shows when that group's tab is opened later.
 */
package com.lornera.app.views.idphoto.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.lornera.app.R
import com.lornera.app.databinding.ViewIdPhotoClothesSelectorBinding
import com.lornera.app.utils.setImageResId
import com.lornera.app.views.idphoto.boyClothesList
import com.lornera.app.views.idphoto.girlClothesList
import com.lornera.app.views.idphoto.groupTypeList
import com.lornera.app.views.idphoto.manClothesList
import com.lornera.app.views.idphoto.womanClothesList
import com.lornera.app.views.idphoto.adapter.IdPhotoClothesAdapter
import com.lornera.app.views.idphoto.adapter.TypeAdapter
import com.lornera.app.views.idphoto.bean.ClothesGroupType
import com.lornera.app.views.idphoto.bean.ClothesType
import com.lornera.app.views.idphoto.bean.GroupTypeBean
import com.lornera.app.views.idphoto.bean.IdPhotoClothesBean

class IdPhotoClothesSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The binding is lazy, but initView reads it from init, so the layout is inflated during
     * construction.
     */
    private val binding: ViewIdPhotoClothesSelectorBinding by lazy {
        ViewIdPhotoClothesSelectorBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    private val mTypeAdapter by lazy { TypeAdapter() }
    private val mClothesAdapter by lazy { IdPhotoClothesAdapter() }

    private var mCurrentClothesType: ClothesType? = null

    private var onSelectedListener: OnSelectedListener? = null

    init {
        initView()
    }

    private fun initView() = with(binding) {
        rvTitle.layoutManager =
            LinearLayoutManager(
                rvTitle.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        rvTitle.adapter = mTypeAdapter
        mTypeAdapter.setData(groupTypeList)
        // The cast throws ClassCastException if groupTypeList holds any item that is not a
        // GroupTypeBean.
        mTypeAdapter.setOnItemClickAction { position, typeBean ->
            typeBean as GroupTypeBean
            mTypeAdapter.setSelectedItem(position)
            refreshRvClothesContent(typeBean.type)
        }

        rvClothes.layoutManager = LinearLayoutManager(
            rvClothes.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rvClothes.adapter = mClothesAdapter

        // The clothes list opens on the woman group. refreshTypeSelectedItem moves both the tab
        // and the list when a different starting group is wanted.
        refreshRvClothesContent(ClothesGroupType.woman)

        mClothesAdapter.setOnItemClickAction { _, idPhotoClothesBean ->
            mClothesAdapter.setSelectItem(idPhotoClothesBean)
            mCurrentClothesType = idPhotoClothesBean.clothesType
            onSelectedListener?.onSelected(idPhotoClothesBean.clothesType)
        }

        btnConfirm.setOnClickListener {
            onSelectedListener?.onConfirm()
        }
        btnCancel.setOnClickListener {
            onSelectedListener?.onCancel()
        }
    }

    private fun refreshRvClothesContent(groupType: ClothesGroupType) {
        // This when has no else branch, so adding a ClothesGroupType constant fails to compile
        // until it is given a list here.
        val clothesList = when (groupType) {
            ClothesGroupType.woman -> womanClothesList
            ClothesGroupType.man -> manClothesList
            ClothesGroupType.boy -> boyClothesList
            ClothesGroupType.girl -> girlClothesList
        }
        mClothesAdapter.setData(clothesList)
    }

    fun changeConfirmBtnState(enable: Boolean) = with(binding) {
        if (enable) {
            btnConfirm.isClickable = true
            btnConfirm.isEnabled = true
            btnConfirm.setImageResId(R.drawable.icon_check_mark_black)
        } else {
            btnConfirm.isClickable = false
            btnConfirm.isEnabled = false
            btnConfirm.setImageResId(R.drawable.icon_check_mark_grey)
        }
    }

    fun refreshClothesSelectedItem(clothesType: ClothesType) {
        mCurrentClothesType = clothesType
        // The combined list holds the same bean objects as the four group lists. The flags set
        // below therefore stay on those lists' beans.
        val list = mutableListOf<IdPhotoClothesBean>().apply {
            addAll(womanClothesList)
            addAll(manClothesList)
            addAll(girlClothesList)
            addAll(boyClothesList)
        }
        for (idPhotoClothesBean in list) {
            // Every bean whose clothesType matches ends up selected and all others are cleared,
            // including beans in groups not currently on screen.
            idPhotoClothesBean.select = idPhotoClothesBean.clothesType == clothesType
        }
        // This redraws the list now shown. Hidden groups keep their new flags on the beans and
        // show them when setData next displays them.
        mClothesAdapter.notifyDataSetChanged()
    }

    fun refreshTypeSelectedItem(type: ClothesGroupType) {
        // Last matching index, or null when no group has this type
        var selectIndex: Int? = null
        groupTypeList.forEachIndexed { index, typeBean ->
            if ((typeBean as GroupTypeBean).type == type) {
                selectIndex = index
            }
        }
        // If the type sits at index 2, tab 2 is highlighted. If no group matches, null goes to the
        // adapter, but the clothes list still switches to that group below.
        mTypeAdapter.setSelectedItem(selectIndex)
        refreshRvClothesContent(type)
    }

    fun setOnSelectedListener(listener: OnSelectedListener){
        this.onSelectedListener = listener
    }

    interface OnSelectedListener {
        fun onSelected(clothesType: ClothesType)

        fun onConfirm()

        fun onCancel()
    }
}
