/*
 * Edits pages before they are saved into a document. onCreate reads the entry and camera data;
 * when none is given, it builds an empty camera data from the "purpose" and "dirId" extras.
 * initData then fills EditCardModel on IO by one of three paths: pages of an existing document, an
 * import file, or camera boxes. Each completion returns to the main thread. onDataLoaded fills the
 * filter, function and page adapters. Every page shown goes through handlePage, which processes it
 * when the model says its final image must be made again. Many actions are handed to classes built
 * with this activity, which is why most fields are public. Confirming runs commonStep, which
 * processes every page and continues through commonStepOnProcessed; toNextPage then saves and
 * leaves by entry and purpose.
 */
package com.lornera.app.views.edit

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.reflect.TypeToken
import com.lornera.app.R
import com.lornera.app.databinding.ActivityEditCardBinding
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.CommonListBottomSheetDialogFragment
import com.lornera.app.views.doodle.adapter.LabelAdapter
import com.lornera.app.views.doodle.contract.BrushLabelActivityResultContract
import com.lornera.app.views.doodle.contract.ExaminationPaperWipeActivityResultContract
import com.lornera.app.views.doodle.contract.TextLabelActivityResultContract
import com.lornera.app.views.edit.adapter.EditCardAdapter
import com.lornera.app.views.edit.base.IModelBasePresenter.Companion.Operate
import com.lornera.app.views.edit.base.IModelBasePresenter.Companion.TabID
import com.lornera.app.views.edit.bean.TabFuncBean
import com.lornera.app.views.edit.constant.getFilterList
import com.lornera.app.views.edit.contract.EditCropActivityResultContract
import com.lornera.app.views.edit.contract.Entry
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.app.views.edit.model.initFromImport
import com.lornera.app.views.edit.model.initFromOcrCameraData
import com.lornera.app.views.views.FormatOptionView
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.base.BaseBindingActivity
import com.lornera.app.views.edit.adapter.PageEditBottomListAdapter
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.type.LayoutStyle
import com.lornera.common.views.ReLoadView
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrSubType
import app.ext.keepScreenOn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The page editor: the pages that were shot, imported or chosen in a document, one per screen,
 * with their functions (crop, filters, removal of watermark or handwriting, labels, wipe, layout
 * of cards, replace, insert and delete pages). Confirming applies what was chosen to every page
 * and saves the pages into their document.
 *
 * Started with the extras "entry" ([Entry] by name), "docProcessType", the camera data
 * (OcrCameraDataImpl.attachToIntent) or the imported pictures ("data": a file of ImgBoxDetection
 * JSON), "purpose" and "dirId"; from a document with "docId" and "selectedIndices".
 */
class EditCardActivity : BaseBindingActivity<ActivityEditCardBinding>() {

    companion object {
        const val TAG = "EditCardActivity"
        /**
         * These are the intent keys read in onCreate and initData. The other extras are read by
         * their literal names.
         */
        private const val KEY_ENTRY = "entry"
        private const val KEY_DOC_ID = "docId"
        private const val KEY_SELECTED_INDICES = "selectedIndices"
    }

    /** Keeps the marks that help to follow an insert when the screen is reported broken. */
    object CrashMonitor {
        /**
         * getMonitor returns the same object. record only writes a debug log line with LogUtils.
         */
        fun getMonitor() = this
        fun record(key: String, msg: String) {
            LogUtils.d(key, msg)
        }
    }

    /**
     * This is the same CrashMonitor object, exposed as a field of the activity.
     */
    val crashMonitorService = CrashMonitor

    /**
     * The presenter is built with this activity and created on first use. onDestroy and onBack
     * cancel it.
     */
    val mPresenter by lazy { EditCardPresenter(this) }
    val mAdapter by lazy { EditCardAdapterFactory() }
    val mFilterAdapter by lazy { FilterAdapterFactory() }
    private val mFuncAdapter by lazy { FuncAdapterFactory() }

    /**
     * Each read returns the repository object; nothing is held by the activity.
     */
    val mDocRepo get() = DBDocRepo
    val mPageRepo get() = DBPageRepo

    /**
     * Assigned first in initView. Reading it before then throws, as with any lateinit.
     */
    lateinit var mViewPager: ViewPager2
    /**
     * Created on first use. It is registered only in onDataLoaded after the images are set, and
     * insertPages unregisters it while pages are added.
     */
    val mPageChangedCallback: ViewPager2.OnPageChangeCallback by lazy { PageChangedCallback(this) }

    var mEntry = Entry.CAMERA_CREATE
    /**
     * Always assigned in onCreate: either from the intent, or as a fallback with source 0, needNum
     * 0 and the "dirId" extra as directory.
     */
    lateinit var mParamData: OcrCameraDataImpl
    private var mDocProcessType = 0
    private var mDirId = -1L

    var mTitleOption: FormatOptionView.TitleOption? = null
    var mLayoutStyle = LayoutStyle.NONE

    val mPageCount: Int get() = mPresenter.modelSize
    /**
     * The pager index is clamped into the page range. For example, index 5 with three pages gives
     * 2; with no pages, the range collapses to 0..0 and gives 0.
     */
    val mCurrentPageIndexSafe: Int
        get() = mViewPager.currentItem.coerceIn(0, (mPageCount - 1).coerceAtLeast(0))

