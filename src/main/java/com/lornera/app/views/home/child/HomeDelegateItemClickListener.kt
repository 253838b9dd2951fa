/*
 * Turns the home screen's item callbacks into calls on the HomeDelegate that this listener wraps.
 * Document taps report an event and then select or open a document, and banner page changes report
 * visibility. Tool taps all go through toCreate, a single dispatch on a tool key string. Depending
 * on the key, it opens the camera with a mode, starts a PDF or picture import, shows a document
 * picker sheet, posts an EventBus event to other home parts, or sends the user to login first. The
 * listener keeps no state of its own; every value it writes (mSource, mClickSign,
 * isThisPageClickReaderTool, mDocumentPushBottomSheet) lives on the delegate.
 */
package com.lornera.app.views.home.child

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import org.greenrobot.eventbus.EventBus
import app.config.AppConfig
import app.event.HomeRefreshToolRed
import app.event.HomeSelectTool
import app.event.HomeSetCurrentRefresh
import app.event.HomeToolRefreshEvent
import app.netstate.WarmStartSplashAdSpareMeEvent
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.app.domain.entity.RecentlyDocInfo
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.H5Url
import com.lornera.app.global.LoginRouter
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import kotlin.jvm.internal.Ref
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.dialog.bean.DocumentPushSource
import com.lornera.app.views.dialog.bottomsheet.DocumentPushBottomSheetDialogFragment
import com.lornera.app.views.filemanager.contract.FileImportType
import com.lornera.app.views.gardanex_note.GardanexNoteListActivity
import com.lornera.app.views.gardanex_note.contract.CustomCaptureActivityResultContract
import com.lornera.app.views.home.CompileToolActivity
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.home.interfaces.ItemHomeOnItemClick
import com.lornera.app.views.home.tool.ToolRecentUsedManager
import com.lornera.app.views.my.AccountActivity
import com.lornera.app.views.pdf.PdfEncryptionActivity
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_wx_interface.type.WXType
import com.lornera.rsalgorithm.modelManager.ModelManager
import org.koin.android.ext.android.get
import wxconfig.WXImportConfig
import wxconfig.WXImportParams
import wxapi.WxApi

/**
 * 首页组员点击事件回调
 */
class HomeDelegateItemClickListener(private val homeDelegate: HomeDelegate) : ItemHomeOnItemClick {

    override fun onCheck(position: Int, docInfo: RecentlyDocInfo?) {
        // The event is always reported, even for a null document; the extra map is then empty
        // instead of carrying an "id" entry.
        homeDelegate.mDataVM.reportToAll(
            EventReportAllUtils.Moudle.latest_document,
            EventReportAllUtils.Name.choose_document,
            false,
            docInfo?.let { hashMapOf("id" to it.docId) } ?: hashMapOf()
        )
        // A sync is started on every check, whether or not a document came with it, and before the
        // selection is applied.
        homeDelegate.mSyncVM.dispatch(GlobalSyncViewModel.SyncAction.StartSync)
        docInfo?.let {
            // Selection is only applied for a non-null document and goes by list position, not by
            // docId.
            homeDelegate.onDocumentSelection(position)
        }
    }

    /**
     * Called when a recent document's cover is missing; genFinalImage rebuilds it from the
     * document info.
     */
    override fun onDocThumbImageNotExisted(docInfo: RecentlyDocInfo) {
        // 封面不存在
        homeDelegate.genFinalImage(docInfo)
    }

    override fun onOcrDocumentClick(position: Int, docInfo: RecentlyDocInfo?) {
        // A null document does nothing at all, so neither the check event nor the navigation
        // happens.
        docInfo?.let {
            val homeDelegate = homeDelegate
            homeDelegate.mDataVM.reportToAll(
                EventReportAllUtils.Moudle.latest_document,
                EventReportAllUtils.Name.check_document,
                false,
                hashMapOf("id" to it.docId)
            )
            // The detail page is opened by docId, so the position argument is not used here.
            homeDelegate.enterPageDetails(it.docId)
        }
    }

