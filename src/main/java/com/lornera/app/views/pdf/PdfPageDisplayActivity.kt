/*
 * Shows the pages of one stored PDF merge record in a three-column grid, where the user can select
 * pages, delete them and pass them on to an export screen. onCreate reads a record id and an entry
 * mode from the intent and loads the record from PdfMergeRepo. It then builds mDataList, whose
 * starting selection depends on the mode, and only after that wires the views, clicks and
 * observers. Selection state lives in PdfPageVm's selectedAll and hasSelected values: the grid
 * adapter reports changes through its listener, and observers repaint the select-all icon and
 * enable or disable the bottom buttons. Extract and complete both call convert(), which stores a
 * new record built from the pages with a positive orderNum and hands its id to the export screen.
 */
package com.lornera.app.views.pdf

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.AcitivityPdfPageDisplayBinding
import com.lornera.app.domain.repository.PdfMergeRepo
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.importPdf.bean.PdfPageEntry
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.edit.adapter.decoration.EditSpacingItemDecoration
import com.lornera.app.views.edit.bean.TabFuncBean
import com.lornera.app.views.image.contract.PreviewImagesResultContract
import com.lornera.app.views.pdf.adapter.PdfPageAdapter
import com.lornera.app.views.pdf.adapter.TabFuncAdapter
import com.lornera.app.views.pdf.bean.PdfPageAdapterBean
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfPageDisplayExportActivityResultContract
import com.lornera.app.views.pdf.vm.PdfPageVm
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.UuidUtils
import app.ext.clickIfIntervalPassed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.pdf.PdfMerge

class PdfPageDisplayActivity : BaseBindingActivity<AcitivityPdfPageDisplayBinding>() {

    /**
     * Copy of the stored record, loaded in onCreate. onCreate finishes early when it stays null,
     * so convert() can dereference it with !!.
     */
    private var mPdfMerge: PdfMerge? = null

    private val mPdfPageVm: PdfPageVm by viewModels()

    private val mAdapter: PdfPageAdapter by lazy {
        PdfPageAdapter()
    }


    private val mTabFuncAdapter: TabFuncAdapter by lazy {
        TabFuncAdapter()
    }

    /**
     * Page items behind the grid. onCreate and deleteSelected replace the whole list rather than
     * editing it. convert() and the preview launcher read it, and the adapter gets it through
     * setData.
     */
    internal var mDataList: List<PdfPageAdapterBean> = emptyList()

    /**
     * Lazy, so getString and the drawables are resolved only on first use, after the activity has
     * a context. Each entry binds a tab id to its action by method reference; only DELETE also has
     * a disabled icon.
     */
    private val mFuncMap: Map<PdfPageVm.Companion.TabID, TabFuncBean> by lazy {
        mapOf(
            PdfPageVm.Companion.TabID.ROTATE to TabFuncBean(
                id = PdfPageVm.Companion.TabID.ROTATE.name,
                src = drawableOf(R.drawable.icon_rotate),
                text = getString(R.string.pdf_page_display_rotate),
                onClick = ::rotateAction,
                srcSelected = null,
                selected = false,
                srcDisabled = null
            ),
            PdfPageVm.Companion.TabID.DELETE to TabFuncBean(
                id = PdfPageVm.Companion.TabID.DELETE.name,
                src = drawableOf(R.drawable.folder_del),
                text = getString(R.string.pdf_page_display_delete),
                onClick = ::deleteAction,
                srcSelected = null,
                selected = false,
                srcDisabled = drawableOf(R.drawable.folder_undel)
            ),
            PdfPageVm.Companion.TabID.ADD to TabFuncBean(
                id = PdfPageVm.Companion.TabID.ADD.name,
                src = drawableOf(R.drawable.icon_add_pic),
                text = getString(R.string.pdf_page_display_add),
                onClick = ::addAction,
                srcSelected = null,
                selected = false,
                srcDisabled = null
            )

        )
    }

    /**
     * Returns a nullable Drawable, which matches the nullable icon fields of TabFuncBean.
     */
    private fun drawableOf(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(this, id)
    }