    /**
     * -1 means no insert is pending. startInsert sets it, and insertPages overwrites it with the
     * clamped index it actually used.
     */
    var mInsertIndexFlag = -1
    var mLastPosition = 0
    var mTouchScroll = false
    var mFirstLoaded = true
    /**
     * True while a single page is being processed. Success clears it, and so do failures as
     * described in process.
     */
    var mIsInProcess = false
    var mIsTabFuncAvailable = true
    var isShowFastReport = false
    /**
     * Stops onConfirm and commonStep from starting a second run over all pages until onProcessed
     * clears it.
     */
    var mProcessing = false
    var allCancel = false
    /**
     * Once "apply to all" is tapped, this stays true for the rest of the screen, so every later
     * filter choice goes to all pages.
     */
    var mApplyFilterToAll = false
    /**
     * -1 means a camera result is inserted. onReplaceClick sets the page to replace; startInsert
     * resets it.
     */
    private var mReplaceIndex = -1

    /**
     * Page indices without duplicates, kept in the order they were added. replacePage adds the
     * replaced page to the image set.
     */
    val mImageChangeSet = linkedSetOf<Int>()
    val mCropChangeSet = linkedSetOf<Int>()

    private val mBackPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            reportToAll(null, EventReportAllUtils.Name.gesture_back)
            onBack()
        }
    }

    /**
     * A null crop result is ignored. Otherwise the result is dispatched on the main thread.
     */
    private val mCropLauncher = registerForActivityResult(EditCropActivityResultContract(EditCropActivity::class.java)) { result ->
        result ?: return@registerForActivityResult
        lifecycleScope.launch(Dispatchers.Main) { dispatchCropResult(result) }
    }

    private val mBrushLabelLauncher = registerForActivityResult(BrushLabelActivityResultContract()) { result ->
        if (result?.result == "true") lifecycleScope.launch(Dispatchers.Main) { refreshBrushLabel() }
    }

    private val mTextLabelLauncher = registerForActivityResult(TextLabelActivityResultContract()) { result ->
        if (result?.result == "true") lifecycleScope.launch(Dispatchers.Main) { refreshAfterTextLabel() }
    }

    private val mWipeLauncher = registerForActivityResult(ExaminationPaperWipeActivityResultContract()) { result ->
        if (result?.result == "true") lifecycleScope.launch(Dispatchers.Main) { refreshAfterWipe() }
    }

    /** The camera for pictures to insert or to put in the place of a page. */
    private val mCameraLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
        val json = result.data?.getStringExtra("result") ?: return@registerForActivityResult
        // An unparsable result, or one without boxes, is dropped. Otherwise mReplaceIndex decides
        // between replacing one page and inserting at mInsertIndexFlag.
        val data = GsonUtils.fromJson(json, OcrCameraDataImpl::class.java) ?: return@registerForActivityResult
        if (data.imgBoxDetections.isNullOrEmpty()) return@registerForActivityResult
        if (mReplaceIndex >= 0) replacePage(mReplaceIndex, data) else insertPages(mInsertIndexFlag, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An unknown or missing entry name falls back to CAMERA_CREATE.
        mEntry = Entry.entries.firstOrNull { it.name == intent.getStringExtra(KEY_ENTRY) } ?: Entry.CAMERA_CREATE
        mDocProcessType = intent.getIntExtra("docProcessType", 0)
        mDirId = intent.getLongExtra("dirId", -1L)
        mParamData = OcrCameraDataImpl.fromIntent(intent)
            ?: OcrCameraDataImpl(source = 0, purpose = intent.getIntExtra("purpose", 0), needNum = 0, directoryId = mDirId)
        // initView attaches the adapters and listeners before initData starts filling the model.
        initView()
        initData()
        onBackPressedDispatcher.addCallback(this, mBackPressCallback)
    }

    override fun onDestroy() {
        // The presenter is cancelled before super.onDestroy, while the activity is still fully set
        // up.
        mPresenter.cancel()
        super.onDestroy()
    }

    // ---------------------------------------------------------------- setting up

    private fun initView() {
        mViewPager = vb.viewPager
        // Delete is shown for every entry except DETAIL_PAGE. mTitleOption is still null here;
        // onLayoutStyleChanged sets the title option again later.
        mAdapter.setInitConfig(
            showDelete = mEntry != Entry.DETAIL_PAGE,
            showAddPage = false,
            clickShowReplace = false,
            titleOption = mTitleOption
        )
        mAdapter.setClickListener(object : EditCardAdapter.ClickListener {
            override fun onAddPageClick() = AddPageClickHandler(this@EditCardActivity).invoke()
            override fun onDeleteClick(pageIndex: Int) = deletePage(pageIndex)
            override fun onZoom(scale: Float) {}
            override fun onZoomAnimationCompleted(scale: Float) {}
            override fun onDoubleTap() {}
            override fun onUpgradeVip() = showVipDialog()
            override fun onReload(pageIndex: Int) {
                // A page that failed shows a reload view, and handlePage skips such pages, so a
                // retry starts only from this tap.
                mAdapter.hideReLoadView(pageIndex)
                process(pageIndex)
            }
            override fun onHintClick(pageIndex: Int, x: Float, y: Float) = toCropPage()
            override fun onLongPressed() {}
            override fun onLongPressReleased() {}
            override fun onExchanged(pageIndex: Int, origin: Int, target: Int) {
                // The exchange is carried out by the presenter and reported to an
                // ExchangeImageHandler bound to the page.
                mPresenter.exChangeDetail(pageIndex, origin, target, ExchangeImageHandler(this@EditCardActivity, pageIndex))
            }
            override fun onReplace(index: Int, x: Float, y: Float) = onReplaceClick()
            override fun hideBubble() {
                vb.ivReplaceBubble.visibility = View.GONE
            }
            override fun onHandleScale(scale: Float) {}
        })
        mViewPager.adapter = mAdapter
        // One page on each side is kept built next to the shown one.
        mViewPager.offscreenPageLimit = 1

        vb.indexWrapper.btnPrePage.setOnClickListener { PrePageClickAction(this).invoke() }
        vb.indexWrapper.btnNextPage.setOnClickListener { NextPageClickAction(this).invoke() }
        vb.btnBack.setOnClickListener {
            reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.back)
            onBack()
        }
        // The page list (add, insert, replace) is hidden for DETAIL_PAGE, matching the missing
        // REPLACE tab there.
        vb.btnEdit.visibility = if (mEntry == Entry.DETAIL_PAGE) View.GONE else View.VISIBLE
        vb.btnEdit.setOnClickListener { showPageEditDialog() }
        vb.completeLayout.setOnClickListener { ConfirmClickAction(this).invoke() }
        vb.btnComplete.setOnClickListener { ConfirmClickAction(this).invoke() }

        vb.filterBarLayout.rvFilter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        vb.filterBarLayout.rvFilter.adapter = mFilterAdapter
        mFilterAdapter.setOnItemClickListener { bean, _ -> FilterTypeClickAction(this, bean).invoke() }
        vb.filterBarLayout.applyToAllLayout.setOnClickListener { FilterAllClickAction(this).invoke() }
        // The filter bar starts hidden; onFilterClick toggles it.
        vb.filterBarLayout.root.visibility = View.GONE

        vb.rvFunc.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        vb.rvFunc.adapter = mFuncAdapter
        mFuncAdapter.setCallbacks(object : com.lornera.app.views.edit.adapter.EditFuncAdapter.CallbackAction {
            // The function adapter asks per group id, always about the current page.
            override fun hasGlobalId(groupId: String) = mPresenter.hasGlobalId(mCurrentPageIndexSafe, groupId)
        })

        vb.formatBarLayout.visibility = View.GONE
        vb.formatBarLayout.setSelectedAction { titleOption, layoutStyle, position ->
            val msg = mPresenter.getClearCoverPromptMsg(null, Operate.CHANGE_LAYOUT_STYLE)
            if (msg.isNotEmpty()) {
                CommonPromptDialog.show(
                    this, detail = msg, sureBtnText = StringUtils.getString(R.string.image_process_continue),
                    callback = LayoutStyleDialogListener(this, titleOption, layoutStyle, position)
                )
            } else {
                onLayoutStyleChanged(titleOption, layoutStyle, position)
            }
        }
    }

    /** The functions the pages of this purpose offer, as the tabs under the pages. */
    private fun getTabFunctions(): List<TabFuncBean> {
        // The tab order is fixed. ADJUST, FILTER, both removals and LABEL are always present. For
        // example, a card model from the camera with purpose other than 8000 gets seven tabs:
        // ADJUST, FILTER, LAYOUT_STYLE, RM_WATER_MARK, RM_HAND_WRITE, LABEL, REPLACE.
        val purpose = mParamData.purpose
        val list = mutableListOf<TabFuncBean>()
        fun add(id: TabID, text: Int, icon: Int?, action: () -> Unit, functionName: FunctionName = FunctionName.no_care) {
            // The tab id's name is the key later used by setFuncSelected. Tabs with a null icon
            // get no drawable, and functionName defaults to no_care.
            list.add(
                TabFuncBean(
                    id.name, icon?.let { ContextCompat.getDrawable(this, it) }, StringUtils.getString(text),
                    action, functionName = functionName
                )
            )
        }
        add(TabID.ADJUST, R.string.image_process_crop, R.drawable.icon_watermarker_adjust, FuncMapToCropPage(this))
        add(TabID.FILTER, R.string.bottom_view_filtrate, R.drawable.icon_word_filter, FuncMapOnFilterClick(this))
        if (mPresenter.isCardModel) {
            add(TabID.LAYOUT_STYLE, R.string.image_process_change_layout_style, null, FuncMapOnLayoutStyle(this))
        }
        add(TabID.RM_WATER_MARK, R.string.camera_feature_rm_water, R.drawable.icon_home_rm_watermark, FuncMapOnRmWaterMark(this), FunctionName.flow_image_rm_water_mark)
        add(TabID.RM_HAND_WRITE, R.string.image_process_apply_rm_hand_writing, null, FuncMapOnRmHandWrite(this), FunctionName.flow_image_rm_hand_write)
        if (purpose == 8000) {
            add(TabID.WIPE, R.string.image_process_wipe, null, FuncMapOnWipe(this))
        }
        add(TabID.LABEL, R.string.image_process_label, null, FuncMapOnLabel(this))
        if (mEntry != Entry.DETAIL_PAGE) {
            add(TabID.REPLACE, R.string.image_process_replace_page, null, FuncMapOnReplaceClick(this))
        }
        return list
    }

    private fun initData() {
        // The loading indicator is shown before any path starts, and each path runs on IO.
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            EditCardModel.abort()
            when (mEntry) {
                Entry.DETAIL_PAGE -> {
                    // A missing docId reads as -1, and missing indices as an empty list. Either
                    // way, loadData decides whether this is success.
                    val docId = intent.getLongExtra(KEY_DOC_ID, -1L)
                    val indices = intent.getIntegerArrayListExtra(KEY_SELECTED_INDICES)?.toList().orEmpty()
                    mPresenter.loadData(docId, indices) { success ->
                        lifecycleScope.launch(Dispatchers.Main) { initDataReloadCompletion(success) }
                    }
                }

                Entry.IMPORT, Entry.IMPORT_DOC -> {
                    // A missing or unreadable import file gives an empty list, which is still
                    // passed on to the model.
                    val boxes = readImportBoxes()
                    EditCardModel.initFromImport(mParamData.purpose, boxes, mDirId, mDocProcessType) {
                        lifecycleScope.launch(Dispatchers.Main) { initDataSetupCompletion() }
                    }
                }

                else -> {
                    val data = mParamData
                    val boxes = data.imgBoxDetections.orEmpty()
                    // mIsCard is set before the page type is chosen, because the next line reads
                    // it. For cards, purposeDetail is preferred over purpose when present.
                    EditCardModel.mIsCard = data.purpose == 4000
                    val pageType = if (EditCardModel.mIsCard) OcrSubType.fromFeature(data.purposeDetail ?: data.purpose) else OcrSubType.unknown
                    // Unlike the crop screen, which passes boxes.size, the page count here comes
                    // from getPageImageCount for the boxes and page type.
                    val count = EditCardModel.getPageImageCount(boxes.size, pageType)
                    EditCardModel.initFromOcrCameraData(
                        data, count, pageType, boxes, mEntry == Entry.CAMERA_APPEND, mDocProcessType,
                        object : EditCardModel.Callback {
                            override fun onInitDone(initSuccess: Boolean) {
                                lifecycleScope.launch(Dispatchers.Main) { initDoneCompletion(initSuccess) }
                            }
                        }
                    )
                }
            }
        }
    }

    /** The imported pictures, from the file named by the extra "data". */
    private fun readImportBoxes(): List<ImgBoxDetection> {
        // A missing extra, an unreadable file or a null parse all give an empty list, never null.
        val path = intent.getStringExtra("data") ?: return emptyList()
        val json = FileIOUtils.readFile2String(path) ?: return emptyList()
        return GsonUtils.fromJson<List<ImgBoxDetection>>(json, object : TypeToken<List<ImgBoxDetection>>() {}.type).orEmpty()
    }

    /** Shows the pages once the model holds them; [fromLayoutStyle] after the layout of the cards changed. */
    fun onDataLoaded(fromLayoutStyle: Boolean = false) {
        hideLoading()
        // A model without pages closes the editor.
        if (mPageCount == 0) {
            finish()
            return
        }
        // The filter list and tabs are rebuilt on each load, so the tabs reflect the current
        // isCardModel.
        mFilterAdapter.setData(getFilterList(mParamData.purpose, mPresenter.isCardModel))
        mFuncAdapter.setData(getTabFunctions())
        // After a layout change, the adapter is filled again and the current page is kept; there
        // is no second callback registration and no jump to page 0.
        if (fromLayoutStyle) {
            updateVpWithLayoutStyle()
            return
        }
        // Final images, low-score flags, layout styles, details and watermarks are taken from the
        // presenter, one entry per page.
        mAdapter.setImages(
            (0 until mPageCount).map { mPresenter.getFinalImage(it) }.toMutableList(),
            mPresenter.isScoreLowStates().toMutableList(),
            mPresenter.layoutStyles.toList(),
            mPresenter.perPageDetails.toList(),
            mPresenter.currentWaterMarks.toMutableList()
        )
        mViewPager.registerOnPageChangeCallback(mPageChangedCallback)
        // The jump to page 0 is not animated, and handlePage(0) then runs directly.
        mViewPager.setCurrentItem(0, false)
        handlePage(0)
    }

    // ---------------------------------------------------------------- pages

    /** Shows the state of the page at [position] and applies what was chosen for it. */
    fun handlePage(position: Int) {
        if (mPageCount == 0) return
        // The position is clamped. For example, 4 with three pages gives 2.
        val index = position.coerceIn(0, mPageCount - 1)
        updatePageInfo(index)
        updateEffectType(index)
        // A page showing its reload view waits for the user's tap instead of being processed again
        // automatically.
        if (mPresenter.cardModel.shouldGenFinalImage(index) && !mAdapter.isShowingReload(index)) {
            process(index)
        }
    }

    fun updatePageInfo(pageIndex: Int) {
        vb.indexWrapper.pageCount.text = "${pageIndex + 1}/$mPageCount"
        vb.indexWrapper.btnPrePage.isEnabled = pageIndex > 0
        vb.indexWrapper.btnNextPage.isEnabled = pageIndex < mPageCount - 1
    }

    /** Shows which filter and removals the page has chosen. */
    fun updateEffectType(pageIndex: Int) {
        mFilterAdapter.updateCheckedState(mPresenter.getFilterType(pageIndex))
        mFuncAdapter.setFuncSelected(TabID.RM_WATER_MARK.name, mPresenter.isSelectedRemoveWaterMark(pageIndex))
        mFuncAdapter.setFuncSelected(TabID.RM_HAND_WRITE.name, mPresenter.isSelectedRemoveHandWriting(pageIndex))
        mFuncAdapter.setOtherPagesUseRm(
            mPresenter.otherPagesUsedRmWaterMark(pageIndex),
            mPresenter.otherPagesUsedRmHandWriting(pageIndex)
        )
    }

    /** Applies the chosen effects and covers of the page, showing its new picture. */
    fun process(pageIndex: Int) {
        mIsInProcess = true
        // The screen is kept on while the page is processed.
        keepScreenOn(true)
        mPresenter.process(pageIndex, object : EditCardModel.ImageCallback {
            override fun onStart() {}

            override fun onSuccess(image: String) {
                lifecycleScope.launch(Dispatchers.Main) {
                    mIsInProcess = false
                    // handleProcessSuccess always runs. The picture is updated only if the index
                    // still lies within the pages, which a deletion in the meantime can change.
                    handleProcessSuccess(pageIndex)
                    if (pageIndex < mPageCount) updateAfterSuccess(false, pageIndex, image)
                }
            }

            override fun onFail(errorCode: Int, msg: String) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // 1206 with the page still there: a newer run of the page goes on, and its answer ends the processing
                    if (errorCode != 1206 || pageIndex >= mPageCount) mIsInProcess = false
                    if (errorCode == 1206 || pageIndex >= mPageCount) return@launch
                    // An empty message is replaced by the generic processing-failure text.
                    handleProcessFailure(pageIndex, false, errorCode, msg.ifEmpty { StringUtils.getString(R.string.image_process_image_processing_fail) })
                }
            }
        })
    }

    fun onPrePageClick() {
        // The tap is reported even on the first page, where the scroll is skipped.
        reportToAll(EventReportAllUtils.Moudle.page_control, EventReportAllUtils.Name.pre_page)
        val position = mViewPager.currentItem
        if (position > 0) mViewPager.setCurrentItem(position - 1, true)
    }

    fun onNextPageClick() {
        // The tap is reported even on the last page, where the scroll is skipped.
        reportToAll(EventReportAllUtils.Moudle.page_control, EventReportAllUtils.Name.next_page)
        val position = mViewPager.currentItem
        if (position < mPageCount - 1) mViewPager.setCurrentItem(position + 1, true)
    }

    private fun deletePage(pageIndex: Int) {
        // A single remaining page cannot be deleted, and no dialog appears.
        if (mPageCount <= 1) return
        CommonPromptDialog.show(
            this, detail = StringUtils.getString(R.string.image_process_delete_current_page),
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    // The model removes the page first. The adapter and pager are updated
                    // afterwards on the main thread by DeletePageAction.
                    mPresenter.removeData(pageIndex) {
                        lifecycleScope.launch(Dispatchers.Main) { DeletePageAction(this@EditCardActivity, pageIndex).invoke() }
                    }
                }
            }
        )
    }

    /** Opens the camera for pictures to put before the page [index] (after the last one for the page count). */
    fun startInsert(index: Int) {
        mInsertIndexFlag = index
        // Clearing the replace index makes the camera result count as an insert.
        mReplaceIndex = -1
        openCamera(1)
    }

    private fun openCamera(needNum: Int) {
        // The camera starts in the purpose's default mode with source 3. needNum is overridden
        // only when positive, and both callers pass 1.
        val data = OcrCameraDataImpl.defaultMode(mParamData.purpose).copy(source = 3)
        if (needNum > 0) data.needNum = needNum
        mCameraLauncher.launch(Intent(this, OcrCameraActivity::class.java).putExtra("data", GsonUtils.toJson(data))) // the camera reads its mode as JSON under "data"
    }

    private fun insertPages(insertIndex: Int, data: OcrCameraDataImpl) {
        // The index may equal mPageCount, which appends after the last page. For example, 7 with
        // three pages gives 3.
        val index = insertIndex.coerceIn(0, mPageCount)
        showLoading(false)
        mPresenter.insertFromCameraData(index, mLayoutStyle, data) { images, hints, _, _, layoutStyles, details, waterMarks ->
            lifecycleScope.launch(Dispatchers.Main) {
                hideLoading()
                // The page callback is detached while pages are added. InsertDataRefreshRunnable
                // is posted, so it runs after the pager has handled the new items.
                mViewPager.unregisterOnPageChangeCallback(mPageChangedCallback)
                mAdapter.addImages(index, images.toMutableList(), hints.toMutableList(), layoutStyles, details, waterMarks.toMutableList())
                mInsertIndexFlag = index
                mViewPager.post(InsertDataRefreshRunnable(this@EditCardActivity))
            }
        }
    }

    private fun replacePage(pageIndex: Int, data: OcrCameraDataImpl) {
        showLoading(false)
        mPresenter.replaceFromCameraData(pageIndex, data) { image, hint, layoutStyle, details, waterMark ->
            lifecycleScope.launch(Dispatchers.Main) {
                hideLoading()
                // The replaced page is marked as changed. handlePage then processes it again if
                // the model asks for a new final image.
                mImageChangeSet.add(pageIndex)
                mAdapter.updateImage(pageIndex, image, hint, layoutStyle, details.toMutableList(), waterMark)
                handlePage(pageIndex)
            }
        }
    }

    fun onReplaceClick() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The cover step may ask first. The replace index is taken only when the step
            // continues, from the page current at that moment.
            clearCoverStepForDetailPageEntry(Operate.REPLACE, this@EditCardActivity, mCurrentPageIndexSafe) {
                mReplaceIndex = mCurrentPageIndexSafe
                openCamera(1)
            }
        }
    }

    // ---------------------------------------------------------------- functions

    /** The crop screen for every crop of the pages, starting at the current page. */
    fun toCropPage() {
        lifecycleScope.launch(Dispatchers.Main) {
            clearCoverStepForDetailPageEntry(Operate.CROP, this@EditCardActivity, mCurrentPageIndexSafe) {
                // The crop screen gets every crop bean. The start page is converted by toCropIndex
                // rather than passed as a page index; cut states are shown only outside the card
                // model, and card resizing only inside it.
                val param = EditCropActivityResultContract.Companion.Param(
                    cropBeanList = mPresenter.getDataForCrop(),
                    detectBorderModes = mPresenter.getDetectBorderModeForCropBeans(),
                    initPage = mPresenter.toCropIndex(mCurrentPageIndexSafe),
                    showCutState = !mPresenter.isCardModel,
                    ocrSubTypes = mPresenter.getOcrSubTypeForCropBeans(),
                    needResizeCard = mPresenter.isCardModel
                )
                mCropLauncher.launch(param)
            }
        }
    }

    fun onFilterClick() {
        // The FILTER tab's selection follows the bar's visibility. On opening, the list scrolls to
        // the filter checked for the current page.
        val show = vb.filterBarLayout.root.visibility != View.VISIBLE
        vb.filterBarLayout.root.visibility = if (show) View.VISIBLE else View.GONE
        mFuncAdapter.setFuncSelected(TabID.FILTER.name, show)
        if (show) scrollToSelectedItem(mFilterAdapter.getCheckedPosition(mPresenter.getFilterType(mCurrentPageIndexSafe)))
    }

    /** Chooses the filter [type] for the current page (all pages after "apply to all"). */
    fun onFilterTypeClick(type: OcrFilterType) {
        // The page is captured at the tap, so the filter goes to that page even after the VIP
        // check and cover step.
        val index = mCurrentPageIndexSafe
        val info = mPresenter.getFilterFunctionInfo(type)
        val params = mPresenter.getFilterClickParam(type, mApplyFilterToAll, index, mPageCount)
        // The rest runs only as the callback of VipManager.onFunctionClick, with the click
        // parameters built from the apply-to-all flag and page count.
        VipManager.onFunctionClick(this, info, params) {
            lifecycleScope.launch(Dispatchers.Main) {
                clearCoverStepForDetailPageEntry(Operate.CHANGE_FILTER, this@EditCardActivity, index) {
                    val filter = OcrEffect.Filter.getFilter(type)
                    // With apply-to-all, every page's effect is set, but only the current page is
                    // processed here.
                    if (mApplyFilterToAll) {
                        for (i in 0 until mPageCount) mPresenter.setEffect(i, filter)
                    } else {
                        mPresenter.setEffect(index, filter)
                    }
                    mFilterAdapter.updateCheckedState(type)
                    process(index)
                }
            }
        }
    }

    /** Gives every page the filter of the current page. */
    fun onFilterToAllClick() {
        // From now on, every filter choice goes to all pages. The current page's filter is copied
        // to each page, and handlePage processes the current page only if the model asks for it.
        mApplyFilterToAll = true
        val filter = OcrEffect.Filter.getFilter(mPresenter.getFilterType(mCurrentPageIndexSafe))
        for (i in 0 until mPageCount) mPresenter.setEffect(i, filter)
        handlePage(mCurrentPageIndexSafe)
    }

    private fun switchRemoval(operate: Operate, effect: OcrEffect) {
        val index = mCurrentPageIndexSafe
        lifecycleScope.launch(Dispatchers.Main) {
            // After the cover step, the order is: hint flag, effect, recognition clearing for
            // document pages, tab state, then processing.
            clearCoverStepForDetailPageEntry(operate, this@EditCardActivity, index) {
                mPresenter.setHintFlag(index, effect)
                mPresenter.setEffect(index, effect)
                mClearRecIndex(index)
                updateEffectType(index)
                process(index)
            }
        }
    }

    private fun mClearRecIndex(index: Int) {
        // Only pages loaded from a document are recorded in the model's clear-recognition set.
        if (mPresenter.isFromDB()) EditCardModel.mClearRecIndexSet.add(index)
    }

    fun onRmWaterMark() = switchRemoval(Operate.RM_WATER_MARK, OcrEffect.RemoveWaterMark)

    fun onRmHandWrite() = switchRemoval(Operate.RM_HAND_WRITING, OcrEffect.RemoveHandWriting)

    fun onLabel() = LabelAction(this).invoke()

    /** Asks which label to put on the page: drawn (brush) or text. */
    fun showLabelOptionDialog() {
        val adapter = LabelAdapter()
        // The dialog variable is declared first so the click listener can dismiss it. Position 0
        // opens the brush label; any other position opens the text label.
        var dialog: CommonListBottomSheetDialogFragment<LabelAdapter.ViewHolder>? = null
        dialog = CommonListBottomSheetDialogFragment(
            StringUtils.getString(R.string.image_process_label), adapter, LinearLayoutManager(this),
            object : CommonListBottomSheetDialogFragment.OnClickListener {
                override fun onItemClick(position: Int) {
                    dialog?.dismiss()
                    if (position == 0) onBrushLabelClick() else onTextLabelClick()
                }
            }
        )
        dialog.show(supportFragmentManager, "label")
    }

    /** The page list's actions: add a page after the last one, insert one before this one, replace this one. */
    private fun showPageEditDialog() {
        var dialog: CommonListBottomSheetDialogFragment<PageEditBottomListAdapter.ViewHolder>? = null
        // The title is empty. Position 0 adds a page, 1 inserts before the current one, and any
        // other position replaces it.
        dialog = CommonListBottomSheetDialogFragment(
            "", PageEditAdapterFactory(), LinearLayoutManager(this),
            object : CommonListBottomSheetDialogFragment.OnClickListener {
                override fun onItemClick(position: Int) {
                    dialog?.dismiss()
                    when (position) {
                        0 -> AddPageClickHandler(this@EditCardActivity).invoke()
                        1 -> InsertAtCurrentIndex(this@EditCardActivity).invoke()
                        else -> onReplaceClick()
                    }
                }
            }
        )
        dialog.show(supportFragmentManager, "pageEdit")
    }

    /** Runs [launch] once the current page shows what was chosen for it (the cover screens draw on that picture). */
    private fun afterCurrentPage(launch: (Int) -> Unit) {
        val index = mCurrentPageIndexSafe
        // When the page needs no new final image, the screen opens at once with the page index.
        if (!mPresenter.cardModel.shouldGenFinalImage(index)) {
            launch(index)
            return
        }
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            // The final image is made on IO with the flag set to true. On error code 0, the page
            // shows the new image and the screen opens; any other code shows the failure, and the
            // screen does not open.
            val result = mPresenter.cardModel.getFinalImage(index, true)
            withContext(Dispatchers.Main) {
                hideLoading()
                if (result.errorCode == 0) {
                    updateAfterSuccess(false, index, result.imgUrl)
                    launch(index)
                } else {
                    handleProcessFailure(index, false, result.errorCode, result.errorMsg)
                }
            }
        }
    }

    /**
     * Each screen receives the index of the page it should edit.
     */
    fun onBrushLabelClick() = afterCurrentPage { mBrushLabelLauncher.launch(BrushLabelActivityResultContract.Companion.Param(it)) }

    private fun onTextLabelClick() = afterCurrentPage { mTextLabelLauncher.launch(TextLabelActivityResultContract.Companion.Param(it)) }

    fun onWipe() = afterCurrentPage { mWipeLauncher.launch(ExaminationPaperWipeActivityResultContract.Companion.Param(it)) }

    fun onLayoutStyle() {
        // The format bar's visibility and the presenter's menu mode are toggled together.
        val show = vb.formatBarLayout.visibility != View.VISIBLE
        vb.formatBarLayout.visibility = if (show) View.VISIBLE else View.GONE
        mPresenter.uiMenuSMode.value = if (show) com.lornera.app.views.edit.contract.MenuMode.LAYOUT_STYLE
        else com.lornera.app.views.edit.contract.MenuMode.NONE
    }

    /** Lays the cards out again with [layoutStyle]. */
    fun onLayoutStyleChanged(titleOption: FormatOptionView.TitleOption, layoutStyle: LayoutStyle, position: Int) {
        // The title and style are kept for later configs. The crop beans, current and pending
        // effects, and page type are captured before EditCardModel.clearPageLists, then passed to
        // cardChangeLayoutStyle; the page type is unknown when there are no pages.
        mTitleOption = titleOption
        mLayoutStyle = layoutStyle
        vb.formatBarLayout.updateDetailSelected(position)
        mAdapter.setInitConfig(showDelete = mEntry != Entry.DETAIL_PAGE, titleOption = titleOption)
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            val beans = mPresenter.getDataForCrop()
            val current = EditCardModel.mDetailCurrentEffects.flatten()
            val todo = EditCardModel.mDetailTodoEffects.flatten()
            val pageType = EditCardModel.mPageTypes.firstOrNull() ?: OcrSubType.unknown
            EditCardModel.clearPageLists()
            com.lornera.app.views.edit.model.cardChangeLayoutStyle(beans, layoutStyle,
                object : EditCardModel.Callback {
                    override fun onInitDone(initSuccess: Boolean) {
                        lifecycleScope.launch(Dispatchers.Main) { LayoutStyleInitDoneTask(initSuccess, this@EditCardActivity).execute() }
                    }
                }, pageType, current, todo)
        }
    }

    /** Shows the pages again after the layout of the cards changed. */
    fun updateVpWithLayoutStyle() {
        // Same data as onDataLoaded, but the current page is kept (clamped) instead of returning
        // to page 0.
        mAdapter.setImages(
            (0 until mPageCount).map { mPresenter.getFinalImage(it) }.toMutableList(),
            mPresenter.isScoreLowStates().toMutableList(),
            mPresenter.layoutStyles.toList(),
            mPresenter.perPageDetails.toList(),
            mPresenter.currentWaterMarks.toMutableList()
        )
        handlePage(mCurrentPageIndexSafe)
    }

    fun scrollToSelectedItem(position: Int) {
        // A negative position, with no filter checked, leaves the list where it is.
        if (position >= 0) vb.filterBarLayout.rvFilter.scrollToPosition(position)
    }

    fun showAttention() {
        // The warning follows the current page's low-score state.
        vb.attention.visibility = if (mPresenter.isScoreLow(mCurrentPageIndexSafe)) View.VISIBLE else View.GONE
    }

    fun updateVipUi() {
        mFuncAdapter.updateVipInfo()
        mFilterAdapter.updateVipInfo()
    }

    fun showGuide() {
        // When either removal hint is due, the replace bubble is hidden.
        if (mPresenter.isShowRmWatermarkHint() || mPresenter.isShowRmHandWritHint()) {
            vb.ivReplaceBubble.visibility = View.GONE
        }
    }

    fun showVipDialog() {
        VipManager.openVipPage(this)
    }

    // ---------------------------------------------------------------- finishing

    fun reportToAll(moudle: EventReportAllUtils.Moudle?, name: EventReportAllUtils.Name, map: HashMap<String, Any> = hashMapOf()) {
        // The original document id is added only for pages loaded from a document. The attributes
        // are copied into a new map for the event.
        if (mPresenter.isFromDB()) map["docId"] = EditCardModel.mDocIdOriginal
        EventReportAllUtils.instance.report(
            EventReportAll(
                event = "pic_process",
                name = name.name,
                module = moudle?.name ?: "",
                sessionId = EventReportAllUtils.sessionId,
                addCustomAttributes = HashMap<String, Any?>(map)
            )
        )
    }

    /** Confirming ends the editing (saves the pages) rather than going on to a further step. */
    fun isDone(): Boolean = true

    /**
     * Confirms the pages: a paid function chosen without the right opens the VIP page; otherwise
     * every page gets what was chosen for it and the pages are saved.
     */
    fun onConfirm(reportEvent: (() -> Unit)? = null) {
        // Taps during a running confirm are ignored. The VIP check runs with true, and without VIP
        // the VIP page opens instead of processing.
        if (mProcessing) return
        if (mPresenter.isShowVipDialogWhenClickComplete(true) && !VipManager.isVip()) {
            showVipDialog()
            return
        }
        commonStep(ConfirmAction(reportEvent, this))
    }

    /** Applies to every page what was chosen for it, then runs [nextAction]. */
    fun commonStep(nextAction: () -> Unit) {
        if (mProcessing) return
        // The flag is set before any work, so a second tap during processing returns early.
        // allCancel is reset for this run.
        mProcessing = true
        allCancel = false
        keepScreenOn(true)
        // The progress loading counts up to mPageCount.
        showProgressLoading(false, StringUtils.getString(R.string.loading_dialog_save_ing), "", 0, 0, mPageCount)
        mPresenter.processAllDataForResult(object : com.lornera.app.views.edit.base.IModelBasePresenter.ProcessAllCallback {
            override fun onProcessed(successList: List<Int>, failedList: List<Int>, errorCodeList: List<Int>) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Loading is hidden and the flag cleared before commonStepOnProcessed decides
                    // what to do with the failures and the next action.
                    hideLoading()
                    mProcessing = false
                    commonStepOnProcessed(failedList, this@EditCardActivity, errorCodeList, nextAction)
                }
            }

            override fun onProgressChanged(progress: Int) {
                // Progress updates are moved to the main thread with -1 as the first argument.
                lifecycleScope.launch(Dispatchers.Main) { setCurrent(-1, progress, mPageCount) }
            }
        })
    }

    /** Saves the pages into their document and opens it (or goes back to it). */
    fun toNextPage() {
        // Saving runs in order on IO: prepareForSave, the doc id read, collectCropData(null), then
        // saveData.
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            TemporarilyService.prepareForSave()
            mPresenter.docId // read while the temporary document stands: the model keeps its id for after the save
            mPresenter.collectCropData(null)
            mPresenter.saveData {
                lifecycleScope.launch(Dispatchers.Main) {
                    // The branches are checked in order, so a DETAIL_PAGE edit finishes secondary
                    // processing whatever its purpose or directory. Directory -4000 first loads
                    // the card pack documents on IO.
                    when {
                        mEntry == Entry.DETAIL_PAGE -> finishSecondaryProcessing()
                        mParamData.purpose == 15000 -> finishToPicToPdf()
                        mParamData.directoryId == -4000L -> handleCardCompletion(withContext(Dispatchers.IO) { mPresenter.getCardPackDocs() })
                        else -> finishToDetail()
                    }
                }
            }
        }
    }

    /** Opens the saved document after sending; [success] tells whether the sending succeeded. */
    fun jumpToDocDetailPage(success: Boolean) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The document page is loaded only while a temporary document still exists. The editor
            // closes either way.
            if (TemporarilyService.getTemporaryDocument() != null) loadDocDetailPage()
            withContext(Dispatchers.Main) { finish() }
        }
    }

    fun secondaryProcessingComplete() {
        lifecycleScope.launch(Dispatchers.Main) { finishSecondaryProcessing() }
    }

    /**
     * Delegates to isRotatePage for the given page, keeping the caller suspended until it returns.
     */
    suspend fun isRotate(pageIndex: Int) = isRotatePage(pageIndex)

    /** Leaving without saving: the pages made here are given up (after asking, when something changed). */
    private fun onBack() {
        val temp = TemporarilyService.getTemporaryDocument()
        // Without a temporary document, there is nothing to discard, so the editor cancels the
        // presenter and closes without asking.
        if (temp == null) {
            mPresenter.cancel()
            finish()
            return
        }
        // Leaving cancels the presenter, then discards the temporary document and aborts the model
        // on IO, and closes on the main thread.
        val leave = {
            mPresenter.cancel()
            lifecycleScope.launch(Dispatchers.IO) {
                EditCardOnBackTask(temp).execute()
                EditCardModel.abort()
                withContext(Dispatchers.Main) { finish() }
            }
        }
        // Only an unchanged DETAIL_PAGE edit leaves without the prompt. Every other entry always
        // asks.
        if (mPresenter.isAnyDirty() || mEntry != Entry.DETAIL_PAGE) {
            CommonPromptDialog.show(
                this, detail = StringUtils.getString(R.string.image_process_back_description),
                callback = object : CommonPromptDialog.OnClickListener {
                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        leave()
                    }
                }
            )
        } else {
            leave()
        }
    }
}
