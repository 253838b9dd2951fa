/*
 * Shows a document's pages as invoice-recognition results in a list and drives their recognition,
 * copying, sharing and export. onViewCreated loads the document, and initData then builds
 * mRecognizeResults from each page's first detail row; if any of the first five pages is not yet
 * recognised, those pages are queued. Recognition requests wait in awaitQueue. ocrRec moves one
 * into runQueue and hands it to the work manager, and a MessageEvent with code 25 makes
 * eventResult re-read the detail rows, refresh the adapter and start the next request. Button taps
 * dispatch PrepareAction intents to the activity-scoped DocumentDetailsViewModel, and the work is
 * done only when onSyncUiEvent receives the matching PrepareActionOk.
 */
package com.lornera.app.views.recognition.fragment

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.blankj.utilcode.util.ConvertUtils
import com.lornera.app.R
import com.lornera.app.cloud.service.DocIntegralityService
import app.config.AppConfig
import com.lornera.app.databinding.DelegateRecognitionInvoiceBinding
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import app.event.AccountEvent2
import app.event.AccountInvalidatedEvent
import app.event.AccountLoginEvent
import app.event.AccountLogoutEvent
import app.event.DocumentDetailRefreshEvent
import app.event.PaySuccessEvent
import app.ext.keepScreenOn
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.LoginRouter
import com.lornera.app.mob.ScanInvoiceButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.ExportService
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.service.recservice.RecWorkManagerUtils
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.adapter.RecognitionInvoiceAdapter
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.factory.RecognitionInvoiceFactory
import com.lornera.app.vip.VipManager
import com.lornera.common.base.PermissionsBaseDelegate
import com.lornera.common.constants.ShareType
import com.lornera.common.loading.OverallLoading
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.SDKUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.ToastInstanceUtils
import view.DebouncedClickListener
import com.lornera.common.views.itemDecoration.RecyclerViewSpacesItemDecoration
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import java.util.LinkedList
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.event.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecognitionInvoiceDelegate : PermissionsBaseDelegate<DelegateRecognitionInvoiceBinding>() {

    /**
     * Carries the tapped result and its adapter position through the ViewModel's PrepareAction
     * round trip; onSyncUiEvent ignores an INVOICE_VIEW_CLICK whose extra is not of this type.
     */
    data class CheckParam(val recRes: RecognizeResult, val position: Int)

    /**
     * Set to true by ocrRec when it starts a request and cleared only in eventResult's main-thread
     * tail; while it is true, new requests are only added to awaitQueue.
     */
    private var isRecRun = false
    /**
     * Assigned in initView, which runs only after the document was found and initData finished, so
     * code that touches the adapter must run after that point.
     */
    internal lateinit var mAdapter: RecognitionInvoiceAdapter
    /**
     * Filled in onViewCreated; when it stays null the view is never built, and onShare relies on
     * it being non-null for the document name.
     */
    internal var mDoc: OcrDocument? = null
    private var useLocalRec = false

    /**
     * Overwritten from the "type" argument; Bundle.getInt yields 0 when the key is absent, not
     * this default.
     */
    private var mType = RecType.INVOICE
    /**
     * One entry per page that has at least one detail row, in page order. initData assigns a new
     * list instead of changing the old one, so the adapter has to be handed the new list (setList
     * or a refresh) after every rebuild.
     */
    internal var mRecognizeResults: MutableList<RecognizeResult> = arrayListOf()
    /**
     * Passed unchanged to every enqueue2 call; nothing in this class changes it.
     */
    private var mInitFromDB = true
    internal var mDocId = 0L
    /**
     * When non-empty, initData shows only these pages in this order; when empty, it shows every
     * page of mDocId. It is also passed to the share sheet.
     */
    private var mPageIdArray: ArrayList<HandlePageId> = arrayListOf()
    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with the activity and with
     * any other fragment that asks for it the same way.
     */
    internal lateinit var mViewModel: DocumentDetailsViewModel
    /**
     * onShare dismisses the previous sheet before creating a new one, so at most one sheet is held
     * here.
     */
    internal var mShareBottomSheet: ShareAlertBottomSheetDialogFragment? = null
    /**
     * The value "invoiceRec" enables renaming the document from the first page's invoice number in
     * eventResult.
     */
    private var mEntry: String? = ""
    /**
     * These getters return the repository objects on every access; no instance state is kept for
     * them.
     */
    private val mDocService: DBDocService get() = DBDocService
    internal val mDocRepo: DBDocRepo get() = DBDocRepo
    private val mDetailRepo: DBDetailRepo get() = DBDetailRepo
    private val mPageRepo: DBPageRepo get() = DBPageRepo
    internal var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Holds a local or album export while storage permission is requested;
     * requestPermissionsSucceed then exports it.
     */
    private var mExportBean: ExportServiceBean? = null
    private val callback by lazy { RecognitionInvoiceExportCallback(this) }
    /**
     * FIFO of pending recognition requests; ocrRec takes from the head, and workCancel empties it.
     */
    private var awaitQueue: LinkedList<RecognitionParma> = LinkedList()
    /**
     * The request last handed to the work manager. eventResult reads its type, position and ids,
     * and workCancel rewrites its type to CANCEL so that eventResult refreshes every row.
     */
    internal var runQueue: RecognitionParma? = null
    /**
     * How many leading pages initData checks and auto-recognises: the result count capped at 5,
     * e.g. 3 for three pages and 5 for eight.
     */
    private var mLen = 0

    private val mPdfVipWaterDisplayLauncher = registerForActivityResult(
        PdfVipWaterDisplayActivityResultContract()
    ) {
        // Only a result whose isReName is true triggers the reload, which runs on the IO
        // dispatcher; a null result or false does nothing.
        if (it?.isReName == true) {
            lifecycleScope.launch(Dispatchers.IO) {
                reloadPdfVipWater()
            }
        }
    }

    /** 处理长图VIP水印显示页返回的结果 */
    private val mLongGraphVipWaterDisplayLauncher = registerForActivityResult(
        LongGraphVipWaterDisplayActivityResultContract()
    ) {
        // Same rule as the PDF launcher: only isReName == true leads to reloadLongGraphVipWater on
        // the IO dispatcher.
        if (it?.isReName == true) {
            lifecycleScope.launch(Dispatchers.IO) {
                reloadLongGraphVipWater()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel must exist before initView and the event handlers run, because they all
        // dispatch to it or observe it.
        mViewModel = ViewModelProvider(requireActivity()).get(DocumentDetailsViewModel::class.java)
        // Guards against registering twice; onDetach unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        arguments?.run {
            mDocId = getLong("docId")
            // On newer SDKs the class-typed getParcelableArrayList overload is used, and the
            // deprecated untyped one is used otherwise; a missing list becomes empty, which makes
            // initData show every page of the document.
            mPageIdArray = if (SDKUtils.satisfy(33)) {
                getParcelableArrayList("PARAM_PAGEID_ARRAY", HandlePageId::class.java)
                    ?: ArrayList()
            } else {
                @Suppress("DEPRECATION") getParcelableArrayList("PARAM_PAGEID_ARRAY")
                    ?: ArrayList()
            }
            useLocalRec = MmkvSingle.decode(MmkvSingle.useLocalRec, false) as Boolean
            mEntry = getString("entry")
            mType = getInt("type")
        }
        // The loading overlay stays up until the document query finishes and either initView is
        // built or the failure toast is shown.
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            // The database query runs on the IO dispatcher; every UI step after it is posted back
            // to the main thread.
            mDoc = mDocRepo.queryDocument(mDocId)
            if (mDoc != null) {
                ThreadUtils.runOnUiThread {
                    // initData runs its callback on the main thread after mRecognizeResults is
                    // rebuilt, so initView creates the adapter with the filled list.
                    initData {
                        hideLoading(); initView()
                    }
                }
            } else {
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
                }
            }
        }
    }

    internal fun initView() {
        binding.apply {
            // Adds 10 dp of spacing at the top, left and right of each item.
            val p = HashMap<String, Int>()
            p["top_decoration"] = ConvertUtils.dp2px(10f)
            p["left_decoration"] = ConvertUtils.dp2px(10f)
            p["right_decoration"] = ConvertUtils.dp2px(10f)
            zoomRv.addItemDecoration(
                RecyclerViewSpacesItemDecoration(p)
            )
            mLinearLayoutManager = LinearLayoutManager(requireActivity())
            zoomRv.layoutManager = mLinearLayoutManager
            // The adapter receives the current mRecognizeResults list; later rebuilds replace that
            // list, so the refresh paths below pass the new one on.
            mAdapter = RecognitionInvoiceAdapter(requireActivity(),
                requireActivity(),
                lifecycleScope,
                mRecognizeResults,
                object : RecognitionInvoiceAdapter.OnItemClick {
                    override fun onCheck(position: Int, recognizeResult: RecognizeResult) {
                        // Tapping an item does not start recognition directly: the request goes
                        // through the ViewModel and comes back as PrepareActionOk in
                        // onSyncUiEvent.
                        mViewModel.dispatch(
                            DocumentDetailsViewModel.UiIntent.PrepareAction(
                                DocumentDetailsViewModel.ActionId.INVOICE_VIEW_CLICK,
                                CheckParam(recognizeResult, position)
                            )
                        )
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, scale: Float?) {
                        // launchWhenResumed holds the visible-item refresh until the fragment is
                        // resumed, so scroll events received while paused are handled on return.
                        lifecycleScope.launchWhenResumed {
                            this@RecognitionInvoiceDelegate.refreshVisibleItems(newState)
                        }

                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int, scale: Float?) {
                    }
                })
            // The view cache is sized to the number of results at this moment, so pages scrolled
            // out of view keep their views instead of being rebound.
            zoomRv.setItemViewCacheSize(mRecognizeResults.size)
            zoomRv.adapter = mAdapter
            @Suppress("DEPRECATION")
            zoomRv.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Stores the first visible position in the ViewModel only when it changed,
                    // keeping the shared scroll position in step with this list.
                    if (mViewModel.ryScrollToPosition.get() != mLinearLayoutManager!!.findFirstVisibleItemPosition()) {
                        mViewModel.ryScrollToPosition.set(mLinearLayoutManager!!.findFirstVisibleItemPosition())
                    }
                }
            })

            btnShare.setOnClickListener {
                ScanInvoiceButtonEvent(ScanInvoiceButtonEvent.Companion.Function.SHARE).report()
                // Sharing is also decided later in onSyncUiEvent, where unrecognised pages are
                // recognised before the share sheet opens.
                mViewModel.dispatch(
                    DocumentDetailsViewModel.UiIntent.PrepareAction(DocumentDetailsViewModel.ActionId.INVOICE_SHARE)
                )
            }
            // The debounced listener stops quick repeated taps from starting several copy jobs.
            btnCopy.setOnClickListener(object : DebouncedClickListener() {
                override fun onSingleClick(view: View) {
                    ScanInvoiceButtonEvent(ScanInvoiceButtonEvent.Companion.Function.COPY).report()
                    onCopy()
                }
            })
            btnRerecognition.setOnClickListener(object : DebouncedClickListener() {
                override fun onSingleClick(view: View) {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "document_detail",
                            name = "rerecognition",
                            module = "top_bar"
                        )
                    )
                    // The confirmation dialog is shown only after the ViewModel answers with
                    // PrepareActionOk for INVOICE_RE_REC.
                    mViewModel.dispatch(
                        DocumentDetailsViewModel.UiIntent.PrepareAction(
                            DocumentDetailsViewModel.ActionId.INVOICE_RE_REC
                        )
                    )
                }
            })
            val viewModel = mViewModel
            // 刷新doc
            viewModel.refreshDoc.observe(this@RecognitionInvoiceDelegate.viewLifecycleOwner) {
                // The document is reloaded on the IO dispatcher.
                lifecycleScope.launch(Dispatchers.IO) {
                    loadDocument(viewModel)
                }
            }
            // 刷新图片预览
            viewModel.refreshImg.observe(this@RecognitionInvoiceDelegate.viewLifecycleOwner) {
                // Rebuilds every result from the database, which can queue auto-recognition, and
                // then refreshes the adapter.
                initData{
                    InitViewAdapterRefreshA(this@RecognitionInvoiceDelegate)()
                }
            }
            // 刷新单个图片预览
            viewModel.refreshSingleImg.observe(this@RecognitionInvoiceDelegate.viewLifecycleOwner) {
                // The emitted value is a page id and must not be null; only that page's row is
                // rebuilt.
                initSingleData(it!!) {
                    InitViewAdapterRefreshB(this@RecognitionInvoiceDelegate)()
                }
            }
            this.vm = viewModel
        }
        // Sets the copy button state from the freshly loaded results.
        setStatus()
    }

    private fun isMixed(): Boolean {
        //是否是混合排版
        val type = mRecognizeResults[0].pageType
        var isMixed = false
        for (i in mRecognizeResults.indices) {
            if (type != mRecognizeResults[i].pageType) {
                isMixed = true
            }
        }
        return isMixed
    }

    private fun isOcr(): Boolean {
        //判断当前结果是否全部识别
        var isOcr = true
        for (i in mRecognizeResults.indices) {
            if (mRecognizeResults[i].isRequest != 1) {
                isOcr = false
            }
        }
        return isOcr
    }

    private fun isResult(): Boolean {
        //判断是否存在isEmpty为1的结果
        var isResult = false
        for (i in mRecognizeResults.indices) {
            if (mRecognizeResults[i].isEmpty == 1) {
                isResult = true
            }
        }
        return isResult
    }

    private fun onCopy() {
        //对当前页数据进行复制
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            // Detail rows that cannot be found are skipped, so the text below can have fewer
            // blocks than there are pages.
            val res = arrayListOf<OcrPageDetail>()
            for (i in mRecognizeResults.indices) {
                val pageDetail = mDetailRepo.findDetailById(mRecognizeResults[i].pageDetailId)
                if (pageDetail != null) {
                    res.add(pageDetail)
                }
            }
            val exportToText = ExportService.getInvoiceResponses(res)
            var temp = ""
            // Each response with isEmpty == 1 adds its items as "key：value" lines joined by
            // newlines, and every response, recognised or not, adds a blank-line separator. For
            // example, items a/1 and b/2 followed by an unrecognised page give "a：1\nb：2\n\n\n\n".
            for (k in exportToText.indices) {
                if (exportToText[k].isEmpty == 1) {
                    @Suppress("IMPLICIT_CAST_TO_ANY")
                    //按格式整理复制到粘贴板的内容
                    exportToText[k].recognitionInvoice?.items?.withIndex()?.forEach { item ->
                        run {
                            temp += if (item.index == exportToText[k].recognitionInvoice!!.items.size - 1) {
                                item.value.key + "："  + item.value.value
                            } else {
                                item.value.key + "："  + item.value.value + "\n"
                            }
                        }
                    }
                }
                temp += "\n\n"
            }

            // The clipboard write and the toast are posted to the main thread once the text has
            // been built on the IO dispatcher.
            ThreadUtils.runOnUiThread {
                //复制到剪切板
                hideLoading()
                ToastInstanceUtils.showToast(getString(R.string.invoice_recognition_copy_success))
                ClipboardUtils.copyText(temp)
            }
        }

    }

    private fun onShare() {
        //对当前页进行分享
        mShareBottomSheet?.dismiss()
        // Built fresh on each call with this document's id and name, the selected page ids and
        // whether any page has content.
        mShareBottomSheet = ShareAlertBottomSheetDialogFragment(requireActivity(),
            requireActivity(),
            lifecycleScope,
            ShareType.INVOICE_RECOGNITION,
            arrayListOf(mDocId),
            arrayListOf(mDoc!!.name),
            mPageIdArray,
            false,
            isResult(),
            WordFilter(),
            object : IShareAlertDialog {
                override fun doExport(exportBean: ExportServiceBean) {
                    mExportBean = exportBean
                    exportBean.callback = callback
                    // Local and album exports need storage permission first. The bean is kept in
                    // mExportBean, the sheet is closed and requestPermission runs; the export then
                    // happens in requestPermissionsSucceed.
                    if (exportBean.exportTo == ExportToType.EXPORT_TO_LOCAL ||
                        exportBean.exportTo == ExportToType.EXPORT_TO_ALBUM
                    ) {
                        mShareBottomSheet?.dismiss()
                        hideLoading()
                        requestPermission()
                        return
                    } else {
                        // Other targets export at once, but only when there is at least one
                        // handle. The progress total is -1 for a single handle and the handle
                        // count otherwise, e.g. 3 for three handles.
                        if (exportBean.handles != null && exportBean.handles.isNotEmpty()) {
                            showScaleLoading(
                                false, getString(R.string.invoice_recognition_generation_file), "", if (exportBean.handles.size == 1) {
                                    -1
                                } else {
                                    exportBean.handles.size
                                }, 1, 1
                            )
                            lifecycleScope.launch(Dispatchers.IO) {
                                DocExportService.export(exportBean)
                            }

                        }
                    }
                }

                // Packs the chosen export settings into an ExportToPdfVipWater, serialises it with
                // Gson and opens the watermark preview; a new WordFilter is used instead of
                // anything taken from exportToData.
                override fun toPdfWaterPage(exportToData: ExportToData) {
                    val type = exportToData.type
                    val docIds = exportToData.docIdList
                    val docNameList = exportToData.docNameList
                    val pages = exportToData.pageIdArray
                    val isSplit = exportToData.autoSplit
                    val isOcrEnabled = exportToData.isOcr
                    val wordFilter = WordFilter()
                    val picCount = exportToData.picNum
                    val exportFormat = exportToData.shareType
                    val functionName = exportToData.currentSelectedVerInfo.functionName
                    val purposes = exportToData.exportPurposeList
                    val exportToPdfVipWater = ExportToPdfVipWater(
                        type,
                        docIds,
                        docNameList,
                        pages,
                        isSplit,
                        isOcrEnabled,
                        wordFilter,
                        picCount,
                        exportFormat,
                        functionName,
                        purposes
                    )
                    // The last launch argument is the first document id, or -999 when the id list
                    // is null or empty.
                    val json = GsonUtils.toJson(exportToPdfVipWater)
                    //打开VIP水印预览页
                    mPdfVipWaterDisplayLauncher.launch(
                        PdfVipWaterDisplayActivityResultContract.Companion.Param(
                            json,
                            false,
                            false,
                            false,
                            false,
                            false,
                            LayoutStyle.NONE,
                            999,
                            if (exportToPdfVipWater.docIdList.isNullOrEmpty()) {
                                -999L
                            } else {
                                exportToPdfVipWater.docIdList!![0]
                            }
                        )
                    )

                }

                // Builds the same payload as toPdfWaterPage but opens the long-image preview, so
                // its result arrives at mLongGraphVipWaterDisplayLauncher.
                override fun toLongGraphPage(exportToData: ExportToData) {
                    val type = exportToData.type
                    val docIds = exportToData.docIdList
                    val docNameList = exportToData.docNameList
                    val pages = exportToData.pageIdArray
                    val isSplit = exportToData.autoSplit
                    val isOcrEnabled = exportToData.isOcr
                    val wordFilter = WordFilter()
                    val picCount = exportToData.picNum
                    val exportFormat = exportToData.shareType
                    val functionName = exportToData.currentSelectedVerInfo.functionName
                    val purposes = exportToData.exportPurposeList
                    val exportToPdfVipWater = ExportToPdfVipWater(
                        type,
                        docIds,
                        docNameList,
                        pages,
                        isSplit,
                        isOcrEnabled,
                        wordFilter,
                        picCount,
                        exportFormat,
                        functionName,
                        purposes
                    )
                    val json = GsonUtils.toJson(exportToPdfVipWater)
                    //打开VIP水印预览页
                    mLongGraphVipWaterDisplayLauncher.launch(
                        LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                            json,
                            false,
                            false,
                            false,
                            false,
                            false,
                            LayoutStyle.NONE,
                            999,
                            if (exportToPdfVipWater.docIdList.isNullOrEmpty()) {
                                -999L
                            } else {
                                exportToPdfVipWater.docIdList!![0]
                            }
                        )
                    )

                }

            })

        // Shown on the activity's fragment manager with no tag.
        mShareBottomSheet!!.show(requireActivity().supportFragmentManager, null)
    }

    internal fun onSyncUiEvent(ev: DocumentDetailsViewModel.UiEvent) {
        when (ev) {
            is DocumentDetailsViewModel.UiEvent.ImageAppended -> {
                // The old count equals the index of the first appended row, e.g. four rows plus
                // two appended scrolls to index 4.
                val oldSize = mAdapter.itemCount
                initData {
                    mAdapter.setList(mRecognizeResults)
                    binding.zoomRv.scrollToPosition(oldSize)
                }
            }

            is DocumentDetailsViewModel.UiEvent.PrepareActionOk -> {
                when (ev.actionId) {
                    DocumentDetailsViewModel.ActionId.INVOICE_VIEW_CLICK -> {
                        // Any other extra type ends handling, because the position and ids are
                        // needed to build the request.
                        if (ev.extra !is CheckParam) {
                            return
                        }
                        // 设置状态
                        val recRes = ev.extra.recRes
                        val position: Int = ev.extra.position
                        val ids: ArrayList<Int> = arrayListOf()
                        val detailIds: ArrayList<Int> = arrayListOf()
                        ids.add(recRes.pageId.toInt())
                        detailIds.add(recRes.pageDetailId.toInt())
                        // A single-page request without a loading overlay is always queued; ocrRec
                        // is called only when nothing is queued or running, and otherwise the
                        // request waits until eventResult drains the queue.
                        if (awaitQueue.isEmpty() && !isRecRun) {
                            awaitQueue.offer(
                                RecognitionInvoiceFactory(
                                    RecFuncType.NONE, position = position, 25, ids, detailIds, showLoading = false
                                ).parma
                            )
                            ocrRec()
                        } else {
                            awaitQueue.offer(
                                RecognitionInvoiceFactory(
                                    RecFuncType.NONE, position = position, 25, ids, detailIds, showLoading = false
                                ).parma
                            )
                        }
                    }
                    DocumentDetailsViewModel.ActionId.INVOICE_RE_REC -> {
                        // 重新识别
                        reRecognition()
                    }
                    DocumentDetailsViewModel.ActionId.INVOICE_SHARE -> {
                        // 分享
                        if (isOcr()) {
                            onShare()
                        } else {
                            binding.btnShare.isEnabled = false
                            binding.imgShare.setBackgroundResource(R.drawable.ic_unexport)
                            binding.tvShare.setTextColor(ColorUtils.getColor(R.color.color_999))
                            allRec(RecFuncType.SHARE)
                        }
                    }
                    else -> {
                        // 不需要关注的事件
                    }
                }
            }

            else -> {
                // 不需要关注的事件
            }
        }

    }

    private fun allRec(type: RecFuncType) {
        // Collects every page id and detail id in list order for a request with position -1 and a
        // loading overlay.
        val ids: ArrayList<Int> = arrayListOf()
        val detailIds: ArrayList<Int> = arrayListOf()
        mRecognizeResults.forEach {
            ids.add(it.pageId.toInt())
            detailIds.add(it.pageDetailId.toInt())
        }
        // Starts at once when idle. When busy, the request is queued and a generic loading message
        // is shown until it runs.
        if (awaitQueue.isEmpty() && !isRecRun) {
            awaitQueue.offer(
                RecognitionInvoiceFactory(
                    recFuncType = type, position = -1, 25, ids, detailIds, showLoading = true
                ).parma
            )
            ocrRec()
        } else {
            awaitQueue.offer(
                RecognitionInvoiceFactory(
                    recFuncType = type, position = -1, 25, ids, detailIds, showLoading = true
                ).parma
            )
            val text = getString(R.string.invoice_recognition_loading)
            showLoading(false, text)
        }
    }

    private fun eventResult() {
        // Posts the refresh event before the rows are re-read so other screens update too.
        EventBus.getDefault().post(DocumentDetailRefreshEvent(""))
        lifecycleScope.launch(Dispatchers.IO) {
            // Each branch re-reads invoiceEmpty and invoiceRequest from the database into the
            // affected rows; the branch is chosen by the type of the request that just finished.
            when (runQueue!!.recFuncType) {
                RecFuncType.OPEN -> {
                    // OPEN requests list the first mLen pages in order, so index i of detailIds is
                    // also row i of mRecognizeResults.
                    for (i in runQueue!!.detailIds.indices) {
                        mDetailRepo.findDetailById(runQueue!!.detailIds[i].toLong())?.let {
                            // Renaming happens only for the "invoiceRec" entry, only for the first
                            // page, only when that page has content and only while the ViewModel's
                            // rename flag is set.
                            if (mEntry == "invoiceRec" && i == 0 && it.invoiceEmpty == 1 && mViewModel.mIsRefreshName.get()) {
                                val response = withContext(Dispatchers.IO) {
                                    Ref.ObjectRef<OcrPageDetailResponse?>().also { loadFirstPageDetailResponse(it) }.element
                                }
                                response?.recognitionInvoice?.items?.let { items ->
                                    for (v in items) {
                                        // The item whose key equals the localized invoice-number
                                        // label supplies the new name: invoice label + number + a
                                        // space + the current time. The flag is cleared as soon as
                                        // that key is found, even when its value is empty, so a
                                        // rename is attempted only once.
                                        if (v.key == getString(R.string.invoice_recognition_invoice_number)) {
                                            if (!v.value.isNullOrEmpty()) {
                                                ThreadUtils.runOnUiThread {
                                                    mViewModel.mRefreshDocName.value =
                                                        getString(R.string.invoice_recognition_invoice) + v.value + " " + TimeUtils.nowString()
                                                }
                                            }
                                            // 只用改名一次
                                            mViewModel.mIsRefreshName.set(false)
                                        }
                                    }
                                }
                            }
                            mRecognizeResults[i].setIsEmpty(it.invoiceEmpty)
                            mRecognizeResults[i].setIsRequest(it.invoiceRequest)
                            ThreadUtils.runOnUiThread {
                                mAdapter.setIndex(i, mRecognizeResults[i])
                            }
                        }
                    }
                }
                RecFuncType.TO_DOC_EXPORT,
                RecFuncType.SHARE,
                RecFuncType.TO_LAND,
                RecFuncType.CANCEL, RecFuncType.TO_RE_RECOGNITION -> {
                    // Whole-document request types, including a request cancelled by workCancel,
                    // refresh every row and rebind the full list.
                    for (i in mRecognizeResults.indices) {
                        mDetailRepo.findDetailById(mRecognizeResults[i].pageDetailId)?.let {
                            mRecognizeResults[i].setIsEmpty(it.invoiceEmpty)
                            mRecognizeResults[i].setIsRequest(it.invoiceRequest)
                        }
                    }
                    ThreadUtils.runOnUiThread {
                        mAdapter.setList(mRecognizeResults)
                    }
                }
                else -> {
                    // The remaining types, such as a single tapped page with RecFuncType.NONE,
                    // refresh only the row at the request's position.
                    mDetailRepo.findDetailById(mRecognizeResults[runQueue!!.position].pageDetailId)?.let {
                        mRecognizeResults[runQueue!!.position].setIsEmpty(it.invoiceEmpty)
                        mRecognizeResults[runQueue!!.position].setIsRequest(it.invoiceRequest)
                        // Applies the same one-time rename rule as the OPEN branch, here for a
                        // single-page request at position 0.
                        if (mEntry == "invoiceRec" && runQueue!!.position == 0 && mRecognizeResults[runQueue!!.position].isEmpty == 1 && mViewModel.mIsRefreshName.get()) {
                            val response = withContext(Dispatchers.IO) {
                                Ref.ObjectRef<OcrPageDetailResponse?>().also { loadQueuedPageDetailResponse(it) }.element
                            }
                            response?.recognitionInvoice?.items?.let { items ->
                                for (v in items) {
                                    if (v.key == getString(R.string.invoice_recognition_invoice_number)) {
                                        if (!v.value.isNullOrEmpty()) {
                                            ThreadUtils.runOnUiThread {
                                                mViewModel.mRefreshDocName.value =
                                                    getString(R.string.invoice_recognition_invoice) + v.value + " " + TimeUtils.nowString()
                                            }
                                        }
                                        // 只用改名一次
                                        mViewModel.mIsRefreshName.set(false)
                                    }
                                }
                            }
                        }
                    }
                    ThreadUtils.runOnUiThread {
                        mAdapter.setIndex(runQueue!!.position, mRecognizeResults[runQueue!!.position])
                    }
                }
            }
            // Clears the loading flag on every row whose detail id was part of the request,
            // matching by id rather than position.
            runQueue?.detailIds?.forEach {
                mRecognizeResults.forEachIndexed { index, recognizeResult ->
                    if (it == recognizeResult.pageDetailId.toInt()) {
                        mRecognizeResults[index].setLoading(false)
                        ThreadUtils.runOnUiThread { mAdapter.setIndex(index, mRecognizeResults[index]) }
                    }
                }
            }

            // Runs on the main thread after the IO work above. isRecRun must be cleared before
            // ocrRec, or ocrRec would return at once and the queue would stall.
            ThreadUtils.runOnUiThreadDelayed({
                hideLoading()
                keepScreenOn(false)
                setStatus()
                isRecRun = false
                if (awaitQueue.isNotEmpty()) {
                    ocrRec()
                } else {
                    // Only when the queue is empty are the buttons restored. A SHARE request also
                    // opens the share sheet, while other types re-enable both the re-recognise and
                    // share buttons.
                    when (runQueue!!.recFuncType) {
                        RecFuncType.SHARE -> {
                            binding.btnShare.isEnabled = true
                            binding.imgShare.setBackgroundResource(R.drawable.ic_export)
                            binding.tvShare.setTextColor(ColorUtils.getColor(R.color.color_333))
                            onShare()
                        }
                        //全扫还原按钮
                        else -> {
                            binding.btnRerecognition.isEnabled = true
                            binding.btnShare.isEnabled = true
                            binding.imgShare.setBackgroundResource(R.drawable.ic_export)
                            binding.tvShare.setTextColor(ColorUtils.getColor(R.color.color_333))
                        }
                    }

                }
            }, 0L)
        }

    }

    private fun reRecognition() {
        // Asks for confirmation before recognising every page again; both choices are reported as
        // events.
        CommonPromptDialog.show(requireActivity(),
            getString(R.string.invoice_recognition_re_recognition_dialog_title),
            sureBtnText = getString(R.string.invoice_recognition_re_recognition_dialog_sure),
            cancelBtnText = getString(R.string.invoice_recognition_re_recognition_dialog_cancel),
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    EventReportAllUtils.instance
                        .report(
                            EventReportAll(
                                page = "document_detail",
                                name = "ok",
                                module = "re_recgonize_alert"
                            )
                        )
                    // 重新识别
                    binding.btnRerecognition.isEnabled = false
                    allRec(RecFuncType.TO_RE_RECOGNITION)

                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    EventReportAllUtils.instance
                        .report(
                            EventReportAll(
                                page = "document_detail",
                                name = "cancel",
                                module = "re_recgonize_alert"
                            )
                        )
                }
            })

    }

    override fun requestPermissionsSucceed() {
        super.requestPermissionsSucceed()
        // The permission purpose banner is hidden whatever the outcome.
        binding.permissionPurpose.visibility = View.GONE
        mExportBean?.let {
            // Exports the bean stored by doExport, using the same progress rule: -1 for one
            // handle, the handle count otherwise.
            if (!it.handles.isNullOrEmpty()) {
                showScaleLoading(
                    false,
                    getString(R.string.invoice_recognition_generation_file),
                    "",
                    if (it.handles.size == 1) {
                        -1
                    } else {
                        it.handles.size
                    },
                    1,
                    1
                )
                lifecycleScope.launch(Dispatchers.IO) {
                    DocExportService.export(mExportBean!!)
                }

            }
        }
    }

    override fun requestPermissionsFailure() {
        super.requestPermissionsFailure()
        binding.permissionPurpose.visibility = View.GONE
    }

    private fun requestPermission() {
        // Asks for storage read and write access with a titled explanation and sends the outcome
        // to requestPermissionsSucceed or requestPermissionsFailure.
        PermissionRequestFactory.forFragment(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(String.format(StringUtils.getString(R.string.dialog_permission_file_access_description), StringUtils.getString(R.string.gardanex_app_name)))
            .request { all, _ ->
                if (all) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    private fun setStatus() {
        // The copy button is enabled and shown dark only when at least one page has content;
        // otherwise it is greyed out and disabled.
        if (isResult()) {
            binding?.imgCopy?.setBackgroundResource(R.drawable.copy)
            binding?.tvCopy?.setTextColor(ColorUtils.getColor(R.color.color_333))
        } else {
            binding?.imgCopy?.setBackgroundResource(R.drawable.uncopy)
            binding?.tvCopy?.setTextColor(ColorUtils.getColor(R.color.color_999))
        }
        binding?.btnCopy?.isEnabled = isResult()
    }

    private fun ocrRec() {
        // Only one request runs at a time; eventResult clears the flag and calls this again for
        // the next one.
        if (isRecRun) {
            return
        }
        isRecRun = true
        // Takes the oldest pending request; an empty queue ends the call here.
        runQueue = awaitQueue.pollFirst() ?: return
        // A detached fragment has no context, so the request taken from the queue is not started.
        if (isDetached) {
            return
        }
        // Keeps the screen on while recognition runs; eventResult turns it off again.
        keepScreenOn(true)
        RecWorkManagerUtils.getInstance().enqueue2(requireContext(),
            viewLifecycleOwner,
            runQueue!!, mInitFromDB, RecWorkManager.getWorkTag())
        // Requests without showLoading, such as auto-recognition on open and single taps, show no
        // overlay. A request with at most one page shows plain loading; larger ones show a
        // cancellable progress overlay whose total is the full result count, e.g. 8 for eight
        // pages. Re-recognition uses its own texts.
        if (runQueue!!.showLoading && runQueue!!.pageIds.size <= 1) {
            showLoading(
                false, getString(
                    if (runQueue!!.recFuncType == RecFuncType.TO_RE_RECOGNITION) {
                        R.string.invoice_recognition_re_recognition_loading
                    } else {
                        R.string.invoice_recognition_loading
                    }
                )
            )
        } else if (runQueue!!.showLoading && runQueue!!.pageIds.size > 1) {
            showScaleLoading(
                false, getString(
                    if (runQueue!!.recFuncType == RecFuncType.TO_RE_RECOGNITION) {
                        R.string.invoice_recognition_re_recognition_loading
                    } else {
                        R.string.invoice_recognition_loading
                    }
                ), getString(
                    if (runQueue!!.recFuncType == RecFuncType.TO_RE_RECOGNITION) {
                        R.string.invoice_recognition_re_recognition_loading_cancel
                    } else {
                        R.string.invoice_recognition_loading_cancel
                    }
                ), -1, 1, mRecognizeResults.size, object : OverallLoading.OnCancelListener {
                    override fun onCancel() {
                        workCancel()
                    }
                }
            )
        }
    }

    /**
     * Needs a started request, because it rewrites runQueue's type to CANCEL. Pending requests are
     * dropped, tagged work is cancelled, the running ids are cleared and the overlay is hidden.
     */
    internal fun workCancel() {
        awaitQueue.clear()
        runQueue!!.recFuncType = RecFuncType.CANCEL
        AppConfig.setWorkState(null)
        WorkManager.getInstance(requireContext()).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        RecWorkManager.setRunningIds(intArrayOf())
        hideLoading()
    }

    /**
     * 初始化数据
     */
    fun initData(callBack: () -> Unit) {
        // Runs on the IO dispatcher and replaces mRecognizeResults; the callback always runs on
        // the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val results: MutableList<RecognizeResult> = arrayListOf()
            val pages: MutableList<OcrPage> = arrayListOf()
            val details: MutableList<OcrPageDetail> = arrayListOf()
            //获取结果
            if (mPageIdArray.isNotEmpty()) {
                mPageIdArray.forEach {
                    val mOcrPage = mPageRepo.getPageById(it.pageId)
                    mDetailRepo.findPageDetails(it.pageId).let { list ->
                        if (mOcrPage != null && list.isNotEmpty()) {
                            pages.add(mOcrPage)
                            details.add(list[0])
                        }
                    }
                }
            } else {
                mPageRepo.getPagesByDocId(mDocId).forEach { mOcrPage ->
                    mDetailRepo.findPageDetails(mOcrPage.id).let { list ->
                        if (list.isNotEmpty()) {
                            pages.add(mOcrPage)
                            details.add(list[0])
                        }
                    }
                }
            }
            for (i in pages.indices) {
                val result = RecognizeResult()
                result.setPageId(pages[i].id)
                result.setPath(pages[i].thumbPath)
                result.setPageType(pages[i].pageType)
                result.setPageDetailId(details[i].id)
                result.setIsEmpty(details[i].invoiceEmpty)
                result.setIsRequest(details[i].invoiceRequest)
                results.add(result)
            }
            mRecognizeResults = results
            // For a document that is not integrated, the results are shown without any
            // auto-recognition.
            if (!DocIntegralityService.isDocIntegrated(mViewModel.mDocId.get().toLong())) {
                ThreadUtils.runOnUiThread(callBack)
                return@launch
            }
            var type = true
            // Only the first mLen pages are checked: all of them must have isRequest == 1 and
            // isEmpty == 1, or recognition is queued for all of them. For example, with eight
            // pages where page 3 lacks content, pages 0 to 4 are requested again.
            mLen = if (mRecognizeResults.size <= 5) {
                mRecognizeResults.size
            } else {
                5
            }
            for (i in 0 until mLen) {
                if (mRecognizeResults[i].isRequest != 1 || mRecognizeResults[i].isEmpty != 1) {
                    type = false
                }
            }
            if (type) {
                ThreadUtils.runOnUiThread(callBack)
            } else {
                //未识别的自动触发识别
                val pageIds = ArrayList<Int>()
                val detailIds = ArrayList<Int>()
                for (j in 0 until mLen) {
                    mRecognizeResults[j].setLoading(true)
                }
                for (i in 0 until mLen) {
                    pageIds.add(mRecognizeResults[i].pageId.toInt())
                    detailIds.add(mRecognizeResults[i].pageDetailId.toInt())
                }
                // The request is queued on the main thread. ocrRec returns early if another
                // request is running, and this one then waits for eventResult.
                ThreadUtils.runOnUiThread {
                    if (pageIds.size > 0) {
                        awaitQueue.offer(
                            RecognitionInvoiceFactory(
                                RecFuncType.OPEN, -1, 25, pageIds, detailIds, showLoading = false
                            ).parma
                        ).run {
                            ocrRec()
                        }
                    }
                    callBack()
                }
            }
        }
    }

    /**
     * The lock covers only launching the coroutine; the database reads and the row replacement run
     * later on the IO dispatcher, using the ViewModel's repositories.
     */
    @Synchronized
    fun initSingleData(pageId: Long, callBack: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            val page = mViewModel.mPageRepo.getPageById(pageId)
            val pageDetails = mViewModel.mDetailRepo.findPageDetails(pageId)
            if (page != null && !pageDetails.isNullOrEmpty()) {
                val result = RecognizeResult()
                result.setPageId(page.id)
                result.setPath(page.thumbPath)
                result.setPageType(page.pageType)
                result.setPageDetailId(pageDetails[0].id)
                result.setIsEmpty(pageDetails[0].invoiceEmpty)
                result.setIsRequest(pageDetails[0].invoiceRequest)
                // The row with the same page id in mRecognizeResults is replaced; nothing is
                // replaced when the page is not listed. The callback runs even when the page or its
                // details are missing.
                val position = mRecognizeResults.indexOfFirst { it.pageId == result.pageId }
                if (position >= 0) {
                    mRecognizeResults[position] = result
                }
            }
            ThreadUtils.runOnUiThread(callBack)
        }
    }

    /**
     * The subscription is sticky, so an account event posted before registration is still
     * delivered. Invalidated and login events are removed from the sticky store after handling so
     * they are not delivered again; logout events are not removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAccountNumberEvent(accountEvent: AccountEvent2) {
        if (accountEvent is AccountInvalidatedEvent) {
            EventBus.getDefault().removeStickyEvent(accountEvent)
            activity?.let { mActivity ->
                LoginRouter.launchLogin(
                    mActivity,
                    "ACCOUNT_INVALIDATED",
                    true
                )
            }
        } else if (accountEvent is AccountLoginEvent) {
            //账号登录信息
            EventBus.getDefault().removeStickyEvent(accountEvent)
            lifecycleScope.launch(Dispatchers.Main) {
                //通知刷新VIP
                VipManager.userVipStateRefresh()
                //跳转到VIP提示页面
                activity?.let { mContext -> VipManager.openVipPage(mContext) }
            }
        } else if (accountEvent is AccountLogoutEvent) {
            lifecycleScope.launch(Dispatchers.Main) {
                //通知刷新VIP
                VipManager.userVipStateRefresh()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Code 2 and code 25 wait until the fragment is resumed. Code 27 also waits for the
        // resumed state, then cancels all recognition and shows a toast. Any other code throws
        // IllegalStateException on the main thread.
        val (code, data) = messageEvent
        when (code) {
            2 -> lifecycleScope.launchWhenResumed {
                selectMessageEvent(messageEvent)
            }
            25 -> lifecycleScope.launchWhenResumed {
                eventResult()
            }
            27 -> lifecycleScope.launch {
                //当前页面可见
                withResumed {
                    workCancel()
                    ToastInstanceUtils.showToast(resources.getString(R.string.rec_10204_message))
                }
            }
            else -> throw IllegalStateException("Unexpected value: $code")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        // Before unregistering, the parameter cache directory is deleted, tagged recognition work
        // is cancelled and the stored work state is cleared.
        LibFileUtils.delete(FileUtils.getParamCachePath())
        WorkManager.getInstance(requireContext()).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        AppConfig.setWorkState(null)
        EventBus.getDefault().unregister(this)//注销订阅者
        super.onDetach()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Cancels any tagged recognition work as the fragment attaches, so a new instance starts
        // with none running.
        WorkManager.getInstance(requireContext()).cancelAllWorkByTag(RecWorkManager.getWorkTag())
    }


    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * The bundle keys must match the ones onViewCreated reads: docId, PARAM_PAGEID_ARRAY,
         * entry and type.
         */
        fun create(
            docId: Long,
            pageIdArray: ArrayList<HandlePageId>,
            entry: String? = "",
            type: Int,
            isDetail: Boolean
        ): RecognitionInvoiceDelegate {
            val mArguments = Bundle()
            mArguments.putLong("docId", docId)
            mArguments.putParcelableArrayList("PARAM_PAGEID_ARRAY", pageIdArray)
            mArguments.putString("entry", entry)
            mArguments.putInt("type", type)
            mArguments.putBoolean("PARAM_REC_EVENT_CODE", isDetail)
            val fragment = RecognitionInvoiceDelegate()
            fragment.arguments = mArguments
            return fragment
        }
    }
}
