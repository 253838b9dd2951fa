/*
 * Runs an editor for a scanned card document. It loads the document's pages through
 * ScanCopyPresenter using the id passed in the intent, and shows them in a ViewPager2 backed by
 * ScanCopyAdapter. Toolbar actions cover crop, filter, watermark, layout style and export. Most
 * edits run in a background coroutine under a loading indicator, and the presenter's images are
 * then pushed back into the adapter on the main thread. The filter panel and the layout-style
 * panel are never open together. Local and album exports keep the chosen ExportServiceBean until
 * storage permission is granted, then hand it to DocExportService.
 */
package com.lornera.app.views.cardfolder

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityScanCopyBinding
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.cardfolder.adapter.ScanCopyAdapter
import com.lornera.app.views.cardfolder.component.LayoutStyleOption
import com.lornera.app.views.cardfolder.presenter.ScanCopyPresenter
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.edit.EditCropActivity
import com.lornera.app.views.edit.adapter.EditFilterAdapter
import com.lornera.app.views.edit.constant.getFilterList
import com.lornera.app.views.edit.contract.EditCropActivityResultContract
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.bean.PageSize
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.utils.PdfVipWaterStatusRecord
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.app.views.watermaking.enumeration.WaterMakingSource
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ext.setOnSingleClick
import java.util.HashMap

class ScanCopyActivity : BaseBindingActivity<ActivityScanCopyBinding>() {
    companion object {
        const val TAG = "ScanCopyActivity"

        /**
         * Default for a missing "docId" extra; parseArgs shows an error toast and finishes when it
         * still holds this value.
         */
        const val INVALID_DOC_ID = -1L
    }

    /**
     * The export sheet currently shown, if any; onExportClick dismisses the previous one before
     * creating a replacement, so at most one is kept here.
     */
    internal var mShareBottomSheet: ShareAlertBottomSheetDialogFragment? = null

    /**
     * Holds the pages, their effects and the layout style; the activity reads images and effect
     * types back from it after every edit.
     */
    internal val mPresenter = ScanCopyPresenter()
    /**
     * Lazy, so the binding's pager is looked up only on first use rather than during construction.
     */
    internal val mViewPager by lazy { vb.viewPager }
    /**
     * Refreshed wholesale with setImages after crop, watermark and layout changes, but only one
     * page is replaced (updateImage) after a filter change.
     */
    internal val mAdapter: ScanCopyAdapter = ScanCopyAdapter()

    private val mFilterAdapter by lazy { EditFilterAdapter() }

    /**
     * Created once and attached to every ExportServiceBean in doExport, so all exports from this
     * screen report to the same callback instance.
     */
    private val callback by lazy { ScanCopyExportCallback(this) }

    /**
     * mLastPosition and mTouchScroll are set when a drag starts and read in onPageSelected to tell
     * swipe direction. Button-driven page changes leave mTouchScroll false, so they send no scroll
     * event.
     */
    private var mLastPosition = 0
    private var mTouchScroll = false

    private var mDocId = INVALID_DOC_ID

    /**
     * These flags are the source of truth for the two panels; setShowFilterPanel and
     * setShowLayoutStylePanel compare against them and skip work when nothing changes.
     */
    private var mShowFilterPanel = false
    private var mShowLayoutStylePanel = false

    /**
     * Kept from doExport until the permission result arrives, so requestPermissionsSucceed can
     * export the same bean.
     */
    private var mExportBean: ExportServiceBean? = null

    /**
     * Created in initLayoutStyleOptions, which onDataLoaded calls. updateLayoutStylePanel reads
     * all three, so it must not run before data has loaded, or the uninitialised lateinit access
     * throws.
     */
    private lateinit var mLayoutStyleCustom: LayoutStyleOption
    private lateinit var mLayoutStyleA4Merge: LayoutStyleOption
    private lateinit var mLayoutStyleA4Single: LayoutStyleOption

    /**
     * The result of this launcher and the next one is ignored; they are used only to open the
     * preview screens.
     */
    private val mLongGraphVipWaterDisplayLauncher =
        registerForActivityResult(
            LongGraphVipWaterDisplayActivityResultContract(),
        ) {}

