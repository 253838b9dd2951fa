/*
 * Runs the home screen: a RecyclerView fed by ItemHomeNewAdapter from HomeViewModel arrays, plus
 * buttons that start PDF import, image picking, a WeChat import, the recycle bin, search, VIP and
 * login. Data flows one way: a lifecycle callback, an activity result or an EventBus event calls a
 * prepare* method of mDataVM on Dispatchers.Default, then itemHomeAdapter.refresh is called on the
 * main thread with mMyToolArray, mDocArray and mBannerArray. mSource and mMatisseProcess hold the
 * routing key between starting a picker and handling its result, so they must be written before
 * each launch. EventBus registration happens in onStart and is removed in onDestroy.
 */
package com.lornera.app.views.home.child

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.AppConfig
import app.event.AccountChangeEvent
import app.event.HomePageIgnoredEvent
import app.event.HomePageRefreshEvent
import app.event.HomePageRefreshSignToast
import app.event.HomePageRefreshStickyEvent
import app.event.HomePageRefreshToolEvent
import app.event.HomePageRyScrollEvent
import app.event.HomeRefreshNav
import app.event.HomeRefreshNavF
import app.event.HomeSetCurrentRefresh
import app.event.ReaderEvent
import app.event.ReaderLoginEvent
import app.event.ScanEvent
import app.event.ScanLoginEvent
import app.event.SignEventBase
import app.event.SignLoginEvent
import app.event.TestGroupInfoEvent
import app.ext.setOnSingleClick
import app.netstate.WarmStartSplashAdSpareMeEvent
import app.usercenter.state.LoginState
import app.usercenter.api.SignApi
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ConvertUtils
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.comp_pdf.enumeration.PdfType
import com.lornera.app.databinding.DelegateHomeBinding
import com.lornera.app.domain.entity.RecentlyDocInfo
import com.lornera.app.global.AppSetting
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.H5Url
import com.lornera.app.global.LoginRouter
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.mob.abTest.ABTestManager
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.cloud.CloudRecyclerActivity
import com.lornera.app.views.dialog.bottomsheet.DocumentPushBottomSheetDialogFragment
import com.lornera.app.views.dialog.manager.SignDialogManager
import com.lornera.app.views.document.contract.DocumentChooseActivityResultContract
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.document.docselect.DocSelectActivityResultContract
import com.lornera.app.views.filemanager.contract.FileImportActivityResultContract
import com.lornera.app.views.filemanager.contract.FileImportType
import com.lornera.app.views.gardanex_note.GardanexNoteListActivity
import com.lornera.app.views.gardanex_note.contract.CustomCaptureActivityResultContract
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.home.adapter.ItemHomeNewAdapter
import com.lornera.app.views.home.bean.DocumentListStyle
import com.lornera.app.views.home.vm.HomeViewModel
import com.lornera.app.views.my.AccountActivity
import com.lornera.app.views.pdf.contract.CompilePdfActivityResultContract
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfToLongPicActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.search.SearchActivity
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.base.viewModel.globalViewModel
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.ext.everyStart
import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType
import com.lornera.lib_wx_interface.type.WXType
import com.lornera.matisse.Matisse
import com.lornera.matisse.MimeType
import com.lornera.matisse.engine.impl.GlideEngine
import com.lornera.matisse.internal.entity.CaptureStrategy
import com.lornera.matisse.internal.entity.GifSizeFilter
import com.lornera.matisse.ui.MatisseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.android.ext.android.get
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import wxapi.WxApi
import wxconfig.WXImportConfig
import wxconfig.WXImportParams

/**
 * Uses Fragment APIs such as viewModels, registerForActivityResult, lifecycleScope and
 * viewLifecycleOwner. Every activity-result launcher is a field initializer, so each is registered
 * when the object is constructed, before it is created, as those APIs require.
 */
class HomeDelegate : BaseBindingDelegate<DelegateHomeBinding>() {

