/*
 * Shows a document's recognized pages as a zoomable list in word or excel mode, and drives their
 * recognition, filtering, copying, landscape view, sharing and export. onViewCreated reads the
 * arguments and loads the document on IO. initData then builds mRecognizeResults from the database
 * and may queue the first pages; its callback runs bindUiEvents, which builds the view.
 * Recognition requests wait in awaitQueue, and ocrRec starts them one at a time as runQueue,
 * guarded by isRecRun. EventBus messages trigger eventResult, which reloads rows from the database
 * and then either starts the next request or finishes the action that queued the one just run.
 */
package com.lornera.app.views.recognition.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.common_module.ext.uiEventFlowHandle
import com.lornera.common_module.mvi.BaseMviViewModel
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.DelegateRecognitiondisplayBinding
import com.lornera.app.generic_view.TabBarBottomOfPageAdapter
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.Scan2ExcelButtonCount
import com.lornera.app.mob.Scan2WordButtonCount
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.dialog.bottomsheet.FastReportBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.export.contract.DocExportActivityResultContract
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.adapter.RecognitionDisplayAdapter
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionDisplayRotationActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.factory.RecognitionOfficeFactory
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.common.base.PermissionsBaseDelegate
import com.lornera.lib_database.doc.entity.OcrDocument
import app.bottombar.PageUiBottomEntry
import java.util.LinkedList
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.stringInspect
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import app.event.DocumentDetailRefreshEvent
import app.ext.keepScreenOn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.view.View
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.common.views.itemDecoration.RecyclerViewSpacesItemDecoration
import com.lornera.document.document.data.WordFilter
import androidx.activity.result.ActivityResultLauncher
import com.lornera.app.model.HandlePageDetailId
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.service.recservice.RecWorkManagerUtils
import com.lornera.common.loading.OverallLoading
import com.lornera.lib_database.type.OcrDocType
import com.blankj.utilcode.util.ClipboardUtils
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.common.constants.SecondaryFunction
import com.lornera.common.utils.StrZipUtil
import com.lornera.document.document.data.PageRoute
import com.lornera.lib_database.doc.entity.OcrPageDetail
import android.annotation.SuppressLint
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import androidx.work.WorkManager
import com.lornera.app.vip.bean.GiftCount
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.BuildInfo
import com.lornera.common_module.permission.PermissionRequestFactory
import app.config.AppConfig
import java.util.ArrayList
import android.graphics.Paint
import com.lornera.app.cloud.service.DocIntegralityService
import com.lornera.app.views.enumeration.PageUiBottomPage
import com.lornera.lib_database.doc.entity.OcrPage
import me.jessyan.autosize.utils.AutoSizeUtils
import android.content.Context
import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.lornera.app.global.LoginRouter
import com.lornera.common.utils.FileUtils
import app.event.AccountEvent2
import app.event.AccountInvalidatedEvent
import app.event.AccountLoginEvent
import app.event.AccountLogoutEvent
import org.greenrobot.eventbus.ThreadMode
import androidx.lifecycle.withResumed
import app.event.MessageEvent
import org.greenrobot.eventbus.Subscribe
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.SDKUtils
import app.event.PaySuccessEvent
import org.greenrobot.eventbus.EventBus

/**
 * Delegate whose binding type is DelegateRecognitiondisplayBinding. Most of its state is read and
 * written on the main thread, and IO coroutines hand their UI work back through
 * ThreadUtils.runOnUiThread. The storage permission flow of the base class ends in the
 * requestPermissionsSucceed and requestPermissionsFailure overrides at the end of the class, which
 * carry on a pending export.
 */