    /**
     * 转换pdf
     * @return pdf对应的id
     */
    private fun convert(): Long {
        // The new record gets a fresh id from UuidUtils, takes its name and userId from the loaded
        // record, and stamps the current time into all three time fields.
        val id = UuidUtils.getUuidHashCode()
        val entry = PdfMerge(
            id = id,
            parentDirId = -8888L,
            name = mPdfMerge!!.name,
            userId = mPdfMerge!!.userId,
            createTime = System.currentTimeMillis(),
            lastModifiedTime = System.currentTimeMillis(),
            lastCheckTime = System.currentTimeMillis(),
            isTemp = 0,
            pdfPageEntryArray = arrayListOf(),
        )

        // Keeps only pages with orderNum > 0 and rewrites each page's index as orderNum - 1; for
        // example, orderNum 3 becomes index 2. pageInfo is the same object held by the mDataList
        // item, so that item sees the new index as well.
        val pageEntryArray = ArrayList<PdfPageEntry>()
        mDataList.forEach {
            if (it.orderNum > 0) {
                it.pageInfo.index = it.orderNum - 1
                pageEntryArray.add(it.pageInfo)
            }
        }
        // The collected pages follow mDataList order until this call reverses them; for example,
        // pages A, B, C are stored as C, B, A.
        pageEntryArray.reverse()             // 倒序
        entry.pdfPageEntryArray = pageEntryArray
        // The record is stored before the id is returned, so the export screen launched with that
        // id can look it up.
        PdfMergeRepo.addPdfMerge(entry)
        return entry.id
    }


    internal fun addAction() {
    }


    private val mPdfPageDisplayExportLauncher =
        registerForActivityResult(PdfPageDisplayExportActivityResultContract()) {
            // A null result from the export screen is ignored.
            if (null == it) return@registerForActivityResult
            lifecycleScope.launch {
            }
        }

