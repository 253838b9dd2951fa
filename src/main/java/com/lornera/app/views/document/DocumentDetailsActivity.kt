/*
 * Shows one document, loaded by the id in the launching intent, as pages in a ViewPager2, and
 * turns title bar, toolbar and bottom sheet choices into launches of other screens through
 * registered result launchers. The view model's LiveData fields serve as triggers that initView
 * observes. Sync progress and events arrive through uiStateFlow and uiEventFlow, which initSync
 * wires up. onCreate marks the document busy for sync and loads it off the main thread. Only after
 * the document is stored in the view model does it register for EventBus, build the views and
 * start sync. onDestroy releases the sync mark and unregisters.
 */
package com.lornera.app.views.document

import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager2.widget.ViewPager2
import app.screenshot.ScreenshotObserver
import com.lornera.app.assembleimages.AssembleImagesActivityResultContract
import com.lornera.app.databinding.ActivityDocumentDetailsBinding
import com.lornera.app.features.a3toa4.presenter.A3ToA4ActivityResultContract
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.DocsDetailButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.views.dialog.bean.BottomImageBean
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.SelectionImageBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.document.adapter.DocumentDetailsFragmentStateAdapter
import com.lornera.app.views.document.contract.DocumentDetailPageType
import com.lornera.app.views.document.contract.DocumentPageRotateActivityResultContract
import com.lornera.app.views.document.contract.DocumentSplitActivityResultContract
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.largerimage.LargerImageActivity
import com.lornera.app.views.largerimage.contract.LargerImageActivityResultContract
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.CompilePdfActivityResultContract
import com.lornera.app.views.pdf.contract.PdfSettingActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionCardKVActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.views.seal.contract.Seal2ActivityResultContract
import com.lornera.app.views.watermaking.contract.WaterMakingActivityResultContract
import com.lornera.common.base.BaseBindingActivity
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import android.app.Dialog
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.mob.ImageToPDFButtonEvent
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.watermaking.enumeration.WaterMakingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.lornera.app.cloud.manager.DocSyncTracker
import com.lornera.app.cloud.task.SyncTaskManager
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.GiftCount
import com.lornera.document.document.data.WordFilter
import app.cloud.sync.SyncItemId
import com.lornera.common_module.ext.everyStart
import com.lornera.common_module.ext.uiEventFlowHandle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import com.lornera.app.cloud.service.DocIntegralityService
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.lib_database.doc.entity.OcrDocument
import android.annotation.SuppressLint
import android.content.Intent
import com.google.gson.Gson
import com.lornera.app.model.OcrCameraDataImpl
import document.event.DocEvent
import com.lornera.app.mob.DocBigPageButtonEvent
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.document.bean.DocDetailPageEntry
import android.app.Activity
import android.graphics.Color
import com.alibaba.android.arouter.launcher.ARouter
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import android.Manifest
import android.util.Log
import app.event.AccountChangeEvent
import app.event.DocumentDetailTitleEvent
import app.event.FolderRefreshEvent
import app.event.HomeDocumentRefreshEvent
import app.ext.toastRes
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.service.DocIntegralityService.DocState
import com.lornera.app.cloud.type.NetworkStatus
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.cloud.utils.SyncNetworkAlert
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel.ActionId
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel.UiEvent
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel.UiState
import com.lornera.app.views.seal.enumeration.SealShowType
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.common.loading.OverallLoading
import com.lornera.common_module.permission.PermissionRequestFactory
import kotlinx.coroutines.withContext
import com.lornera.app.global.AppBehavior
import com.lornera.app.global.H5Url
import com.lornera.app.service.export.bean.ExportHandle
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.dialog.bean.BottomImageType
import com.lornera.app.views.dialog.manager.BottomImageBeanManager
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.common.app.BuildInfo
import com.lornera.common.constants.ShareType
import kotlin.jvm.internal.Ref
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import app.event.DocumentDetailRefreshEvent
import app.event.DocumentEvent
import app.logger.CloudLogger
import app.task.event.TaskEvent
import com.lornera.app.views.home.HomeActivity
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.TimeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import app.event.AppendFinishEvent
import app.event.DocNameEvent
import app.event.MessageWrapper
import app.netstate.AvailabilityState
import com.lornera.app.global.RecoverDataUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils

/**
 * Detail screen for one document. It hosts the page pager, the "more" bottom sheet, and one result
 * launcher per editing or recognition flow.
 */
class DocumentDetailsActivity : BaseBindingActivity<ActivityDocumentDetailsBinding>() {

    /**
     * MY_PAGE_INDEX is the vpIndex handed to the watermark screen. The KEY_ values are the extra
     * names that startImgDeal writes into the edit screen's intent.
     */
    companion object {
        private const val TAG = "DocDetailPage"
        private const val MY_PAGE_INDEX = 0
        private const val KEY_ENTRY = "entry"
        private const val KEY_DOC_ID = "docId"
        private const val KEY_SELECTED_INDICES = "selectedIndices"
    }
    /**
     * Created in initView once the document is known. changePage's empty branch calls loadEmpty on
     * it, so that branch must not run before initView has run.
     */
    private lateinit var mAdapter: DocumentDetailsFragmentStateAdapter

    /**
     * Set by changePage and true while the empty layout is shown. handleOnBack then finishes at
     * once, skipping the selection exit, the back report and the refresh events.
     */
    private var mShowEmpty: Boolean = false
    /**
     * True while a download that an action waits for is running, as reported by
     * WaitForDownloadFinished. onSyncUiState draws progress only while it is set, and the
     * loading's cancel button clears it.
     */
    private var mShowProgress = false