    private val mPdfVipWaterDisplayLauncher =
        registerForActivityResult(
            PdfVipWaterDisplayActivityResultContract(),
        ) {}

    private val mPageChangedCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Recording the page at drag start gives onPageSelected a baseline. For example,
                // if a drag starts on index 2 and lands on 3, 3 > 2 reports scroll_next_page.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mLastPosition = mViewPager.currentItem
                    mTouchScroll = true
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                if (position > mLastPosition && mTouchScroll) {
                    reportToAll(
                        EventReportAllUtils.Moudle.main,
                        EventReportAllUtils.Name.scroll_next_page,
                    )
                }

                if (position < mLastPosition && mTouchScroll) {
                    reportToAll(
                        EventReportAllUtils.Moudle.main,
                        EventReportAllUtils.Name.scroll_pre_page,
                    )
                }

                // Resets the matrices of both neighbouring pages, so a page swiped back into view
                // does not keep a leftover zoom.
                mAdapter.resetMatrix(position + 1)
                mAdapter.resetMatrix(position - 1)
                updatePageInfo(position)
                // Keeps the filter bar's checked item in step with the effect stored for the newly
                // shown page.
                updateFilterType(mPresenter.getEffectType(position))
                // Cleared after each selection, so a later programmatic page change is not counted
                // as a swipe.
                mTouchScroll = false
            }
        }

    /**
     * A null result means nothing came back from the crop screen, so nothing changes.
     */
    private val mCropLauncher =
        registerForActivityResult(
            EditCropActivityResultContract(EditCropActivity::class.java),
        ) { result ->
            if (result == null) return@registerForActivityResult
            // lifecycleScope runs on the main dispatcher, so setImages happens on the UI thread
            // after applyCrop finishes.
            lifecycleScope.launch {
                applyCrop(result)
                mAdapter.setImages(mPresenter.getImages())
            }
        }

    private val mWaterMarkLauncher =
        registerForActivityResult(
            WaterMakingActivityResultContract(),
        ) { result ->
            if (result == null) return@registerForActivityResult

            // The spinner is shown before the background work starts. invokeOnCompletion hides it
            // whether updateWaterMarks completes, fails or is cancelled.
            showLoading(false)
            CoroutineScope(Dispatchers.Default).launch {
                updateWaterMarks()
            }.invokeOnCompletion {
                hideLoading()
                // The completion handler can run on a background thread, so the adapter update is
                // posted to the main looper.
                onMainLooper {
                    mAdapter.setImages(mPresenter.getImages())
                }
            }
        }

    /**
     * Index of the page currently shown by the pager.
     */
    internal val mCurrentPage get() = mViewPager.currentItem

    /**
     * Page count comes from the presenter, not the adapter.
     */
    private val mPageCount get() = mPresenter.getSize()

    /**
     * True only when neither panel is open and there are at least two pages. Three pages with no
     * panel gives true; a single page gives false.
     */
    private val mShouldShowPageInfo
        get() = !mShowFilterPanel && !mShowLayoutStylePanel && mPageCount > 1

    private val mAdapterListener =
        object : ScanCopyAdapter.Listener {
            override fun onZoom(scale: Float) = Unit

            override fun onHandleScale(scale: Float) {
                onMainLooper {
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (vb.titleBar.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            BarUtils.getStatusBarHeight()
        // Assigning the layout params back makes the view apply the new top margin, which equals
        // the status bar height so the title bar sits below it.
        vb.titleBar.layoutParams = vb.titleBar.layoutParams

        // Cleared before any data is loaded for this screen.
        PathUtils.Recycler.clear()

        // The order matters: the id must be parsed before initData, and the views must be wired
        // before data arrives.
        parseArgs()
        initView()
        showLoading(false)
        // Neither branch assumes the callback's thread: onDataLoaded and the failure branch both
        // switch to the main looper before touching UI.
        mPresenter.initData(mDocId) { result ->
            if (result) {
                onDataLoaded()
            } else {
                onMainLooper {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.scan_copy_toast_restart_the_application))
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        // doExport sets this record on every export, so it is cleared when the screen goes away.
        PdfVipWaterStatusRecord.clear()
        super.onDestroy()
    }

    private fun parseArgs() {
        // Reads the document id under the "docId" key, falling back to INVALID_DOC_ID.
        mDocId = intent.getLongExtra("docId", INVALID_DOC_ID)
        if (mDocId == INVALID_DOC_ID) {
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.scan_copy_toast_data_error))
            finish()
        }
    }

    /**
     * Wires the pager callback and the click handlers only. The filter list and the layout-style
     * options depend on loaded data and are built later, in onDataLoaded.
     */
    private fun initView() {
        mViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        mViewPager.registerOnPageChangeCallback(mPageChangedCallback)

        vb.apply {
            setBottomTabStyle()

            // Hidden because onFilterTypeClick applies a filter only to the current page.
            filterBarLayout.applyToAllLayout.setVisibleOrGone(false)

            btnAdjust.setOnSingleClick {
                reportToAll(
                    EventReportAllUtils.Moudle.tool_bar,
                    EventReportAllUtils.Name.adjust,
                )
                onAdjustClick()
            }

            btnFilter.setOnClickListener {
                reportToAll(
                    EventReportAllUtils.Moudle.tool_bar,
                    EventReportAllUtils.Name.filter,
                )
                onFilterClick()
            }

            // Both VIP-gated buttons are bound to their function info, and their clicks pass the
            // real action to handleVipClick instead of calling it directly.
            btnWaterMark.bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.flow_image_water_mark))

            btnWaterMark.setOnSingleClick {
                reportToAll(
                    EventReportAllUtils.Moudle.tool_bar,
                    EventReportAllUtils.Name.water_mark,
                )
                btnWaterMark.handleVipClick {
                    onWaterMarkClick()
                }
            }

            btnLayoutStyle.bindFunctionInfo(VipManager.getFunctionInfo(FunctionName.card_format))

            btnLayoutStyle.setOnClickListener {
                reportToAll(
                    EventReportAllUtils.Moudle.tool_bar,
                    EventReportAllUtils.Name.layoutStyle,
                )
                btnLayoutStyle.handleVipClick {
                    onLayoutStyleClick()
                }
            }

            btnExport.setOnSingleClick {
                reportToAll(
                    EventReportAllUtils.Moudle.tool_bar,
                    EventReportAllUtils.Name.export,
                )
                onExportClick()
            }

            indexWrapper.areaPrePage.setOnSingleClick {
                reportToAll(
                    EventReportAllUtils.Moudle.page_control,
                    EventReportAllUtils.Name.pre_page,
                )
                onPrePageClick()
            }
            indexWrapper.areaNextPage.setOnSingleClick {
                reportToAll(
                    EventReportAllUtils.Moudle.page_control,
                    EventReportAllUtils.Name.next_page,
                )
                onNextPageClick()
            }

            btnBack.setOnSingleClick {
                reportToAll(
                    EventReportAllUtils.Moudle.top_bar,
                    EventReportAllUtils.Name.back,
                )
                handleOnBack()
            }

            // An empty prompt message from the presenter means the filter is applied at once.
            // Otherwise the user must confirm first, and the confirm listener receives the clicked
            // item so it can continue with it.
            mFilterAdapter.setOnItemClickListener { data, _ ->

                val promptMsg =
                    mPresenter.getClearCoverPromptMsg(
                        null,
                        ScanCopyPresenter.Operate.CHANGE_FILTER,
                    )
                if (promptMsg.isEmpty()) {
                    filterClickNext(data.type)
                } else {
                    CommonPromptDialog.show(
                        context = this@ScanCopyActivity,
                        title = promptMsg,
                        sureBtnText = StringUtils.getString(R.string.scan_copy_btn_continue),
                        callback = ScanCopyFilterConfirmListener(this@ScanCopyActivity, data),
                    )
                }
            }

            mAdapter.setListener(mAdapterListener)
        }
    }

    internal fun filterClickNext(type: OcrFilterType) {
        // The AI enhance filter goes ahead only when NetworkUtils.isConnected() returns true. Any other
        // filter is applied without that check.
        if (type == OcrFilterType.enhanceAI) {
            if (NetworkUtils.isConnected()) {
                onFilterTypeClick(type)
            } else {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.scan_copy_toast_no_network_please_check))
            }
        } else {
            onFilterTypeClick(type)
        }
    }

    private fun onAdjustClick() {
        // The warning for crop is passed on as dirtyMsg only when non-empty. dirtyMsgIndices lists
        // every crop item; with three pages that is [0, 1, 2].
        val promptMsg =
            mPresenter.getClearCoverPromptMsg(
                null,
                ScanCopyPresenter.Operate.CROP,
            )
        val dirtyMsgIndices = mPresenter.getDataForCrop().indices.toList()
        mCropLauncher.launch(
            EditCropActivityResultContract.Companion.Param().apply {
                cropBeanList = mPresenter.getDataForCrop()
                detectBorderModes = mPresenter.getDetectBorderModes()
                // Opens the crop screen on the page the user is looking at.
                initPage = mViewPager.currentItem
                dirtyMsg = promptMsg.takeIf { it.isNotEmpty() }
                this.dirtyMsgIndices = dirtyMsgIndices
                showCutState = false
            },
        )
    }

    /**
     * Runs on the main looper because initData may call back from another thread.
     */
    private fun onDataLoaded() {
        onMainLooper {
            hideLoading()

            initFilterRv()
            initLayoutStyleOptions()

            val images = mPresenter.getImages()
            mAdapter.setImages(images)
            mViewPager.adapter = mAdapter
            // Passes true when there is at most one image and false otherwise.
            mViewPager.requestDisallowInterceptTouchEvent(images.size <= 1)
            // Must come after initLayoutStyleOptions, because it sets the selected state on the
            // lateinit options built there.
            updateLayoutStylePanel(mPresenter.getLayoutStyle())
        }
    }

    private fun initFilterRv() {
        val rvFilter = vb.filterBarLayout.rvFilter
        // Builds the filter list used by the filter adapter.
        val filterList = getFilterList(4000)
        rvFilter.visibility = View.VISIBLE
        rvFilter.layoutManager =
            LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }

        rvFilter.adapter = mFilterAdapter
        // Data and item decoration are set in a main-thread coroutine, after the layout manager
        // and adapter are attached.
        lifecycleScope.launch(Dispatchers.Main) {
            mFilterAdapter.setData(filterList)
            rvFilter.addItemDecoration(mFilterAdapter.getDecoration(this@ScanCopyActivity))
        }
    }

    private fun initLayoutStyleOptions() {
        mLayoutStyleCustom =
            LayoutStyleOption(
                this,
                R.id.btnLayoutStyleCustom,
                getString(R.string.scan_copy_layout_style_custom),
                R.drawable.layout_style_custom,
            )

        mLayoutStyleA4Merge =
            LayoutStyleOption(
                this,
                R.id.btnLayoutStyleA4Merge,
                getString(R.string.scan_copy_layout_style_a4_merge),
                R.drawable.layout_style_a4_merge,
            )
        mLayoutStyleA4Single =
            LayoutStyleOption(
                this,
                R.id.btnLayoutStyleA4Single,
                getString(R.string.scan_copy_layout_style_a4_single),
                R.drawable.layout_style_a4_single,
            )

        // The merge option is included only when isShowLayoutStyleMerge is true. The same check
        // decides the views, the chain ids and the chain style, so all three must stay aligned.
        val layoutStylePanel = vb.layoutStylePanel.apply {
            addView(mLayoutStyleCustom.view)
            if (mPresenter.isShowLayoutStyleMerge()) {
                addView(mLayoutStyleA4Merge.view)
            }
            addView(mLayoutStyleA4Single.view)
        }

        val constraintIds = mutableListOf<Int>().apply {
            add(mLayoutStyleCustom.viewId)
            if (mPresenter.isShowLayoutStyleMerge()) {
                add(mLayoutStyleA4Merge.viewId)
            }
            add(mLayoutStyleA4Single.viewId)
        }

        // Each option wraps its width and fills the height, and all share weight 1f. With merge
        // shown, three options are spread inside with the end ones at the edges; otherwise two
        // options are spread evenly.
        val constraintSet = ConstraintSet()
        for (id in constraintIds) {
            constraintSet.constrainWidth(id, ViewGroup.LayoutParams.WRAP_CONTENT)
            constraintSet.constrainHeight(id, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        constraintSet.createHorizontalChain(
            /* leftId = */ ConstraintSet.PARENT_ID,
            /* leftSide = */ ConstraintSet.LEFT,
            /* rightId = */ ConstraintSet.PARENT_ID,
            /* rightSide = */ ConstraintSet.RIGHT,
            /* chainIds = */
            constraintIds.toIntArray(),
            /* weights = */
            Array(constraintIds.size) { 1f }.toFloatArray(),
            /* style = */
            if (mPresenter.isShowLayoutStyleMerge()) {
                ConstraintSet.CHAIN_SPREAD_INSIDE
            } else {
                ConstraintSet.CHAIN_SPREAD
            },
        )
        constraintSet.applyTo(layoutStylePanel)

        // Each option reports its own event, then calls changeLayoutStyle, which ignores a click
        // on the style that is already active.
        mLayoutStyleCustom.view.setOnSingleClick {
            reportToAll(EventReportAllUtils.Moudle.layoutStyle, EventReportAllUtils.Name.origin)
            changeLayoutStyle(LayoutStyle.CUSTOM)
        }
        mLayoutStyleA4Merge.view.setOnSingleClick {
            reportToAll(EventReportAllUtils.Moudle.layoutStyle, EventReportAllUtils.Name.double)
            changeLayoutStyle(LayoutStyle.A4_MERGE)
        }
        mLayoutStyleA4Single.view.setOnSingleClick {
            reportToAll(EventReportAllUtils.Moudle.layoutStyle, EventReportAllUtils.Name.single)
            changeLayoutStyle(LayoutStyle.A4_SINGLE)
        }
    }

    private fun onFilterClick() {
        // Clears the current page's matrix, closes the layout panel and toggles the filter panel,
        // so the two panels are never open together.
        mAdapter.resetMatrix(mCurrentPage)
        setShowLayoutStylePanel(false)
        setShowFilterPanel(!mShowFilterPanel)
    }

    private fun onFilterTypeClick(type: OcrFilterType) {
        showLoading(false)
        // The page is captured before launching, so the filter and the later UI refresh go to the
        // page where the filter was chosen, even if the user swipes meanwhile.
        val currentPage = mCurrentPage
        CoroutineScope(Dispatchers.Default).launch {
            val filter = OcrEffect.Filter.getFilter(type)
            mPresenter.applyEffect(currentPage, filter)
        }.invokeOnCompletion {
            hideLoading()

            // Only that page's image is replaced, and the filter bar is re-synced from the
            // presenter rather than from the requested type.
            onMainLooper {
                mAdapter.updateImage(currentPage, mPresenter.getImage(currentPage))
                updateFilterType(mPresenter.getEffectType(currentPage))
            }
        }
    }

    private fun onExportClick() {

        // Any earlier sheet is dismissed before a new one is built for this document's id and
        // name.
        mShareBottomSheet?.dismiss()
        mShareBottomSheet = ShareAlertBottomSheetDialogFragment(
            this,
            this,
            lifecycleScope,
            ShareType.CARD_GENERATE_SCAN,
            arrayListOf(mPresenter.getDocId()),
            arrayListOf(mPresenter.getDocName()),
            arrayListOf(),
            false,
            true,
            iShareAlertDialog = object : IShareAlertDialog {
                override fun doExport(exportBean: ExportServiceBean) {
                    // Resets the PDF watermark record to A4 lengthways before each export.
                    PdfVipWaterStatusRecord.setRecord("", PageSize.A4, PageSize.pageSizeLengthways, true)
                    mExportBean = exportBean
                    mExportBean!!.callback = callback
                    when (exportBean.exportTo) {
                        // Local and album exports first need storage permission; the bean saved
                        // above is exported in requestPermissionsSucceed. Other targets export
                        // immediately.
                        ExportToType.EXPORT_TO_LOCAL, ExportToType.EXPORT_TO_ALBUM -> {
                            mShareBottomSheet?.dismiss()
                            hideLoading()
                            requestPermission()
                        }

                        else -> {
                            // Without handles there is nothing to export, so the sheet is left as
                            // is and no loader appears.
                            if (exportBean.handles.isNullOrEmpty()) return
                            showScaleLoading(
                                false,
                                StringUtils.getString(R.string.scan_copy_gen_doc),
                                StringUtils.getString(R.string.scan_copy_cancel_handle),
                                if (exportBean.handles.size == 1) -1 else exportBean.handles.size,
                                1,
                                1,
                            )
                            // Runs on the Default dispatcher inside lifecycleScope, so the export
                            // is cancelled if the activity is destroyed.
                            lifecycleScope.launch(Dispatchers.Default) {
                                DocExportService.export(exportBean)
                            }
                        }
                    }
                }

                override fun toLongGraphPage(exportToData: ExportToData) {
                    // Copies the sheet's export data into an ExportToPdfVipWater with a fresh
                    // WordFilter, then serialises it to JSON for the long-image preview. The
                    // document id is the first in the list, or -999L if the list is null or empty.
                    val exportToBean = ExportToPdfVipWater(
                        exportToData.type,
                        exportToData.docIdList,
                        exportToData.docNameList,
                        exportToData.pageIdArray,
                        exportToData.autoSplit,
                        exportToData.isOcr,
                        WordFilter(),
                        exportToData.picNum,
                        exportToData.shareType,
                        exportToData.currentSelectedVerInfo.functionName,
                        exportToData.exportPurposeList,
                    )
                    val exportToJson = GsonUtils.toJson(exportToBean)

                    mLongGraphVipWaterDisplayLauncher.launch(
                        LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                            exportToJson,
                            false,
                            false,
                            false,
                            false,
                            false,
                            LayoutStyle.NONE,
                            999,
                            exportToBean.docIdList?.firstOrNull() ?: -999L,
                        ),
                    )
                }

                override fun toPdfWaterPage(exportToData: ExportToData) {
                    // Same conversion as toLongGraphPage, but sent to the PDF watermark preview.
                    val exportToBean = ExportToPdfVipWater(
                        exportToData.type,
                        exportToData.docIdList,
                        exportToData.docNameList,
                        exportToData.pageIdArray,
                        exportToData.autoSplit,
                        exportToData.isOcr,
                        WordFilter(),
                        exportToData.picNum,
                        exportToData.shareType,
                        exportToData.currentSelectedVerInfo.functionName,
                        exportToData.exportPurposeList,
                    )
                    val exportToJson = GsonUtils.toJson(exportToBean)

                    mPdfVipWaterDisplayLauncher.launch(
                        PdfVipWaterDisplayActivityResultContract.Companion.Param(
                            exportToJson,
                            false,
                            false,
                            false,
                            false,
                            false,
                            LayoutStyle.NONE,
                            999,
                            exportToBean.docIdList?.firstOrNull() ?: -999L,
                        ),
                    )
                }
            },
        )

        mShareBottomSheet?.show(supportFragmentManager, null)
    }

    private fun requestPermission() {
        // Asks for read and write external storage, with a title and a description that includes
        // the app name.
        PermissionRequestFactory.forActivity(this)
            .permissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(R.string.dialog_permission_file_access_description),
                    StringUtils.getString(R.string.gardanex_app_name),
                ),
            )
            .request { succeed, _ ->
                if (succeed) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    /**
     * Either outcome hides the permission purpose view, but only success continues the export.
     */
    fun requestPermissionsFailure() {
        vb.permissionPurpose.setVisibility(View.GONE)
    }

    fun requestPermissionsSucceed() {
        vb.permissionPurpose.setVisibility(View.GONE)
        mExportBean?.let { exportBean ->
            if (exportBean.handles.isNullOrEmpty()) return
            showScaleLoading(
                false,
                StringUtils.getString(R.string.scan_copy_gen_doc),
                StringUtils.getString(R.string.scan_copy_cancel_handle),
                if (exportBean.handles.size == 1) -1 else exportBean.handles.size,
                1,
                1,
            )
            lifecycleScope.launch(Dispatchers.Default) {
                // Exports mExportBean, the same bean checked above.
                DocExportService.export(mExportBean!!)
            }
        }
    }

    private fun onNextPageClick() {
        // Bounded by the presenter's count. With 5 pages, a tap on index 4 does nothing, and a tap
        // on index 3 moves to 4 without a scroll event, because mTouchScroll stays false.
        if (mCurrentPage < mPageCount - 1) {
            mViewPager.currentItem = mViewPager.currentItem + 1
        }
    }

    private fun onPrePageClick() {
        if (mCurrentPage > 0) {
            mViewPager.currentItem = mViewPager.currentItem - 1
        }
    }

    internal fun onLayoutStyleClick() {
        // The mirror of onFilterClick: it closes the filter panel and toggles the layout-style
        // panel.
        mAdapter.resetMatrix(mCurrentPage)
        setShowFilterPanel(false)
        setShowLayoutStylePanel(!mShowLayoutStylePanel)
    }

    internal fun onWaterMarkClick() {
        // The watermark screen opens on the current page, in single-page mode when the document
        // has exactly one page, and with the document's current layout style and a default
        // watermark text.
        val watermarkParam = WaterMakingActivityResultContract.Companion.Param(
            docId = mPresenter.getDocId(),
        ).apply {
            vpIndex = mCurrentPage
            pageIdArray = arrayListOf()
            singlePageFlow = mPresenter.getSize() == 1
            layoutStyle = mPresenter.getLayoutStyle()
            imageOnlyAreaShow = true
            source = WaterMakingSource.REC
            defaultWaterMaking = StringUtils.getString(R.string.scan_copy_for_official_use_only)
        }

        mWaterMarkLauncher.launch(watermarkParam)
    }

    override fun handleOnBack() {
        // The temporary document is discarded in a coroutine that is not awaited, so finish does
        // not wait for it.
        CoroutineScope(Dispatchers.Default).launch {
            TemporarilyService.discardById(mPresenter.getDocId())
        }
        PathUtils.Recycler.keepNone()

        val intent = Intent()
        // Reports success to the caller with "result" set to true.
        intent.putExtra("result", true)
        setResult(RESULT_OK, intent)

        finish()
    }

    private fun setShowFilterPanel(show: Boolean) {
        // Calls that would not change the state return early, so repeated hides do no UI work.
        if (show == mShowFilterPanel) return
        mShowFilterPanel = show

        onMainLooper {
            vb.apply {
                // The icon and the label colour switch between their checked and unchecked forms
                // together with the panel's visibility.
                filterBarLayout.root.setVisibleOrGone(mShowFilterPanel)

                val ivFilterResource =
                    if (mShowFilterPanel) {
                        R.drawable.icon_filter_check
                    } else {
                        R.drawable.home_ic_lvjing
                    }
                ivFilter.setImageResource(ivFilterResource)
                val tvFilterColor =
                    if (mShowFilterPanel) {
                        0xFF3F66F2
                    } else {
                        0xFF333333
                    }
                tvFilter.setTextColor(tvFilterColor.toInt())
            }
        }
    }

    private fun setShowLayoutStylePanel(show: Boolean) {
        if (show == mShowLayoutStylePanel) return
        mShowLayoutStylePanel = show

        onMainLooper {
            vb.apply {
                // Same pattern as the filter panel: visibility, icon and label colour follow the
                // flag.
                layoutStylePanel.setVisibleOrGone(show)

                val ivLayoutStyleResource =
                    if (mShowLayoutStylePanel) {
                        R.drawable.layout_style_selected
                    } else {
                        R.drawable.layout_style
                    }
                ivLayoutStyle.setImageResource(ivLayoutStyleResource)
                val tvLayoutStyleColor =
                    if (mShowLayoutStylePanel) {
                        0xFF3F66F2
                    } else {
                        0xFF333333
                    }
                tvLayoutStyle.setTextColor(tvLayoutStyleColor.toInt())
            }
        }
    }

    private fun changeLayoutStyle(layoutStyle: LayoutStyle) {
        // Re-selecting the active style does nothing, and no loader is shown.
        if (mPresenter.getLayoutStyle() == layoutStyle) return

        showLoading(false)
        CoroutineScope(Dispatchers.Default).launch {
            mPresenter.changeLayoutStyle(layoutStyle)
            // The presenter changes the style in the background, then the new images are posted to
            // the main looper.
            onMainLooper {
                mAdapter.setImages(mPresenter.getImages())
            }
        }.invokeOnCompletion {
            // Runs after success or failure. The filter bar is synced from page 0's effect, while
            // the page label uses the current pager index.
            hideLoading()
            updateLayoutStylePanel(mPresenter.getLayoutStyle())
            updateFilterType(mPresenter.getEffectType(0))
            updatePageInfo(mCurrentPage)
        }
    }

    private fun updateFilterType(type: OcrFilterType) {
        onMainLooper {
            mFilterAdapter.updateCheckedState(type)
            // The checked position decides whether the filter list jumps to its start or its end.
            scrollToSelectedItem(mFilterAdapter.getCheckedPosition(type))
        }
    }

    /**
     * 根据选择的item位置RecyclerView
     * @param selectedPosition 选中的item位置
     */
    private fun scrollToSelectedItem(selectedPosition: Int) {
        val recyclerView = vb.filterBarLayout.rvFilter
        // Positions 0–4 scroll the list to its first item; for example, position 7 scrolls to the
        // last item. Without an adapter the target is 0.
        if (selectedPosition < 5) {
            // 滚动到第一个item
            recyclerView.scrollToPosition(0)
        } else {
            // 滚动到最后一个item
            recyclerView.scrollToPosition(recyclerView.adapter?.let { it.itemCount - 1 } ?: 0)
        }
    }

    private fun updateLayoutStylePanel(layoutStyle: LayoutStyle) {
        // At most one option is selected. A style other than the three, such as NONE, leaves all
        // three unselected.
        onMainLooper {
            val isLayoutStyleCustom = layoutStyle == LayoutStyle.CUSTOM
            val isLayoutStyleA4Merge = layoutStyle == LayoutStyle.A4_MERGE
            val isLayoutStyleA4Single = layoutStyle == LayoutStyle.A4_SINGLE

            mLayoutStyleCustom.isSelected = isLayoutStyleCustom
            mLayoutStyleA4Merge.isSelected = isLayoutStyleA4Merge
            mLayoutStyleA4Single.isSelected = isLayoutStyleA4Single
        }
    }

    private fun updatePageInfo(currentPage: Int) {
        onMainLooper {
            val pageCount = mPageCount
            // Shows a 1-based index: index 1 of 5 pages reads "2/5".
            vb.indexWrapper.pageCount.text = "${currentPage + 1}/$pageCount"
            vb.indexWrapper.btnPrePage.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (currentPage <= 0) {
                        R.drawable.page_left_icon_disable
                    } else {
                        R.drawable.page_left_icon
                    },
                ),
            )
            vb.indexWrapper.btnNextPage.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (currentPage >= mAdapter.getItemCount() - 1) {
                        R.drawable.page_right_icon_disable
                    } else {
                        R.drawable.page_right_icon
                    },
                ),
            )
        }
    }

    private fun reportToAll(
        moudle: EventReportAllUtils.Moudle?,
        name: EventReportAllUtils.Name,
        attributes: HashMap<String, Any?> = HashMap(),
    ) {
        // Every event is tagged with the "cardPack_edit" page, and a null module is reported as an
        // empty string.
        EventReportAllUtils.instance.report(
            EventReportAll(
                page = "cardPack_edit",
                module = moudle?.name ?: "",
                name = name.name,
                attributes = attributes,
            ),
        )
    }
}
