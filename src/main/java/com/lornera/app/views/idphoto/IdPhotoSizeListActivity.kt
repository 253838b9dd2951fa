/*
 * Lets the user pick an ID photo size from preset categories, a recent-sizes tab, a text search or
 * a custom-size dialog, then returns the choice to the caller as an activity result and closes.
 * onCreate starts a coroutine that first loads recent sizes in the view model and only then builds
 * the type tabs and size list. The title bar, search box and search results list are set up right
 * away, outside that coroutine. Every item click from either size adapter, and every confirmed
 * custom size, goes through result, which packs the bean into the contract's Result intent.
 */
package com.lornera.app.views.idphoto

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityIdPhotoSizeListBinding
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.dialog.BottomCreateSizeDialog
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.manager.BottomCreateSizeDialogManager
import com.lornera.app.views.idphoto.adapter.IdPhotoSize2Adapter
import com.lornera.app.views.idphoto.adapter.IdPhotoType2Adapter
import com.lornera.app.views.idphoto.adapter.decoration.IdPhotoType2ItemDecoration
import com.lornera.app.views.idphoto.bean.IdPhotoSizeCustomBean
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean
import com.lornera.app.views.idphoto.bean.IdPhotoType
import com.lornera.app.views.idphoto.bean.IdPhotoTypeBean
import com.lornera.app.views.idphoto.bean.SizeBean
import com.lornera.app.views.idphoto.bean.SizeType
import com.lornera.app.views.idphoto.bean.Units
import com.lornera.app.views.idphoto.contract.IdPhotoSizeListActivityResultContract
import com.lornera.app.views.idphoto.idPhotoTypeList
import com.lornera.app.views.idphoto.inchList
import com.lornera.app.views.idphoto.certificateList
import com.lornera.app.views.idphoto.testList
import com.lornera.app.views.idphoto.vm.IdPhotoSizeListVm
import com.lornera.common.base.BaseBindingActivity
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.AutoSizeUtils

class IdPhotoSizeListActivity : BaseBindingActivity<ActivityIdPhotoSizeListBinding>() {

    /**
     * Holds the recent list and the search and custom-size operations this screen calls.
     */
    private val mIdPhotoSizeListVm: IdPhotoSizeListVm by viewModels()
    private val mTypeAdapter: IdPhotoType2Adapter by lazy { IdPhotoType2Adapter() }
    private val mSizeAdapter: IdPhotoSize2Adapter by lazy { IdPhotoSize2Adapter() }
    /**
     * A second adapter instance, so search results never replace the category list's data.
     */
    private val mSearchSizeAdapter: IdPhotoSize2Adapter by lazy { IdPhotoSize2Adapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData's coroutine can finish after initView, so nothing in initView may rely on the
        // type tabs or the size list existing yet.
        initData()
        initView()
    }

    private fun initData() {
        lifecycleScope.launch {
            // Runs before the tabs are built because initRvType reads getLatelySizeBeanList to
            // decide whether a recent tab is added.
            mIdPhotoSizeListVm.genLatelySizeList()
            initRvType()
            initRvSize()
        }
    }

    private fun initRvSearchSize() {
        vb.rvSearchSize.apply {
            layoutManager = LinearLayoutManager(this@IdPhotoSizeListActivity, RecyclerView.VERTICAL, false)
            adapter = mSearchSizeAdapter
        }
        mSearchSizeAdapter.setOnItemClickAction { _, sizeBean ->
            result(sizeBean)
        }
    }

    private fun initRvSize() {
        vb.rvSize.apply {
            layoutManager = LinearLayoutManager(this@IdPhotoSizeListActivity, RecyclerView.VERTICAL, false)
            adapter = mSizeAdapter
        }
        mSizeAdapter.setOnItemClickAction { _, sizeBean ->
            result(sizeBean)
        }
        // The size list starts on the inch presets directly, without going through the tab click
        // handler.
        refreshRvSizeContent(IdPhotoType.inch_photo)
    }

    private fun initRvType() {
        vb.rvType.apply {
            // Copies the shared idPhotoTypeList so inserting the recent tab does not change that
            // list.
            val typeList = mutableListOf<IdPhotoTypeBean>().also {
                it.addAll(idPhotoTypeList)
            }
            // With recents, the tabs become [recently, first preset, ...] and index 1 is selected.
            // Without recents, index 0 is selected. Either way the first preset category is
            // highlighted.
            val selectedPosition = if (mIdPhotoSizeListVm.getLatelySizeBeanList().isNotEmpty()) {
                typeList.add(0, IdPhotoTypeBean(IdPhotoType.recently, false))
                1
            } else {
                0
            }
            layoutManager = LinearLayoutManager(this@IdPhotoSizeListActivity, RecyclerView.HORIZONTAL, false)
            adapter = mTypeAdapter
            // A tab click both marks the tab selected and swaps the size list to that tab's type.
            mTypeAdapter.setOnItemClickAction { position, typeBean ->
                mTypeAdapter.setSelectedItem(position)
                refreshRvSizeContent(typeBean.type)
            }
            mTypeAdapter.setData(typeList)
            // post delays adding the decoration until after this setup finishes on the main
            // thread, when setData has already filled mTypeAdapter.mTypeList.
            post {
                addItemDecoration(IdPhotoType2ItemDecoration(this@IdPhotoSizeListActivity, mTypeAdapter.mTypeList))
            }
            mTypeAdapter.setSelectedItem(selectedPosition)
        }
    }