    /**
     * One-shot flag read by onReaderEvent. A ReaderLoginEvent runs the reader flow only while this
     * is true, and the flag is cleared first, so a second event does nothing until it is set
     * again.
     */
    internal var isThisPageClickReaderTool = false
    /**
     * Nullable, so every refresh call through ?. does nothing until an adapter has been set.
     */
    internal var itemHomeAdapter: ItemHomeNewAdapter? = null
    /**
     * Created and attached to homeRy in init.
     */
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * One-shot flag read by onSignEvent: a SignLoginEvent calls sign only while it is true, and it
     * is cleared before the call.
     */
    internal var mClickSign = false
    internal var mDocumentPushBottomSheet: DocumentPushBottomSheetDialogFragment? = null
    /**
     * Scoped to this delegate through viewModels(), so the prepared arrays survive configuration
     * changes with it.
     */
    internal val mDataVM: HomeViewModel by viewModels()
    /**
     * Routing key set by toImportPdf, and by the WeChat import click, before anything is launched.
     * mFileImportLauncher's callback reads it when the result comes back to choose the import
     * branch and its PDF, doc, sub and process types.
     */
    internal var mSource = ""
    /**
     * Process name stored by toImportPic each time the picker is opened.
     */
    internal var mMatisseProcess = ""
    /**
     * Shared view model from globalViewModel. onRecyclerBinClick reads its isSyncing state.
     */
    internal val mSyncVM: GlobalSyncViewModel by globalViewModel()

    internal val mWebViewActivityLaunch: ActivityResultLauncher<WebViewActivityResultContract.Companion.Param> =
        registerForActivityResult(WebViewActivityResultContract()) { }

    /**
     * Launched only by onScanEvent, with the "PC_LOGIN" parameter, and only for a logged-in user.
     */
    internal val mCustomCaptureActivity: ActivityResultLauncher<CustomCaptureActivityResultContract.Companion.Param> =
        registerForActivityResult(CustomCaptureActivityResultContract()) { result ->
            if (result != null) {
                if (result.result!!) {
                }
            }
        }

    /**
     * Handles the file picker result in two ways. When mSource is a watermark tool, the path goes
     * to importPdfImageResult. Otherwise a when block on mSource picks pdfType, docType, subType
     * and processType, and the path goes to importPdfResult. For example, "PDF_TO_MERGE" gives
     * PdfType.MERGE, rec, unknown and Default. An unmatched key keeps the starting values
     * NORMAL_GENERATE, rec, word and PDFImport.
     */
    private val mFileImportLauncher: ActivityResultLauncher<FileImportActivityResultContract.Companion.Param> =
        registerForActivityResult(FileImportActivityResultContract()) { result ->
            if (result != null) {
                // Nothing happens unless a non-empty path came back and the host activity is a
                // HomeActivity, since both import calls need that activity.
                if (!result.result.isNullOrEmpty() && activity is HomeActivity) {
                    val homeActivity = activity as HomeActivity
                    val path = result.result
                    // "RM_WATER_TOOL" and "ADD_WATER_TOOL" take the image import branch below
                    // instead of the typed PDF import.
                    if (mSource != "RM_WATER_TOOL" && mSource != "ADD_WATER_TOOL") {
                        // Starting values. Each case below overwrites only what differs, and
                        // "IMPORT_PDF" changes only subType to unknown.
                        var pdfType = PdfType.NORMAL_GENERATE
                        var docType = OcrDocType.rec.name
                        var subType = OcrSubType.word.name
                        var processType = OcrProcessType.PDFImport.value
                        when (mSource) {
                            "IMPORT_PDF" -> {
                                docType = OcrDocType.rec.name
                                subType = OcrSubType.unknown.name
                                processType = OcrProcessType.PDFImport.value
                            }

                            "PDF_TO_EXCEL" -> {
                                // Each tool case starts a usage-report session with the current
                                // time and a pdfTool sub-item before the import runs. "IMPORT_PDF"
                                // starts none.
                                HomePageUsageReport.setSession(
                                    System.currentTimeMillis(),
                                    HomePageUsageReport.pdfTool,
                                    HomePageUsageReport.pdfTool2Excel
                                )
                                docType = OcrDocType.rec.name
                                subType = OcrSubType.excel.name
                                processType = OcrProcessType.PDFToExcel.value
                            }

                            "PDF_TO_MERGE" -> {
                                pdfType = PdfType.MERGE
                                HomePageUsageReport.setSession(
                                    System.currentTimeMillis(),
                                    HomePageUsageReport.pdfTool,
                                    HomePageUsageReport.pdfTool2Merged
                                )
                                docType = OcrDocType.rec.name
                                subType = OcrSubType.unknown.name
                                processType = OcrProcessType.Default.value
                            }

                            "PDF_SORT" -> {
                                pdfType = PdfType.SORT
                                HomePageUsageReport.setSession(
                                    System.currentTimeMillis(),
                                    HomePageUsageReport.pdfTool,
                                    HomePageUsageReport.pdfToolSort
                                )
                                docType = OcrDocType.rec.name
                                subType = OcrSubType.unknown.name
                                processType = OcrProcessType.Default.value
                            }

                            "PDF_TO_LONG_PIC" -> {
                                HomePageUsageReport.setSession(
                                    System.currentTimeMillis(),
                                    HomePageUsageReport.pdfTool,
                                    HomePageUsageReport.pdfTool2LongImg
                                )
                                docType = OcrDocType.rec.name
                                subType = OcrSubType.unknown.name
                                processType = OcrProcessType.PDFToLongImage.value
                            }

                            "PDF_TO_PIC" -> {
                                HomePageUsageReport.setSession(
                                    System.currentTimeMillis(),
                                    HomePageUsageReport.pdfTool,
                                    HomePageUsageReport.pdfTool2Img
                                )
                                docType = OcrDocType.rec.name
                                subType = OcrSubType.unknown.name
                                processType = OcrProcessType.PDFToImage.value
                            }

                            "PDF_EXTRACT" -> {
                                HomePageUsageReport.setSession(
                                    System.currentTimeMillis(),
                                    HomePageUsageReport.pdfTool,
                                    HomePageUsageReport.pdfToolExtract
                                )
                                pdfType = PdfType.EXTRACT
                                docType = OcrDocType.rec.name
                                subType = OcrSubType.unknown.name
                                processType = OcrProcessType.Default.value
                            }

                            "PDF_TO_WORD" -> {
                                HomePageUsageReport.setSession(
                                    System.currentTimeMillis(),
                                    HomePageUsageReport.pdfTool,
                                    HomePageUsageReport.pdfTool2Word
                                )
                                docType = OcrDocType.rec.name
                                subType = OcrSubType.word.name
                                processType = OcrProcessType.PDFToWord.value
                            }

                            else -> {}
                        }
                        if (path != null) {
                            // ImportPdfResultListener receives this delegate. The trailing lambda
                            // scrolls the list back to the top after the view model finishes.
                            mDataVM.importPdfResult(
                                path, homeActivity, pdfType, docType, subType, processType, ImportPdfResultListener(this)
                            ) {
                                refreshScroll()
                            }
                        }
                    } else if (path != null) {
                        // Watermark tools import the file as images, with the same scroll back to
                        // the top afterwards.
                        mDataVM.importPdfImageResult(path, homeActivity, ImportImageResultListener(this)) {
                            refreshScroll()
                        }
                    }
                }
            }
        }