    /**
     * 删除
     */
    internal fun deleteAction() {
        // The toolbar delete click is reported before the confirmation dialog opens.
        reportToAll(EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.delete)
        val dialogTitle =
            getString(R.string.pdf_page_display_dialog_delete_title)
        CommonPromptDialog.show(
            context = this,
            title = dialogTitle,
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    reportToAll(
                        EventReportAllUtils.Moudle.page_delete, EventReportAllUtils.Name.cancel
                    )
                }

                // Confirm closes the dialog and shows loading; deleteSelected hides loading once
                // the list and flags are updated.
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    showLoading(false)
                    deleteSelected()
                    reportToAll(
                        EventReportAllUtils.Moudle.page_delete, EventReportAllUtils.Name.ok
                    )
                }
            })

    }

    /**
     * Works off the main thread, then switches back to Main for the adapter and view model
     * updates.
     */
    private fun deleteSelected() {
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // 删除选择的
                mDataList = mDataList.filter {
                    it.status != PdfPageAdapter.ItemStatus.SELECTED_SINGLE
                }.onEachIndexed { index, pdfPageAdapterBean ->
                    pdfPageAdapterBean.apply {
                        index.let {
                            orderNum = 0
                            pageInfo.index = it
                        }
                    }
                }
            }
            // The remaining items were all unselected, so both selection flags are cleared along
            // with the refresh.
            mAdapter.setData(mDataList)
            mPdfPageVm.setHasSelected(false)
            mPdfPageVm.setSelectedAll(false)
            hideLoading()
        }
    }

    internal fun rotateAction() {
    }

    override fun handleOnBack() {
        reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.back)
        finish()
    }

    private fun initView() {
        // 状态栏高度
        vb.customTitleBar.layoutParams = (vb.customTitleBar.layoutParams as RelativeLayout.LayoutParams).apply {
            topMargin = BarUtils.getStatusBarHeight()
        }
        vb.titleBar.setCenterTitle(mPdfPageVm.getTitleText())

        BarUtils.setNavBarColor(
            window, ColorUtils.getColor(R.color.color_FFF3F6FF)
        )
        initRv()
        initBottom()
    }

    //-------------------------------------底部-------------------------------------//

    /**
     * 底部布局，合并，抽取
     */
    private fun initBottom() {
        // MERGE and SORT both show the tab row and bottom area with the delete tab. EXTRACT shows
        // only the single button, labelled with the extract text. Any other mode shows none of
        // these.
        when (mPdfPageVm.entry.value) {
            PdfPageDisplayActivityResultContract.Companion.Entry.MERGE -> {
                vb.tabLayout.visibility = View.VISIBLE
                vb.bottomYy.visibility = View.VISIBLE
                initTabLayout()
            }
            PdfPageDisplayActivityResultContract.Companion.Entry.EXTRACT -> {
                vb.bottomSingleButton.visibility = View.VISIBLE
                vb.bottomSingleButton.text =
                    ContextCompat.getString(this, R.string.pdf_page_display_extract_page)
            }
            PdfPageDisplayActivityResultContract.Companion.Entry.SORT -> {
                vb.tabLayout.visibility = View.VISIBLE
                vb.bottomYy.visibility = View.VISIBLE
                initTabLayout()
            }
            else -> {
            }
        }
    }

    private fun initTabLayout() {
        val pdfFuncList = arrayListOf<TabFuncBean>()
        // The list holds only the delete tab, so the size > 5 check fails and the scroll-end
        // indicator is hidden.
        pdfFuncList.add(mFuncMap[PdfPageVm.Companion.TabID.DELETE]!!)  // 只添加删除按钮
        if (pdfFuncList.size > 5) {
            vb.scrollEndSide.visibility = View.VISIBLE
        } else {
            vb.scrollEndSide.visibility = View.GONE
        }
        vb.rvFunc.layoutManager =
            LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        // The spacing decoration receives the same tab list that the adapter shows.
        vb.rvFunc.addItemDecoration(EditSpacingItemDecoration(this, pdfFuncList))
        mTabFuncAdapter.setData(pdfFuncList)
        vb.rvFunc.adapter = mTabFuncAdapter
    }

    /**
     * 点击事件
     */
    private fun initClick() {
        vb.titleBar.setBackClick {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    action = "back",
                    action_origin = "top_bar"
                )
            )
            handleOnBack()
        }
        // Select-all toggle. It reports deselect_all or select_all from the state before the flip,
        // then flips selectedAll. hasSelected follows the new value only if the grid has items, so
        // with an empty grid it stays false. Last, the adapter is told to select or clear all
        // items.
        vb.allLy.setOnClickListener {
            if (mPdfPageVm.selectedAll.value == true) {
                reportToAll(
                    EventReportAllUtils.Moudle.choose_bar, EventReportAllUtils.Name.deselect_all
                )
            } else {
                reportToAll(
                    EventReportAllUtils.Moudle.choose_bar, EventReportAllUtils.Name.select_all
                )
            }
            mPdfPageVm.setSelectedAll(!mPdfPageVm.selectedAll.value!!)
            if (mAdapter.itemCount > 0) {
                mPdfPageVm.setHasSelected(mPdfPageVm.selectedAll.value!!)
            } else {
                mPdfPageVm.setHasSelected(false)
            }
            mAdapter.selectedAll(mPdfPageVm.selectedAll.value!!)
        }
        // Each tap calls convert(), which stores a new record, and launches the export screen with
        // that id and the current entry mode.
        vb.bottomSingleButton.clickIfIntervalPassed {
            reportToAll(
                EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.page_extract
            )
            mPdfPageDisplayExportLauncher.launch(
                PdfPageDisplayExportActivityResultContract.Companion.Param(convert(), mPdfPageVm.entry.value)
            )
        }
        // Same path as the extract button, but reported as the toolbar done action.
        vb.btnComplete.clickIfIntervalPassed {
            reportToAll(
                EventReportAllUtils.Moudle.tool_bar, EventReportAllUtils.Name.done
            )
            mPdfPageDisplayExportLauncher.launch(
                PdfPageDisplayExportActivityResultContract.Companion.Param(convert(), mPdfPageVm.entry.value)
            )
        }
    }


    /**
     * 监听
     */
    private fun initObserver() {
        // Swaps the select-all icon whenever selectedAll changes.
        mPdfPageVm.selectedAll.observe(this) {
            vb.allImg.setImageResource(
                if (it) R.drawable.ic_selector_all else R.drawable.ic_un_selector_all
            )
        }
        // true gives both bottom buttons the active colour and makes them clickable and enabled,
        // and enables the tabs. false dims and disables all of them, so no export or tab action
        // can start with nothing selected.
        mPdfPageVm.hasSelected.observe(this) {
            if (it) {
                vb.bottomSingleButton.setBackgroundColor(
                    ColorUtils.getColor(
                        R.color.color_3F66F2
                    )
                )
                vb.bottomSingleButton.isClickable = true
                vb.bottomSingleButton.isEnabled = true
                vb.btnComplete.setBackgroundResource(R.drawable.bg_corner_3f66f2_12)
                vb.btnComplete.isClickable = true
                vb.btnComplete.isEnabled = true
                mTabFuncAdapter.updateEnable(true)
            } else {
                vb.bottomSingleButton.setBackgroundColor(
                    ColorUtils.getColor(
                        R.color.color_8FA7FF
                    )
                )
                vb.bottomSingleButton.isClickable = false
                vb.bottomSingleButton.isEnabled = false
                vb.btnComplete.setBackgroundResource(R.drawable.bg_corner_8fa7ff_13)
                vb.btnComplete.isClickable = false
                vb.btnComplete.isEnabled = false
                mTabFuncAdapter.updateEnable(false)
            }
        }
    }

    //-------------------------------------列表-------------------------------------//

    private fun initRv() {
        // Three columns. The listener forwards the adapter's selection changes into the view
        // model, which drives the observers set in initObserver.
        vb.rv.layoutManager = GridLayoutManager(this, 3)
        vb.rv.adapter = mAdapter
        mAdapter.setData(mDataList)
        mAdapter.setonTouchActionListener(object : PdfPageAdapter.OnTouchActionListener {
            override fun hasSelected(hasSelected: Boolean) {
                mPdfPageVm.setHasSelected(hasSelected)
            }

            override fun selectedAll(all: Boolean) {
                mPdfPageVm.setSelectedAll(all)
            }

            override fun onClick(position: Int) {
                reportToAll(
                    EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.check
                )
                // Opens the preview at the tapped position, passing the current page list.
                mPreviewImagesLauncher.launch(
                    PreviewImagesResultContract.Companion.Param(
                        position, mDataList as ArrayList<PdfPageAdapterBean>
                    )
                )
            }
        })
    }

    private val mPreviewImagesLauncher =
        registerForActivityResult(PreviewImagesResultContract()) { result ->
        }


    /**
     * Every event carries page_id "pdf_page_display" and the name's enum name as the action. The
     * origin is the module's enum name, or empty when no module is given.
     */
    private fun reportToAll(
        module: EventReportAllUtils.Moudle?,
        name: EventReportAllUtils.Name,
        attributes: HashMap<String, Any> = hashMapOf()
    ) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                page_id = "pdf_page_display",
                action = name.name,
                action_origin = module?.name ?: "",
                attributes = attributes
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // id and entry are written to the view model only when the intent carries them.
        val param = PdfPageDisplayActivityResultContract.Companion.Param.fromIntent(intent)
        param.id?.let {
            mPdfPageVm.setId(it)
        }
        param.entry?.let {
            mPdfPageVm.setEntry(it)
        }
        // An id of -999L ends the screen with a failure toast; the return stops the rest of setup.
        if (mPdfPageVm.id.value == -999L) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.pdf_page_display_fail))
            finish()
            return
        }
        // The record found by id goes through a JSON round trip, which yields a separate PdfMerge.
        // Changes made to its page entries here therefore do not touch the object the repository
        // returned.
        mPdfMerge = GsonUtils.fromJson(GsonUtils.toJson(PdfMergeRepo.findPdfMerge(mPdfPageVm.id.value!!)), PdfMerge::class.java)
        if (null == mPdfMerge) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.pdf_page_display_fail))
            finish()
            return
        }
        val list = arrayListOf<PdfPageAdapterBean>()
        // MERGE selects every page with orderNum = index + 1, so page index 0 gets 1, and sets
        // both flags. EXTRACT selects only the first page (orderNum index + 1) and leaves the rest
        // unselected with orderNum 0. It sets selectedAll only for a one-page record, and always
        // sets hasSelected. SORT leaves every page unselected with orderNum 0 and does not touch
        // the flags.
        when (mPdfPageVm.entry.value) {
            PdfPageDisplayActivityResultContract.Companion.Entry.MERGE -> {
                mPdfMerge!!.pdfPageEntryArray.forEach {   // 把pageEntries里的全部转换成list
                    list.add(
                        PdfPageAdapterBean(
                            it,
                            PdfPageAdapter.ItemStatus.SELECTED_SINGLE,
                            it.index + 1           // pdf里面的index会从0开始
                        )
                    )
                }
                mPdfPageVm.setHasSelected(true)
                mPdfPageVm.setSelectedAll(true)
            }
            PdfPageDisplayActivityResultContract.Companion.Entry.EXTRACT -> {
                mPdfMerge!!.pdfPageEntryArray.forEachIndexed { index, pdfPageEntry ->
                    if (index == 0) {
                        list.add(
                            PdfPageAdapterBean(
                                pdfPageEntry,
                                PdfPageAdapter.ItemStatus.SELECTED_SINGLE,
                                pdfPageEntry.index + 1           // pdf里面的index会从0开始
                            )
                        )
                    } else {
                        list.add(
                            PdfPageAdapterBean(
                                pdfPageEntry, PdfPageAdapter.ItemStatus.UNSELECTED, 0
                            )
                        )
                    }
                }
                if (mPdfMerge!!.pdfPageEntryArray.size == 1) {
                    mPdfPageVm.setSelectedAll(true)
                }
                mPdfPageVm.setHasSelected(true)
            }
            PdfPageDisplayActivityResultContract.Companion.Entry.SORT -> {
                mPdfMerge!!.pdfPageEntryArray.forEach {   // 把pageEntries里的全部转换成list
                    list.add(
                        PdfPageAdapterBean(
                            it, PdfPageAdapter.ItemStatus.UNSELECTED, 0
                        )
                    )
                }
            }
            else -> {
            }
        }
        // Assigned before initView, because initRv hands mDataList to the adapter; the init calls
        // must stay after it.
        mDataList = list
        initView()
        initClick()
        initObserver()
    }
}