class RecognitionDisplayDelegate :
    PermissionsBaseDelegate<DelegateRecognitiondisplayBinding>() {

    /**
     * Taken from the activity's ViewModelProvider in onViewCreated, so it is shared with anything
     * else in the same activity that asks for DocumentDetailsViewModel. It is lateinit, so
     * initView, initSingleData and initData's detail branch may only run after onViewCreated has
     * assigned it.
     */
    lateinit var mViewModel: DocumentDetailsViewModel

    /**
     * Runs only from bindUiEvents, after initData has filled mRecognizeResults, so the adapter
     * starts with real rows. The report button is shown only when the entry is "layoutRec" or
     * "tableRec" and hidden for any other entry, including null.
     */
    fun initView() {
        if (mEntry != "layoutRec" && mEntry != "tableRec") {
            binding.btnReport.visibility = View.GONE
        } else {
            binding.btnReport.visibility = View.VISIBLE
        }
        // Kept in a field because the scroll listener below reads findFirstVisibleItemPosition
        // from it on every scroll state change.
        mLinearLayoutManager = LinearLayoutManager(requireActivity())
        binding.zoomRv.apply {
            layoutManager = mLinearLayoutManager
            setEnableScale(true)
        }
        // Only word results get extra spacing: the map key "top_decoration" carries 20dp converted
        // to pixels. Excel lists get no decoration.
        if (mType == RecType.WORD) {
            binding.zoomRv.addItemDecoration(
                RecyclerViewSpacesItemDecoration(
                    hashMapOf(
                        "top_decoration" to ConvertUtils.dp2px(20f)
                    )
                )
            )
        }
        // The adapter receives the list object that mRecognizeResults points to at this moment.
        // initData later replaces mRecognizeResults with a new list, so every refresh hands the
        // new list to the adapter through setList.
        mAdapter = RecognitionDisplayAdapter(
            requireActivity(),
            requireActivity(),
            lifecycleScope,
            mRecognizeResults,
            mType,
            object : RecognitionDisplayAdapter.OnItemClick {
                // In detail mode the tap goes to the view model as a PrepareAction with
                // REC_VIEW_CLICK. The view model answers with PrepareActionOk, and onSyncUiEvent
                // turns that into actRecViewClick with the same CheckParam. Outside detail mode
                // actRecViewClick is called at once.
                override fun onCheck(position: Int, recognizeResult: RecognizeResult) {
                    val param = CheckParam(recognizeResult, position)
                    if (isDetail) {
                        mViewModel.dispatch(
                            DocumentDetailsViewModel.UiIntent.PrepareAction(
                                DocumentDetailsViewModel.ActionId.REC_VIEW_CLICK, param
                            )
                        )
                    } else {
                        actRecViewClick(param)
                    }
                }

                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                    scale: Float?
                ) {
                    // The new scroll state and this delegate are wrapped in
                    // RecognitionScrollStateChanged and run through launchWhenResumed, so the
                    // block waits while the lifecycle is below RESUMED.
                    lifecycleScope.launchWhenResumed(
                        RecognitionScrollStateChanged(
                            newState,
                            this@RecognitionDisplayDelegate
                        )
                    )
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                    scale: Float?
                ) {
                }
            })
        // The cache size is the row count at the moment initView runs. It is not updated when
        // initData later changes the number of rows.
        binding.zoomRv.setItemViewCacheSize(mRecognizeResults.size)
        // setAdapter: `adapter =` would write RecognitionRecyclerView's public field of that name, not the list's adapter
        binding.zoomRv.setAdapter(mAdapter)
        // On each scroll state change the first visible row is stored in ryScrollToPosition, but
        // only when it differs from the stored value, which avoids redundant writes to the
        // observable field.
        binding.zoomRv.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (mViewModel.ryScrollToPosition.get() != mLinearLayoutManager!!.findFirstVisibleItemPosition()) {
                    mViewModel.ryScrollToPosition.set(mLinearLayoutManager!!.findFirstVisibleItemPosition())
                }
            }
        })
        isCard = mEntry.equals("cardLayoutRec")
        // PreDrawLayoutSetup runs once, just before binding.ry is first drawn, when its measured
        // size is available; the listener then removes itself.
        OneShotPreDrawListener.add(binding.ry, PreDrawLayoutSetup(binding.ry,this))
        // The filter buttons share one rule: each flag is passed inverted into WordFilter. For
        // example, with only isWrite turned on the adapter gets WordFilter(false, true, true).
        binding.allSelect.setOnClickListener { onFilterAllClick(it) }
        // The analytics event depends on the screen: detail mode reports on "document_detail",
        // word mode outside detail reports on "recognition_word", and excel mode outside detail
        // reports nothing.
        binding.writeLy.setOnClickListener {
            if (isDetail) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "document_detail",
                        name = "text",
                        module = "filtrate"
                    )
                )
            } else if (mType == RecType.WORD) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "recognition_word",
                        name = "text",
                        module = "filtrate"
                    )
                )
            }
            // Flips the handwriting flag, rebuilds the adapter list with the new filter, and then
            // shows the check mark as selected when the flag is on.
            isWrite = !isWrite
            mAdapter.setList(
                mRecognizeResults,
                WordFilter(!isWrite, !isSeal, !isPic)
            )
            if (isWrite) {
                binding.writeImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
            } else {
                binding.writeImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
            }
        }
        binding.sealLy.setOnClickListener {
            if (isDetail) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "document_detail",
                        name = "financial seal",
                        module = "filtrate"
                    )
                )
            } else if (mType == RecType.WORD) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "recognition_word",
                        name = "financial seal",
                        module = "filtrate"
                    )
                )
            }
            // Same toggle as handwriting, for the seal flag; the filter is rebuilt from all three
            // current flags.
            isSeal = !isSeal
            mAdapter.setList(
                mRecognizeResults,
                WordFilter(!isWrite, !isSeal, !isPic)
            )
            if (isSeal) {
                binding.sealImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
            } else {
                binding.sealImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
            }
        }
        binding.picLy.setOnClickListener {
            if (isDetail) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "document_detail",
                        name = "image",
                        module = "filtrate"
                    )
                )
            } else if (mType == RecType.WORD) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "recognition_word",
                        name = "image",
                        module = "filtrate"
                    )
                )
            }
            // Same toggle again, for the image flag.
            isPic = !isPic
            mAdapter.setList(
                mRecognizeResults,
                WordFilter(!isWrite, !isSeal, !isPic)
            )
            if (isPic) {
                binding.picImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
            } else {
                binding.picImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
            }
        }
        // Closes the hint layout that setStatus shows. Outside detail mode the event is always
        // reported on "recognition_excel", whatever the current type.
        binding.cross.setOnClickListener {
            if (isDetail) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "document_detail",
                        name = "close",
                        module = "hint"
                    )
                )
            } else {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "recognition_excel",
                        name = "close",
                        module = "hint"
                    )
                )
            }
            binding.hintLy.visibility = View.GONE
        }
        // The jump button only reports an event, on the detail page or the excel page depending on
        // isDetail.
        binding.go.setOnClickListener {
            if (isDetail) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "document_detail",
                        name = "jump",
                        module = "hint"
                    )
                )
            } else {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "recognition_excel",
                        name = "jump",
                        module = "hint"
                    )
                )
            }
        }
        binding.btnReport.setOnClickAction {
            //错误报告
            lifecycleScope.launch(Dispatchers.IO) {
            }
        }
        // The error image is hidden for the rest of this view's life, because nothing shown here
        // makes it visible again.
        binding.imgErrorClose.setOnClickListener { binding.imgError.visibility = View.GONE }

        //引导用户开通vip
        binding.prompt.visibility = if (!VipManager.isVip()) View.VISIBLE else View.GONE
        // Runs after the non-VIP check above and may override it. When mDoc is null it returns at
        // once and the visibility chosen above stays.
        refreshLimit()
        // Each refreshDoc emission starts a reload on IO through loadDocumentForDetails, with this
        // delegate and the shared view model.
        mViewModel.refreshDoc.observe(viewLifecycleOwner) {
            lifecycleScope.launch(Dispatchers.IO) {
                loadDocumentForDetails(this@RecognitionDisplayDelegate, mViewModel)
            }

        }
        // A whole-list refresh: initData rebuilds rows from the database and may queue recognition
        // again. The callback then reapplies the current filter to the new list.
        mViewModel.refreshImg.observe(viewLifecycleOwner) {
            initData {
                mAdapter.setList(mRecognizeResults, WordFilter(!isWrite, !isSeal, !isPic))
            }
        }
        // Refreshes a single page. The emitted page id must not be null because of the !! here.
        // Only the adapter row at the position returned by initSingleData is notified.
        mViewModel.refreshSingleImg.observe(viewLifecycleOwner) { pageId ->
            initSingleData(pageId!!) { position, _ ->
                mAdapter.notifyItemChanged(position)
            }
        }
        binding.apply {
            // Gives the layout's data binding the view model, so expressions bound to vm can read
            // its fields.
            vm = mViewModel
        }
        // Sets the hint layout and the copy tab state for the rows loaded so far.
        setStatus()
    }

    /**
     * Runs as initData's completion callback from onViewCreated. The loading view is hidden first,
     * then the views and mAdapter are built, and only then is uiEventFlow collected, so
     * onSyncUiEvent never runs before mAdapter is initialized.
     */
    private fun bindUiEvents() {
        hideLoading()
        initView()
        with(mViewModel) {
            uiEventFlowHandle(this.uiEventFlow) {
                // Only document detail events are handled here
                if (it is DocumentDetailsViewModel.UiEvent) {
                    lifecycleScope.launch {
                        onSyncUiEvent(it)
                    }
                }
            }
        }
    }


    /**
     * Handles the view model's events on the main thread. Only ImageAppended and PrepareActionOk
     * do anything; any other event, or an action id other than the three listed, is ignored.
     */
    internal fun onSyncUiEvent(event: DocumentDetailsViewModel.UiEvent) {
        when (event) {
            is DocumentDetailsViewModel.UiEvent.ImageAppended -> {
                // Scroll to the first appended page once the list is reloaded
                val beforeSize = mAdapter.itemCount
                // For example, with 3 rows before the append and 2 new pages, beforeSize is 3.
                // After the reload the list scrolls to index 3, which is the first appended page.
                initData {
                    setStatus()
                    mAdapter.setList(mRecognizeResults, WordFilter(!isWrite, !isSeal, !isPic))
                    binding.zoomRv.scrollToPosition(beforeSize)
                }
            }
            is DocumentDetailsViewModel.UiEvent.PrepareActionOk -> {
                when (event.actionId) {
                    DocumentDetailsViewModel.ActionId.REC_VIEW_CLICK -> {
                        actRecViewClick(event.extra)
                    }
                    DocumentDetailsViewModel.ActionId.REC_HORIZON_VIEW -> {
                        actHorizonView()
                    }
                    DocumentDetailsViewModel.ActionId.REC_SHARE -> {
                        actShare()
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    private fun doExport(exportBean: ExportServiceBean) {
        lifecycleScope.launch {
            DocExportService.export(exportBean)
        }
    }

    /**
     * Built on first use and then reused, so every export bean from the share sheet or the
     * permission path gets this same callback instance.
     */
    private val callback: RecognitionDisplayDelegateCallback by lazy { RecognitionDisplayDelegateCallback(this) }

    /**
     * Set in initView; code that runs before initView has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: RecognitionDisplayAdapter
    internal var mLinearLayoutManager: LinearLayoutManager? = null
    internal var mGridLayoutManager: LinearLayoutManager? = null
    /**
     * Width in pixels of the widest bottom tab label, measured in initData and never below 45dp.
     * It is never reset, so it can only grow across reloads.
     */
    internal var mTabWidth = 0
    internal var mOverAllWidth = 0

    /**
     * The bottom tab entries are changed in place (isEnabled) and then pushed again through
     * setList; null until something outside this code assigns the adapter, in which case the
     * pushes are skipped.
     */
    internal var mTabBarBottomOfPageAdapter: TabBarBottomOfPageAdapter? =null
    internal var mPageUiBottomArray:ArrayList<PageUiBottomEntry> = ArrayList()

    /**
     * Every launcher is registered in a property initializer, because the Activity Result API
     * requires registration before the fragment reaches STARTED.
     */
    private val mDocExportActivity =
        registerForActivityResult(DocExportActivityResultContract()) {
            onDocExportResult(it)
        }

    private val mRecognitionDisplayActivity: ActivityResultLauncher<RecognitionDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionDisplayActivityResultContract()) { onRecognitionDisplayResult(it) }
    private val mRecognitionDisplayRotationActivity: ActivityResultLauncher<RecognitionDisplayRotationActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionDisplayRotationActivityResultContract()) { onRotationResult(it) }

    private val mPdfVipWaterDisplayLauncher =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract()) {
            onPdfVipWaterResult(it)
        }
    private val mLongGraphVipWaterDisplayLauncher =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract()) {
            onLongGraphVipResult(it)
        }
    internal var mDocId: Long=0
    internal var mDoc: OcrDocument? = null
    internal var mType: Int = RecType.WORD
    /**
     * Pages chosen by the caller. When the list is empty, initData shows every page of mDocId
     * instead.
     */
    private var mPageIdArray = ArrayList<HandlePageId>()
    /**
     * The entry string decides the report button, the automatic document naming ("layoutRec",
     * first row only) and the secondary-function marking in onCopy.
     */
    internal var mEntry: String? = ""
    /**
     * Rows shown by the adapter, one per page that has at least one detail record. Indexes into
     * this list are the adapter positions used by setIndex.
     */
    var mRecognizeResults: MutableList<RecognizeResult> = ArrayList()
    /**
     * The request most recently taken from awaitQueue. It stays set after its work finishes,
     * because eventResult reads it to pick which rows to refresh and what to do next.
     */
    private var runQueue: RecognitionParma? = null
    /**
     * FIFO of requests waiting to run. Items are added with offer and removed by ocrRec with
     * pollFirst; workCancel clears it.
     */
    private var awaitQueue = LinkedList<RecognitionParma>()
    /**
     * True from the moment ocrRec starts a request until eventResult's main-thread block or
     * workCancel resets it. While it is true, new requests only wait in the queue.
     */
    private var isRecRun = false
    /**
     * Read from the "PARAM_REC_EVENT_CODE" argument. It selects detail-screen analytics, the
     * view-model round trip for taps, the values passed to RecognitionOfficeFactory and which bus
     * message types are accepted.
     */
    internal var isDetail: Boolean = false
    private var useLocalRec = false
    private var isCard = false

    private var mFastReportBottomSheet: FastReportBottomSheetDialogFragment? = null
    internal var mShareBottomSheet: ShareAlertBottomSheetDialogFragment? = null
    /**
     * Filter flags, all off at start. They are true when the matching content is selected, and
     * WordFilter always receives them inverted.
     */
    internal var isWrite: Boolean = false
    internal var isSeal: Boolean = false
    internal var isPic: Boolean = false
    /**
     * The export waiting for storage permission. It is kept from the share sheet's doExport until
     * requestPermissionsSucceed runs it.
     */
    private var mExportBean: ExportServiceBean? = null


    /**
     * Starts with the excel function info; refreshLimit replaces it with the info for the current
     * type once mDoc is loaded.
     */
    private var info: FunctionInfo = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/tb")
    /**
     * Number of leading rows that initData checks and may auto-recognize: at most 5, or exactly 1
     * in debug builds.
     */
    private var mLen = 0

    /**
     * Reached directly or through the view model's REC_HORIZON_VIEW action. After reporting, it
     * opens the landscape screen at once when every row has been requested. Otherwise it disables
     * the landscape tab and queues recognition of all pages as TO_LAND, and eventResult re-enables
     * the tab and retries when that work reports back.
     */
    internal fun actHorizonView() {
        if (isDetail) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    name = "landScape",
                    module = "tool_bar"
                )
            )
        }
        if (mType == RecType.WORD) {
            Scan2WordButtonCount(
                Scan2WordButtonCount.Companion.Function.LAND
            ).report()
        } else {
            Scan2ExcelButtonCount(
                Scan2ExcelButtonCount.Companion.Function.LAND
            ).report()
        }
        if (isOcr()) {
            onClickLand()
        } else {
            for (entry in mPageUiBottomArray){
                // The landscape tab is found by comparing its third component with the localized
                // label text.
                if (entry.component3() == StringUtils.getString(R.string.display_recognition_land)){
                    entry.isEnabled = false
                }
            }
            mTabBarBottomOfPageAdapter?.setList(mPageUiBottomArray)
            allRec(RecFuncType.TO_LAND)
        }
    }

    /**
     * Builds a one-page OPEN request for the tapped row; anything that is not a CheckParam is
     * ignored. Word passes 3, or 7 in detail mode; excel passes 4, or 8 in detail mode. A type
     * that is neither word nor excel queues nothing.
     */
    private fun actRecViewClick(what: Any?) {
        val param = what as? CheckParam ?: return
        val recRes = param.recRes
        val position = param.position
        val pageIds = ArrayList<Int>()
        val pageDetailIds = ArrayList<Int>()
        pageIds.add(recRes.pageId.toInt())
        pageDetailIds.add(recRes.pageDetailId.toInt())
        // The request starts at once only when nothing is queued or running. Otherwise it just
        // waits, and eventResult's main-thread block starts it when the current run finishes.
        if (awaitQueue.isEmpty() && !isRecRun) {
            if (mType == RecType.WORD) {
                val parma = RecognitionOfficeFactory(
                    RecFuncType.OPEN, position, if (!isDetail) 3 else 7, pageIds, pageDetailIds, false
                ).parma
                awaitQueue.offer(parma)
                ocrRec()
            } else if (mType == RecType.EXCEL && pageIds.size > 0) {
                val parma = RecognitionOfficeFactory(
                    RecFuncType.OPEN, position, if (isDetail) 8 else 4, pageIds, pageDetailIds, false
                ).parma
                awaitQueue.offer(parma)
                ocrRec()
            }
        } else {
            if (mType == RecType.WORD) {
                val parma = RecognitionOfficeFactory(
                    RecFuncType.OPEN, position, if (!isDetail) 3 else 7, pageIds, pageDetailIds, false
                ).parma
                awaitQueue.offer(parma)
            } else if (mType == RecType.EXCEL && pageIds.size > 0) {
                val parma = RecognitionOfficeFactory(
                    RecFuncType.OPEN, position, if (isDetail) 8 else 4, pageIds, pageDetailIds, false
                ).parma
                awaitQueue.offer(parma)
            }
        }
    }

    /**
     * Shares the recognized document. In detail mode every type reports, but the filter flags are
     * attached only for word. Outside detail mode only word reports. Sharing opens immediately
     * when every row is requested; otherwise the share tab is disabled and a SHARE recognition of
     * all pages runs first.
     */
    internal fun actShare() {
        if (isDetail) {
            val map = HashMap<String, Any>()
            if (mType == RecType.WORD) {
                map["hand_write"] = if (isWrite) 1 else 0
                map["seal"] = if (isSeal) 1 else 0
                map["image"] = if (isPic) 1 else 0
            }
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    name = "export",
                    module = "tool_bar",
                    attributes = map
                )
            )
        } else {
            if (mType == RecType.WORD) {
                val map = HashMap<String, Any>()
                map["hand_write"] = if (isWrite) 1 else 0
                map["seal"] = if (isSeal) 1 else 0
                map["image"] = if (isPic) 1 else 0
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "recognition_word",
                        name = "export",
                        module = "tool_bar",
                        attributes = map
                    )
                )
            }
        }
        if (mType == RecType.WORD) {
            Scan2WordButtonCount(
                Scan2WordButtonCount.Companion.Function.SHARE
            ).report()
        } else {
            Scan2ExcelButtonCount(
                Scan2ExcelButtonCount.Companion.Function.SHARE
            ).report()
        }
        if (isOcr()) onShare()
        else {
            for (entry in mPageUiBottomArray){
                if (entry.component3() == StringUtils.getString(R.string.bottom_view_share)){
                    entry.isEnabled = false
                }
            }
            mTabBarBottomOfPageAdapter?.setList(mPageUiBottomArray)
            allRec(RecFuncType.SHARE)
        }
    }

    // Queues recognition of all pages; starts it at once when idle, otherwise shows loading.
    private fun allRec(recFuncType: RecFuncType){
        val pageIds = ArrayList<Int>()
        val pageDetailIds = ArrayList<Int>()
        for (result in mRecognizeResults) {
            pageIds.add(result.pageId.toInt())
            pageDetailIds.add(result.pageDetailId.toInt())
        }
        if (awaitQueue.isEmpty() && !isRecRun) {
            if (mType == RecType.WORD) {
                val parma = RecognitionOfficeFactory(
                    recFuncType, -1, if (isDetail) 7 else 3, pageIds, pageDetailIds, true
                ).parma
                awaitQueue.offer(parma)
                ocrRec()
            } else if (mType == RecType.EXCEL && pageIds.size > 0) {
                val parma = RecognitionOfficeFactory(
                    recFuncType, -1, if (isDetail) 8 else 4, pageIds, pageDetailIds, true
                ).parma
                awaitQueue.offer(parma)
                ocrRec()
            }
        } else {
            if (mType == RecType.WORD) {
                val parma = RecognitionOfficeFactory(
                    recFuncType, -1, if (isDetail) 7 else 3, pageIds, pageDetailIds, true
                ).parma
                awaitQueue.offer(parma)
            } else if (mType == RecType.EXCEL && pageIds.size > 0) {
                val parma = RecognitionOfficeFactory(
                    recFuncType, -1, if (isDetail) 8 else 4, pageIds, pageDetailIds, true
                ).parma
                awaitQueue.offer(parma)
            }
            // Only a request that has to wait shows the plain loading view here; a request that
            // starts at once gets its loading view from ocrRec.
            showLoading(false, getString(R.string.display_recognition_loading))
        }
    }

    /**
     * Called on the main thread from onMessageEvent once the lifecycle is resumed. Row refreshes
     * run on IO, read from mDetailRepo, and post each UI change back. The final block always runs
     * on the main thread and decides whether another queued request starts or the action behind
     * runQueue is finished.
     */
    private fun eventResult() {
        if (isDetail) {
            // In detail mode, other EventBus subscribers are told the document changed before the
            // rows are reloaded here.
            EventBus.getDefault().post(DocumentDetailRefreshEvent(""))
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // With no request ever started, no rows are refreshed, but the main-thread block below
            // still runs.
            if (runQueue != null) {
                //普通识别
                if (runQueue?.recFuncType == RecFuncType.OPEN) {
                    // Each detail id is matched to the result row with the same pageDetailId; ids
                    // with no matching row are skipped.
                    for (index in runQueue?.detailIds?.indices!!) {
                        val detailId = runQueue?.detailIds?.get(index)
                        val row = mRecognizeResults.indexOfFirst { r -> r.pageDetailId.toInt() == detailId }
                        if (row < 0) continue
                        // Only the rows of this request are reloaded. Word rows copy wordEmpty and
                        // wordRequest; excel rows also copy excelNotDetected.
                        mDetailRepo.findDetailById(detailId!!.toLong())?.let {
                            if (mType == RecType.WORD) {
                                mRecognizeResults[row].setIsEmpty(it.wordEmpty)
                                mRecognizeResults[row].setIsRequest(it.wordRequest)
                                //整页识别的第一页，在自动设置名字时，会使用第一行文字来填写文档的名字
                                //整页识别
                                if (mEntry == "layoutRec" && row == 0 && it.wordEmpty == 1) {
                                    //自动设置名字
                                    if (mViewModel.mIsRefreshName.get()) {
                                        var bean: OcrPageDetailResponse? = null
                                        withContext(Dispatchers.IO) {
                                            //解析json
                                            // A detail without a stored response leaves bean null. No name
                                            // is set and mIsRefreshName stays true, so a later
                                            // result can still set it.
                                            bean = mAdapter.getOcrPageDetailResponse(it)
                                        }

                                        //有数据
                                        bean?.pageRoute?.txtRoutes?.let {
                                            exitFor@ for (routes in it) {
                                                //分类为文本
                                                if (routes.type == 1) {
                                                    for (line in routes.lines) {
                                                        if (!line.str.isNullOrEmpty()) {
                                                            // The candidate is the line text cut by
                                                            // stringInspect to the limitOcrDocName integer
                                                            // resource, then made unique among documents under
                                                            // the same parent. The current document id is passed
                                                            // as well.
                                                            val uniqueDocName = mDocService.uniqueDocName(
                                                                mDoc!!.parentId, stringInspect(
                                                                    line.str ?: "",
                                                                    resources.getInteger(com.lornera.common.R.integer.limitOcrDocName)
                                                                ), mDoc!!.id
                                                            )
                                                            if (!uniqueDocName.isNullOrEmpty()) {
                                                                ThreadUtils.runOnUiThread {
                                                                    mViewModel.mRefreshDocName.value =
                                                                        uniqueDocName
                                                                    mViewModel.mIsRefreshName.set(false)
                                                                }
                                                                // The labelled break leaves both loops once a name
                                                                // is found; empty lines and blank unique names fall
                                                                // through to the next line or route.
                                                                break@exitFor
                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                mRecognizeResults[row].setExcelNotDetected(it.excelNotDetected)
                                mRecognizeResults[row].setIsEmpty(it.excelEmpty)
                                mRecognizeResults[row].setIsRequest(it.excelRequest)
                            }
                            // Each updated row is posted to the main thread on its own, so the
                            // adapter sees the change at that row's index.
                            ThreadUtils.runOnUiThread {
                                mAdapter.setIndex(
                                    row, mRecognizeResults[row]
                                )
                            }
                        }
                    }
                }
                //文档导出、分享等操作，刷新全部结果
                else if (runQueue?.recFuncType == RecFuncType.TO_DOC_EXPORT || runQueue?.recFuncType == RecFuncType.SHARE || runQueue?.recFuncType == RecFuncType.TO_LAND || runQueue?.recFuncType == RecFuncType.CANCEL) {
                    // Export, share, landscape and cancelled runs reload every row from the
                    // database, then replace the whole adapter list once.
                    for (index in mRecognizeResults.indices) {
                        mDetailRepo.findDetailById(mRecognizeResults[index].pageDetailId)?.let {
                            if (mType == RecType.WORD) {
                                mRecognizeResults[index].setIsEmpty(it.wordEmpty)
                                mRecognizeResults[index].setIsRequest(it.wordRequest)
                            } else {
                                mRecognizeResults[index].setExcelNotDetected(it.excelNotDetected)
                                mRecognizeResults[index].setIsEmpty(it.excelEmpty)
                                mRecognizeResults[index].setIsRequest(it.excelRequest)
                            }
                        }
                    }
                    ThreadUtils.runOnUiThread {
                        mAdapter.setList(mRecognizeResults)
                    }
                }
                //普通识别，为了做到单个刷新，应该判断是哪个在刷新，只刷新一个
                else {
                    // Any other function type refreshes only the row at the request's position.
                    // When findDetailById returns null, the row keeps its old values but is still
                    // redrawn.
                    val it = mDetailRepo.findDetailById(mRecognizeResults[runQueue!!.position].pageDetailId)
                    //查到
                    it?.let {
                        if (mType == RecType.WORD) {
                            mRecognizeResults[runQueue!!.position].setIsEmpty(it.wordEmpty)
                            mRecognizeResults[runQueue!!.position].setIsRequest(it.wordRequest)
                        } else {
                            mRecognizeResults[runQueue!!.position].setExcelNotDetected(it.excelNotDetected)
                            mRecognizeResults[runQueue!!.position].setIsEmpty(it.excelEmpty)
                            mRecognizeResults[runQueue!!.position].setIsRequest(it.excelRequest)
                        }
                    }
                    ThreadUtils.runOnUiThread {
                        mAdapter.setIndex(
                            runQueue!!.position, mRecognizeResults[runQueue!!.position]
                        )
                    }
                }
            }
            //将加载状态设置为非加载中
            runQueue?.detailIds?.let { detailIds ->
                for (detailId in detailIds) {
                    for (index in mRecognizeResults.indices) {
                        if (mRecognizeResults[index].pageDetailId.toInt() == detailId) {
                            mRecognizeResults[index].setLoading(false)
                            ThreadUtils.runOnUiThread {
                                mAdapter.setIndex(
                                    index, mRecognizeResults[index]
                                )
                            }
                        }
                    }
                }
            }
            //操作主线程
            ThreadUtils.runOnUiThreadDelayed({
                hideLoading()
                keepScreenOn(false)
                //更新剩余次数
                refreshLimit()
                setStatus()
                //设置没有识别
                isRecRun = false
                //如果还有
                if (awaitQueue.isNotEmpty()) {
                    //另外一次识别
                    ocrRec()
                } else {
                    // CANCEL and OPEN have no case of their own and fall to the else branch, which
                    // re-enables both the share and landscape tabs.
                    when (runQueue!!.recFuncType) {
                        RecFuncType.TO_DOC_EXPORT -> {
                            //显示文档导出
                            onDocExport()
                        }

                        RecFuncType.SHARE -> {
                            for (value in mPageUiBottomArray) {
                                //变成可点击
                                if (value.name == StringUtils.getString(R.string.bottom_view_share)) {
                                    value.isEnabled = true
                                }
                            }
                            mTabBarBottomOfPageAdapter?.setList(mPageUiBottomArray)
                            //显示分享
                            onShare()
                        }

                        RecFuncType.TO_LAND -> {
                            for (value in mPageUiBottomArray) {
                                //变成可点击
                                if (value.name == StringUtils.getString(R.string.display_recognition_land)) {
                                    value.isEnabled = true
                                }
                            }
                            mTabBarBottomOfPageAdapter?.setList(mPageUiBottomArray)
                            // isOcr is checked again: if some row still has not been requested
                            // after the run, a toast is shown instead of the landscape screen.
                            if (isOcr()) onClickLand()
                            else ToastInstanceUtils.showToast(StringUtils.getString(R.string.display_recognition_land_toast))
                        }

                        else -> {
                            //普通识别，更新底部tab按钮的状态
                            for (value in mPageUiBottomArray) {
                                //变成可点击
                                if (value.name == StringUtils.getString(R.string.bottom_view_share) || value.name == StringUtils.getString(
                                        R.string.display_recognition_land
                                    )
                                ) {
                                    value.isEnabled = true
                                }
                            }
                            mTabBarBottomOfPageAdapter?.setList(mPageUiBottomArray)
                        }
                    }
                }
            }, 0L)
        }
    }
    /**
     * Each getter returns the repository object itself, so these properties add no state of their
     * own.
     */
    val mDocRepo: DBDocRepo
        get() = DBDocRepo
    val mDetailRepo: DBDetailRepo
        get() = DBDetailRepo
    val mPageRepo: DBPageRepo
        get() = DBPageRepo
    private val mDocService: DBDocService
        get() = DBDocService


    private fun onGoClick(view: View) {
        if (isDetail) {
            EventReportAllUtils.instance.report(EventReportAll(page = "document_detail", name = "go", module = "hint"))
        } else {
            EventReportAllUtils.instance.report(EventReportAll(page = "recognition_excel", name = "go", module = "hint"))
        }
        mRecognitionDisplayActivity.launch(RecognitionDisplayActivityResultContract.Companion.Param(mDocId, if (mDoc!!.docType == OcrDocType.card.name) "cardLayoutRec" else "", RecType.WORD, mPageIdArray))
    }
    private fun onPromptCloseClick(view: View) {
        binding.prompt.visibility = View.GONE
    }


    /**
     * Selects all three filter kinds. Since all flags become true, the filter passed is
     * WordFilter(false, false, false), the same value the inverted-flag rule gives.
     */
    private fun onFilterAllClick(view: View) {
        if (isDetail) {
            EventReportAllUtils.instance.report(EventReportAll(page = "document_detail", name = "all", module = "filtrate"))
        } else {
            when(mType) {
                RecType.WORD -> EventReportAllUtils.instance.report(EventReportAll(page = "recognition_word", name = "all", module = "filtrate"))
            }
        }
        isWrite = true
        isSeal = true
        isPic = true
        mAdapter.setList(mRecognizeResults, WordFilter(false, false, false))
        binding.writeImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
        binding.sealImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
        binding.picImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
    }
    private fun onFilterWriteClick(view: View) {
        if (isDetail) {
            EventReportAllUtils.instance.report(EventReportAll(page = "document_detail", name = "hand_write", module = "filtrate"))
        } else {
            when(mType) {
                RecType.WORD -> EventReportAllUtils.instance.report(EventReportAll(page = "recognition_word", name = "hand_write", module = "filtrate"))
            }
        }

        isWrite = !isWrite
        mAdapter.setList(mRecognizeResults, WordFilter(!isWrite, !isSeal, !isPic))
        if (isWrite) {
            binding.writeImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
        } else {
            binding.writeImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
        }

    }
    private fun onFilterSealClick(view: View) {
        if (isDetail) {
            EventReportAllUtils.instance.report(EventReportAll(page = "document_detail", name = "seal", module = "filtrate"))
        } else {
            when(mType) {
                RecType.WORD -> EventReportAllUtils.instance.report(EventReportAll(page = "recognition_word", name = "seal", module = "filtrate"))
            }
        }
        isSeal = !isSeal
        mAdapter.setList(mRecognizeResults, WordFilter(!isWrite, !isSeal, !isPic))
        if (isSeal) {
            binding.sealImg.setImageResource(R.drawable.ic_single_blue_check_mark_selected)
        } else {
            binding.sealImg.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
        }

    }

    /**
     * True only when every row's isRequest equals 1; an empty list also gives true. For example,
     * rows with isRequest 1, 0, 1 give false.
     */
    private fun isOcr(): Boolean {
        var result = true
        mRecognizeResults.forEach {
            if (it.isRequest != 1) {
                result = false
            }
        }
        return result
    }
    /**
     * True when at least one row has isEmpty equal to 1; an empty list gives false. It decides the
     * copy tab and the share sheet's isOcr argument.
     */
    private fun isResult(): Boolean {
        var result = false
        mRecognizeResults.forEach {
            if (it.isEmpty == 1) {
                result = true
            }
        }
        return result
    }

    /**
     * Only a non-null result with isReName set reloads the document, on the main dispatcher.
     */
    private fun onLongGraphVipResult(result: LongGraphVipWaterDisplayActivityResultContract.Companion.Result?) {
        if (result != null && result.isReName) {
            lifecycleScope.launch(Dispatchers.Main) {
                loadLongGraphDocument()
            }
        }
    }

    private fun onPdfVipWaterResult(result: PdfVipWaterDisplayActivityResultContract.Companion.Result?) {
        if (result != null && result.isReName) {
            lifecycleScope.launch(Dispatchers.Main) {
                loadPdfDocument()
            }
        }
    }

    private fun onDocExportResult(result: DocExportActivityResultContract.Companion.Result?) {
        result?.result
    }

    private fun onRecognitionDisplayResult(result: RecognitionDisplayActivityResultContract.Companion.Result?) {
    }

    private fun onRotationResult(result: RecognitionDisplayRotationActivityResultContract.Companion.Result?) {
    }

    // Starts the next queued recognition request unless one is already running.
    private fun ocrRec() {
        if (isRecRun) {
            return
        }
        isRecRun = true
        runQueue = awaitQueue.pollFirst() ?: return
        keepScreenOn(this, true)
        if (context == null) {
            return
        }
        // The request is handed to RecWorkManagerUtils under RecWorkManager's work tag.
        // workCancel, onAttach and onDetach cancel work through WorkManager by that same tag.
        RecWorkManagerUtils.getInstance().enqueue2(requireContext(), viewLifecycleOwner, runQueue!!, true, RecWorkManager.getWorkTag())
        // Requests that ask for loading and cover more than one page get a progress view whose
        // total is the full row count, with a cancel action wired to workCancel. Single-page
        // requests get the plain loading view.
        if (runQueue!!.showLoading && runQueue!!.pageIds.size > 1) {
            showScaleLoading(false, getString(R.string.display_recognition_loading), getString(R.string.display_recognition_loading_cancel), -1, 1, mRecognizeResults.size, object : OverallLoading.OnCancelListener{
                override fun onCancel() {
                    workCancel()
                }
            })
        } else if(runQueue!!.showLoading) {
            showLoading(false, getString(R.string.display_recognition_loading))
        }

    }


    /**
     * Sends every row's detail id, the type and the raw filter flags to the rotation screen. Here
     * the flags are not inverted as they are for WordFilter. A fade transition replaces the
     * default animation.
     */
    private fun onClickLand() {
        val pages = arrayListOf<HandlePageDetailId>()
        mRecognizeResults.forEach { recognizeResult -> pages.add(HandlePageDetailId(recognizeResult.pageDetailId)) }
        mRecognitionDisplayRotationActivity.launch(
            RecognitionDisplayRotationActivityResultContract.Companion.Param(
                mDocId,
                mType,
                pages,
                isWrite, isSeal, isPic
            )
        )
        requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        setStatus()
    }

    // 复制成功点击统计
    fun onCopy() {
        if (mEntry.equals("tableRec")) {
            // 第二层功能表格识别 筛选 的引流埋点
            if (!mDoc!!.secondFunction.isNullOrEmpty()) {
                if (!mDoc!!.secondFunction!!.contains(SecondaryFunction.Filter.value)) {
                    val list = mDoc!!.secondFunction as ArrayList
                    list.add(SecondaryFunction.Filter.value)
                    mDoc!!.secondFunction = list
                    lifecycleScope.launch(Dispatchers.IO) {
                        DBRepoOperationService.updateDocument(mDoc!!)
                    }
                }
            }
        } else if (mEntry.equals("layoutRec")) {
            // 第二层功能版面分析 筛选 的引流埋点
            if (!mDoc!!.secondFunction.isNullOrEmpty()) {
                if (!mDoc!!.secondFunction!!.contains(SecondaryFunction.Filter.value)) {
                    val list = mDoc!!.secondFunction as ArrayList
                    list.add(SecondaryFunction.Filter.value)
                    mDoc!!.secondFunction = list
                    lifecycleScope.launch(Dispatchers.IO) {
                        DBRepoOperationService.updateDocument(mDoc!!)
                    }
                }
            }
        }
        if (mType == RecType.WORD) {
            Scan2WordButtonCount(Scan2WordButtonCount.Companion.Function.COPY).report()
        } else {
            Scan2ExcelButtonCount(Scan2ExcelButtonCount.Companion.Function.COPY).report()
        }
        showLoading(false)
        // Text is gathered on IO from each row's stored response: the compressed formatData is
        // uncompressed with StrZipUtil and parsed into PageRoute with Gson.
        lifecycleScope.launch(Dispatchers.IO) {
            val s = StringBuffer()
            val list = arrayListOf<OcrPageDetail>()
            for (recognizeResult in mRecognizeResults) {
                mDetailRepo.findDetailById(recognizeResult.pageDetailId)?.apply {
                    list.add(this)
                }
            }
            for (pageDetail in list) {
                // Word mode reads the word response and excel mode the excel response of the same
                // detail record.
                val id = if (mType == RecType.WORD) {
                    pageDetail.wordResponseId
                } else {
                    pageDetail.excelResponseId
                }
                // -9999 marks a page without a stored recognition response
                if (id == -9999L) continue
                val response = DBRepoOperationService.getDetailResponse(id)
                if (response != null) {
                    val pageRoute = GsonUtils.fromJson(
                        StrZipUtil.uncompress(response.formatData),
                        PageRoute::class.java
                    )
                    pageRoute?.apply {
                        // Line strings are appended before cell strings within each route, with no
                        // separators. A route with lines "A" and "B" and one cell line "C" adds
                        // "ABC".
                        for (txtRoute in this.txtRoutes) {
                            for (lineRoute in txtRoute.lines) {
                                s.append(lineRoute.str)
                            }
                            for (cell in txtRoute.cells) {
                                for (cellLine in cell.lines) {
                                    s.append(cellLine.str)
                                }
                            }
                        }
                    }
                }
            }
            // The loading view, the toast and the clipboard write all happen together on the main
            // thread after the whole document has been read.
            ThreadUtils.runOnUiThread {
                hideLoading()
                ToastInstanceUtils.showToast(
                    StringUtils.getString(R.string.display_recognition_copy_success)
                )
                ClipboardUtils.copyText(s.toString())
            }
        }

    }
    private var mDocPages: Int = 0
    private var mViewPagerPos: Int = 0
    private var mIsShowLoading: Boolean = false
    private fun doExport() {
        WordDetailRemindDialog.show(requireContext()) { onDocExport() }
    }

    /**
     * Opens the export screen with the share type chosen by mode: layout recognition for word,
     * excel recognition for any other type.
     */
    private fun onDocExport() {
        mDocExportActivity.launch(
            DocExportActivityResultContract.Companion.Param(
                999,
                if (mType == RecType.WORD) {
                    ShareType.LAYOUT_RECOGNITION
                } else {
                    ShareType.EXCEL_RECOGNITION
                }.name,
                false
            )
        )
    }

    /**
     * Rebuilds the share sheet each time, dismissing any earlier one first. Word and excel differ
     * only in the share type. The sheet gets the current filter, inverted as usual, and isResult
     * as its isOcr flag.
     */
    @SuppressLint("StringFormatInvalid")
    private fun onShare() {
        val pageIds = arrayListOf<HandlePageId>()
        mRecognizeResults.forEach { pageIds.add(HandlePageId(it.pageId)) }
        if (mType == RecType.WORD) {
            mShareBottomSheet?.dismiss()
            mShareBottomSheet =
                ShareAlertBottomSheetDialogFragment(
                    activity = requireActivity(),
                    context = requireActivity(),
                    lifecycleScope = lifecycleScope,
                    type = ShareType.LAYOUT_RECOGNITION,
                    docIdList = arrayListOf(mDocId),
                    docNameList = arrayListOf(mDoc!!.name),
                    pageIdArray = pageIds,
                    autoSplit = false,
                    isOcr = isResult(),
                    wordFilter = WordFilter(
                        !isWrite, !isSeal, !isPic
                    ),
                    iShareAlertDialog = object : IShareAlertDialog {
                        override fun doExport(it: ExportServiceBean) {
                            mExportBean = it.apply {
                                this.callback = this@RecognitionDisplayDelegate.callback
                            }

                            // Local and album exports need storage permission: the sheet is closed
                            // and the bean stays in mExportBean until requestPermissionsSucceed
                            // runs it. Other targets export at once on IO.
                            when (it.exportTo) {
                                ExportToType.EXPORT_TO_LOCAL,ExportToType.EXPORT_TO_ALBUM -> {
                                    mShareBottomSheet?.dismiss()
                                    hideLoading()

                                    requestPermission()
                                }
                                else -> {
                                    // The progress total is -1 for a single handle and the handle
                                    // count otherwise; 3 handles show 3. A bean with no handles
                                    // exports nothing.
                                    if (!it.handles.isNullOrEmpty()) {
                                        showScaleLoading(
                                            false,
                                            getString(R.string.display_recognition_generation_file),
                                            "",
                                            if (it.handles.size == 1) {
                                                -1
                                            } else {
                                                it.handles.size
                                            }, 1,
                                            1
                                        )

                                        mExportBean!!.callback = callback
                                        lifecycleScope.launch(Dispatchers.IO) {
                                            DocExportService.export(it)
                                        }
                                    }
                                }
                            }
                        }

                        // The share data is repackaged with a default WordFilter rather than the
                        // current filter, then passed as JSON. The document id is the first in
                        // docIdList, or -999 when the list is empty.
                        override fun toLongGraphPage(it: ExportToData) {
                            val pdfVipWater = ExportToPdfVipWater(
                                it.type,
                                it.docIdList,
                                it.docNameList,
                                it.pageIdArray,
                                it.autoSplit,
                                it.isOcr,
                                WordFilter(),
                                it.picNum,
                                it.shareType,
                                it.currentSelectedVerInfo.functionName,
                                it.exportPurposeList
                            )
                            mLongGraphVipWaterDisplayLauncher.launch(
                                LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                                    GsonUtils.toJson(pdfVipWater),
                                    false,
                                    false,
                                    false,
                                    false,
                                    false,
                                    LayoutStyle.NONE,
                                    999,
                                    if (!pdfVipWater.docIdList.isNullOrEmpty()) {
                                        pdfVipWater.docIdList[0]
                                    } else {
                                        -999L
                                    }
                                )
                            )
                        }

                        // Same repackaging as the long-graph path, sent to the PDF screen instead.
                        override fun toPdfWaterPage(it: ExportToData) {
                            val pdfVipWater = ExportToPdfVipWater(
                                it.type,
                                it.docIdList,
                                it.docNameList,
                                it.pageIdArray,
                                it.autoSplit,
                                it.isOcr,
                                WordFilter(),
                                it.picNum,
                                it.shareType,
                                it.currentSelectedVerInfo.functionName,
                                it.exportPurposeList
                            )
                            mPdfVipWaterDisplayLauncher.launch(
                                PdfVipWaterDisplayActivityResultContract.Companion.Param(
                                    GsonUtils.toJson(pdfVipWater),
                                    false,
                                    false,
                                    false,
                                    false,
                                    false,
                                    LayoutStyle.NONE,
                                    999,
                                    if (!pdfVipWater.docIdList.isNullOrEmpty()) {
                                        pdfVipWater.docIdList[0]
                                    } else {
                                        -999L
                                    }
                                )
                            )
                        }
                    }
                )
            mShareBottomSheet!!.show(requireActivity().supportFragmentManager, null)
        } else {
            mShareBottomSheet?.dismiss()
            mShareBottomSheet =
                ShareAlertBottomSheetDialogFragment(
                    activity = requireActivity(),
                    context = requireActivity(),
                    lifecycleScope = lifecycleScope,
                    type = ShareType.EXCEL_RECOGNITION,
                    docIdList = arrayListOf(mDocId),
                    docNameList = arrayListOf(mDoc!!.name),
                    pageIdArray = pageIds,
                    autoSplit = false,
                    isOcr = isResult(),
                    wordFilter = WordFilter(
                        !isWrite,
                        !isSeal,
                        !isPic
                    ),
                    iShareAlertDialog = object : IShareAlertDialog {
                        override fun doExport(it: ExportServiceBean) {
                            mExportBean = it.apply {
                                this.callback = this@RecognitionDisplayDelegate.callback
                            }
                            when (it.exportTo) {
                                ExportToType.EXPORT_TO_LOCAL,ExportToType.EXPORT_TO_ALBUM -> {
                                    mShareBottomSheet?.dismiss()
                                    hideLoading()
                                    requestPermission()
                                }
                                else -> {
                                    if (!it.handles.isNullOrEmpty()) {
                                        showScaleLoading(
                                            false,
                                            getString(R.string.display_recognition_generation_file),
                                            "",
                                            if (it.handles.size == 1) {
                                                -1
                                            } else {
                                                it.handles.size
                                            }, 1,
                                            1
                                        )

                                        mExportBean!!.callback = callback
                                        lifecycleScope.launch(Dispatchers.IO) {
                                            DocExportService.export(it)
                                        }
                                    }
                                }
                            }
                        }


                        override fun toLongGraphPage(it: ExportToData) {
                            val pdfVipWater = ExportToPdfVipWater(
                                it.type,
                                it.docIdList,
                                it.docNameList,
                                it.pageIdArray,
                                it.autoSplit,
                                it.isOcr,
                                WordFilter(),
                                it.picNum,
                                it.shareType,
                                it.currentSelectedVerInfo.functionName,
                                it.exportPurposeList
                            )
                            mLongGraphVipWaterDisplayLauncher.launch(
                                LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                                    GsonUtils.toJson(pdfVipWater),
                                    false,
                                    false,
                                    false,
                                    false,
                                    false,
                                    LayoutStyle.NONE,
                                    999,
                                    if (!pdfVipWater.docIdList.isNullOrEmpty()) {
                                        pdfVipWater.docIdList[0]
                                    } else {
                                        -999L
                                    }
                                )
                            )
                        }

                        override fun toPdfWaterPage(it: ExportToData) {
                            val pdfVipWater = ExportToPdfVipWater(
                                it.type,
                                it.docIdList,
                                it.docNameList,
                                it.pageIdArray,
                                it.autoSplit,
                                it.isOcr,
                                WordFilter(),
                                it.picNum,
                                it.shareType,
                                it.currentSelectedVerInfo.functionName,
                                it.exportPurposeList
                            )
                            mPdfVipWaterDisplayLauncher.launch(
                                PdfVipWaterDisplayActivityResultContract.Companion.Param(
                                    GsonUtils.toJson(pdfVipWater),
                                    false,
                                    false,
                                    false,
                                    false,
                                    false,
                                    LayoutStyle.NONE,
                                    999,
                                    if (!pdfVipWater.docIdList.isNullOrEmpty()) {
                                        pdfVipWater.docIdList[0]
                                    } else {
                                        -999L
                                    }
                                )
                            )
                        }
                    }
                )
            mShareBottomSheet!!.show(requireActivity().supportFragmentManager, null)
        }

    }

    /**
     * Needs mDoc, so nothing happens before the document has loaded. The prompt shows the
     * remaining count only when gift-count prompts are enabled, the user is not VIP and the
     * function info is a GiftCount. In all other cases the prompt is hidden.
     */
    private fun refreshLimit() {
        if (mDoc == null) {
            return
        }
        if (mType == RecType.WORD) {
            info = VipManager.getFunctionInfoByUrl("image-api/service/ocr/process/docFormat/ly/v3")//word
        } else if (mType == RecType.EXCEL) {
            info = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/tb")//EXCEL
        }

        if (BuildInfo.isGiftCountPromptEnabled() && !VipManager.isVip() && info is GiftCount) {
            binding.prompt.visibility = View.VISIBLE
            if (mType == RecType.WORD) {
                binding.promptTv.text = String.format(AppConfigs.getApplicationContext().getResources().getString(R.string.display_recognition_word_surplus_count_tips), (info as GiftCount).count)
            } else if (mType == RecType.EXCEL) {
                binding.promptTv.text = String.format(AppConfigs.getApplicationContext().getResources().getString(R.string.display_recognition_excel_surplus_count_tips), (info as GiftCount).count)
            }
        } else {
            binding.prompt.visibility = View.GONE
        }
    }

    /**
     * Asks for read and write external storage in one request; the result goes to the overrides at
     * the end of the class.
     */
    private fun requestPermission() {
        PermissionRequestFactory.forFragment(this)
                .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
                .detail(String.format(StringUtils.getString(R.string.dialog_permission_file_access_description), StringUtils.getString(R.string.gardanex_app_name)))
                .request { allGranted, deniedList ->
                    if (allGranted) {
                        requestPermissionsSucceed()
                    } else {
                        requestPermissionsFailure()
                    }
                }
    }


    /**
     * Shows the hint only in detail mode, for excel, with exactly one row whose excelNotDetected
     * is -1, and reports each state. Then the copy tab is enabled exactly when isResult finds a
     * row with isEmpty equal to 1.
     */
    internal fun setStatus() {
        //判断是否展示提示
        if (isDetail && mType == RecType.EXCEL && mRecognizeResults.size == 1) {
            if (mRecognizeResults[0].excelNotDetected == -1) {//excel未识别到表格
                binding?.hintLy?.visibility = View.VISIBLE
                when (isDetail) {
                    true -> {
                        EventReportAllUtils.instance.report(
                            EventReportAll(
                                page = "document_detail",
                                name = "visible",
                                module = "hint"
                            )
                        )
                    }
                    else -> {
                        EventReportAllUtils.instance.report(
                            EventReportAll(
                                page = "recognition_excel",
                                name = "visible",
                                module = "hint"
                            )
                        )
                    }
                }

            } else {
                binding?.hintLy?.visibility = View.GONE
                when (isDetail) {
                    true -> {
                        EventReportAllUtils.instance.report(
                            EventReportAll(
                                page = "document_detail",
                                name = "gone",
                                module = "hint"
                            )
                        )
                    }
                    else -> {
                        EventReportAllUtils.instance.report(
                            EventReportAll(
                                page = "recognition_excel",
                                name = "gone",
                                module = "hint"
                            )
                        )
                    }
                }
            }
        } else {
            binding?.hintLy?.visibility = View.GONE
        }

        if (isResult()) {
            for (pageUiBottomEntry in mPageUiBottomArray) {
                if (pageUiBottomEntry.name == StringUtils.getString(R.string.txt_recognition_copy)) {
                    pageUiBottomEntry.isEnabled = isResult()
                }
            }
            mTabBarBottomOfPageAdapter?.setList(mPageUiBottomArray)
        } else {
            for (pageUiBottomEntry in mPageUiBottomArray) {
                if (pageUiBottomEntry.name == StringUtils.getString(R.string.txt_recognition_copy)) {
                    pageUiBottomEntry.isEnabled = isResult()
                }
            }
            mTabBarBottomOfPageAdapter?.setList(mPageUiBottomArray)
        }
    }

    // 展示快捷反馈页面
    internal fun showFastReportDialog(type: Int, data: String, originImg: String) {
        mFastReportBottomSheet?.dismiss()
        mFastReportBottomSheet = FastReportBottomSheetDialogFragment(type, data, originImg)
        mFastReportBottomSheet!!.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Requires runQueue to be set, meaning at least one request has started. Marking it CANCEL
     * sends the next eventResult down the whole-list refresh and tab re-enable paths. Waiting
     * requests are dropped and tagged work is cancelled.
     */
    internal fun workCancel() {
        awaitQueue.clear()
        runQueue!!.recFuncType = RecFuncType.CANCEL
        AppConfig.setWorkState(null)
        WorkManager.getInstance(requireContext()).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        RecWorkManager.setRunningIds()
        isRecRun = false
        hideLoading()
    }

    /**
     * The lock covers only the call that launches the coroutine; the IO body runs after the lock
     * is released, so two quick calls can overlap. The callback always ends on the main thread,
     * after any auto-recognition has been queued.
     */
    @SuppressLint("CheckResult")
    @Synchronized
    fun initData(callBack: () -> Unit) {

        lifecycleScope.launch(Dispatchers.IO) {

            //底部Tab的参数设置
            mPageUiBottomArray = PageUiBottomEntry.listForPage(
                false, if (mType == RecType.WORD) PageUiBottomPage.WORD
                else PageUiBottomPage.EXCEL
            )
            // Each tab label is measured with a 10dp text size, and the widest wins; a result
            // below 45dp is raised to 45dp.
            mPageUiBottomArray.forEach {
                val paint = Paint()
                paint.textSize = AutoSizeUtils.dp2px(requireContext(), 10f).toFloat()
                val textViewWidth = paint.measureText(it.name)
                if (textViewWidth > mTabWidth) {
                    mTabWidth = textViewWidth.toInt()
                }
            }
            if (mTabWidth < AutoSizeUtils.dp2px(
                    requireContext(), 45f
                )
            ) {
                //设置最小宽度
                mTabWidth = AutoSizeUtils.dp2px(requireContext(), 45f)
            }

            /*data*/
            val recognizeResultArray = arrayListOf<RecognizeResult>()

            // Chosen pages keep the caller's order. A page with no page record or no detail record
            // is skipped, and only the first detail of each page is used. This path reads the word
            // fields with the _2 suffix.
            if (mPageIdArray.isNotEmpty()) {
                //选中识别下的页，添加到界面显示
                val listPage = ArrayList<OcrPage>()
                val listDetail = ArrayList<OcrPageDetail>()
                mPageIdArray.forEach {
                    //与页相关的数据
                    val pageInfo = mPageRepo.getPageById(it.pageId)
                    //与识别相关的数据
                    val pageDetailInfo = mDetailRepo.findPageDetails(it.pageId)
                    if (pageInfo != null && pageDetailInfo.isNotEmpty()) {
                        listPage.add(pageInfo)
                        listDetail.add(pageDetailInfo[0])
                    }
                }
                for (i in listPage.indices) {
                    val recognizeResult = RecognizeResult()
                    recognizeResult.pageId = listPage[i].id
                    recognizeResult.path = listPage[i].thumbPath
                    recognizeResult.pageDetailId = listDetail[i].id

                    if (mType == RecType.WORD) {
                        recognizeResult.isEmpty = listDetail[i].wordEmpty_2
                        recognizeResult.isRequest = listDetail[i].wordRequest_2
                    } else {
                        recognizeResult.excelNotDetected = listDetail[i].excelNotDetected
                        recognizeResult.isEmpty = listDetail[i].excelEmpty
                        recognizeResult.isRequest = listDetail[i].excelRequest
                    }

                    recognizeResultArray.add(recognizeResult)
                }
            } else {
                //没选中识别内的页从documentId查询出来的
                val listPage: List<OcrPage> = mPageRepo.getPagesByDocId(mDocId)
                for (i in listPage.indices) {
                    val listDetail = mDetailRepo.findPageDetails(listPage[i].id)
                    if (listDetail.isNotEmpty()) {
                        val recognizeResult = RecognizeResult()
                        recognizeResult.pageId = listPage[i].id
                        recognizeResult.path = listPage[i].thumbPath
                        recognizeResult.pageDetailId = listDetail[0].id
                        if (mType == RecType.WORD) {
                            recognizeResult.isEmpty = listDetail[0].wordEmpty_2
                            recognizeResult.isRequest = listDetail[0].wordRequest_2
                        } else {
                            recognizeResult.excelNotDetected =
                                listDetail[0].excelNotDetected
                            recognizeResult.isEmpty = listDetail[0].excelEmpty
                            recognizeResult.isRequest = listDetail[0].excelRequest
                        }
                        recognizeResultArray.add(recognizeResult)
                    }
                }
            }
            // Replaces the reference instead of filling the old list, so the adapter keeps the old
            // rows until the callback calls setList.
            mRecognizeResults = recognizeResultArray

            // In detail mode a document that DocIntegralityService reports as incomplete skips
            // automatic recognition, and the callback runs at once.
            if (this@RecognitionDisplayDelegate.isDetail) { // 来自详情筛选的时候
                val isIntegrality = DocIntegralityService.isDocIntegrated(mViewModel.mDocId.get().toLong())
                if (!isIntegrality) {
                    ThreadUtils.runOnUiThread {
                        callBack.invoke()
                    }
                    return@launch
                }
            }

            //Debug下只有一页
            val pageNum = mRecognizeResults.size

            if (BuildInfo.isDebug()) {
                mLen = 1
            } else {
                // For example, 8 rows give mLen 5 and 3 rows give mLen 3. Zero rows give 0, so the
                // check below finds nothing and only the callback runs.
                mLen = if (pageNum <= 5) pageNum else 5
            }

            //判断是否有未请求的
            var flag = 1
            // If any of the first mLen rows has not been requested, all of them are marked loading
            // and sent in one OPEN request, including rows already requested. With rows 0 to 4 and
            // only row 2 unrequested, all five go out.
            for (i in 0 until mLen) {
                if (mRecognizeResults[i].isRequest != 1) {
                    flag = 0
                }
            }
            if (flag == 0) {//有未请求的
                val pageId = ArrayList<Int>()
                val pageDetailId = ArrayList<Int>()
                for (i in 0 until mLen) {
                    mRecognizeResults[i].setLoading(true)
                }
                for (i in 0 until mLen) {
                    pageId.add(mRecognizeResults[i].pageId.toInt())
                    pageDetailId.add(mRecognizeResults[i].pageDetailId.toInt())
                }
                // The request is queued and started on the main thread, where the other queue
                // changes happen, and only then does the callback run.
                ThreadUtils.runOnUiThread {
                    if (mType == RecType.WORD && pageId.size > 0) {
                        val recognitionOfficeFactory = RecognitionOfficeFactory(
                            RecFuncType.OPEN,
                            -1,
                            if (this@RecognitionDisplayDelegate.isDetail) 7 else 3,
                            pageId,
                            pageDetailId,
                            false
                        )
                        awaitQueue.offer(recognitionOfficeFactory.parma)
                        ocrRec()
                    } else if (mType == RecType.EXCEL && pageId.size > 0) {
                        val recognitionOfficeFactory = RecognitionOfficeFactory(
                            RecFuncType.OPEN,
                            -1,
                            if (this@RecognitionDisplayDelegate.isDetail) 8 else 4,
                            pageId,
                            pageDetailId,
                            false
                        )

                        awaitQueue.offer(recognitionOfficeFactory.parma)
                        ocrRec()
                    }
                    callBack.invoke()
                }
            } else {//全部已请求
                ThreadUtils.runOnUiThread {
                    callBack.invoke()
                }
            }
        }
    }

    /** 从数据库中刷新单页数据 */
    @Synchronized
    fun initSingleData(pageId: Long, callBack: (Int, RecognizeResult) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            val page = mViewModel.mPageRepo.getPageById(pageId)
            val dbDetails = mViewModel.mDetailRepo.findPageDetails(pageId)
            if (page != null && dbDetails.isNotEmpty()) {
                RecognizeResult().apply {
                    this.pageId = page.id
                    path = page.thumbPath
                    pageDetailId = dbDetails[0].id
                    if (mType == RecType.WORD) {
                        isEmpty = dbDetails[0].wordEmpty
                        isRequest = dbDetails[0].wordRequest
                    } else {
                        excelNotDetected = dbDetails[0].excelNotDetected
                        isEmpty = dbDetails[0].excelEmpty
                        isRequest = dbDetails[0].excelRequest
                    }
                    // The list is only updated in place, at the row holding this page; a page
                    // not in the list changes nothing.
                    val position = mRecognizeResults.indexOfFirst { r -> r.pageId == page.id }
                    if (position >= 0) {
                        mRecognizeResults[position] = this
                        ThreadUtils.runOnUiThread { callBack(position, this) }
                    }
                }
            }
        }
    }

    /**
     * Any recognition work left under the shared tag is cancelled as soon as the delegate
     * attaches, before it queues its own.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        WorkManager.getInstance(requireContext()).cancelAllWorkByTag(RecWorkManager.getWorkTag())
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Removes the parameter cache directory, cancels tagged work, clears the stored work state and
     * stops receiving bus events. The registration made in onViewCreated is undone only here.
     */
    override fun onDetach() {
        // Clear the parameter cache and any pending recognition work
        LibFileUtils.delete(FileUtils.getParamCachePath())
        WorkManager.getInstance(requireContext()).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        AppConfig.setWorkState(null)
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    /**
     * Receives sticky account events. Invalidated and login events are removed from the sticky
     * store after handling, so they are not delivered again; logout events are left there.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAccountNumberEvent(event: AccountEvent2) {
        when (event) {
            is AccountInvalidatedEvent -> {
                EventBus.getDefault().removeStickyEvent(event)
                activity?.let {
                    LoginRouter.launchLogin(it, "ACCOUNT_INVALIDATED", true)
                }
            }

            is AccountLoginEvent -> {
                EventBus.getDefault().removeStickyEvent(event)
                lifecycleScope.launch(Dispatchers.Main) {
                    VipManager.userVipStateRefresh()
                    activity?.let { VipManager.openVipPage(it) }
                }
            }

            is AccountLogoutEvent -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    onAccountNumberEventTask()
                }
            }

            else -> {}
        }
    }

    /* Dispatches bus events by type; unknown types are rejected */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {


        // Detail mode accepts types 2, 7 and 8 and non-detail mode accepts 2, 3 and 4; each of
        // these runs eventResult once the lifecycle is resumed. Type 27 in both modes cancels the
        // work and shows a toast. Any other type throws on the main thread.
        val type: Int = event.type
        event.message
        if (isDetail) {


            when (type) {

                2 -> {
                    lifecycleScope.launchWhenResumed {
                        eventResult()
                    }
                }

                27 -> {
                    lifecycleScope.launch {
                        lifecycle.withResumed {
                            workCancel()
                            ToastInstanceUtils.showToast(resources.getString(R.string.rec_10204_message))
                        }
                    }

                }

                7 -> {

                    lifecycleScope.launchWhenResumed {
                        eventResult()
                    }

                }

                8 -> {

                    lifecycleScope.launchWhenResumed {
                        eventResult()
                    }

                }
                else -> {
                    throw IllegalStateException("Unexpected value: " + type)
                }
            }

        } else {

            when (type) {

                2 -> {
                    lifecycleScope.launchWhenResumed {
                        eventResult()
                    }
                }

                3 -> {

                    lifecycleScope.launchWhenResumed {
                         eventResult()
                    }
                }

                4 -> {

                    lifecycleScope.launchWhenResumed {
                        eventResult()

                    }

                }

                27 -> {
                    lifecycleScope.launch {
                        lifecycle.withResumed {
                            workCancel()
                            ToastInstanceUtils.showToast(resources.getString(R.string.rec_10204_message))
                        }
                    }

                }
                else -> {
                    throw IllegalStateException("Unexpected value: " + type)
                }
            }

        }
    }

    /**
     * 识别结果检测参数
     * @property recRes 识别结果
     * @property position 在不能识别的位置下标
     */
    data class CheckParam(val recRes: RecognizeResult, val position: Int)

    /**
     * Payment may have changed the VIP state, so the prompt is hidden for VIP users and shown
     * otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.prompt.visibility = if (VipManager.isVip()) View.GONE else View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Registers with EventBus only once, even when the view is recreated. Missing arguments fall
     * back to Bundle defaults: docId 0, type 0 and isDetail false. On Android 13 and later the
     * typed getParcelableArrayList is used.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(requireActivity())[DocumentDetailsViewModel::class.java]
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        arguments?.let {
            mDocId = it.getLong("docId")
            mPageIdArray = (if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                it.getParcelableArrayList(
                    "PARAM_PAGEID_ARRAY",
                    HandlePageId::class.java
                )
            } else {
                it.getParcelableArrayList("PARAM_PAGEID_ARRAY")
            } ?: arrayListOf()) as ArrayList<HandlePageId>

            useLocalRec = MmkvSingle.decode(MmkvSingle.useLocalRec, false) as Boolean

            mEntry = it.getString("entry")
            mType = it.getInt("type")
            isDetail = it.getBoolean("PARAM_REC_EVENT_CODE")
        }

        showLoading(false)

        // 子线程获取文档，主线程初始化数据
        lifecycleScope.launch(Dispatchers.IO) {
            // A missing document ends with a toast: initData and bindUiEvents never run, so the
            // list and mAdapter are never set up.
            mDoc = mDocRepo.queryDocument(mDocId)
            if (mDoc == null) {
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.display_recognition_fail))
                }
            } else {
                // initData's completion callback hides the loading view and builds the view, so the
                // loading view stays up until data setup finishes.
                ThreadUtils.runOnUiThread { initData { bindUiEvents() } }
            }
        }
    }

    companion object {
        /**
         * The bundle keys here must match the ones onViewCreated reads. entry may be null, and
         * mEntry then stays null.
         */
        fun create(
            docId: Long, pageIdArray: ArrayList<HandlePageId>,
            entry: String? = "",
            type: Int,
            isDetail: Boolean
        ): RecognitionDisplayDelegate {
            val arg = Bundle()
            arg.putLong("docId", docId)
            arg.putParcelableArrayList(
                "PARAM_PAGEID_ARRAY",
                pageIdArray
            )
            arg.putString("entry", entry)
            arg.putInt("type", type)
            arg.putBoolean("PARAM_REC_EVENT_CODE", isDetail)
            val delegate = RecognitionDisplayDelegate()
            delegate.arguments = arg
            return delegate
        }
    }

    override fun requestPermissionsFailure() {
        super.requestPermissionsFailure()

        binding.permissionPurpose.visibility = View.GONE
    }

    /**
     * Resumes the export saved in mExportBean. One handle shows no page count and more handles
     * show their count, with the shared callback attached before export starts on IO.
     */
    override fun requestPermissionsSucceed() {
        super.requestPermissionsSucceed()

        binding.permissionPurpose.visibility = View.GONE

        if (mExportBean != null && !mExportBean!!.handles.isNullOrEmpty()) {
            // 单页不显示页数进度
            val total = if (mExportBean!!.handles.size == 1) -1 else mExportBean!!.handles.size
            showScaleLoading(
                false,
                getString(R.string.display_recognition_generation_file),
                "",
                total,
                1,
                1
            )
            mExportBean!!.callback = callback
            lifecycleScope.launch(Dispatchers.IO) {
                // 写入外存卡内存
                DocExportService.export(mExportBean!!)
            }
        }
    }
}