    /**
     * RESULT_OK: any returned data goes to handleMatisseResult on the main thread. hideLoading is
     * launched in its own coroutine, so it also runs when data is null. RESULT_CAPTURE: the data
     * goes to handleCaptureResult, and hideLoading is not called in that branch. Any other result
     * code is ignored.
     */
    private val matisseActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        handleMatisseResult(data)
                    }
                }
                lifecycleScope.launch(Dispatchers.Main) {
                    hideLoading()
                }
            } else if (it.resultCode == MatisseActivity.RESULT_CAPTURE) {
                it.data?.let { data ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        handleCaptureResult(data)
                    }
                }
            }
        }

    private val mDocSelectLauncher: ActivityResultLauncher<DocSelectActivityResultContract.Param> =
        registerForActivityResult(DocSelectActivityResultContract()) { }

    /**
     * Coming back from a document's detail page scrolls the list to the top.
     */
    private val mDocDetailLauncher: ActivityResultLauncher<DocumentDetailActivityResultContract.Companion.Param> =
        registerForActivityResult(DocumentDetailActivityResultContract()) {
            refreshScroll()
        }

    /**
     * Used by toCamera to open OcrCameraActivity.
     */
    private val startActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data != null && it.resultCode == Activity.RESULT_CANCELED) {
                it.data?.getStringExtra("result")
            }
        }

    /**
     * A non-null result posts HomePageRefreshStickyEvent. onHomePageEvent handles it by rebuilding
     * all home data, and any other subscriber also receives it.
     */
    private val mCompilePdfLauncher: ActivityResultLauncher<CompilePdfActivityResultContract.Companion.Param> =
        registerForActivityResult(CompilePdfActivityResultContract()) { intent ->
            if (intent != null) {
                lifecycleScope.launch {
                    EventBus.getDefault().post(HomePageRefreshStickyEvent())
                }
            }
        }

    /**
     * Same refresh rule as mCompilePdfLauncher: a non-null result posts
     * HomePageRefreshStickyEvent.
     */
    internal val mPdfPageDisplayLauncher: ActivityResultLauncher<PdfPageDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(PdfPageDisplayActivityResultContract()) { intent ->
            if (intent != null) {
                lifecycleScope.launch {
                    EventBus.getDefault().post(HomePageRefreshStickyEvent())
                }
            }
        }

    /**
     * Same refresh rule as mCompilePdfLauncher for the long-picture result.
     */
    internal val mPdfToLongPicLauncher: ActivityResultLauncher<PdfToLongPicActivityResultContract.Companion.Param> =
        registerForActivityResult(PdfToLongPicActivityResultContract()) { intent ->
            if (intent != null) {
                lifecycleScope.launch {
                    EventBus.getDefault().post(HomePageRefreshStickyEvent())
                }
            }
        }

    internal val mRecognitionDisplayActivity: ActivityResultLauncher<RecognitionDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionDisplayActivityResultContract()) { }

    internal val mDocumentChooseLauncher: ActivityResultLauncher<DocumentChooseActivityResultContract.Companion.Param> =
        registerForActivityResult(DocumentChooseActivityResultContract()) { }

    /**
     * Opens a document by id through mDocDetailLauncher, so returning from it scrolls the list
     * back to the top.
     */
    internal fun enterPageDetails(id: Long) {
        mDocDetailLauncher.launch(
            DocumentDetailActivityResultContract.Companion.Param(
                id, source = "HomePageRefreshEvent"
            )
        )
    }

    internal fun genFinalImage(tempEntry: RecentlyDocInfo) {
        lifecycleScope.launch {
            // oldDocs is read once to check the entry. The replacement list is built from the
            // current mDocArray after the thumbnail lookup, so entries added during it are kept.
            // Nothing changes when the entry has left the list or no thumbnail path is found.
            val oldDocs = mDataVM.mDocArray
            if (oldDocs.contains(tempEntry)) {
                val thumb = withContext(Dispatchers.Default) {
                    mDataVM.findThumbPath(tempEntry)
                } ?: return@launch

                // Entries are matched by docId rather than by equality, so an entry whose other
                // fields changed during the lookup still gets the thumbnail.
                mDataVM.mDocArray = mDataVM.mDocArray.map {
                    if (it.docId == tempEntry.docId) it.copy(spiFile = thumb) else it
                } as ArrayList<RecentlyDocInfo>

                // The adapter is refreshed on the main thread with the updated list.
                lifecycleScope.launch(Dispatchers.Main) {
                    itemHomeAdapter?.refresh(mDataVM.mMyToolArray, mDataVM.mDocArray, mDataVM.mBannerArray)
                }
            }
        }
    }

    /**
     * Chooses the nav event from how far the first item has scrolled. The offset is 88F overseas
     * and 150f otherwise, passed through ConvertUtils.dp2px. For example, if view.top is -200 and the offset is
     * 150, the sum is -50, which is <= 0, so HomeRefreshNavF is sent. The same item at top
     * -100 gives 50 and sends HomeRefreshNav. When item 0 is not laid out, no event is sent.
     */
    internal fun getScrollYDistance() {
        // Returns early before the cast below, for example when init has not yet attached a layout
        // manager.
        if (binding.homeRy.layoutManager == null) return

        val layoutManager: LinearLayoutManager = binding.homeRy.layoutManager as LinearLayoutManager
        try {
            val view = layoutManager.findViewByPosition(0) // 获取第一个view距离上边的位置
            if (view != null) {
                if (BuildInfo.isOverseas()) {
                    if (view.top + ConvertUtils.dp2px(88F) <= 0) {
                        EventBus.getDefault().post(
                            HomeRefreshNavF("")
                        )
                    } else {
                        EventBus.getDefault().post(
                            HomeRefreshNav("")
                        )
                    }
                } else {
                    if (view.top + ConvertUtils.dp2px(150f) <= 0) {
                        EventBus.getDefault().post(
                            HomeRefreshNavF("")
                        )
                    } else {
                        EventBus.getDefault().post(
                            HomeRefreshNav("")
                        )
                    }
                }
            }

            // Second check, a sticky top bar: overseas builds watch item 1 and show
            // tempTopOversea; other builds watch item 3 and show tempTop. For example, second.top
            // of 0 shows the bar and 12 hides it. If that item is not laid out, the method returns
            // and leaves the visibility as it was.
            if (BuildInfo.isOverseas()) {
                val second = layoutManager.findViewByPosition(1) ?: return
                // The visibility change goes through ThreadUtils.runOnUiThread, so it lands on the
                // main thread whichever thread called this method.
                ThreadUtils.runOnUiThread {
                    if (second.top <= 0) {
                        binding.tempTopOversea.setVisibility(View.VISIBLE)
                    } else {
                        binding.tempTopOversea.setVisibility(View.GONE)
                    }
                }
            } else {
                val second = layoutManager.findViewByPosition(3) ?: return
                ThreadUtils.runOnUiThread {
                    if (second.top <= 0) {
                        binding.tempTop.setVisibility(View.VISIBLE)
                    } else {
                        binding.tempTop.setVisibility(View.GONE)
                    }
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Called once from onViewCreated, after prepareViewData has finished, so the click handlers
     * and the adapterReady observer start with prepared data.
     */
    private fun init() {
        binding.run {
            linearLayoutManager = LinearLayoutManager(requireActivity())
            homeRy.layoutManager = linearLayoutManager
            // No item animator, so refresh calls redraw rows without change animations.
            homeRy.itemAnimator = null
            // doOnPreDraw runs once, before the first draw. That gives getScrollYDistance a
            // laid-out item 0 to measure, and then PreDrawLayoutRunnable runs in the second
            // one-shot callback.
            homeRy.doOnPreDraw {
                getScrollYDistance()
            }
            homeRy.doOnPreDraw { PreDrawLayoutRunnable(it, this@HomeDelegate).run() }

            toAll.setOnClickListener {
                EventBus.getDefault().post(HomeSetCurrentRefresh(1))
            }

            importLayout.importPdf.setOnClickListener {
                // The 20 and 300 become maxCount and maxPageCount of the file import parameters.
                toImportPdf("IMPORT_PDF", FileImportType.IMPORT, 20, 300)
            }

            importLayout.importPic.setOnClickListener {
                // toImportPic runs only inside VipManager's callback, after the en_doc_scan
                // function check.
                VipManager.onFunctionClick(
                    requireContext(), VipManager.getFunctionInfo(FunctionName.en_doc_scan)
                ) {
                    toImportPic("IMPORT_PIC")
                }
            }
            // Sets mSource to "PDF_TO_PIC", then configures, registers and sets up the receiver of
            // the WxApi service from Koin before creating a MainLandImportPdf handler. If
            // canHandleActivity is false, only the uninstall toast is shown.
            importLayout.importWxPdf.setOnClickListener {
                mSource = "PDF_TO_PIC"
                val service = get<WxApi>()
                service.setConfig(WXImportConfig(AppConfig.getKeyFour()))
                service.register(requireContext())
                service.registerReceiver(requireContext())
                val handler = service.createHandler(requireContext(), WXType.MainLandImportPdf)
                if (handler.canHandleActivity(requireActivity())) {
                    // Posted before the handler responds, so subscribers learn of it before the
                    // app hands off.
                    EventBus.getDefault().post(WarmStartSplashAdSpareMeEvent(""))
                    val params = WXImportParams("YOUR_WX_MINI_PROGRAM_ID", 30, 300, 0)
                    handler.onResponse(params)
                } else {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.wechat_uninstall))
                }
            }
            importLayout.recycleBin.setOnClickListener {
                onRecyclerBinClick()
            }

            // Tapping the overseas sticky bar posts HomeRefreshNav, the same event sent when item
            // 0 is not scrolled past its offset.
            tempTopOversea.setOnSingleClick {
                EventBus.getDefault().post(
                    HomeRefreshNav("")
                )
            }

            rlSearch.setOnSingleClick {
                startSearch()
            }
            // A logged-in user gets the VIP web page. Otherwise login opens, and the click is
            // dropped if the delegate is no longer attached to an activity.
            vip.setOnSingleClick {
                if (LoginService.isLoggedIn()) {
                    mWebViewActivityLaunch.launch(
                        WebViewActivityResultContract.Companion.Param(
                            url = H5Url.getVipUrl(), title = getString(R.string.my_vip)
                        )
                    )
                } else {
                    LoginRouter.launchLogin(
                        activity ?: return@setOnSingleClick, null, false
                    )
                }
            }

            // Logged in: opens AccountActivity. Logged out: opens login with the "ACCOUNT_CHANGE"
            // source.
            login.setOnSingleClick {
                if (LoginService.isLoggedIn()) {
                    startActivity(
                        Intent(
                            requireActivity(), AccountActivity::class.java
                        )
                    )
                } else {
                    LoginRouter.launchLogin(
                        requireActivity(), "ACCOUNT_CHANGE", false
                    )
                }
            }

            // Direct first check. If item 0 has no view yet, findViewByPosition returns null and
            // no nav event is posted; the pre-draw callback above repeats the check.
            getScrollYDistance()

            // Observed with viewLifecycleOwner so the observer stops with the view. Only a true
            // value triggers a refresh.
            mDataVM.adapterReady.observe(viewLifecycleOwner) {
                if (it) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        itemHomeAdapter?.refresh(mDataVM.mMyToolArray, mDataVM.mDocArray, mDataVM.mBannerArray)
                    }
                }
            }
        }
    }

    /**
     * The position is forwarded to the selection screen along with mDocSelectArray and the root
     * directory id.
     */
    internal fun onDocumentSelection(position: Int) {
        mDocSelectLauncher.launch(
            DocSelectActivityResultContract.Param(
                DocSelectActivityResultContract.Data(emptyList(), mDataVM.mDocSelectArray),
                DocumentListStyle.VER,
                mDataVM.rootDir.id,
                true,
                position,
                0,
                "Home"
            )
        )
        // Called right after launch, with 0 and 0, so the switch to the selection screen has no
        // transition animation.
        requireActivity().overridePendingTransition(0, 0)
    }

    /**
     * While a cloud sync is running, only a toast is shown and the recycle bin does not open.
     */
    internal fun onRecyclerBinClick() {
        lifecycleScope.launch {
            if (mSyncVM.uiStateFlow.value.isSyncing) {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.sync_syncing_try_later))
                return@launch
            }
            startActivity(Intent(requireActivity(), CloudRecyclerActivity::class.java))
        }
    }

    /**
     * Jumps to item 0 without a smooth scroll. Used after imports, on returning from document
     * detail, and for HomePageRyScrollEvent.
     */
    private fun refreshScroll() {
        binding.homeRy.scrollToPosition(0)
    }

    /**
     * Users in the HOME_TOOL default group get the "EDIT_TOOL" title, and any other group code
     * gets "MORE_TOOL".
     */
    internal fun refreshTestState() {
        val testGroup = ABTestManager.TestGroup.HOME_TOOL
        val groupCode = ABTestManager.getGroupCode(testGroup)
        val title =
            if (groupCode == testGroup.defaultGroupCode) "EDIT_TOOL" else "MORE_TOOL"
        itemHomeAdapter?.refreshTitle(title)
    }

    /**
     * Calls signGift on Dispatchers.Default, then picks the outcome on the coroutine's original
     * context. Success with a body stores "signClick" as true in MMKV, builds the sign dialog and
     * reports a home sign event with the status. Success with no body shows home_sign_error. A
     * failure shows home_sign_error, except an ApiError with code 30220, which shows
     * home_activity_is_over.
     */
    internal fun sign() {
        lifecycleScope.launch {
            val result = withContext(Dispatchers.Default) {
                SignApi.create().signGift()
            }
            var msg = getString(R.string.home_sign_error)
            if (result.isSuccess()) {
                result.getOrNull()?.let {
                    MmkvSingle.getNewInstance().encode("signClick", true)
                    SignDialogManager.builder(requireContext(), it.status, it.totalText, it.highLightWordList)
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "home",
                            name = "sign",
                            module = "top_bar",
                            attributes = hashMapOf("status" to it.status)
                        )
                    )
                } ?: ToastInstanceUtils.showToast(msg)
            } else {
                if (result is HttpResult.ApiError) {
                    val errResult = result as HttpResult.ApiError
                    if (errResult.code == 30220) {
                        msg = getString(R.string.home_activity_is_over)
                    }
                }
                ToastInstanceUtils.showToast(msg)
            }
        }
    }

    /**
     * Passes the root directory id to SearchActivity as a JSON string under the "data" extra.
     */
    internal fun startSearch() {
        val intent = Intent(context, SearchActivity::class.java)
        val jsonObject = JSONObject()
        jsonObject.put("dirId", mDataVM.rootDir.id)
        intent.putExtra("data", jsonObject.toString())
        startActivity(intent)
    }

    /**
     * The camera settings are serialized with Gson into the "data" extra and launched through the
     * startActivity launcher.
     */
    internal fun toCamera(ocrCameraData: OcrCameraDataImpl) {
        val intent = Intent(activity, OcrCameraActivity::class.java)
        intent.putExtra("data", Gson().toJson(ocrCameraData))
        startActivity.launch(intent)
    }

    /**
     * mSource must be written before launch, because the result callback reads it to decide how to
     * import. Calling again before a result arrives overwrites it.
     */
    internal fun toImportPdf(routing: String, source: String, maxCount: Int, maxPageCount: Int) {
        mSource = routing
        mFileImportLauncher.launch(
            FileImportActivityResultContract.Companion.Param(
                -1, maxCount, maxPageCount, source
            )
        )
    }

    /**
     * The default crop type is CROP_AUTO unless user-behavior settings are on, in which case the
     * saved UserBehaviorSetting.cropType is used. The picker offers auto, A4 and no crop, does not
     * send capture events for "PIC_TO_PDF", allows the WeChat import only on non-overseas builds,
     * and returns through matisseActivity via forLauncher.
     */
    internal fun toImportPic(process: String, capture: Boolean = true) {
        var defaultCropType = ImageCropType.getTypeName(ImageCropType.CROP_AUTO)
        if (AppSetting.isUserBehaviorEnabled()) {
            defaultCropType = UserBehaviorSetting.cropType
        }
        mMatisseProcess = process
        Matisse.from(this@HomeDelegate).choose(MimeType.ofImage(), false)
            .countable(true).capture(capture).captureEvent(process != "PIC_TO_PDF")
            .process(process).captureStrategy(
                CaptureStrategy(
                    true, AppConfig.getFileProviderAuthority(), ""
                )
            ).maxSelectable(300).addFilter(
                GifSizeFilter(
                    320, 320, 10485760
                )
            ).gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).thumbnailScale(0.85f)
            .imageEngine(GlideEngine()).setOnSelectedListener { _, _ -> }.showSingleMediaType(true)
            .originalEnable(false).optionalEnable(true).optionalString(defaultCropType)
            .optionalArray(
                listOf(
                    ImageCropType.getTypeName(ImageCropType.CROP_AUTO), ImageCropType.getTypeName(ImageCropType.CROP_A4),
                    ImageCropType.getTypeName(ImageCropType.CROP_NONE)
                )
            ).maxOriginalSize(10).autoHideToolbarOnSingleTap(false).modeFixed(false)
            .showPreview(false).canImportWX(!BuildInfo.isOverseas()).setOnCheckedListener { }
            .forLauncher(matisseActivity)
    }

    /**
     * Unregisters before super.onDestroy, pairing with the registration in onStart.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. Each refresh type prepares its data on Dispatchers.Default and
     * then refreshes the adapter on the main thread. For example, AccountChangeEvent calls
     * prepareHomeDataAccount and HomePageRefreshToolEvent calls prepareHomeDataTool.
     * HomePageIgnoredEvent does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomePageEvent(event: HomePageRefreshEvent) {
        when (event) {
            is HomePageRefreshStickyEvent -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.Default) {
                        mDataVM.prepareHomeData()
                    }
                    itemHomeAdapter?.refresh(mDataVM.mMyToolArray, mDataVM.mDocArray, mDataVM.mBannerArray)
                }
            }

            is AccountChangeEvent -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.Default) {
                        mDataVM.prepareHomeDataAccount()
                    }
                    itemHomeAdapter?.refresh(mDataVM.mMyToolArray, mDataVM.mDocArray, mDataVM.mBannerArray)
                }
            }

            is HomePageIgnoredEvent -> Unit

            is HomePageRyScrollEvent -> refreshScroll()

            is HomePageRefreshToolEvent -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.Default) {
                        mDataVM.prepareHomeDataTool()
                    }
                    itemHomeAdapter?.refresh(mDataVM.mMyToolArray, mDataVM.mDocArray, mDataVM.mBannerArray)
                }
            }

            is HomePageRefreshSignToast -> itemHomeAdapter?.refreshSignToast()
        }
    }

    /**
     * Only LoginBindDataComplete and LoginIdle reload data. Loading is hidden before the adapter
     * refresh, and every other LoginState is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginState) {
        Log.d("DocDelegate", "onLoginEvent: $event")
        if (event is LoginState.LoginBindDataComplete || event is LoginState.LoginIdle) {
            lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.Default) {
                    mDataVM.prepareLoginData()
                }
                hideLoading()
                itemHomeAdapter?.refresh(mDataVM.mMyToolArray, mDataVM.mDocArray, mDataVM.mBannerArray)
            }
        }
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread. The coroutine is
     * dispatched to Main, and the device check below does not wait for it, so it sees
     * mOcrDeviceArray as it was before prepareReaderData.
     */
    @Subscribe
    fun onReaderEvent(event: ReaderEvent) {
        if (event is ReaderLoginEvent) {
            if (isThisPageClickReaderTool) isThisPageClickReaderTool = false else return
            lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.Default) {
                    mDataVM.prepareReaderData()
                }
                hideLoading()
                itemHomeAdapter?.refresh(mDataVM.mMyToolArray, mDataVM.mDocArray, mDataVM.mBannerArray)
            }
            // With no devices, GardanexNoteListActivity opens with the "READER_TOOL" source.
            // Otherwise a new report session and a gardanexBook usage session start, then the
            // camera opens in defaultMode(12000).
            if (mDataVM.mOcrDeviceArray.isEmpty()) {
                val intent = Intent(
                    requireActivity(), GardanexNoteListActivity::class.java
                )
                intent.putExtra("source", "READER_TOOL")
                startActivity(intent)
            } else {
                EventReportAllUtils.instance.newSession()
                mDataVM.reportToAll(
                    EventReportAllUtils.Moudle.mine_tool,
                    EventReportAllUtils.Name.hanvonbook,
                    true
                )
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.gardanexBook,
                    HomePageUsageReport.gardanexBook
                )
                toCamera(
                    OcrCameraDataImpl.defaultMode(12000)
                )
            }
        }
    }

    /**
     * Skipped until adapterReady is true, so a resume before the first prepareViewData and init
     * does not refresh an adapter that is not ready.
     */
    override fun onResume() {
        super.onResume()
        if (mDataVM.adapterReady.value == true) {
            lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.Default) {
                    mDataVM.prepareResumeData()
                }
                itemHomeAdapter?.refresh(mDataVM.mMyToolArray, mDataVM.mDocArray, mDataVM.mBannerArray)
            }
        }
    }

    /**
     * A ScanLoginEvent opens the capture screen only for a logged-in user. Other ScanEvent types
     * are ignored.
     */
    @Subscribe
    fun onScanEvent(event: ScanEvent) {
        if (event is ScanLoginEvent && LoginService.isLoggedIn()) {
            mCustomCaptureActivity.launch(
                CustomCaptureActivityResultContract.Companion.Param("PC_LOGIN")
            )
        }
    }

    /**
     * Sticky subscription: the last posted TestGroupInfoEvent is delivered as soon as onStart
     * registers, so the tool title follows the A/B group even if the event came earlier.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onShowSignToastEvent(event: TestGroupInfoEvent) {
        lifecycleScope.launch(Dispatchers.Main) {
            refreshTestState()
        }
    }

    /**
     * Runs sign at most once per press: only a SignLoginEvent while mClickSign is set, and the
     * flag is cleared first.
     */
    @Subscribe
    fun onSignEvent(event: SignEventBase) {
        if (event is SignLoginEvent && mClickSign) {
            mClickSign = false
            sign()
        }
    }

    /**
     * onStart can run many times, and EventBus throws when the same subscriber registers twice, so
     * registration is checked first.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Also receives the sticky TestGroupInfoEvent and calls refreshTestState on the main thread,
     * as onShowSignToastEvent does.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onTestGroupInfoEvent(event: TestGroupInfoEvent) {
        lifecycleScope.launch(Dispatchers.Main) {
            refreshTestState()
        }
    }

    /**
     * prepareViewData runs on Dispatchers.Default before init, so the view is wired only after the
     * first data is ready. getScrollYDistance is handed to everyStart only after init has attached
     * the layout manager.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                mDataVM.prepareViewData()
            }
            init()
            everyStart {
                getScrollYDistance()
            }
        }
    }
}