    override fun onPageSelected(position: Int) {
        // launchWhenResumed suspends the block until the delegate's lifecycle is at least RESUMED,
        // so banner visibility is only reported while the page is actually on screen.
        homeDelegate.lifecycleScope.launchWhenResumed { homeDelegate.reportBannerVisible(position) }
    }

    override fun toCreate(url: String?) {
        // A null key skips the recent-tools bookkeeping but still reaches mDataVM.toCreate and the
        // when, where null matches no branch and falls to else.
        url?.let {
            // PDF_TOOL is kept out of the recent list because it only switches the home tab and
            // opens no tool itself.
            if (it != "PDF_TOOL") {
                EventBus.getDefault().post(HomeRefreshToolRed(""))
                ToolRecentUsedManager.putRecent(it)
                // The refresh event is posted only after putRecent has stored the key, so its
                // receivers run after the recent list already holds this tool.
                EventBus.getDefault().post(HomeToolRefreshEvent(""))
            }
        }
        var mode: OcrCameraDataImpl? = null
        // The view model is told about every key, including null and keys that match no branch
        // below, before any navigation starts.
        homeDelegate.mDataVM.toCreate(url)
        when (url) {
            "SCAN_TOOL" -> {
                // Each camera tool maps to a fixed mode code given to defaultMode, and the result
                // is passed to toCamera. The codes are not in branch order; for example, PPT_TOOL
                // uses 7000 and sits after INVOICE_TOOL with 13000.
                mode = OcrCameraDataImpl.defaultMode(1000)
                homeDelegate.toCamera(mode)
            }
            "TEXT_TOOL" -> {
                mode = OcrCameraDataImpl.defaultMode(2000)
                homeDelegate.toCamera(mode)
            }
            "EXCEL_TOOL" -> {
                mode = OcrCameraDataImpl.defaultMode(3000)
                homeDelegate.toCamera(mode)
            }
            "CARD_TOOL" -> {
                mode = OcrCameraDataImpl.defaultMode(4000)
                homeDelegate.toCamera(mode)
            }
            "WORD_TOOL" -> {
                mode = OcrCameraDataImpl.defaultMode(5000)
                homeDelegate.toCamera(mode)
            }
            "TEST_PAPER_TOOL" -> {
                mode = OcrCameraDataImpl.defaultMode(8000)
                homeDelegate.toCamera(mode)
            }
            "HAND_TOOL" -> {
                mode = OcrCameraDataImpl.defaultMode(9000)
                homeDelegate.toCamera(mode)
            }
            "FLEXIBLE_TOOL" -> {
                mode = OcrCameraDataImpl.defaultMode(11000)
                homeDelegate.toCamera(mode)
            }
            "INVOICE_TOOL" -> {
                mode = OcrCameraDataImpl.defaultMode(13000)
                homeDelegate.toCamera(mode)
            }
            "PPT_TOOL" -> {
                mode = OcrCameraDataImpl.defaultMode(7000)
                homeDelegate.toCamera(mode)
            }
            "COMPOSITION_TOOL" -> {
                mode = OcrCameraDataImpl.defaultMode(17000)
                homeDelegate.toCamera(mode)
            }
            "TACK_TRANSLATION" -> {
                mode = OcrCameraDataImpl.defaultMode(21000)
                homeDelegate.toCamera(mode)
            }
            "TACK_CONTRACT" -> {
                mode = OcrCameraDataImpl.defaultMode(16000)
                homeDelegate.toCamera(mode)
            }
            "TACK_EXTRACT_QUESTION" -> {
                mode = OcrCameraDataImpl.defaultMode(20000)
                homeDelegate.toCamera(mode)
            }
            "RARELY_TOOL" -> {
                // Unlike the other camera tools, this one does not open the camera directly. It
                // shows a non-dimmed loading view and hands the mode to
                // RarelyCharacterCheckCallback inside a Ref.ObjectRef holder, whose element field
                // is set before the check runs.
                mode = OcrCameraDataImpl.defaultMode(10000)
                // 生僻字
                homeDelegate.showLoading(
                    dimEnabled = false,
                    description = homeDelegate.getString(R.string.home_rarely_loading)
                )
                ModelManager.check(
                    arrayOf(13),
                    callback = RarelyCharacterCheckCallback(homeDelegate, Ref.ObjectRef<OcrCameraDataImpl>().also { it.element = mode })
                )
            }
            "ID_PHOTO_TOOL" -> {
                mode = OcrCameraDataImpl.defaultMode(19000)
                homeDelegate.toCamera(mode)
            }
            "TAKE_EXTRACTING_LINE" -> {
                // Pending events are flushed before this tool's own report is queued, so the
                // report is made after everything queued before it.
                EventReportAllUtils.instance.flush()
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        moudle = "home",
                        name = "take_extracting_line",
                        action = "mine_tool",
                        commonInfo = EventReportAllUtils.commonInfo
                    )
                )
                // The session starts at the tap time, with the same HomePageUsageReport value
                // passed as both of its last two arguments; this is also the case for a3ToA4 and
                // takePinyin below.
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.takeExtractingLine,
                    HomePageUsageReport.takeExtractingLine
                )
                mode = OcrCameraDataImpl.defaultMode(23000)
                homeDelegate.toCamera(mode)
            }
            "SPLIT_A3_TO_A4" -> {
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.a3ToA4,
                    HomePageUsageReport.a3ToA4
                )
                mode = OcrCameraDataImpl.defaultMode(24000)
                homeDelegate.toCamera(mode)
            }
            "TAKE_PINYIN" -> {
                HomePageUsageReport.setSession(
                    System.currentTimeMillis(),
                    HomePageUsageReport.takePinyin,
                    HomePageUsageReport.takePinyin
                )
                mode = OcrCameraDataImpl.defaultMode(22000)
                homeDelegate.toCamera(mode)
            }
            "ADD_WATER_TOOL" -> {
                // Any sheet still referenced is dismissed before the field is replaced, so the
                // delegate never loses the reference to a sheet that is still showing.
                homeDelegate.mDocumentPushBottomSheet?.dismiss()
                // Adding and removing watermarks share the same title and DocumentPushSource.WATER
                // and differ only in their listener. Each listener starts with an empty
                // Ref.ObjectRef.
                homeDelegate.mDocumentPushBottomSheet = DocumentPushBottomSheetDialogFragment(
                    attachFragment = homeDelegate,
                    title = homeDelegate.getString(R.string.home_select_title),
                    source = DocumentPushSource.WATER,
                    listener = AddWaterPushListener(homeDelegate, Ref.ObjectRef())
                )
                // The sheet is shown on the activity's supportFragmentManager with a null tag.
                homeDelegate.mDocumentPushBottomSheet?.show(homeDelegate.requireActivity().supportFragmentManager, null)
            }
            "RM_WATER_TOOL" -> {
                homeDelegate.mDocumentPushBottomSheet?.dismiss()
                homeDelegate.mDocumentPushBottomSheet = DocumentPushBottomSheetDialogFragment(
                    attachFragment = homeDelegate,
                    title = homeDelegate.getString(R.string.home_select_title),
                    source = DocumentPushSource.WATER,
                    listener = RemoveWaterPushListener(homeDelegate, Ref.ObjectRef())
                )
                homeDelegate.mDocumentPushBottomSheet?.show(homeDelegate.requireActivity().supportFragmentManager, null)
            }
            "IMPORT_WX_PDF" -> {
                // mSource is set before the import flow starts and stays on the delegate after
                // this call returns.
                homeDelegate.mSource = "PDF_TO_PIC"
                val api = homeDelegate.get<WxApi>()
                // Configuration, registration, receiver registration and handler creation all run
                // in this order on every tap, so they are repeated each time this tool is chosen.
                api.setConfig(WXImportConfig(AppConfig.keyFour))
                api.register(homeDelegate.requireContext())
                api.registerReceiver(homeDelegate.requireContext())
                val packageName = api.createHandler(
                    homeDelegate.requireContext(), WXType.MainLandImportPdf
                )
                // The handler is only used if it can handle the current activity; otherwise the
                // user only sees a toast and mSource keeps the value set above.
                if (packageName.canHandleActivity(homeDelegate.requireActivity())) {
                    // This event is posted right before the import request is sent and only on the
                    // success path.
                    EventBus.getDefault().post(WarmStartSplashAdSpareMeEvent(""))
                    val parcel = WXImportParams("YOUR_MINI_PROGRAM_ID", 30, 300, 0)
                    packageName.onResponse(parcel)
                } else {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.wechat_uninstall))
                }
            }
            "PIC_TO_PDF" -> {
                // The same key string is passed on to the import so that the later flow can tell
                // which tool started it.
                homeDelegate.toImportPic("PIC_TO_PDF")
            }
            "PDF_TO_WORD" -> {
                // The PDF tools differ only in their key, FileImportType and the two numbers.
                // PDF_TO_WORD, PDF_TO_EXCEL, PDF_TO_LONG_PIC and PDF_TO_PIC pass 1 as the first
                // number; merge, import, extract and sort pass 20.
                homeDelegate.toImportPdf(
                    "PDF_TO_WORD",
                    FileImportType.PDF_TO_WORD,
                    1,
                    300
                )
            }
            "PDF_TO_EXCEL" -> {
                homeDelegate.toImportPdf(
                    "PDF_TO_EXCEL",
                    FileImportType.PDF_TO_EXCEL,
                    1,
                    300
                )
            }
            "PDF_TO_LONG_PIC" -> {
                // This is the only PDF tool that passes 20 as the last argument; every other one
                // passes 300.
                homeDelegate.toImportPdf(
                    "PDF_TO_LONG_PIC",
                    FileImportType.PDF_TO_LONG_PIC,
                    1,
                    20
                )
            }
            "PDF_TO_PIC" -> {
                homeDelegate.toImportPdf(
                    "PDF_TO_PIC",
                    FileImportType.PDF_TO_PIC,
                    1,
                    300
                )
            }
            "PDF_TO_MERGE" -> {
                homeDelegate.toImportPdf(
                    "PDF_TO_MERGE",
                    FileImportType.PDF_TO_MERGE,
                    20,
                    300
                )
            }
            "IMPORT_PDF" -> {
                homeDelegate.toImportPdf(
                    "IMPORT_PDF",
                    FileImportType.IMPORT,
                    20,
                    300
                )
            }
            "PDF_EXTRACT" -> {
                homeDelegate.toImportPdf(
                    "PDF_EXTRACT",
                    FileImportType.PDF_EXTRACT,
                    20,
                    300
                )
            }
            "PDF_SORT" -> {
                homeDelegate.toImportPdf(
                    "PDF_SORT",
                    FileImportType.PDF_SORT,
                    20,
                    300
                )
            }
            "PDF_TOOL" -> {
                // PDF_TOOL opens nothing here; it only posts HomeSelectTool(4) for whichever part
                // of the home screen receives it.
                EventBus.getDefault().post(HomeSelectTool(4))
            }
            "TO_HOME_DOC_ALL" -> {
                // This report is made without an extra map, unlike the document events above.
                homeDelegate.mDataVM.reportToAll(
                    EventReportAllUtils.Moudle.latest_document,
                    EventReportAllUtils.Name.total,
                    false
                )
                // Showing all documents and showing more tools (below) both post
                // HomeSetCurrentRefresh, with 1 and 2 respectively.
                EventBus.getDefault().post(HomeSetCurrentRefresh(1))
            }
            "MORE_TOOL" -> {}
            "MORE_TOOLS" -> {
                EventBus.getDefault().post(HomeSetCurrentRefresh(2))
            }
            "IMPORT_PIC" -> {
                // toImportPic runs only as the clickAction given to VipManager, so VipManager
                // decides whether and when the import starts.
                VipManager.onFunctionClick(homeDelegate.requireContext(),
                    VipManager.getFunctionInfo(FunctionName.en_doc_scan), clickAction = { homeDelegate.toImportPic("IMPORT_PIC") })
            }
            "HOME_SCAN" -> {
                // HOME_SCAN, HOME_LOGIN, HOME_VIP, SIGN and READER_TOOL all branch on login state
                // and send logged-out users to login with their own source string.
                if (LoginService.isLoggedIn()) {
                    // The capture screen is launched through the delegate's registered result
                    // launcher with the PC_LOGIN parameter.
                    homeDelegate.mCustomCaptureActivity.launch(CustomCaptureActivityResultContract.Companion.Param("PC_LOGIN"))
                } else {
                    LoginRouter.launchLogin(
                        homeDelegate.requireActivity(),
                        source = "SCAN_SCAN",
                        isDialog = false
                    )
                }
            }
            "HOME_LOGIN" -> {
                if (LoginService.isLoggedIn()) {
                    homeDelegate.startActivity(
                        Intent(
                            homeDelegate.requireActivity(),
                            AccountActivity::class.java
                        )
                    )
                } else {
                    LoginRouter.launchLogin(
                        homeDelegate.requireActivity(),
                        "ACCOUNT_CHANGE",
                        false
                    )
                }
            }
            "HOME_SEARCH" -> {
                homeDelegate.startSearch()
            }
            "HOME_VIP" -> {
                if (LoginService.isLoggedIn()) {
                    // 开通会员
                    homeDelegate.mWebViewActivityLaunch.launch(
                        WebViewActivityResultContract.Companion.Param(
                            url = H5Url.getVipUrl(),
                            name = homeDelegate.getString(R.string.my_vip)
                        )
                    )
                } else {
                    // This branch uses activity?.let, so a detached delegate simply skips login.
                    // The other branches use requireActivity, which throws IllegalStateException
                    // when no activity is attached.
                    homeDelegate.activity?.let { LoginRouter.launchLogin(it, isDialog = false) }
                }
            }
            "SIGN" -> {
                if (LoginService.isLoggedIn()) {
                    homeDelegate.sign()
                } else {
                    // The flag is set on the delegate before login is launched, so it records that
                    // login was started from the sign button.
                    homeDelegate.mClickSign = true
                    LoginRouter.launchLogin(
                        homeDelegate.requireActivity(),
                        "SIGN",
                        false
                    )
                }
            }
            "EDIT_TOOL" -> {
                homeDelegate.startActivity(
                    Intent(
                        homeDelegate.requireActivity(),
                        CompileToolActivity::class.java
                    )
                )
            }
            "READER_TOOL" -> {
                if (LoginService.isLoggedIn()) {
                    // A logged-in user with an empty mOcrDeviceArray is sent to
                    // GardanexNoteListActivity with source READER_TOOL; otherwise the camera opens
                    // with mode 12000.
                    if (homeDelegate.mDataVM.mOcrDeviceArray.isEmpty()) {
                        homeDelegate.startActivity(
                            Intent(
                                homeDelegate.requireActivity(),
                                GardanexNoteListActivity::class.java
                            ).apply {
                                putExtra("source", "READER_TOOL")
                            }
                        )
                    } else {
                        mode = OcrCameraDataImpl.defaultMode(12000)
                        homeDelegate.toCamera(mode)
                    }
                } else {
                    // As with SIGN, the flag is set before login so that the delegate keeps the
                    // fact that the reader tool was tapped while logged out.
                    homeDelegate.isThisPageClickReaderTool = true
                    LoginRouter.launchLogin(
                        homeDelegate.requireActivity(),
                        "READER_TOOL",
                        false
                    )
                }
            }
            "PDF_ENCRYPTION" -> {
                // The encryption screen is only started when the hosting activity is a
                // HomeActivity; under any other host this key does nothing.
                if (homeDelegate.activity is HomeActivity) {
                    homeDelegate.startActivity(
                        Intent(
                            homeDelegate.context,
                            PdfEncryptionActivity::class.java
                        )
                    )
                }
            }
            "HOME_RECYCLE_BIN" -> {
                // Handling the recycle bin is left entirely to the delegate.
                homeDelegate.onRecyclerBinClick()
            }
            else -> {}
        }

    }

}