    /**
     * Started in onStart and stopped in onStop, in each case only when BuildInfo.l() returns true.
     * Each detected screenshot reports a screenshot event carrying the view model's pageName, so
     * it relies on mViewModel, which onCreate sets before the activity starts.
     */
    private val mScreenshotObserve = ScreenshotObserver(this) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                "screenshot",
                property = hashMapOf("pageName" to mViewModel.pageName),
            )
        )
    }
    /**
     * Set in onCreate from ViewModelProvider before the document loads. It holds every trigger
     * that initView observes, plus the selection state, the page entries and the current document.
     */
    lateinit var mViewModel: DocumentDetailsViewModel
    /**
     * The entry from the launch parameters. It is passed to the pager adapter, and the value
     * invoiceRec makes onCreate give the document a timestamped invoice name.
     */
    var mEntry: String = ""

    /**
     * Derived from the document's subType and docType in initView. It picks the pager's offscreen
     * limit. In changePage it also picks which pager index holds the empty view: 2 for NONE and 3
     * for every other type.
     */
    private var mDocumentDetailPageType: DocumentDetailPageType = DocumentDetailPageType.NONE

    //当前页面包含的内容
    private var mPageIdArray: ArrayList<HandlePageId> = arrayListOf()

    var mIsRefreshPinyinFirst = true

    /**
     * Export callback handed to every ExportServiceBean built in toExportService. Because it is
     * lazy, it is created at the first export and then reused.
     */
    internal val callback by lazy { DocumentDetailsExportCallback(this) }
    /**
     * Kept so that a new menu replaces the old one. showMoreOptionDialog dismisses it before
     * opening another, and the listener dismisses it after each choice.
     */
    private var mMoreOptionBottomSheet: SelectionImageBottomSheetDialogFragment? = null
    /**
     * Shared by the email chooser and the copy or move chooser. Whichever one opens dismisses the
     * previous sheet first, so only one of them is referenced at a time.
     */
    var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null
    /**
     * Replaced each time the share trigger fires, after the old sheet is dismissed.
     */
    var mShareBottomSheet: ShareAlertBottomSheetDialogFragment? = null
    /**
     * Read by requestPermissionsSucceed, which exports it once storage permission is granted,
     * provided it holds at least one handle.
     */
    var mExportBean: ExportServiceBean? = null

    //更多功能选择回调事件
    private val mMoreDialogCallback = object : SelectionImageBottomSheetDialogFragment.Listener {

        // Runs for every item of the more menu, and the page context is computed once up front.
        // Outside selection mode the selection is empty and curPageIndex is 0. In selection mode
        // with selectedIndex [3, 5], curPageIndex is 3; with nothing selected it is still 0.
        override fun doSelection(bean: BottomImageBean) {
            //初始化选中项
            val selectedIndex = if (mViewModel.mCanPageSelected.value!!) {
                mViewModel.selectedIndex
            } else {
                arrayListOf()
            }
            val curPageIndex =
                if (mViewModel.mCanPageSelected.value!! && selectedIndex.isNotEmpty()) {
                    selectedIndex[0]
                } else {
                    //非多选预览的情况，
                    0
                }
            // Routes by the url key of the chosen bean. A key that matches no branch does nothing
            // except dismiss the sheet afterwards.
            when (bean.url) {

                //图片处理
                "image_handle" -> {
                    // subEntrance is reset to empty before the report, so this event never carries
                    // a sub entrance left over from an earlier flow.
                    EventReportAllUtils.subEntrance = ""
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "image_processing",
                            operationPage = "document_detail",
                            entrance = "more_view",
                            subEntrance = EventReportAllUtils.subEntrance
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_IMAGE_PROCESSING).report()
                    // Position 0 is passed. The pages actually edited come from the selection in
                    // selection mode, or are all pages otherwise.
                    startImgDeal(0)
                }
                //图片拼接
                "assembleImages" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "jigsaw",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    // Only asks the view model to open the flow. The launch of
                    // mAssembleImagesLauncher happens in the assembleImages observer set up in
                    // initView.
                    mViewModel.actOpenAssembleImages()
                }
                //A3转A4
                "splitA3ToA4" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "A3TA4",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    // As with assembling, the A3 to A4 launcher is started by the splitA3ToA4Param
                    // observer in initView.
                    mViewModel.actOpenSplitA3ToA4()
                }
                //添加印章
                "seal" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "signature",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    // Seals, watermarks and rotation all go through verifyPageRotate first, so the
                    // user is warned before rotated pages lose markers, brushes or seals. The
                    // action object runs only after that check.
                    verifyPageRotate(OpenSealSelection(this@DocumentDetailsActivity))
                }
                //添加水印
                "watermaking" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "water_mark",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_WATER_MAKING).report()
                    // Reports the watermark button event on top of the generic report, then uses
                    // the same rotation check as the seal branch.
                    verifyPageRotate(ClickWaterMarkSelection(this@DocumentDetailsActivity))
                }
                //PDF编辑
                "compilePDF" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "pdf_edit",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    // The view model supplies the parameter. The openPdf observer in initView
                    // reports pdf_edit and launches mCompilePdfLauncher.
                    mViewModel.actOpenPdf()
                }
                //旋转
                "rotate" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "rotate",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    verifyPageRotate(OpenRotateSelection(this@DocumentDetailsActivity))
                }
                //邮件
                "email" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "email",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_EMAIL).report()
                    // doEmail first asks for images or a layered PDF and then exports to email.
                    doEmail()
                }
                //文字识别
                "txt" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "text_recgonize",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_REC_TXT).report()
                    // For this subType, goToIdentify falls into its generic text branch. There the
                    // free use count is checked before the text recognition screen opens.
                    goToIdentify(
                        curPageIndex,
                        selectedIndex,
                        OcrSubType.text.name,
                        RecEntrance.RecDetailMoveText
                    )
                }
                //打印
                "print" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "print",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_PRINT).report()
                    doPrint()
                }
                //excel
                "excel" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "excel_recgonize",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_REC_EXCEL).report()
                    // Excel and word recognition open the same recognition display screen and are
                    // told apart only by the RecType that goToIdentify passes.
                    goToIdentify(
                        curPageIndex,
                        selectedIndex,
                        OcrSubType.excel.name,
                        RecEntrance.RecDetailMoveExcel
                    )
                }
                //word
                "word" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "word_recgonize",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_REC_WORD).report()
                    goToIdentify(
                        curPageIndex,
                        selectedIndex,
                        OcrSubType.word.name,
                        RecEntrance.RecDetailMoveWord
                    )
                }
                //卡片
                "card" -> {
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            eventName = "card_recgonize",
                            operationPage = "document_detail",
                            entrance = "more_view",
                        )
                    )
                    DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_REC_CARD).report()
                    // Card recognition passes the doc type name instead of a subType. goToIdentify
                    // matches it against OcrDocType.card to open the key value screen.
                    goToIdentify(
                        curPageIndex,
                        selectedIndex,
                        OcrDocType.card.name,
                        RecEntrance.RecDetailMoveCard
                    )
                }
            }
            //关闭对话框
            mMoreOptionBottomSheet?.dismiss()
        }
    }

    /**
     * Public, so it can be launched from outside this class. Only a non-null result with isReName
     * set triggers a reload: loading is shown on the main thread, then refreshPdfVipWater runs on
     * the IO dispatcher.
     */
    val mPdfVipWaterDisplayLauncher: ActivityResultLauncher<PdfVipWaterDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract()) {
            if (null != it && it.isReName) {
                showLoading(false)
                lifecycleScope.launch(Dispatchers.IO) {
                    refreshPdfVipWater()
                }
            }
        }

    /**
     * Mirrors the PDF launcher above for the long graph flow, reloading through
     * reloadLongGraphVipWater on IO.
     */
    val mLongGraphVipWaterDisplayLauncher: ActivityResultLauncher<LongGraphVipWaterDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract()) {
            if (null != it && it.isReName) {
                showLoading(false)
                lifecycleScope.launch(Dispatchers.IO) {
                    reloadLongGraphVipWater()
                }
            }
        }


    /**
     * The three recognition launchers ignore their results, so returning from recognition leaves
     * the pages as they were.
     */
    private val mRecognitionDisplayActivity: ActivityResultLauncher<RecognitionDisplayActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionDisplayActivityResultContract()) { }
    private val mRecognitionCardKVActivity: ActivityResultLauncher<RecognitionCardKVActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionCardKVActivityResultContract()) { }
    private val mRecognitionTxtActivity: ActivityResultLauncher<RecognitionTxtActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionTxtActivityResultContract()) { }

    /**
     * Only an explicit true result reloads; null or false does nothing. launchWhenResumed holds
     * finishLargerImageLoad until this activity is resumed again after the large image screen
     * closes.
     */
    private val mLargerImageActivity: ActivityResultLauncher<LargerImageActivityResultContract.Companion.Param> =
        registerForActivityResult(LargerImageActivityResultContract(LargerImageActivity::class.java)) {
            if (null != it && null != it.result && it.result!!) {
                showLoading(false)
                lifecycleScope.launchWhenResumed {
                    finishLargerImageLoad()
                }
            }
        }

    /**
     * 查看图片处理详情
     */
    private val mImgDealLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The edit screen answers RESULT_OK once it saved; the pages are then reloaded.
            if (it.resultCode == RESULT_OK) {
                showLoading(false)
                // imgDealResult runs on the IO dispatcher after the loading overlay is shown on
                // the main thread.
                lifecycleScope.launch(Dispatchers.IO) { imgDealResult() }
            }
        }

    /**
     * On a non-empty result, selection mode is switched off before handleOnBack. handleOnBack
     * therefore takes its leaving branch: it reports back, posts refresh events if the document
     * changed, and finishes. A new detail screen then opens for the id in the result, parsed with
     * toLong and keeping the same source code. A non-numeric result throws at that parse.
     */
    val mSplitLauncher: ActivityResultLauncher<DocumentSplitActivityResultContract.Companion.Param> =
        registerForActivityResult(DocumentSplitActivityResultContract()) {
            if (null != it && !it.result.isNullOrEmpty()) {
                mViewModel.mCanPageSelected.value = false
                handleOnBack()
                DocumentDetailActivityResultContract.startIntent(
                    this@DocumentDetailsActivity,
                    DocumentDetailActivityResultContract.Companion.Param(
                        it.result!!.toLong(),
                        source = mViewModel.mSourceEventCode.value
                    )
                )
            }
        }

    //添加页面的回调，用于处理添加页面的事件
    val mAddImgLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Every return from the camera lands here, whether or not data came back. If the
            // result says the seal changed, the seal refresh runs on IO and the plain image
            // refresh is skipped. In every other case, including a cancel with no data, refreshImg
            // is set to 1.
            val data = it.data
            if (data != null) {
                val b = data.getBooleanExtra("isChangeSeal", false)
                if (b) {
                    lifecycleScope.launch(Dispatchers.IO) { sealChangeAndRefresh() }
                    return@registerForActivityResult
                }
            }
            mViewModel.refreshImg.value = 1
        }
    /**
     * Watermark results are not handled; returning from the watermark screen triggers no reload
     * here.
     */
    private val mWaterMarkingLauncher: ActivityResultLauncher<WaterMakingActivityResultContract.Companion.Param> =
        registerForActivityResult(WaterMakingActivityResultContract()) { }
    /**
     * Every return, cancelled or not, sets refreshImg to 1, so the pages reload after PDF editing.
     */
    private val mCompilePdfLauncher: ActivityResultLauncher<CompilePdfActivityResultContract.Companion.Param> =
        registerForActivityResult(CompilePdfActivityResultContract()) {
            mViewModel.refreshImg.value = 1
        }

    /**
     * Assembling and A3 to A4 splitting both ignore their results.
     */
    private val mAssembleImagesLauncher: ActivityResultLauncher<AssembleImagesActivityResultContract.Param> =
        registerForActivityResult(AssembleImagesActivityResultContract()) {}

    /**
     * A3转A4拆分
     */
    private val mSplitA3ToA4Launcher: ActivityResultLauncher<A3ToA4ActivityResultContract.A3ToA4Param> =
        registerForActivityResult(A3ToA4ActivityResultContract()) {}
    /**
     * PDF setting results go to onPdfSettingResult and seal results to onSealResult, both shown
     * below.
     */
    private val pdfSettingActivity =
        registerForActivityResult(PdfSettingActivityResultContract()) { result -> onPdfSettingResult(result) }
    private val sealActivity: ActivityResultLauncher<Seal2ActivityResultContract.Companion.Param> =
        registerForActivityResult(Seal2ActivityResultContract()) { result -> onSealResult(result) }

    /**
     * Results of the rotation screen are ignored here.
     */
    private val mDocumentPageRotateLauncher: ActivityResultLauncher<DocumentPageRotateActivityResultContract.Companion.Param> =
        registerForActivityResult(DocumentPageRotateActivityResultContract()) { }




    /**
     * Enters selection mode. Called from doAction, which runs after the view model answers a
     * PrepareAction intent with PrepareActionOk.
     */
    private fun actEnableSelect() {
        mViewModel.changeStatus(true)
    }

    private fun actSwitchSelect() {
        // Toggles select all: when every page is selected the selection is cleared, otherwise all
        // pages become selected. With 5 pages and 2 selected, all 5 become selected; with 5 of 5,
        // none remain. A document with no pages counts as fully selected, so it clears.
        if (mViewModel.selectedCount == mViewModel.mDocDetailPageEntryArray.size) {
            EventReportAllUtils.instance.report(EventReportAll(page = "document_detail", slot = "deselect_all", space = "top_bar"))
            mViewModel.clearSelected()
        } else {
            EventReportAllUtils.instance.report(EventReportAll(page = "document_detail", slot = "select_all", space = "top_bar"))
            mViewModel.addAllSelected()
        }
        // The three triggers make the title count, the bottom bar and the page list redraw with
        // the new selection.
        mViewModel.refreshTitle.value = 1
        mViewModel.refreshBottom.value = 1
        mViewModel.refreshDocumentDetail.value = 1
    }

    private fun actSwitchViewMode() {
        // On a picToPdf document showing tab 2, the right icon means PDF settings. Everywhere else
        // it switches between horizontal and vertical layout, and the report names the slot to
        // match.
        if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.picToPdf.name && mViewModel.mPageIndex.get() == 2) {
            ImageToPDFButtonEvent(ImageToPDFButtonEvent.Companion.Function.SETTING).report()
            EventReportAllUtils.instance.report(EventReportAll(page = "document_detail", slot = "pdf_setting", space = "top_bar"))
        } else {
            EventReportAllUtils.instance.report(EventReportAll(page = "document_detail", slot = "changeStyle", space = "top_bar"))
        }
        if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.picToPdf.name &&
            mViewModel.mPageIndex.get() == 2
        ) {
            // Opens PDF settings with the document's current password, page size and direction. A
            // missing page size falls back to the auto size string, and a missing direction falls
            // back to Auto.
            pdfSettingActivity.launch(
                PdfSettingActivityResultContract.Companion.Param(
                    mViewModel.mCurrentOcr.get()!!.pdfPassword,
                    mViewModel.mCurrentOcr.get()!!.pdfPageSizeType ?: StringUtils.getString(R.string.page_size_auto),
                    mViewModel.mCurrentOcr.get()!!.pdfDirectionType ?: "Auto"
                )
            )
        } else {
            // The layout choice is flipped both in the persisted user setting and in the view
            // model. initTitle then moves the pager to the page that matches the new layout.
            UserBehaviorSetting.isShowHorizontally = !UserBehaviorSetting.isShowHorizontally
            mViewModel.mShowHor.set(!mViewModel.mShowHor.get())
            initTitle()
        }
    }

    private fun changePage(isEmpty: Boolean) {
        // Non-empty state: the selector comes back and the title is rebuilt.
        if (!isEmpty) {
            vb.select.visibility = View.VISIBLE
            mShowEmpty = false
            initTitle()
        } else {
            // Empty state: recomposeDb completes first. Then selection mode is switched off, the
            // title bar is reduced to a back button and the document name, the pager jumps to the
            // empty page, and the adapter loads the empty view.
            lifecycleScope.launch(Dispatchers.Main) {
                mViewModel.recomposeDb()
                ThreadUtils.runOnUiThread(Runnable {
                    mViewModel.changeStatus(false)
                    vb.titleBar.setNavbarCloseVisibility(View.GONE)
                    vb.titleBar.setRightImgLyVisibility(View.GONE)
                    vb.titleBar.setRightTxVisibility(View.GONE)
                    vb.titleBar.setRightImgVerVisibility(View.GONE)
                    vb.titleBar.setNavbarBackVisibility(View.VISIBLE)
                    vb.titleBar.setLeftTitle(mViewModel.mCurrentOcr.get()!!.name)
                    vb.select.visibility = View.GONE
                    if (mDocumentDetailPageType == DocumentDetailPageType.NONE) {
                        vb.vp.setCurrentItem(2, false)
                    } else {
                        vb.vp.setCurrentItem(3, false)
                    }
                    mShowEmpty = true
                    mAdapter.loadEmpty()
                })
            }
        }
    }

    fun clickWaterMark() {
        // Watermark pages come from the selection only in selection mode; otherwise the page id
        // list stays empty.
        val selectedIndex: Iterable<Int> = if (mViewModel.mCanPageSelected.value!!) {
            mViewModel.selectedIndex
        } else {
            ArrayList<Int>()
        }
        val pidIntent = ArrayList<HandlePageId>()
        selectedIndex.forEach {
            pidIntent.add(HandlePageId(mViewModel.mDocDetailPageEntryArray[it].ocrPage.id))
        }
        mWaterMarkingLauncher.launch(
            WaterMakingActivityResultContract.Companion.Param(
                mViewModel.mDocId.get().toLong()
            ).apply {
                vpIndex = MY_PAGE_INDEX
                // singlePageFlow is true only when the view model holds exactly one selected
                // index.
                singlePageFlow =
                    mViewModel.selectedIndex.size == 1
                pageIdArray = pidIntent
                source = WaterMakingSource.REC
            }
        )
    }

    private fun deletePages() {
        // Nothing is asked when no page is selected.
        if (mViewModel.selectedCount < 1) {
            return
        }
        // The prompt text depends on whether the document holds cross-page seals. If it does, the
        // fixed warning about those seals is shown instead of the usual delete question.
        CommonPromptDialog.show(
            this,
            if (mViewModel.mCurrentOcr.get()!!.crossPageSealPack?.seals.isNullOrEmpty().not())
                "删除页面将会清除已添加的骑缝章，是否删除？" else
                resources.getString(R.string.doc_dialog_ask_to_delete_image),
            listener = object : CommonPromptDialog.OnClickListener {
                // On confirm, the loading overlay is shown and the document is marked altered, so
                // leaving later posts the source refresh event. deleteSelected does the removal.
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    showLoading(false)
                    mViewModel.mIsAlter.set(true)
                    mViewModel.deleteSelected()
                }
            }
        )
    }

    /**
     * Runs an action once the view model has prepared it. Ids other than the three handled here
     * are ignored.
     */
    private fun doAction(actionId: DocumentDetailsViewModel.ActionId) {
        when (actionId) {
            DocumentDetailsViewModel.ActionId.SWITCH_SELECT -> {
                actSwitchSelect()
            }

            DocumentDetailsViewModel.ActionId.SWITCH_VIEW_MODE -> {
                actSwitchViewMode()
            }

            DocumentDetailsViewModel.ActionId.ENABLE_SELECT -> {
                actEnableSelect()
            }

            else -> {}
        }
    }

    /**
     * Each getter returns the repository object itself on every read; the activity keeps no
     * instance of its own.
     */
    val mDocRepo: DBDocRepo
        get() = DBDocRepo

    val mPageRepo: DBPageRepo
        get() = DBPageRepo

    val mDetailRepo: DBDetailRepo
        get() = DBDetailRepo

    private val mDocService: DBDocService
        get() = DBDocService


    /**
     * Any open selection sheet is closed first, so the email chooser replaces it.
     */
    private fun doEmail() {
        mSelectionBottomSheet?.dismiss()
        val items: MutableList<String> = mutableListOf(
            StringUtils.getString(R.string.largerimage_export_type_image),
            StringUtils.getString(R.string.largerimage_export_type_layer_pdf)
        )
        val fragment = SelectionBottomSheetDialogFragment(
            "",
            items,
            ArrayList(),
            0,
            false,
            object : SelectionBottomSheetDialogFragment.Listener {
                // Position 0 exports images and position 1 exports a layered PDF. The same format
                // is passed both as the share type and as the creation mode, and both go to email.
                override fun doSelection(position: Int) {
                    mSelectionBottomSheet?.dismiss()
                    when (position) {
                        0 -> {
                            val formatParam = ExportFormatType.EXPORT_FORMAT_PIC
                            toExportService(formatParam, formatParam, ExportToType.EXPORT_TO_EMAIL)
                        }
                        1 -> {
                            val formatParam = ExportFormatType.EXPORT_FORMAT_PDF
                            toExportService(formatParam, formatParam, ExportToType.EXPORT_TO_EMAIL)
                        }
                        else -> {}
                    }
                }
            })
        mSelectionBottomSheet = fragment
        fragment.show(
            supportFragmentManager,
            null
        )
    }

    private fun doPrint() {
        // The loading overlay shows before the export starts; toExportService then shows its own
        // scaled loading.
        showLoading(false)
        val currentPageIndex: ArrayList<Int> = if (mViewModel.mCanPageSelected.value!!)
            mViewModel.selectedIndex
        else
            ArrayList()
        val mDocIdList= ArrayList<Long>()
        val mDocOCRNameList= ArrayList<String>()
        val mDocOCRIsTxtList= ArrayList<Boolean>()
        val mDocExportTypeList= ArrayList<ExportFormatType>()
        val mDocExportPageList= ArrayList<ArrayList<Int>>()
        val mDocExportIsFilterList= ArrayList<Boolean>()
        val mDocExportWordList= ArrayList<WordFilter>()

        mDocIdList.add(mViewModel.mCurrentOcr.get()!!.id)
        mDocOCRNameList.add(mViewModel.mCurrentOcr.get()!!.name)
        mDocOCRIsTxtList.add(false)
        mDocExportTypeList.add(ExportFormatType.EXPORT_FORMAT_COMPILE_PDF)
        mDocExportPageList.add(currentPageIndex)
        mDocExportIsFilterList.add(true)
        mDocExportWordList.add(WordFilter())
        // toExportService reads the selection itself and starts the export on IO, so this launch
        // on the main dispatcher only defers the call.
        lifecycleScope.launch(){
        toExportService(
            ExportFormatType.EXPORT_FORMAT_PDF,
            ExportFormatType.EXPORT_FORMAT_PDF,
            ExportToType.EXPORT_TO_PRINT)
        }

    }

    /**
     * Undoes onCreate's markBusy. The document is always unblocked, but it is moved to finished
     * only when SyncTaskManager holds no task for it, so a task still queued for the document
     * keeps its state.
     */
    private fun freeSyncLock() = mViewModel.mDocId.get().toLong().let { docId ->
        val id = SyncItemId(docId)
        mSkipSyncManager.unblock(docId)
        if (!SyncTaskManager.hasTaskItem(id))
            mSkipSyncManager.finishSyncing(docId)
    }

    /**
     * Get description for corresponding action.
     */
    private fun getDes(isWaterMarker: Boolean, isSeal: Boolean, isBrush: Boolean): String =
        buildString {
            // Builds the text as base, then the cleared items joined with 、, then the closing
            // text. With marker and seal it reads base, marker, 、, seal, closing. With only brush
            // it reads base, brush, closing. With none set, only the base and closing parts
            // remain.
            append(StringUtils.getString(R.string.dialog_page_rotate_clear_des))
            if (isWaterMarker)
                append(StringUtils.getString(R.string.dialog_page_rotate_clear_watermarker_des))
            if (isBrush) {
                if (isWaterMarker)
                    append("、")
                append(StringUtils.getString(R.string.dialog_page_rotate_clear_brush_des))
            }
            if (isSeal) {
                if (isWaterMarker || isBrush)
                    append("、")
                append(StringUtils.getString(R.string.dialog_page_rotate_clear_seal_des))
            }
            append(StringUtils.getString(R.string.dialog_page_rotate_clear_des_over))
        }

    /**
     * Read on each access; onCreate and freeSyncLock use it to mark this document busy and to
     * release it.
     */
    private val mSkipSyncManager: DocSyncTracker
        /**
         * Convenience getter for cloud document sync-states tracker.
         */
        get() = DocSyncTracker

    /**
     * Go to the recognition page for the selected pages according to the sub type and entrance.
     */
    private fun goToIdentify(
        index: Int,
        selectIndexs: List<Int>,
        subType: String,
        entrance: RecEntrance
    ) {
        // Copies the selection, then maps each index to its page id through the current page
        // entries. An empty selection yields an empty page id list, which is passed on as is.
        val selectIndexArr = ArrayList<Int>()
        for (i in selectIndexs)
            selectIndexArr.add(i)
        val pageIds = ArrayList<HandlePageId>()
        for (pageIndex in selectIndexArr) {
            pageIds.add(
                HandlePageId(
                    mViewModel.mDocDetailPageEntryArray[pageIndex].run { ocrPage.id } // to pageId
                )
            )
        }
        when {
            // Word recognition on a card document is tagged cardLayoutRec; every other document
            // gets an empty tag.
            subType == OcrSubType.word.name -> mRecognitionDisplayActivity.launch(
                RecognitionDisplayActivityResultContract.Companion.Param(
                    mViewModel.mDocId.get().toLong(),
                    if(mViewModel.mCurrentOcr.get()!!.docType == OcrDocType.card.name){
                        "cardLayoutRec"
                    } else {
                        ""
                    },
                    RecType.WORD,
                    pageIds,
                )
            )
            subType == OcrSubType.excel.name -> mRecognitionDisplayActivity.launch(
                RecognitionDisplayActivityResultContract.Companion.Param(
                    mViewModel.mDocId.get().toLong(),
                    "",
                    RecType.EXCEL,
                    pageIds,
                )
            )
            // Card recognition opens the key value screen with the cardRec tag.
            subType == OcrDocType.card.name -> mRecognitionCardKVActivity.launch(
                RecognitionCardKVActivityResultContract.Companion.Param(
                    mViewModel.mDocId.get().toLong(),
                    "cardRec",
                    pageIds,
                )
            )
            else -> {
                // The function info for the multilingual text endpoint is fetched with the variant
                // hand only for handwriting documents entered from a handwriting entrance, and
                // with an empty variant otherwise.
                val functionInfo: FunctionInfo = VipManager.getFunctionInfoByUrl(
                    "ocr-api/service/ocr/multilingual/segment/ly",
                    if (
                        mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.handWrite.name
                        && (entrance === RecEntrance.RecDetailIdentifyHandText
                                || entrance === RecEntrance.RecHandText)
                    ) "hand" else ""
                )

                /* count the pages that still have to be recognized */
                if (!VipManager.isVip()
                    && functionInfo is GiftCount
                ) {
                    // Pages already requested have the relevant flag at 1 and are not counted.
                    // Handwriting entrances check handWritingRequest and all others check
                    // textRequest; with no selection, every page is checked. Example: 4 pages, two
                    // with textRequest 1 and nothing selected, give a count of 2.
                    var count = 0
                    if (entrance === RecEntrance.RecDetailIdentifyHandText
                        || entrance === RecEntrance.RecHandText
                    ) {
                        when {
                            selectIndexArr.isEmpty() -> {
                                for (item in mViewModel.mDocDetailPageEntryArray) {
                                    if (item.ocrPageDetail.handWritingRequest != 1)
                                        count++
                                }
                            }
                            else -> {
                                for (pageIndex in selectIndexArr) {
                                    if (mViewModel.mDocDetailPageEntryArray[pageIndex].ocrPageDetail.handWritingRequest != 1)
                                        count++
                                }
                            }
                        }
                    } else {
                        when {
                            selectIndexArr.isEmpty() -> {
                                for (item in mViewModel.mDocDetailPageEntryArray) {
                                    if (item.ocrPageDetail.textRequest != 1)
                                        count++
                                }
                            }
                            else -> {
                                for (pageIndex in selectIndexArr) {
                                    if (mViewModel.mDocDetailPageEntryArray[pageIndex].ocrPageDetail.textRequest != 1)
                                        count++
                                }
                            }
                        }
                    }

                    /* no free uses left while pages still need recognition: open the VIP page */
                    if (count != 0 && functionInfo.count == 0) {
                        // The VIP state is refreshed before the VIP page opens, on the main
                        // dispatcher, and the return keeps the recognition screen from launching.
                        // With a count of 0 the screen opens even when no free uses remain.
                        lifecycleScope.launch(Dispatchers.Main) {
                            VipManager.userVipStateRefresh()
                            VipManager.openVipPage(this@DocumentDetailsActivity)
                        }
                        return
                    }
                }
                // Text recognition opens with the textOpen tag, start index 0, the page ids and
                // the entrance name.
                mRecognitionTxtActivity.launch(
                    RecognitionTxtActivityResultContract.Companion.Param(
                        mViewModel.mDocId.get().toLong(),
                        "textOpen",
                        0,
                        pageIds,
                        entrance = entrance.name,
                    )
                )
            }
        }
    }

    // Wires the view model's state and event flows to the screen and starts auto download.
    private fun initSync() {
        // everyStart collects the state flow again on each start, and onSyncUiState draws progress
        // from it.
        everyStart { mViewModel.uiStateFlow.collect(::onSyncUiState) }
        uiEventFlowHandle(mViewModel.uiEventFlow) {
            // Items that are not a UiEvent are dropped. Each UiEvent is handled in a new coroutine
            // on the lifecycle scope.
            when (val event = it as? DocumentDetailsViewModel.UiEvent ?: return@uiEventFlowHandle) {
                else -> lifecycleScope.launch { onSyncUiEvent(event) }
            }
        }
        // Dispatched only after both collectors are wired, so the state and events produced by the
        // auto download reach them.
        mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.PrepareAutoDownload)
    }

    // Sets up the title bar, the selected page and the rename click on the title.
    fun initTitle() {
        // Selection mode: close replaces back, the right text toggles select all, and the hint
        // title shows the selected count.
        if (mViewModel.mCanPageSelected.value!!) {
            vb.titleBar.setNavbarBackVisibility(View.GONE)
            vb.titleBar.setNavbarCloseVisibility(View.VISIBLE)
            vb.titleBar.setRightImgLyVisibility(View.GONE)
            vb.titleBar.setRightTxVisibility(View.VISIBLE)
            vb.titleBar.setRightImgVerVisibility(View.GONE)
            vb.titleBar.setHintTitle(String.format(resources.getString(R.string.doc_proj_selected_count), mViewModel.selectedCount))
        } else {
            // Horizontal layout. Word, excel, invoice, picToPdf and pinyin documents show the tab
            // selector and open on the result tab, index 2; other documents hide it and open on
            // index 1. Every call resets mPageIndex this way, so a tab chosen earlier is
            // overwritten.
            if (mViewModel.mShowHor.get()) {
                if ((mViewModel.mCurrentOcr.get() as OcrDocument).subType == OcrSubType.word.name || (mViewModel.mCurrentOcr.get() as OcrDocument).subType == OcrSubType.excel.name
                    || (mViewModel.mCurrentOcr.get() as OcrDocument).docType == OcrDocType.invoice.name || (mViewModel.mCurrentOcr.get() as OcrDocument).subType == OcrSubType.picToPdf.name ||
                    (mViewModel.mCurrentOcr.get() as OcrDocument).subType == OcrSubType.pinyin.name
                ) {
                    vb.select.visibility = View.VISIBLE
                } else vb.select.visibility = View.GONE

                if ((mViewModel.mCurrentOcr.get() as OcrDocument).docType == OcrDocType.invoice.name) {
                    mViewModel.mPageIndex.set(2)
                    setTextBg((mViewModel.mPageIndex.get()))
                    vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)
                } else when ((mViewModel.mCurrentOcr.get() as OcrDocument).subType) {
                    OcrSubType.word.name -> {
                        mViewModel.mPageIndex.set(2)
                        setTextBg((mViewModel.mPageIndex.get()))
                        vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)
                    }

                    OcrSubType.excel.name -> {
                        mViewModel.mPageIndex.set(2)
                        setTextBg((mViewModel.mPageIndex.get()))
                        vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)
                    }

                    OcrSubType.picToPdf.name -> {
                        mViewModel.mPageIndex.set(2)
                        setTextBg((mViewModel.mPageIndex.get()))
                        vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)
                    }

                    OcrSubType.pinyin.name -> {
                        mViewModel.mPageIndex.set(2)
                        setTextBg((mViewModel.mPageIndex.get()))
                        vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)
                    }

                    else -> {
                        mViewModel.mPageIndex.set(1)
                        vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)
                    }
                }
                vb.titleBar.setRightImgVisibility(View.GONE)
                // On the result tab, picToPdf shows the settings icon and pinyin hides the right
                // icon; every other case shows the table icon.
                if (mViewModel.mPageIndex.get() == 2 && (mViewModel.mCurrentOcr.get() as OcrDocument).subType == OcrSubType.picToPdf.name) {
                    vb.titleBar.setRightImgVerIconId(R.drawable.my_setting)
                } else if (mViewModel.mPageIndex.get() == 2 && (mViewModel.mCurrentOcr.get() as OcrDocument).subType == OcrSubType.pinyin.name) {
                    vb.titleBar.setRightImgVerVisibility(View.GONE)
                } else {
                    vb.titleBar.setRightImgVerIconId(R.drawable.icon_doc_detail_table)
                }
            } else {
                // Vertical layout always shows pager index 0, with the select icon and without the
                // tab selector.
                mViewModel.mPageIndex.set(0)
                vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)
                vb.titleBar.setRightImgVisibility(View.VISIBLE)
                vb.titleBar.setRightImgVerIconId(R.drawable.icon_doc_detail_ver)
                vb.titleBar.setRightImgId(R.drawable.icon_circle_right)
                vb.select.visibility = View.GONE
            }
            vb.titleBar.setNavbarBackVisibility(View.VISIBLE)
            vb.titleBar.setNavbarCloseVisibility(View.GONE)
            vb.titleBar.setRightImgLyVisibility(View.VISIBLE)
            vb.titleBar.setRightTxVisibility(View.GONE)
            vb.titleBar.setLeftTitle((mViewModel.mCurrentOcr.get() as OcrDocument).name)
        }

        // The right text offers deselect all only when every page is selected. With 5 of 5
        // selected it reads deselect; with 4 of 5 it reads select all.
        if (mViewModel.selectedCount == mViewModel.mDocDetailPageEntryArray.size)
            vb.titleBar.setRightTx(resources.getString(R.string.action_bar_un_all_selector))
        else vb.titleBar.setRightTx(resources.getString(R.string.action_bar_all_selector))

        vb.titleBar.setLeftTitleClick {
            // Renaming is refused while the document state is Blocked.
            if (mViewModel.uiStateFlow.value.docState == DocIntegralityService.DocState.Blocked) {
                return@setLeftTitleClick
            }

            EventReportAllUtils.instance.report(
                EventReportAll(
                    element_page = "document_detail",
                    element_id = "rename",
                    element_location = "top_bar",
                )
            )

            // The dialog uses tooShortTips for an empty name and caps input at the length given in the
            // limitDocName resource.
            CommonEditDialogManager.builder(
                this@DocumentDetailsActivity,
                resources.getString(R.string.bottom_view_rename),
                (mViewModel.mCurrentOcr.get() as OcrDocument).name,
                tooShortTips = resources.getString(R.string.rename_fail_by_null),
                maxLength = resources.getInteger(R.integer.limitDocName),
                callback = InitTitleRenameCallback(this)
            )
        }
    }

    @SuppressLint("NewApi")
    private fun initView() {
        // Word, excel, invoice, picToPdf, contract and pinyin documents are always shown
        // horizontally; other documents follow the saved user preference.
        if (mViewModel.mCurrentOcr.get()!!.subType != OcrSubType.word.name && mViewModel.mCurrentOcr.get()!!.subType != OcrSubType.excel.name && mViewModel.mCurrentOcr.get()!!.docType != OcrDocType.invoice.name && mViewModel.mCurrentOcr.get()!!.subType != OcrSubType.picToPdf.name && mViewModel.mCurrentOcr.get()!!.subType != OcrSubType.contract.name && mViewModel.mCurrentOcr.get()!!.subType != OcrSubType.pinyin.name) {
            mViewModel.mShowHor.set(UserBehaviorSetting.isShowHorizontally)
        } else {
            mViewModel.mShowHor.set(true)
        }
        // When a document is present, the view model's isAlter runs and the document is saved on
        // IO before the views are wired.
        val document: OcrDocument? = mViewModel.mCurrentOcr.get()
        if (document != null) {
            mViewModel.isAlter()
            lifecycleScope.launch(Dispatchers.IO) { mDocService.updateDocument(document) }
        }
        // Title bar buttons go through prepareAction, so the view model can download the document
        // before doAction runs the select, enable or view mode action.
        vb.titleBar.setBackClick { handleOnBack() }
        vb.titleBar.setRightTxClick { prepareAction(ActionId.SWITCH_SELECT) }
        vb.titleBar.setRightImgClick { prepareAction(ActionId.ENABLE_SELECT) }
        vb.titleBar.setRightImgVerClick { prepareAction(ActionId.SWITCH_VIEW_MODE) }
        vb.tvPic.setText(StringUtils.getString(R.string.display_recognition_tab1))
        // The second tab's label names the result type. Any document that is not word, excel,
        // picToPdf or pinyin gets the invoice label.
        if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.word.name) {
            vb.tvTag.setText("Word")
        } else if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.excel.name) {
            vb.tvTag.setText("Excel")
        } else if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.picToPdf.name) {
            vb.tvTag.setText("PDF")
        } else if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.pinyin.name) {
            vb.tvTag.setText("拼音")
        } else {
            vb.tvTag.setText(StringUtils.getString(R.string.invoice_recognition_invoice))
        }
        vb.llPic.setOnClickListener { selectTab(1) }
        vb.llTag.setOnClickListener { selectTab(2) }
        // valueOf requires subType and docType to be constant names of OcrSubType and OcrDocType;
        // it throws IllegalArgumentException for any other string.
        if (OcrSubType.valueOf(mViewModel.mCurrentOcr.get()!!.subType) == OcrSubType.word || OcrSubType.valueOf(
                mViewModel.mCurrentOcr.get()!!.subType
            ) == OcrSubType.excel || OcrDocType.valueOf(mViewModel.mCurrentOcr.get()!!.docType) == OcrDocType.invoice || OcrSubType.valueOf(
                mViewModel.mCurrentOcr.get()!!.subType
            ) == OcrSubType.picToPdf || OcrSubType.valueOf(mViewModel.mCurrentOcr.get()!!.subType) == OcrSubType.pinyin
        ) {
            if (OcrSubType.valueOf(mViewModel.mCurrentOcr.get()!!.subType) == OcrSubType.word) {
                mDocumentDetailPageType = DocumentDetailPageType.WORD
            } else if (OcrSubType.valueOf(mViewModel.mCurrentOcr.get()!!.subType) == OcrSubType.excel) {
                mDocumentDetailPageType = DocumentDetailPageType.EXCEL
            } else if (OcrSubType.valueOf(mViewModel.mCurrentOcr.get()!!.subType) == OcrSubType.picToPdf) {
                mDocumentDetailPageType = DocumentDetailPageType.PDF
            } else if (OcrDocType.valueOf(mViewModel.mCurrentOcr.get()!!.docType) == OcrDocType.invoice) {
                mDocumentDetailPageType = DocumentDetailPageType.INVOICE
            } else if (OcrSubType.valueOf(mViewModel.mCurrentOcr.get()!!.subType) == OcrSubType.pinyin) {
                mDocumentDetailPageType = DocumentDetailPageType.PINYIN
            }
            // Result-type documents keep four pages alive offscreen; all others keep three.
            vb.vp.setOffscreenPageLimit(4)
        } else {
            mDocumentDetailPageType = DocumentDetailPageType.NONE
            vb.vp.setOffscreenPageLimit(3)
        }

        // The adapter receives the document id, page ids (only for pinyin documents), the entry
        // and a RecType. The RecType is INVOICE for invoices, EXCEL for excel, and WORD for word
        // and as the fallback.
        mAdapter = DocumentDetailsFragmentStateAdapter(
            supportFragmentManager, this.lifecycle, mViewModel.mCurrentOcr.get()!!.id
            , if (mDocumentDetailPageType == DocumentDetailPageType.PINYIN) mViewModel.pageIdArray else ArrayList<HandlePageId>(), mEntry,
            if (mViewModel.mCurrentOcr.get()!!.docType == OcrDocType.invoice.name) RecType.INVOICE else if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.word.name) RecType.WORD else if (mViewModel.mCurrentOcr.get()!!.subType == OcrSubType.excel.name) RecType.EXCEL else RecType.WORD,
            mDocumentDetailPageType
        )
        vb.vp.setAdapter(mAdapter)
        vb.vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})

        // 禁止左右拖动
        vb.vp.setUserInputEnabled(false)
        // Opens on whatever index the view model holds; initTitle sets it again from the layout.
        vb.vp.setCurrentItem(mViewModel.mPageIndex.get(), false)

        //添加页面的回调，用于处理添加页面的事件
        mViewModel.addPage.observe(this
        ) {
            // Each add starts a new report session. If the document has cross-page seals, the user
            // must first confirm through confirmSealAdd. Otherwise the camera opens at once with
            // the trigger's data as JSON.
            EventReportAllUtils.instance.newSession()
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "add",
                    tool = "tool_bar",
                    btnName = EventReportAllUtils.sBtnName
                )
            )
            DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.ADD).report()
            if (mViewModel.mCurrentOcr.get()?.crossPageSealPack != null && !mViewModel.mCurrentOcr.get()?.crossPageSealPack!!.seals.isNullOrEmpty()) {
                CommonPromptDialog.show(
                    this,
                    StringUtils.getString(R.string.display_recognition_add_remove_paging_seal),
                    listener = confirmSealAdd(this, it)
                )
            } else {
                val intent = Intent(this, OcrCameraActivity::class.java)
                intent.putExtra("data", Gson().toJson(it))
                mAddImgLauncher.launch(intent)
            }
        }
        // 编辑 PDF
        mViewModel.openPdf.observe(this) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "pdf_edit",
                    tool = "tool_bar"
                )
            )
            DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.COMPILE_PDF).report()
            // The parameter comes straight from the trigger, and the launcher's callback refreshes
            // images on return.
            mCompilePdfLauncher.launch(it)
        }

        // 组合文档
        mViewModel.assembleImages.observe(this) {
            mAssembleImagesLauncher.launch(it)
        }

        // A3转A4
        mViewModel.splitA3ToA4Param.observe(this) {
            mSplitA3ToA4Launcher.launch(it)
        }

        // 复制 / 移动
        mViewModel.splitDoc.observe(this) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "copy_or_move",
                    tool = "tool_bar"
                )
            )
            // Closes any open selection sheet so that the copy or move sheet replaces it.
            if (null != mSelectionBottomSheet) {
                mSelectionBottomSheet!!.dismiss()
            }
            // Each item reads as copy or move, followed by the selected count and the item unit
            // string. With 3 pages selected, both labels carry 3.
            val itemArray = arrayListOf<String>()
            itemArray.add(
                StringUtils.getString(R.string.bottom_view_copy) + mViewModel.selectedCount
                    .toString() + StringUtils.getString(
                    R.string.bottom_view_xiang
                )
            )
            itemArray.add(
                StringUtils.getString(R.string.bottom_view_move) + mViewModel.selectedCount
                    .toString() + StringUtils.getString(
                    R.string.bottom_view_xiang
                )
            )
            // The sheet has an empty title, no extra items and starts at index 0. The chosen item
            // goes to DocumentDetailsSelectionListener.
            mSelectionBottomSheet = SelectionBottomSheetDialogFragment(
                "", itemArray, ArrayList(), 0, false, DocumentDetailsSelectionListener(this)
            )
            mSelectionBottomSheet?.show(supportFragmentManager, null)
        }

        mViewModel.openShare.observe(this) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "export",
                    tool = "tool_bar"
                )
            )
            DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.SHARE).report()
            // Selected indices from the trigger are mapped to page ids through the current page
            // entries. The previous share sheet is dismissed before the new one is created.
            val arrPageId: ArrayList<HandlePageId> = arrayListOf()
            for (index in it.selectedIndices) arrPageId.add(
                HandlePageId(
                    (mViewModel.mDocDetailPageEntryArray.get(index) as DocDetailPageEntry).ocrPage.id
                )
            )
            mShareBottomSheet?.dismiss()
            // The share sheet receives the trigger's type, document ids and names, plus the page
            // ids; its results go to DocumentDetailsShareCallback.
            mShareBottomSheet = ShareAlertBottomSheetDialogFragment(
                this,
                this,
                this.lifecycleScope,
                it.type,
                it.docIds,
                it.docNames,
                arrPageId,
                false,
                true,
                iShareAlertDialog = DocumentDetailsShareCallback(this)
            )
            mShareBottomSheet?.show(supportFragmentManager, null)
        }

        // 删除页
        mViewModel.deletePage.observe(this) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "delete",
                    tool = "tool_bar"
                )
            )
            // deletePages does nothing when no page is selected.
            deletePages()
        }

        // 打开更多选项菜单
        mViewModel.openMore.observe(this) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "more",
                    tool = "tool_bar"
                )
            )
            showMoreOptionDialog()
        }

        // 骑缝章
        mViewModel.addSeal.observe(this) {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "signature",
                    tool = "tool_bar"
                )
            )
            DocBigPageButtonEvent(DocBigPageButtonEvent.Companion.Function.SIGNATURE).report()
            // Sealing only proceeds after verifyPageRotate, which continues through
            // DocumentDetailsOpenSealAction.
            verifyPageRotate(DocumentDetailsOpenSealAction(this))
        }

        // 编辑图片
        mViewModel.editImage.observe(this) {
            // The button name is cleared before the report, so this event carries an empty
            // btnName.
            EventReportAllUtils.sBtnName = ""
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "document_detail",
                    action = "image_processing",
                    tool = "tool_bar",
                    btnName = EventReportAllUtils.sBtnName
                )
            )
            DocsDetailButtonEvent(DocsDetailButtonEvent.Companion.Function.MORE_IMAGE_PROCESSING).report()
            startImgDeal(0)
        }

        // 刷新标题
        mViewModel.refreshTitle.observe(this) {
            initTitle()
        }

        // 隐藏加载提示
        mViewModel.hideLoading.observe(this) {
            // A value of 1 hides the loading overlay, and any other value shows it. handleOnBack
            // sets 0 and then 1 around recomposeDb.
            if (it == 1) {
                hideLoading()
            } else {
                showLoading(false)
            }
        }

        // 返回按钮
        mViewModel.backPress.observe(this) {
            handleOnBack()
        }

        // 识别页
        mViewModel.identify.observe(this) {
            // Card documents are identified by docType and every other document by subType. The
            // same choice feeds both the report name and the goToIdentify call below.
            val type: String =
                if (mViewModel.mCurrentOcr.get()!!.docType == OcrDocType.card.name) mViewModel.mCurrentOcr.get()!!.docType else mViewModel.mCurrentOcr.get()!!.subType
            if (type == OcrSubType.word.name) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "document_detail",
                        action = "word_recgonize"
                    )
                )
            } else if (type == OcrSubType.excel.name) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "document_detail",
                        action = "excel_recgonize"
                    )
                )
            } else if (type == OcrDocType.card.name) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "document_detail",
                        action = "card_recgonize"
                    )
                )
            } else {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "document_detail",
                        action = "text_recgonize"
                    )
                )
            }
            goToIdentify(
                it.position,
                it.singleIndex,
                if (mViewModel.mCurrentOcr.get()!!.docType == OcrDocType.card.name) mViewModel.mCurrentOcr.get()!!.docType else mViewModel.mCurrentOcr.get()!!.subType,
                it.entrance
            )
        }

        // 打开大图模式
        mViewModel.openLargeImg.observe(this) {
            jumpLargeImg(it)
        }

        // 刷新文档名称
        mViewModel.mRefreshDocName.observe(this) {
            // Runs on the lifecycle scope; refreshDocName does its save on IO before rebuilding
            // the title.
            lifecycleScope.launch { refreshDocName(it, mViewModel) }
        }

        // The binding receives the view model only after all observers are registered.
        vb.vm = mViewModel
    }

    override fun handleOnBack() {
        // Cancel is sent first in every branch, stopping any pending sync preparation.
        mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.Cancel)


        if (!mShowEmpty) {
            // In selection mode, back only leaves selection: loading shows, recomposeDb finishes,
            // then loading hides and selection turns off. The activity stays open.
            if (mViewModel.mCanPageSelected.value!!) {
                mViewModel.hideLoading.value = 0
                lifecycleScope.launch(Dispatchers.Main) {
                    mViewModel.recomposeDb()
                    ThreadUtils.runOnUiThread {
                        mViewModel.hideLoading.value = 1
                        mViewModel.changeStatus(false)
                    }
                }
            } else {
                // Leaving: refresh events go out only if the document was altered. When no
                // HomeActivity is in the stack, the app is relaunched before this screen finishes.
                EventReportAllUtils.instance.report(EventReportAll(key = "document_detail", type = "back", customPoint = "top_bar"))
                if (mViewModel.mIsAlter.get()) {
                    postEvent()
                }
                if(!ActivityUtils.isActivityExistsInStack(HomeActivity::class.java)){
                    AppUtils.relaunchApp(true)
                }
                finish()
            }
        } else {
            finish()
        }
    }


    private fun setTextBg(id: Int) {
        // 1 highlights the picture tab and 2 highlights the result tab; any other value leaves the
        // colours unchanged.
        when (id) {
            1 -> {
                vb.tvPic.setTextColor(ColorUtils.getColor(R.color.color_3F66F2))
                vb.vPic.visibility = View.VISIBLE
                vb.tvTag.setTextColor(ColorUtils.getColor(R.color.color_333))
                vb.vTag.visibility = View.INVISIBLE
            }
            2 -> {
                vb.tvPic.setTextColor(ColorUtils.getColor(R.color.color_333))
                vb.vPic.visibility = View.INVISIBLE
                vb.tvTag.setTextColor(ColorUtils.getColor(R.color.color_3F66F2))
                vb.vTag.visibility = View.VISIBLE
            }

        }
    }

    private fun jumpLargeImg(position: Int) {
        // The large image screen receives every page id and the position to open at; the selection
        // list passed is always empty.
        val allId = ArrayList<HandlePageId>()
        for (entry in mViewModel.mDocDetailPageEntryArray) {
            allId.add(HandlePageId(entry.ocrPage.id))
        }
        mLargerImageActivity.launch(
            LargerImageActivityResultContract.Companion.Param(
                mViewModel.mDocId.get().toLong(), "largeImg",
                position,
                ArrayList<Int>(), allId
            )
        )
    }


    /**
     * Incomplete documents are repaired once resumed: onDocStateUpdated runs on IO, then images
     * and detail are refreshed. Blocked documents switch to the empty layout. All other states
     * change nothing.
     */
    fun onDocStateUpdated(docState: DocState) {
        Log.d("DocDetailPage", "onDocStateUpdated $docState")
        when (docState) {
            is DocState.Incomplete -> {
                lifecycleScope.launchWhenResumed {
                    withContext(Dispatchers.IO) {
                        onDocStateUpdated()
                    }
                    mViewModel.refreshImg.value = 1
                    mViewModel.refreshDocumentDetail.value = 1
                }
            }
            is DocState.Blocked -> changePage(true)
            else -> {}
        }
    }

    internal fun onSyncUiEvent(event: UiEvent) {
        when (event) {
            is UiEvent.DocStateUpdated -> {
                // The event carries no state of its own, so the current docState is read from the
                // state flow; nothing happens when it is null.
                val uiState = mViewModel.uiStateFlow.value
                uiState.docState?.let {
                    onDocStateUpdated(it)
                }
            }

            is UiEvent.PrepareActionOk -> {
                // When preparing the action required a download, the action is not run from this
                // event.
                if (!event.didDownload) {
                    doAction(event.actionId)
                }
            }

            is UiEvent.WaitForDownloadFinished -> {
                // Remembers whether a download is being awaited. When waiting ends, the loading
                // overlay is hidden.
                mShowProgress = event.waiting
                if (!mShowProgress) {
                    hideLoading()
                }
            }

            is UiEvent.SyncErr -> {
                toastRes(this, SyncErrors.getMessageResId(event.code))
            }

            is UiEvent.SyncOptionNetworkNotMatched -> {
                val syncOptionNetworkMatchResult = event.matcher
                // With Wi-Fi-only sync and only mobile data available, null is sent as the option;
                // otherwise the hint's confirm option is sent. The dialog's confirm dispatches the
                // same action again with that option.
                val syncOption: SyncOption? = if (syncOptionNetworkMatchResult.syncOption == SyncOption.WIFI_ONLY && syncOptionNetworkMatchResult.curNetworkStatus == NetworkStatus.DATA_ONLY) null else syncOptionNetworkMatchResult.resolveHint().confirmOption
                SyncNetworkAlert.showDialog(this, syncOptionNetworkMatchResult, {
                    mViewModel.dispatch(
                        DocumentDetailsViewModel.UiIntent.PrepareActionWithOption(event.actionId, syncOption)
                    )

                })
            }

            is UiEvent.AlreadySyncing -> {
                toastRes(this, R.string.sync_syncing_try_later)
            }

            else -> {}
        }
    }

    internal fun onSyncUiState(uiState: UiState) {
        // Progress is drawn only while a download is awaited and the state holds progress. An open
        // loading is updated in place, for example to 3 of 10. Otherwise a scaled loading opens,
        // and its cancel button stops progress and dispatches Cancel.
        if (!mShowProgress) return
        val progress = uiState.progress
        if (progress != null) {
            if (isLoading) {
                setCurrent(-1, progress.cur, progress.max)
            } else {
                showScaleLoading(
                    false,
                    getString(R.string.sync_loading_syncing),
                    getString(R.string.sync_loading_cancel),
                    -1,
                    progress.cur,
                    progress.max,
                    object : OverallLoading.OnCancelListener {
                        override fun onCancel() {
                            mShowProgress = false
                            mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.Cancel)
                        }
                    }
                )
            }
        }
    }

    internal fun openRotate() {
        // Rotation takes the selected pages in selection mode, and an empty page list otherwise.
        val pageSelectArray = if (mViewModel.mCanPageSelected.value!!) {
            mViewModel.selectedIndex
        } else {
            ArrayList<Int>()
        }

        val pageArray = ArrayList<HandlePageId>()
        for (pageSelect in pageSelectArray) {
            pageArray.add(HandlePageId(mViewModel.mDocDetailPageEntryArray[pageSelect].ocrPage.id))
        }

        val param = DocumentPageRotateActivityResultContract.Companion.Param(
            mViewModel.mDocId.get().toLong()
        )
        param.pageIdArray = pageArray
        mDocumentPageRotateLauncher.launch(
            param
        )
    }

    internal fun openSeal() {
        val pageArray = ArrayList<HandlePageId>()
        val pageSelectArray =
            if (mViewModel.mCanPageSelected.value!!) mViewModel.selectedIndex else ArrayList()


        // Seals go to the selected pages in selection mode and to every page otherwise, always as
        // an outside cross-page signature.
        if (mViewModel.mCanPageSelected.value!!) {
            for (pageSelect in pageSelectArray) {
                pageArray.add(HandlePageId(mViewModel.mDocDetailPageEntryArray[pageSelect].ocrPage.id))
            }
        } else {
            for (docDetailPageEntry in mViewModel.mDocDetailPageEntryArray) {
                pageArray.add(HandlePageId(docDetailPageEntry.ocrPage.id))
            }
        }

        val param = Seal2ActivityResultContract.Companion.Param(
            mViewModel.mCurrentOcr.get()!!.id,
            pageArray,
            SealType.SIGNATURE,
            SealShowType.OUT_CROSSPAGE_SEAL
        )
        sealActivity.launch(param)
    }


    private fun onPdfSettingResult(
        result: PdfSettingActivityResultContract.Companion.Result?
    ) {
        // A null result is ignored. A true result applies the settings and refreshes, while false
        // applies the password only; both run on IO.
        if (result != null) {
            if (result.result) {
                lifecycleScope.launch(Dispatchers.IO) {
                    applyPdfSettingWithRefresh(result)
                }
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    applyPdfSettingPassword(result)
                }
            }
        }
    }

    private fun onSealResult(result: Seal2ActivityResultContract.Companion.Result?) {
        // Nothing happens unless both the result and its inner result are non-null. Then loading
        // shows and the seal refresh runs on IO.
        if (result == null || result.result == null) return
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            sealChangeAndRefresh()
        }
    }

    internal fun postEvent() {
        // The source code from the launch picks which event to post, and an unknown or null source
        // posts nothing. Called when leaving after the document was altered.
        when (mViewModel.mSourceEventCode.value) {
            "HomeDocumentRefreshEvent" -> {        //首页刷新
                EventBus.getDefault().post(HomeDocumentRefreshEvent(""))

            }
            "SearchRefreshEvent" -> {         //搜索刷新
                EventBus.getDefault().post(DocumentDetailTitleEvent(target = "SearchRefreshEvent"))

            }
            "FolderRefreshEvent" -> {     //文件夹刷新
                EventBus.getDefault().post(FolderRefreshEvent(""))

            }
            "HomePageRefreshEvent" -> {      //首页刷新
                EventBus.getDefault().post(AccountChangeEvent(""))

            }
        }

    }

    private fun prepareAction(actionId: ActionId) {
        mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.PrepareAction(actionId))
    }

    internal fun requestPermission() {
        // Requests storage read and write access with a title, and a description that includes the
        // app name. The granted list is ignored; only the pass flag picks the follow-up.
        PermissionRequestFactory
            .forActivity(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(R.string.dialog_permission_file_access_description),
                    StringUtils.getString(R.string.gardanex_app_name)
                )
            )
            .request { isPass, list ->
                if (isPass) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    private fun showMoreOptionDialog() {
        mMoreOptionBottomSheet?.dismiss()
        // The menu content depends on the document kind (card, pinyin or other) and on selection
        // mode, giving six possible bottom types.
        val bottomType = when {
            OcrDocType.card.name == mViewModel.mCurrentOcr.get()!!.docType -> {
                if (mViewModel.mCanPageSelected.value!!) BottomImageType.IMAGE_CARD_HANDLE_SELECT else BottomImageType.IMAGE_CARD_HANDLE
            }

            OcrSubType.pinyin.name == mViewModel.mCurrentOcr.get()!!.subType -> {
                if (mViewModel.mCanPageSelected.value!!) BottomImageType.IMAGE_PINYIN_HANDLE_SELECT else BottomImageType.IMAGE_PINYIN_HANDLE
            }

            else -> {
                if (mViewModel.mCanPageSelected.value!!) BottomImageType.IMAGE_HANDLE_SELECT else BottomImageType.IMAGE_HANDLE
            }
        }
        val bottomSheet =
            SelectionImageBottomSheetDialogFragment(
                BottomImageBeanManager.getBottomImageBean(
                    bottomType
                ), mMoreDialogCallback
            )
        mMoreOptionBottomSheet = bottomSheet
        bottomSheet.show(supportFragmentManager, null)
    }

    private fun showVipPage() {
        val appBehavior = AppBehavior
        // Opens the VIP web page only when the flag asks for it, the build enables VIP, and the
        // user is not VIP. The flag is then cleared, so the page shows at most once per flag.
        if (appBehavior.needShowVipPage() && BuildInfo.isVipEnabled() && !VipManager.isVip()) {
            val param = WebViewActivityResultContract.Companion.Param(
                url = H5Url.getVipUrl(),
                title = getString(R.string.my_vip)
            )
            WebViewActivityResultContract.startIntent(this, param)
            appBehavior.setNeedShowVipPage(false)
        }
    }

    private fun startImgDeal(position: Int) {
        // Opens the editor with the entry tag, the document id and the page indices under the KEY_
        // extras.
        val intent = Intent(this, EditCardActivity::class.java)
        intent.putExtra(KEY_ENTRY, "DETAIL_PAGE")
        intent.putExtra(KEY_DOC_ID, mViewModel.mDocId.get().toLong())
        // Outside selection mode the editor takes every page.
        val selectedIndex = if (mViewModel.mCanPageSelected.value!!) mViewModel.selectedIndex else ArrayList(mViewModel.mDocDetailPageEntryArray.indices.toList())
        // With 3 pages outside selection mode, the indices sent are [0, 1, 2].
        intent.putExtra(KEY_SELECTED_INDICES, selectedIndex)
        mImgDealLauncher.launch(intent)
    }

    private fun toExportService(
        shareType: ExportFormatType,
        exportCreateMode: ExportFormatType,
        exportToType: ExportToType
    ) {
        // Selected pages are exported in selection mode; otherwise the page list is empty.
        val pageIdArray = ArrayList<HandlePageId>()
        val selectedIndex = if (mViewModel.mCanPageSelected.value!!) mViewModel.selectedIndex else ArrayList()
        selectedIndex.forEach {
            pageIdArray.add(HandlePageId((mViewModel.mDocDetailPageEntryArray[it]).ocrPage.id))
        }
        // A single handle is built for the current document, with the flag true, the share type,
        // an empty WordFilter and the page ids.
        val handleArray = ArrayList<ExportHandle>()
        handleArray.add(
            ExportHandle(
                mViewModel.mCurrentOcr.get()!!.id,
                mViewModel.mCurrentOcr.get()!!.name,
                true,
                shareType,
                WordFilter(),
                pageIdArray
            )
        )
        // Scaled loading shows the generating file message with -1 and a progress of 1 of 1 before
        // the export starts.
        showScaleLoading(
            false,
            StringUtils.getString(R.string.display_recognition_generation_file),
            "",
            -1,
            1,
            1
        )
        // The bean receives the activity, the handle, the document manage share type, the creation
        // mode, the target and the shared callback. The export itself runs on IO.
        lifecycleScope.launch(Dispatchers.IO) {
            val exportServiceBean = ExportServiceBean(
                this@DocumentDetailsActivity,
                handleArray,
                ShareType.DOCUMENT_MANAGE,
                exportCreateMode,
                exportToType,
                "",
                false,
                ArrayList(),
                this@DocumentDetailsActivity.callback
            )
            DocExportService.export(exportServiceBean)
        }
    }

    /**
     * 如果 mViewModel.mCanPageSelected.value!! 则检查已选的页 [pageIdArray]，否则为全部页
     */
    private fun verifyPageRotate(action: (() -> Unit)?) {
        // Runs on the main dispatcher: the page ids are collected there, while the state check
        // runs on IO.
        lifecycleScope.launch(Dispatchers.Main) {
            // These refs act as out parameters that verifyPageRotateState fills in.
            val pageIsRotate = Ref.BooleanRef()
            val containMarker = Ref.BooleanRef()
            val containSeal = Ref.BooleanRef()
            val containBrush = Ref.BooleanRef()
            val pageIdArray = ArrayList<HandlePageId>()
            // Selection mode checks only the selected pages; otherwise every page is checked.
            val selectedIndex = if (mViewModel.mCanPageSelected.value!!) mViewModel.selectedIndex else ArrayList()
            if (mViewModel.mCanPageSelected.value!!) {
                selectedIndex.forEach {
                    pageIdArray.add(HandlePageId((mViewModel.mDocDetailPageEntryArray[it]).ocrPage.id))
                }
            } else {
                mViewModel.mDocDetailPageEntryArray.forEach {
                    pageIdArray.add(HandlePageId(it.ocrPage.id))
                }
            }
            withContext(Dispatchers.IO) {
                verifyPageRotateState(
                    pageIdArray,
                    pageIsRotate, containMarker, containSeal, containBrush
                )
            }
            // The prompt appears only when a page is rotated and also holds a marker, seal or
            // brush. On confirm, the action is handed to PromptConfirmListener.
            if (pageIsRotate.element && (containMarker.element || containSeal.element || containBrush.element)) {
                CommonPromptDialog.show(
                    this@DocumentDetailsActivity,
                    description = getDes(containMarker.element, containSeal.element, containBrush.element),
                    confirmTxt = StringUtils.getString(R.string.dialog_btn_sure),
                    listener = PromptConfirmListener(this@DocumentDetailsActivity, action, pageIdArray)
                )
            } else {
                // A rotated page with none of those goes straight to verifyPageRotateTask. If
                // nothing is rotated, the action runs as is, and a null action does nothing.
                if (pageIsRotate.element) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        verifyPageRotateTask(pageIdArray, action)
                    }
                } else {
                    action?.invoke()
                }
            }
        }
    }


    /** Shows the picture tab (1) or the tag tab (2) of the horizontal layout. */
    private fun selectTab(index: Int) {
        // initTitle resets the page index from the layout, so it must run before the chosen index
        // is stored, highlighted and shown.
        initTitle()
        mViewModel.mPageIndex.set(index)
        setTextBg(index)
        vb.vp.setCurrentItem(index, false)
        // On tab 2, the icon that initTitle chose stays in place.
        if (index != 2) vb.titleBar.setRightImgVerIconId(R.drawable.icon_doc_detail_table)
    }

    /** Adding pages removes the cross-page seals (once the pages are appended): confirmed, the camera opens. */
    private fun confirmSealAdd(activity: DocumentDetailsActivity, data: OcrCameraDataImpl) =
        object : CommonPromptDialog.OnClickListener {
            override fun onConfirm(dialog: Dialog) {
                // The dialog is dismissed before the camera opens with the trigger data as JSON,
                // through mAddImgLauncher.
                dialog.dismiss()
                val intent = Intent(activity, OcrCameraActivity::class.java)
                intent.putExtra("data", Gson().toJson(data))
                activity.mAddImgLauncher.launch(intent)
            }
        }

    /** Saves [name] as the document's name, then shows it. */
    private suspend fun refreshDocName(name: String, viewModel: DocumentDetailsViewModel) {
        // Without a current document nothing is saved. Otherwise the name is set and saved on IO,
        // the document is marked altered, and a Renamed event is posted before the title is
        // rebuilt.
        val document = viewModel.mCurrentOcr.get() ?: return
        withContext(Dispatchers.IO) {
            document.name = name
            mDocRepo.save(document)
        }
        viewModel.mIsAlter.set(true)
        EventBus.getDefault().post(DocEvent.Renamed(document.id))
        refreshDocName()
    }

    /** Shows the current document's name in the title bar. */
    private fun refreshDocName() = initTitle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))// 更改状态栏颜色

        val params = DocumentDetailActivityResultContract.Companion.Param.fromIntent(intent)
        // These entries may open the VIP page on arrival; showVipPage decides whether it does.
        if (params.entry == "tableRec" || params.entry == "invoiceRec" || params.entry == "picToPdf" || params.entry == "layoutRec" || params.entry == "docScan") {
            showVipPage()
        }

        // Pending sync tasks for the document are cancelled, and the tracker marks it busy before
        // loading. onDestroy releases the mark through freeSyncLock.
        SyncTaskManager.cancelItemTasks(SyncItemId(params.docId))
        mSkipSyncManager.markBusy(params.docId)
        mViewModel = ViewModelProvider(this)[DocumentDetailsViewModel::class.java]
        // mDocId holds an Int, so the id is narrowed here and widened back with toLong wherever it
        // is read. An id beyond the Int range would change in that round trip.
        mViewModel.mDocId.set(params.docId.toInt())
        mViewModel.mSourceEventCode.value = params.source
        mViewModel.mIsAlter.set(params.isAlter)
        params.entry?.let { mEntry = it }
        // 获取显示的信息
        showLoading(false)
        lifecycleScope.launch(Dispatchers.Main) {
            // The document loads on IO. When it is missing, the loading hides and handleOnBack
            // leaves the screen.
            val doc = withContext(Dispatchers.IO) { mDocRepo.getDocument(mViewModel.mDocId.get().toLong()) }
            if (doc == null) {
                hideLoading()
                handleOnBack()
                return@launch
            } else {
                mViewModel.mCurrentOcr.set(doc)
                // getData fills the page entries before the observers and views are set up.
                mViewModel.getData()
                ThreadUtils.runOnUiThread {
                    // EventBus registration happens only after the document has been found.
                    EventBus.getDefault().register(this@DocumentDetailsActivity)
                    // invoiceRec entries get an invoice name with the current time. The
                    // mRefreshDocName observer then saves it through refreshDocName.
                    if (mEntry == "invoiceRec") {
                        ThreadUtils.runOnUiThread {
                            mViewModel.mRefreshDocName.value =
                                StringUtils.getString(R.string.invoice_recognition_invoice) + " " + TimeUtils.nowString()
                        }
                    }
                    // These triggers are set before initView registers its observers. LiveData
                    // hands the latest value to an observer when it becomes active, so they still
                    // reach initTitle and the other handlers.
                    mViewModel.refreshTitle.value = 1
                    mViewModel.refreshBottom.value = 1
                    mViewModel.refreshDocumentDetail.value = 1
                    hideLoading()
                    initView()
                }
                // Sync is wired and the auto download requested only after the document is loaded.
                initSync()
            }
        }

        // The no-network indicator reflects connectivity at creation; onNetEvent keeps it current
        // afterwards.
        if (NetworkUtils.isConnected()) {
            vb.titleBar.setNetVisibility(View.GONE)
        } else {
            vb.titleBar.setNetVisibility(View.VISIBLE)
        }
    }

    override fun onDestroy() {
        //释放同步锁
        freeSyncLock()
        // The temporary display image folder is deleted, and then EventBus is unregistered.
        LibFileUtils.delete(FileUtils.getUIDisplayTempImagePathParent())
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentDetailEvent(event: DocumentEvent) {
        when(event) {
            is DocumentDetailRefreshEvent -> {
                // A detail refresh reloads the data and clears the seal document state on the main
                // dispatcher.
                lifecycleScope.launch(Dispatchers.Main) {
                    mViewModel.getData()
                    mViewModel.clearSealDoc()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadPageImageTaskEvent(event: TaskEvent) {
        CloudLogger.logDebug("[DocumentsDetailActivity] onDownloadPageImageTaskEvent $event")
        // Only a successful task replaces the page whose image was downloaded.
        if (event is TaskEvent.Success) {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    mViewModel.replacePage(event.task.pageId)
                }
            }
        }
    }

    /**
     * 图片追加完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppendFinishEvent) {
        // After images are appended, data is reloaded off the main thread. Then, on the UI thread,
        // the document is marked altered, pinyin images refresh once resumed, the view model is
        // told, loading hides and the title is rebuilt.
        showLoading(false)
        lifecycleScope.launch(Dispatchers.Default) {
            mViewModel.getData()
            mViewModel.clearSealDoc()
            ThreadUtils.runOnUiThread {
                mViewModel.mIsAlter.set(true)

                val ocrDocument = mViewModel.mCurrentOcr.get()!!
                // 刷新拼音文档图片
                if (OcrSubType.pinyin.name == ocrDocument.subType) {
                    lifecycleScope.launchWhenResumed {
                        notifyPinyinRefresh()
                    }
                }
                mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.NotifyImageAppended)
                hideLoading()
                initTitle()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetEvent(event: AvailabilityState) {
        when (event) {
            is AvailabilityState.Available -> {
                lifecycleScope.launch {
                    vb.titleBar.setNetVisibility(View.GONE)
                    // The network indicator is hidden at once, but the auto download waits until the
                    // activity is at least STARTED.
                    lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
                        lifecycleScope.launch {
                            autoDownloadAction()
                        }
                    }
                }
            }
            is AvailabilityState.Lost -> {
                // Lost shows the no-network indicator through setNetVisibilityAction on the main
                // dispatcher.
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        setNetVisibilityAction()
                    }
                }
                // Cancel is dispatched right away, without waiting for the indicator on the main
                // thread.
                mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.Cancel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume clears the camera recovery data and the stored ratio record.
        RecoverDataUtils.instance.clearAll("recoverCameraDataTemp")
        MmkvSingle.remove("pptCameraRatioRecord")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The bundle is cleared after super writes into it, so nothing saved here reaches a
        // recreated activity.
        outState.clear()
    }

    override fun onStart() {
        super.onStart()
        // Screenshot watching is tied to the started state and to BuildInfo.l().
        if (BuildInfo.l()) {
            mScreenshotObserve.startObserving()
        }
    }

    override fun onStop() {
        super.onStop()
        if (BuildInfo.l()) {
            mScreenshotObserve.stopObserving()
        }
    }

    fun requestPermissionsFailure() {
        // Both permission outcomes hide the permission purpose view.
        vb.permissionPurpose.visibility = View.GONE
    }

    fun requestPermissionsSucceed() {
        vb.permissionPurpose.visibility = View.GONE
        mExportBean?.run {
            if (handles.isNullOrEmpty()) return
            val msg = StringUtils.getString(R.string.display_recognition_generation_file)
            // One handle uses -1 as the total; more handles use their count, so 3 handles give 3.
            val totalProcessProgress = if (handles.size == 1) -1 else handles.size
            showScaleLoading(false, msg, "", totalProcessProgress, 1, 1)
            lifecycleScope.launch(Dispatchers.Default) {
                DocExportService.export(mExportBean!!)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DocNameEvent) {
        // Marks the document altered and reloads it on the Default dispatcher, then rebuilds the
        // title on Main.
        lifecycleScope.launch(Dispatchers.Default) {
            mViewModel.mIsAlter.set(true)
            mViewModel.refreshDoc()
            withContext(Dispatchers.Main) {
                refreshDocName()
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageWrapper) {
        // Sticky messages are shown once and then removed, so a later registration does not show
        // them again.
        ToastInstanceUtils.showToastShort(event.msg)
        EventBus.getDefault().removeStickyEvent(MessageWrapper::class.java)
    }
}