    private fun initSearch() {
        vb.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = vb.searchEdit.text.toString()
                vb.searchCross.setVisibleOrGone(text.isNotEmpty())
                // Three states: empty text hides both the results and the empty view, a match
                // shows the results, and no match shows only the empty view.
                if (text.isNotEmpty()) {
                    val searchSizeList = mIdPhotoSizeListVm.search(text)
                    if (searchSizeList.isNotEmpty()) {
                        // The query text is passed along with the matches.
                        mSearchSizeAdapter.setData(searchSizeList, text)
                        vb.rvSearchSize.setVisibleOrGone(true)
                        vb.searchEmpty.setVisibleOrGone(false)
                    } else {
                        vb.rvSearchSize.setVisibleOrGone(false)
                        vb.searchEmpty.setVisibleOrGone(true)
                    }
                } else {
                    vb.rvSearchSize.setVisibleOrGone(false)
                    vb.searchEmpty.setVisibleOrGone(false)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        vb.searchCross.setOnClickListener {
            // Clearing the text fires onTextChanged, which hides the cross and both result views.
            vb.searchEdit.setText("")
        }
        // Gaining focus opens the search overlay and cancel button. Losing focus hides nothing, so
        // only tvCancel closes them.
        vb.searchEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                vb.flSearchContent.setVisibleOrGone(true)
                vb.tvCancel.setVisibleOrGone(true)
            }
        }
        // Hides every search view, then clears the text (which runs the watcher again) and drops
        // focus.
        vb.tvCancel.setOnClickListener {
            vb.tvCancel.setVisibleOrGone(false)
            vb.rvSearchSize.setVisibleOrGone(false)
            vb.searchEmpty.setVisibleOrGone(false)
            vb.flSearchContent.setVisibleOrGone(false)
            vb.searchEdit.setText("")
            vb.searchEdit.clearFocus()
        }
    }

    private fun initTitleBar() {
        vb.titleBar.apply {
            setBackClick {
                finish()
            }
            setRightTextClick {
                showCreateSizeDialog()
            }
            setCenterTitle(StringUtils.getString(R.string.id_photo_size_list_title))
            setRightText(StringUtils.getString(R.string.id_photo_size_selector_view_custom))
            setRightTextVisibility(View.VISIBLE)
            setRightTextColor(ColorUtils.getColor(R.color.color_FF3F66F2))
            setRightTextSize(14f)
            // The right-text margin is given in dp and converted to pixels for this screen.
            setRightTextMarginRight(AutoSizeUtils.dp2px(this@IdPhotoSizeListActivity, 20f))
        }
    }

    private fun initView() {
        initTitleBar()
        initSearch()
        initRvSearchSize()
        // Tint the window's system bar white
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.white))
    }

    private fun refreshRvSizeContent(idPhotoType: IdPhotoType) {
        // Any type without a branch here shows an empty list instead of leaving the old list in
        // place.
        mSizeAdapter.setData(when (idPhotoType) {
            IdPhotoType.inch_photo -> inchList
            IdPhotoType.test -> testList
            IdPhotoType.certificate -> certificateList
            // The recent tab reads the list loaded by genLatelySizeList in initData.
            IdPhotoType.recently -> mIdPhotoSizeListVm.getLatelySizeBeanList()
            else -> listOf<SizeBean>()
        })
    }

    private fun result(sizeBean: SizeBean) {
        val result = IdPhotoSizeListActivityResultContract.Companion.Result().apply {
            // A bean that is neither subtype leaves both fields unset, yet RESULT_OK is still
            // returned below.
            when (sizeBean) {
                is IdPhotoSizeDefaultBean -> {
                    defSizeBean = sizeBean
                }
                is IdPhotoSizeCustomBean -> {
                    customBean = sizeBean
                }
                else -> {
                }
            }
        }
        // The result must be set before finish, so the caller receives the intent when this screen
        // closes.
        setResult(Activity.RESULT_OK, result.toIntent())
        finish()
    }

    private fun showCreateSizeDialog() {
        BottomCreateSizeDialogManager.builder(this, object : BottomCreateSizeDialog.OnClickListener {
            override fun onConfirm(wh: Pair<Int, Int>, docSize: Int, dpi: Int, isSave: Boolean, units: Units) {
                // The dialog is dismissed before the bean is built and this activity finishes.
                BottomCreateSizeDialogManager.dismiss()
                // A custom bean gets an empty name, the false flag and SizeType.custom. Width and
                // height, units, dpi and document size come from the dialog.
                IdPhotoSizeCustomBean(
                    "",
                    wh,
                    units,
                    dpi,
                    docSize,
                    false,
                    SizeType.custom
                ).also { bean ->
                    if (isSave) {
                        // Stored only when the user asked to save it. The bean is returned to the
                        // caller either way.
                        mIdPhotoSizeListVm.addCustomSize(bean)
                    }
                    result(bean)
                }
            }

            override fun onHelp() {
                showDpiHelpDialog()
            }
        })
    }

    /**
     * Opened from the create-size dialog's help action. It shows the DPI help text with a single
     * confirm label, and the listener passed in overrides nothing.
     */
    private fun showDpiHelpDialog() {
        val content = StringUtils.getString(R.string.edit_id_photo_dpi_help_content)
        val rightText = StringUtils.getString(R.string.edit_id_photo_got_it)
        CommonPromptDialog.show(
            this,
            content,
            sureBtnText = rightText,
            detailTextStyle = Gravity.NO_GRAVITY,
            descTextSize = 14f,
            callback = object : CommonPromptDialog.OnClickListener {},
        )
    }
}
