/*
 * Shows card-recognition results for one document's pages: a ViewPager2 of page images sits above
 * an editable text box that holds the recognised text of the page in view. Pages and their detail
 * rows are loaded from the repositories into mRecognizeResults. mVpIndex indexes that list, and
 * the pager, page arrows, text watcher and every share, export and translate action read it.
 * Recognition runs as background work enqueued through RecWorkManagerUtils, and completion arrives
 * as an EventBus MessageEvent with code 9. That event reloads data in eventResult and resumes the
 * action saved in isTxtType. Edits mark results as altered, and actions first offer to save them
 * to the database through change and replace.
 */
package com.lornera.app.views.recognition

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.work.WorkManager
import view.DebouncedClickListener
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityRecognitionCardKvactivityBinding
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.LoginRouter
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.service.recservice.RecWorkManagerUtils
import com.lornera.app.utils.KeyboardHeightHelper
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.export.contract.DocExportActivityResultContract
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.adapter.RecognitionCardKVAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.constants.RecognitionCardKVActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.factory.RecognitionCardFactory
import com.lornera.app.views.recognition.fragment.RecognitionCardKVDelegate
import com.lornera.app.views.translation.contract.TranslationActivityResultContract
import com.lornera.app.vip.VipManager
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.loading.OverallLoading
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.document.document.data.WordFilter
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import com.lornera.rsalgorithm.RsalgorithmApi
import app.config.AppConfig
import app.event.AccountEvent2
import app.event.AccountInvalidatedEvent
import app.event.AccountLoginEvent
import app.event.AccountLogoutEvent
import app.event.PaySuccessEvent
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.event.MessageEvent
import app.netstate.AvailabilityState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the delegate callback so the page fragments shown in the pager can clear focus from
 * the text box and switch pager swiping on or off through this activity.
 */
class RecognitionCardKVActivity : BaseBindingActivity<ActivityRecognitionCardKvactivityBinding>(), RecognitionCardKVDelegate.OnCallBackListener {

    /**
     * Document id read from the launch intent in onCreate. It is used to load the document, to
     * list its pages when no page ids were passed, and in share and translation parameters.
     */
    var mDocId = 0L
    /**
     * Loaded on a background dispatcher in onCreate, which finishes the activity when it is null;
     * later uses with !! rely on that load. It is reloaded after a watermark screen reports a
     * rename.
     */
    var mOcrDocument: OcrDocument? = null
    /**
     * Entry tag from the intent. The value "cardRec" selects the no-end bottom bar, enables the
     * done button, and changes how setView computes maxVpHeight.
     */
    private var mEntry: String? = ""
    /**
     * Pages passed in the intent; when empty, getAllData falls back to every page of the document.
     */
    private var mPageIdArray: ArrayList<HandlePageId> = arrayListOf()
    /**
     * Page indices collected by getAllData for the pages it kept; used as the selection when
     * sharing all pages.
     */
    private var mSelectedIndiceArray: ArrayList<Int> = arrayListOf()
    var mRecognitionTxtType = RecType.CARD
    /**
     * Action to resume once background recognition finishes. eventResult reads it, and workCancel
     * resets it to NONE.
     */
    private var isTxtType = RecFuncType.TO_DOC_EXPORT
    /**
     * Parameters of the recognition request in flight. ocrRec compares new requests against it,
     * and resultSet and workCancel clear it so the next request can be enqueued.
     */
    private var mRunQueue: RecognitionParma? = null
    /**
     * Set by onAllRec so that the next completion event reloads every page instead of only the
     * current one; eventResult clears it before reloading.
     */
    private var isAllOcr = false
    var mAdapter: RecognitionCardKVAdapter? = null
    /**
     * One entry per loaded page, in the order getAllData found them. mVpIndex indexes this list,
     * so the list must stay in step with the pager items.
     */
    var mRecognizeResults = mutableListOf<RecognizeResult>()
    /**
     * Position of the page in view. initData sets it to -1 after an empty load, which ends the
     * activity.
     */
    var mVpIndex = 0

    var mShareBottomSheet: ShareAlertBottomSheetDialogFragment? = null
    private var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null
    /**
     * True when the pending share covers only the current page and false for all pages;
     * eventResult uses it to pick the selection list after a batch run.
     */
    private var chooserShare = true
    /**
     * The arrow buttons clear this before moving the pager so onPageSelected does not overwrite
     * mVpIndex a second time; setPageChooseButtonView sets it back to true.
     */
    var mIsScrollPage = true

    /**
     * Created on first use and attached to each export bean in openShare so export progress
     * reports back to this activity.
     */
    private val callback by lazy { RecognitionExportCallback(this) }

    /**
     * Pager height limits computed in setView. The keyboard listener grows the pager to
     * maxVpHeight while the keyboard is shown and shrinks it when the keyboard hides.
     */
    var minHeight = 0
    var maxVpHeight = 0

    /**
     * Returns to the caller through handleOnBack only when the export screen hands back a
     * non-empty result; an empty or missing result leaves this screen open.
     */
    private val mDocExportActivity = registerForActivityResult(DocExportActivityResultContract()) {
        if (it?.result != null && it.result!!.isNotEmpty()) {
            handleOnBack()
        }
    }

    private val mTranslationActivity =
        registerForActivityResult(TranslationActivityResultContract()) {
        }

    /**
     * After the PDF watermark screen reports a rename, the document is reloaded so later share
     * sheets use the new name.
     */
    private val mPdfVipWaterDisplayLauncher =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract()) {
            if (it != null && it.isReName) {
                lifecycleScope.launch(Dispatchers.Default) {
                    mOcrDocument = DBDocRepo.queryDocument(mDocId)
                }
            }
        }

    /**
     * Same reload as the PDF launcher, for the long-image watermark screen.
     */
    private val mLongGraphVipWaterDisplayLauncher =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract()) {
            if (it != null && it.isReName) {
                lifecycleScope.launch(Dispatchers.Default) {
                    mOcrDocument = DBDocRepo.queryDocument(mDocId)
                }
            }
        }

    private val mRecognitionDisplayActivity =
        registerForActivityResult(RecognitionDisplayActivityResultContract()) {
        }

    /**
     * Export request kept from the share sheet so it can be run after storage permission is
     * granted in requestPermissionsSucceed.
     */
    private var mExportBean: ExportServiceBean? = null

    /**
     * Asks whether to keep unsaved edits before an action runs. Confirm saves the altered texts
     * through replace, which then runs the action. Cancel clears the altered flags and runs the
     * action at once.
     */
    private fun change(recognitionTxtType: RecFuncType) {
        CommonPromptDialog.show(
            this@RecognitionCardKVActivity,
            title = getString(R.string.card_recognition_change_dialog_title),
            sureBtnText = getString(R.string.card_recognition_change_dialog_sure),
            cancelBtnText = getString(R.string.card_recognition_change_dialog_cancel),
            isShowClose = true,
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "card_recognition",
                            name = "save_edit",
                            module = "edit_alert",
                        )
                    )
                    // replace writes to the database on a background dispatcher and calls execute
                    // only after the writes finish.
                    replace(recognitionTxtType)
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "card_recognition",
                            name = "cancel_edit",
                            module = "edit_alert",
                        )
                    )
                    // Clearing the flags stops isAlter from prompting again; the edited text
                    // itself stays in mRecognizeResults and is not written to the database.
                    for (i in mRecognizeResults.indices) {
                        mRecognizeResults[i].isAlter = false
                    }
                    execute(recognitionTxtType)
                }
            }
        )
    }

    /**
     * Looks up two method names by reflection to stop focus from raising the soft keyboard. Each
     * lookup is independent, so a missing method only prints a stack trace and the other is still
     * tried.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun EditText.disableShowSoftInput() {
        try {
            val cls = EditText::class.java
            val method: Method =
                cls.getMethod(
                    "setShowSoftInputOnFocus",
                    Boolean::class.javaPrimitiveType
                )
            method.isAccessible = true
            method.invoke(this, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Second attempt with another method name; it runs even when the first attempt succeeded.
        try {
            val cls = EditText::class.java
            val method: Method =
                cls.getMethod(
                    "setSoftInputShownOnFocus",
                    Boolean::class.javaPrimitiveType
                )
            method.isAccessible = true
            method.invoke(this, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs when recognition work reports completion. After a batch run it reloads every page,
     * resumes the share, export or translate action saved in isTxtType, and hands the new list to
     * the adapter. Otherwise it reloads only the current page and refreshes the text box.
     */
    private fun eventResult() {
        // When local recognition is switched on in MMKV, the native buffers are released after
        // each run.
        if (MmkvSingle.decode(MmkvSingle.useLocalRec, false) as Boolean) {
            RsalgorithmApi.getInstance().releaseAllBuffer()
        }
        if (isAllOcr) {
            // Reset before the asynchronous reload so a later single-page completion takes the
            // other branch.
            isAllOcr = false
            getAllData {
                // single reflects the page at mVpIndex; edit is true when any page has isEmpty ==
                // 1. Both are read after the reload, so they see the fresh recognition state.
                val single = isSingleResult()
                val edit = isResult()
                when (isTxtType) {
                    RecFuncType.SHARE -> {
                        // chooserShare was set when the batch run started: true shares only the
                        // current page, false shares every page in mSelectedIndiceArray.
                        if (chooserShare) {
                            val list = arrayListOf(
                                mRecognizeResults[mVpIndex].pageIndex
                            )
                            openShare(single, list)
                        } else {
                            openShare(edit, mSelectedIndiceArray)
                        }
                    }
                    RecFuncType.TO_DOC_EXPORT -> {
                        toDocExportActivity(edit)
                    }
                    RecFuncType.TO_TRANSLATION -> {
                        if (edit) {
                            toTranslationActivity(false)
                        } else {
                            ToastInstanceUtils.showToast(
                                getString(R.string.card_recognition_unable_to_translate)
                            )
                        }
                    }
                    else -> {}
                }
                // The adapter gets the rebuilt list because getAllData replaced the
                // mRecognizeResults field with a new list.
                mAdapter?.setList(mRecognizeResults, mRecognitionTxtType)
                updateDataIndexFragment()
                // Also clears mRunQueue and hides the loading dialog shown when recognition
                // started.
                resultSet()
            }
        } else {
            getIndexData {
                updateDataIndexFragment()
                resultSet()
                when (isTxtType) {
                    // Clearing the box in reRecognition runs the text watcher, which stores blank
                    // text and marks the page altered. The reload has restored the database text,
                    // so the flag is reset here to avoid a false save prompt.
                    RecFuncType.TO_RE_RECOGNITION -> {
                        mRecognizeResults[mVpIndex].isAlter = false
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Carries out an action on the current results without any edit check. With several pages,
     * share and translate first ask whether to use the current page or all pages. If the needed
     * pages are not recognised yet, it shows a cancellable loading dialog, saves the action in
     * isTxtType and starts batch recognition; eventResult finishes the action later.
     */
    private fun execute(recognitionTxtType: RecFuncType) {
        when (recognitionTxtType) {
            RecFuncType.SHARE -> {
                // With one page the choice sheet is skipped and the current page is used.
                if (mRecognizeResults.size == 1) {
                    if (!isSingleRequest()) {
                        chooserShare = true
                        // Cancelling the loading dialog calls workCancel, which also drops the
                        // action saved in isTxtType, so nothing resumes afterwards.
                        showScaleLoading(
                            false,
                            getString(R.string.card_recognition_loading),
                            getString(R.string.card_recognition_loading_cancel),
                            currentGroup = -1,
                            currentPageCount = 1,
                            totalPageCount = mRecognizeResults.size,
                            listener = object : OverallLoading.OnCancelListener {
                                override fun onCancel() {
                                    workCancel()
                                }
                            }
                        )
                        isTxtType = RecFuncType.SHARE
                        // The return stops the share from opening now; it opens from eventResult
                        // once the recognition completes.
                        onAllRec()
                        return
                    }
                    val list = arrayListOf(
                        mRecognizeResults[mVpIndex].pageIndex
                    )
                    openShare(isResult = isSingleResult(), selections = list)
                } else {
                    // A sheet left over from an earlier tap is dismissed first so only one sheet
                    // is shown at a time.
                    mSelectionBottomSheet?.dismiss()
                    val f = SelectionBottomSheetDialogFragment(
                        "",
                        arrayListOf(
                            getString(R.string.card_recognition_share_tip1),
                            getString(R.string.card_recognition_share_tip2)
                        ),
                        arrayListOf(),
                        0,
                        false,
                        object : SelectionBottomSheetDialogFragment.Listener {
                            override fun doSelection(position: Int) {
                                mSelectionBottomSheet?.dismiss()
                                // Position 0 is the first option string, the current page, and
                                // position 1 the second, all pages.
                                when (position) {
                                    0 -> {
                                        EventReportAllUtils.instance.report(
                                            EventReportAll(
                                                page = "card_recognition",
                                                name = "current",
                                                module = "export_menu",
                                            )
                                        )
                                        if (!isSingleRequest()) {
                                            chooserShare = true
                                            showScaleLoading(
                                                false,
                                                getString(R.string.card_recognition_loading),
                                                getString(R.string.card_recognition_loading_cancel),
                                                currentGroup = -1,
                                                currentPageCount = 1,
                                                totalPageCount = mRecognizeResults.size,
                                                listener = object : OverallLoading.OnCancelListener {
                                                    override fun onCancel() {
                                                        workCancel()
                                                    }
                                                }
                                            )
                                            isTxtType = RecFuncType.SHARE
                                            onAllRec()
                                            return
                                        }
                                        val list = arrayListOf(
                                            mRecognizeResults[mVpIndex].pageIndex
                                        )
                                        openShare(
                                            isResult = isSingleResult(),
                                            selections = list
                                        )
                                    }
                                    1 -> {
                                        EventReportAllUtils.instance.report(
                                            EventReportAll(
                                                page = "card_recognition",
                                                name = "all",
                                                module = "export_menu",
                                            )
                                        )
                                        // Sharing all pages needs every page recognised, which
                                        // isRequest checks; one unrecognised page starts a batch
                                        // run.
                                        if (!isRequest()) {
                                            chooserShare = false
                                            showScaleLoading(
                                                false,
                                                getString(R.string.card_recognition_loading),
                                                getString(R.string.card_recognition_loading_cancel),
                                                currentGroup = -1,
                                                currentPageCount = 1,
                                                totalPageCount = mRecognizeResults.size,
                                                listener = object : OverallLoading.OnCancelListener {
                                                    override fun onCancel() {
                                                        workCancel()
                                                    }
                                                }
                                            )
                                            isTxtType = RecFuncType.SHARE
                                            onAllRec()
                                            return
                                        }
                                        openShare(
                                            isResult = isResult(),
                                            selections = mSelectedIndiceArray
                                        )
                                    }
                                }
                            }
                        }
                    )
                    mSelectionBottomSheet = f
                    f.show(supportFragmentManager, null)
                }
            }
            RecFuncType.TO_DOC_EXPORT -> {
                // isResult reports whether any page holds card text.
                toDocExportActivity(isResult())
            }
            RecFuncType.TO_TRANSLATION -> {
                if (mRecognizeResults.size == 1) {
                    // A single page with no card text cannot be translated, so a toast is shown
                    // instead.
                    if (!isSingleResult()) {
                        ToastInstanceUtils.showToast(
                            getString(R.string.card_recognition_no_translation)
                        )
                        return
                    }
                    toTranslationActivity(true)
                } else {
                    mSelectionBottomSheet?.dismiss()
                    val f = SelectionBottomSheetDialogFragment(
                        "",
                        arrayListOf(
                            getString(R.string.card_recognition_translate_tip1),
                            getString(R.string.card_recognition_translate_tip2)
                        ),
                        arrayListOf(),
                        0,
                        false,
                        object : SelectionBottomSheetDialogFragment.Listener {
                            override fun doSelection(position: Int) {
                                mSelectionBottomSheet?.dismiss()
                                when (position) {
                                    0 -> {
                                        if (!isSingleResult()) {
                                            ToastInstanceUtils.showToast(
                                                getString(R.string.card_recognition_no_translation)
                                            )
                                            return
                                        }
                                        toTranslationActivity(true)
                                    }
                                    1 -> {
                                        // Translating all pages first needs every page recognised;
                                        // the translation then opens from eventResult.
                                        if (!isRequest()) {
                                            showScaleLoading(
                                                false,
                                                getString(R.string.card_recognition_loading),
                                                getString(R.string.card_recognition_loading_cancel),
                                                currentGroup = -1,
                                                currentPageCount = 1,
                                                totalPageCount = mRecognizeResults.size,
                                                listener = object : OverallLoading.OnCancelListener {
                                                    override fun onCancel() {
                                                        workCancel()
                                                    }
                                                }
                                            )
                                            isTxtType = RecFuncType.TO_TRANSLATION
                                            onAllRec()
                                            return
                                        }
                                        // After recognition, at least one page must have isEmpty
                                        // == 1 for translation to go ahead.
                                        if (!isResult()) {
                                            ToastInstanceUtils.showToast(
                                                getString(R.string.card_recognition_no_translation)
                                            )
                                            return
                                        }
                                        toTranslationActivity(false)
                                    }
                                }
                            }
                        }
                    )
                    mSelectionBottomSheet = f
                    f.show(supportFragmentManager, null)
                }
            }
            // BACK_PRESSED and FINISH both return RESULT_OK with the result "true" to the caller
            // before closing.
            RecFuncType.BACK_PRESSED -> {
                setResult(RESULT_OK, RecognitionCardKVActivityResultContract.Companion.Result("true").toIntent())
                finish()
            }
            RecFuncType.FINISH -> {
                setResult(RESULT_OK, RecognitionCardKVActivityResultContract.Companion.Result("true").toIntent())
                finish()
            }
            else -> {}
        }
    }

    /**
     * Rebuilds mRecognizeResults on Dispatchers.Default from the repositories, then runs callBack
     * on the UI thread. A passed id with no page, or a page with no detail row, is skipped, so the
     * list can be shorter than the input. Only the first detail row of each page is read.
     */
    private fun getAllData(callBack: () -> Unit) {
        lifecycleScope.launch(Dispatchers.Default) {
            val recognizeResults = mutableListOf<RecognizeResult>()
            val pages = mutableListOf<OcrPage>()
            val details = mutableListOf<OcrPageDetail>()
            val indices = arrayListOf<Int>()
            // Passed page ids take priority; the whole document is listed only when none were
            // given.
            if (mPageIdArray.isNotEmpty()) {
                mPageIdArray.forEach { pageId ->
                    val page = DBPageRepo.getPageById(pageId.pageId)
                    val detail = DBDetailRepo.findPageDetails(pageId.pageId)
                    if (page != null && detail.isNotEmpty()) {
                        indices.add(page.index)
                        pages.add(page)
                        details.add(detail[0])
                    }
                }
            } else {
                val list = DBPageRepo.getPagesByDocId(mDocId)
                list.forEach { page ->
                    val detail = DBDetailRepo.findPageDetails(page.id)
                    if (detail.isNotEmpty()) {
                        indices.add(page.index)
                        pages.add(page)
                        details.add(detail[0])
                    }
                }
            }

            // pages and details were appended together, so index i refers to the same page in both
            // lists.
            pages.indices.forEach { i ->
                val data = RecognizeResult()
                // The card columns of the detail are copied only for the CARD type; for other
                // types only the page fields below are filled.
                if (mRecognitionTxtType == RecType.CARD) {
                    data.isEmpty = details[i].cardEmpty
                    data.isRequest = details[i].cardRequest
                    data.text = details[i].cardText
                    data.recognitionLanguage = details[i].cardTextLanguage
                    data.pageDetailId = details[i].id
                }
                data.pageIndex = pages[i].index
                data.path = pages[i].thumbPath
                data.pageId = pages[i].id
                recognizeResults.add(data)
            }
            // Both fields are replaced in one step after the loop, so readers never see a
            // half-built list.
            mRecognizeResults = recognizeResults
            mSelectedIndiceArray = indices
            ThreadUtils.runOnUiThread { callBack() }
        }
    }

    /**
     * Refreshes only the entry at mVpIndex from the database, writing the card fields into the
     * existing object. callBack runs on the UI thread whether or not the page and detail were
     * found; when either is missing, the entry keeps its old values.
     */
    private fun getIndexData(callBack: () -> Unit) {
        lifecycleScope.launch(Dispatchers.Default) {
            val data = mRecognizeResults[mVpIndex]
            val page = DBPageRepo.getPageById(mRecognizeResults[mVpIndex].pageId)
            val detail = DBDetailRepo.findDetailById(mRecognizeResults[mVpIndex].pageDetailId)
            if (page != null && detail != null) {
                if (mRecognitionTxtType == RecType.CARD) {
                    data.isEmpty = detail.cardEmpty
                    data.isRequest = detail.cardRequest
                    data.text = detail.cardText
                    data.recognitionLanguage = detail.cardTextLanguage
                    data.pageDetailId = detail.id
                }
                mRecognizeResults[mVpIndex] = data
                ThreadUtils.runOnUiThread { callBack() }
                return@launch
            }
            ThreadUtils.runOnUiThread { callBack() }
        }
    }

    /**
     * Accessors for the repository singletons; the first three are public, while the page
     * repository accessor stays private.
     */
    val mDetailRepo get() = DBDetailRepo

    val mDetailResponseRepo get() = DBDetailResponseRepo

    val mDocRepo get() = DBDocRepo

    private val mPageRepo get() = DBPageRepo

    /**
     * Wires the listeners, then loads all pages and shows the first state. An empty load returns a
     * blank result to the caller and finishes. With one page the page controls are replaced by an
     * empty layout; with several they are shown and updated.
     */
    private fun initData() {
        initView()
        getAllData {
            // An empty list forces mVpIndex to -1, which selects the failure path below.
            if (mRecognizeResults.isEmpty()) mVpIndex = -1
            if (mVpIndex == -1) {
                hideLoading()
                ToastInstanceUtils.showToast(
                    StringUtils.getString(R.string.card_recognition_fail)
                )
                setResult(RESULT_OK, Intent().apply { putExtra("result", "") })
                finish()
                return@getAllData
            }
            hideLoading()
            if (mRecognizeResults.size == 1) {
                // One page needs no arrows or page counter, so the empty layout takes their place.
                vb.pageLayout.visibility = View.GONE
                vb.emptyPageLayout.visibility = View.VISIBLE
            } else {
                vb.pageLayout.visibility = View.VISIBLE
                vb.emptyPageLayout.visibility = View.GONE
                setPageChooseButtonView()
            }
            setView()
            // The pager of page pictures, sized once setView has measured the screen: the page shown is
            // recognised (setIndexPage), as on the text screen.
            vb.bg.doOnPreDraw {
                // Replaces the adapter made in onCreate with one limited to the screen width and
                // the maxVpHeight computed in setView.
                mAdapter = RecognitionCardKVAdapter(supportFragmentManager, lifecycle, true, mRecognitionTxtType, ScreenUtils.getScreenWidth(), maxVpHeight)
                mAdapter!!.addAll(mRecognizeResults)
                vb.vp.adapter = mAdapter
                vb.vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // A swipe updates mVpIndex and the arrows. An arrow tap has already done
                        // both and cleared mIsScrollPage, so it only reaches setIndexPage.
                        if (mIsScrollPage) { mVpIndex = position; setPageChooseButtonView() }
                        setIndexPage()
                    }
                })
                // Opens on the position held in mVpIndex, without a scroll animation.
                vb.vp.setCurrentItem(mVpIndex, false)
            }

            // Resizes the pager with the keyboard. When the keyboard is shown, the pager grows to
            // maxVpHeight if it is shorter. When the keyboard hides, the pager shrinks to the
            // container height minus the text box; for example, a 1200 px container and a 300 px
            // text box give 900 px.
            KeyboardHeightHelper.attach(this) { visible, height ->
                runOnUiThread {
                    if (visible) {
                        if (vb.vp.height < maxVpHeight) {
                            val layoutParams = vb.vp.layoutParams
                            layoutParams.height = maxVpHeight
                            vb.vp.layoutParams = layoutParams
                        }
                    } else {
                        if (vb.vp.height > minHeight) {
                            val layoutParams = vb.vp.layoutParams
                            layoutParams.height = vb.viewpager.height - vb.body.editText.height
                            vb.vp.layoutParams = layoutParams
                        }
                    }
                }
            }
        }
    }

    /**
     * Wires the title bar, both bottom bars, the page arrows and the text box. Export, share and
     * translate go through isAlter first, so unsaved edits raise the save prompt.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        vb.titleBar.setBackClick {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "card_recognition",
                    name = "back",
                    module = "top_bar",
                )
            )
            handleOnBack()
        }
        vb.bottom.visibility = View.VISIBLE
        vb.bottomYy.visibility = View.VISIBLE

        // The cardRec entry swaps the regular bottom bar for the no-end one. Each action button
        // exists in both bars with the same handler.
        if (mEntry.equals("cardRec")) {
            vb.bottomLayout.visibility = View.GONE
            vb.bottomNoendLayout.visibility = View.VISIBLE
        }

        // The title's right button sends TO_CHANGE_SPLIT_OR_HAND through the same edit check as
        // the other actions.
        vb.titleBar.setRightTxClick {
            if (isAlter()) {
                change(RecFuncType.TO_CHANGE_SPLIT_OR_HAND)
                return@setRightTxClick
            }
            execute(RecFuncType.TO_CHANGE_SPLIT_OR_HAND)
        }

        vb.btnComplete.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "card_recognition",
                    name = "done",
                    module = "tool_bar",
                )
            )
            // The done button acts only when the screen was opened with the cardRec entry.
            if (mEntry.equals("cardRec")) {
                if (isAlter()) {
                    change(RecFuncType.TO_DOC_EXPORT)
                    return@setOnClickListener
                }
                execute(RecFuncType.TO_DOC_EXPORT)
            }
        }
        vb.btnCopy.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "card_recognition",
                    name = "copy",
                    module = "tool_bar",
                )
            )
            ToastInstanceUtils.showToast(
                getString(R.string.card_recognition_copy_success)
            )
            // setTabViewEnable disables both copy buttons when the page has no card text, so the
            // placeholder is not copied through them.
            ClipboardUtils.copyText(vb.body.editText.text)
        }
        vb.btnNoendCopy.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "card_recognition",
                    name = "copy",
                    module = "tool_bar",
                )
            )
            ToastInstanceUtils.showToast(
                getString(R.string.card_recognition_copy_success)
            )
            ClipboardUtils.copyText(vb.body.editText.text)
        }
        vb.btnRerecognition.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "card_recognition",
                    name = "re_recgonize",
                    module = "tool_bar",
                )
            )
            reRecognition()
        }
        vb.btnNoendRerecognition.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "card_recognition",
                    name = "re_recgonize",
                    module = "tool_bar",
                )
            )
            reRecognition()
        }
        vb.btnTranslation.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "card_recognition",
                    name = "translate",
                    module = "tool_bar",
                )
            )
            translation()
        }
        vb.btnNoendTranslation.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "card_recognition",
                    name = "translate",
                    module = "tool_bar",
                )
            )
            translation()
        }
        vb.btnChangeword.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "card_recognition",
                    name = "word_recgonize",
                    module = "tool_bar",
                )
            )
            toWord()
        }
        vb.btnNoendChangeword.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "card_recognition",
                    name = "word_recgonize",
                    module = "tool_bar",
                )
            )
            toWord()
        }
        vb.btnShare.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "card_recognition",
                    name = "export",
                    module = "tool_bar",
                )
            )
            share()
        }
        vb.btnNoendShare.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "card_recognition",
                    name = "export",
                    module = "tool_bar",
                )
            )
            share()
        }
        // Toggles the help triangle and text together, each flipping between visible and gone.
        vb.questionMark.setOnClickListener {
            vb.questionTriangle.visibility =
                if (vb.questionTriangle.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            vb.questionTv.visibility =
                if (vb.questionTv.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        // setPageChooseButtonView disables this arrow on the first page, which keeps mVpIndex from
        // going below 0.
        vb.iconLeft.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                mIsScrollPage = false
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "card_recognition",
                        name = "pre_page",
                        module = "page_control",
                    )
                )
                // mVpIndex is changed before the pager moves, so the page-change callback already
                // finds the new position.
                mVpIndex--
                vb.vp.currentItem = mVpIndex
                setPageChooseButtonView()
            }
        })
        // This arrow is disabled on the last page, which keeps mVpIndex inside the list.
        vb.iconRight.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                mIsScrollPage = false
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "card_recognition",
                        name = "next_page",
                        module = "page_control",
                    )
                )
                mVpIndex++
                vb.vp.currentItem = mVpIndex
                setPageChooseButtonView()
            }
        })

        vb.body.editText.setOnClickListener {
        }

        val detector = GestureDetector(
            object : GestureDetector.SimpleOnGestureListener() {}
        )
        // Copies user edits into the current result and marks it altered. Text equal to the stored
        // text, or to the no-card placeholder, is ignored, so the setText calls in resultSet and
        // setIndexPage do not count as edits. A null stored text is never replaced.
        vb.body.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (mRecognizeResults[mVpIndex].text != null &&
                    getString(R.string.card_recognition_card_no) != vb.body.editText.text.toString() &&
                    vb.body.editText.text.toString() != mRecognizeResults[mVpIndex].text
                ) {
                    mRecognizeResults[mVpIndex].text = vb.body.editText.text.toString()
                    mRecognizeResults[mVpIndex].isAlter = true
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Keep the parent from stealing touch events while the text box is being scrolled
        vb.body.editText.setOnTouchListener { view, event ->
            detector.onTouchEvent(event)
            // ACTION_DOWN and ACTION_MOVE both block the parent, so a scroll that starts inside
            // the box stays with the box.
            if (event.action == MotionEvent.ACTION_DOWN) {
                view.parent.requestDisallowInterceptTouchEvent(true)
            }
            if (event.action == MotionEvent.ACTION_MOVE) {
                view.parent.requestDisallowInterceptTouchEvent(true)
            }
            // Releasing the block on ACTION_UP hands later gestures back to the pager.
            if (event.action == MotionEvent.ACTION_UP) {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false lets the EditText handle the touch itself as well.
            return@setOnTouchListener false
        }

        // The top strip starts half transparent; setScrollView later makes it opaque or half
        // transparent depending on the layout.
        vb.body.recognitiontxtContentTop.alpha = 0.5f
        vb.btnChangeword.visibility = View.GONE
        vb.vChangeword.visibility = View.GONE
    }

    /**
     * True when any result carries an unsaved edit; an empty list gives false.
     */
    private fun isAlter(): Boolean {
        var alter = false
        mRecognizeResults.forEach { if (it.isAlter) alter = true }
        return alter
    }

    /**
     * True only when every page has isRequest == 1; an empty list gives true.
     */
    private fun isRequest(): Boolean {
        var result = true
        mRecognizeResults.forEach { if (it.isRequest != 1) result = false }
        return result
    }

    @SuppressLint("SuspiciousIndentation")
    private fun isResult(): Boolean {
        var result = false
        mRecognizeResults.forEach { if (it.isEmpty == 1) result = true }
        return result
    }

    /**
     * Same check as isRequest, for the page at mVpIndex only.
     */
    private fun isSingleRequest(): Boolean {
        return mRecognizeResults[mVpIndex].isRequest == 1
    }

    /**
     * Same check as isResult, for the page at mVpIndex only.
     */
    private fun isSingleResult(): Boolean {
        return mRecognizeResults[mVpIndex].isEmpty == 1
    }

    /**
     * Collects every page id and detail id, converted with toInt, and enqueues one recognition
     * request for all of them. isAllOcr tells eventResult to reload every page when the request
     * completes.
     */
    private fun onAllRec() {
        isAllOcr = true
        val pageIds = arrayListOf<Int>()
        val detailIds = arrayListOf<Int>()
        for (i in mRecognizeResults.indices) {
            pageIds.add(mRecognizeResults[i].pageId.toInt())
            detailIds.add(mRecognizeResults[i].pageDetailId.toInt())
        }
        // Requests are built only for the CARD type; for other types no work is enqueued.
        if (mRecognitionTxtType == RecType.CARD) {
            ocrRec(
                recognitionParma = RecognitionCardFactory(
                    9,
                    pageIds,
                    detailIds
                ).parma
            )
        }
    }

    private fun ocrRec(recognitionParma: RecognitionParma) {
        // Skip when the same recognition request is already running
        if (mRunQueue != recognitionParma) {
            mRunQueue = recognitionParma
            // Work is tagged with RecWorkManager's tag, the same tag that workCancel and onDestroy
            // use to cancel it.
            RecWorkManagerUtils.getInstance().enqueue2(
                this@RecognitionCardKVActivity,
                this@RecognitionCardKVActivity,
                recognitionParma,
                true,
                RecWorkManager.getWorkTag()
            )
        }
    }

    /**
     * Builds a one-page request for the page at mVpIndex. isAllOcr is left as it is, so a
     * completion normally reloads only that page through getIndexData.
     */
    private fun onReRecognize() {
        val pageIds = arrayListOf<Int>()
        pageIds.add(mRecognizeResults[mVpIndex].pageId.toInt())
        val detailIds = arrayListOf<Int>()
        detailIds.add(mRecognizeResults[mVpIndex].pageDetailId.toInt())
        if (mRecognitionTxtType == RecType.CARD) {
            ocrRec(
                recognitionParma = RecognitionCardFactory(
                    9,
                    pageIds,
                    detailIds
                ).parma
            )
        }
    }

    /**
     * Opens the share sheet for this document. Exports other than to local storage or the album
     * start at once on Dispatchers.Default with a progress dialog. Local and album exports first
     * ask for storage permission and continue in requestPermissionsSucceed.
     */
    private fun openShare(isResult: Boolean, selections: ArrayList<Int>) {
        // Any sheet still open is dismissed before a new one is shown.
        mShareBottomSheet?.dismiss()
        val f =
            ShareAlertBottomSheetDialogFragment(
                this,
                this@RecognitionCardKVActivity,
                lifecycleScope,
                type = ShareType.CARD_RECOGNITION,
                docIdList = arrayListOf(mDocId),
                docNameList = arrayListOf(mOcrDocument!!.name),
                pageIdArray = mPageIdArray,
                autoSplit = false,
                isOcr = isResult,
                iShareAlertDialog = object : IShareAlertDialog {
                    override fun doExport(exportBean: ExportServiceBean) {
                        // The bean is kept in a field because the permission path reads it again
                        // later.
                        mExportBean = exportBean
                        mExportBean!!.callback = callback
                        // Only exports that leave the device skip the permission request; exports
                        // to local storage or the album ask for storage permission first.
                        if (exportBean.exportTo != ExportToType.EXPORT_TO_LOCAL && exportBean.exportTo != ExportToType.EXPORT_TO_ALBUM) {
                            // A bean with no handles starts no export and shows no dialog.
                            if (!exportBean.handles
                                    .isNullOrEmpty()
                            ) {
                                showScaleLoading(
                                    false,
                                    getString(R.string.card_recognition_generation_file),
                                    "",
                                    if (exportBean.handles.size == 1) {
                                        -1
                                    } else {
                                        exportBean.handles.size
                                    },
                                    1,
                                    1
                                )
                                lifecycleScope.launch(Dispatchers.Default) {
                                    DocExportService.export(
                                        exportBean
                                    )
                                }
                            }
                        } else {
                            mShareBottomSheet?.dismiss()
                            hideLoading()
                            requestPermission()
                        }
                    }

                    // Copies the share data into a watermark parameter, with a new WordFilter, and
                    // opens the long-image screen with it serialised to JSON.
                    override fun toLongGraphPage(exportToData: ExportToData) {
                        val exportToPdfVipWater = ExportToPdfVipWater(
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
                            exportToData.exportPurposeList
                        )
                        mLongGraphVipWaterDisplayLauncher.launch(
                            LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                                GsonUtils.toJson(
                                    exportToPdfVipWater
                                ),
                                false,
                                false,
                                false,
                                false,
                                false,
                                LayoutStyle.NONE,
                                999,
                                if (exportToPdfVipWater.docIdList
                                        .isNullOrEmpty()
                                ) -999L else exportToPdfVipWater.docIdList[0]
                            )
                        )
                    }

                    // Same conversion as the long-image path, opening the PDF watermark screen
                    // instead.
                    override fun toPdfWaterPage(exportToData: ExportToData) {
                        val exportToPdfVipWater = ExportToPdfVipWater(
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
                            exportToData.exportPurposeList
                        )
                        mPdfVipWaterDisplayLauncher.launch(
                            PdfVipWaterDisplayActivityResultContract.Companion.Param(
                                GsonUtils.toJson(
                                    exportToPdfVipWater
                                ),
                                false,
                                false,
                                false,
                                false,
                                false,
                                LayoutStyle.NONE,
                                999,
                                if (exportToPdfVipWater.docIdList
                                        .isNullOrEmpty()
                                ) -999L else exportToPdfVipWater.docIdList[0]
                            )
                        )
                    }
                }
            )
        // Kept in a field so the next openShare call and a local export can dismiss it.
        mShareBottomSheet = f
        f.show(supportFragmentManager, null)
    }

    /**
     * Asks for confirmation before re-recognising the current page. On confirm it clears the text
     * box, shows a loading dialog, records TO_RE_RECOGNITION in isTxtType and enqueues a one-page
     * request.
     */
    private fun reRecognition() {
        CommonPromptDialog.show(
            this@RecognitionCardKVActivity,
            title = getString(R.string.card_recognition_re_recognition_dialog_title),
            sureBtnText = getString(R.string.card_recognition_re_recognition_dialog_sure),
            cancelBtnText = getString(R.string.card_recognition_re_recognition_dialog_cancel),
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "card_recognition",
                            name = "ok",
                            module = "re_recgonize_alert",
                        )
                    )
                    // Clearing the box runs the text watcher, which stores the blank text and sets
                    // isAlter. eventResult resets that flag after the reload.
                    vb.body.editText.setText("")
                    showLoading(false, getString(R.string.card_recognition_loading))
                    isTxtType = RecFuncType.TO_RE_RECOGNITION
                    onReRecognize()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "card_recognition",
                            name = "cancel",
                            module = "re_recgonize_alert",
                        )
                    )
                }
            }
        )
    }

    /**
     * Saves every altered result to its detail row on Dispatchers.Default, then runs the action
     * back on the main dispatcher. A result with isEmpty == 0 is saved with the placeholder string
     * instead of its text. An exception stops the loop and shows its message, but the action still
     * runs.
     */
    private fun replace(recognitionTxtType: RecFuncType) {
        lifecycleScope.launch {
            showLoading(false)
            withContext(Dispatchers.Default) {
                try {
                    mRecognizeResults.forEachIndexed { index, result ->
                        if (result.isAlter) {
                            // A result with no matching detail row keeps its altered flag, so the
                            // next action prompts again.
                            DBDetailRepo.findDetailById(result.pageDetailId)?.let { detail ->
                                detail.cardText = if (result.isEmpty == 0) getString(R.string.card_recognition_card_no) else result.text
                                DBDetailRepo.upsertDetail(detail)
                                result.isAlter = false
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    runOnUiThread {
                        ToastInstanceUtils.showToast(e.message.toString())
                    }
                }
            }
            hideLoading()
            execute(recognitionTxtType)
        }
    }

    /**
     * Asks for storage read and write access with an explanation dialog. Success continues the
     * kept export; failure only hides the purpose banner.
     */
    private fun requestPermission() {
        PermissionRequestFactory.forActivity(this)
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
            .request { allGranted, deniedList ->
                if (allGranted) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    /**
     * Shows the current page's text, or the placeholder with editing and copying turned off. It
     * then clears mRunQueue so the next request can be enqueued, and hides loading.
     */
    private fun resultSet() {
        if (mRecognizeResults[mVpIndex].isEmpty != 1) {
            vb.body.editText.setText(getString(R.string.card_recognition_card_no))
            setTabViewEnable(false)
        } else {
            vb.body.editText.setText(mRecognizeResults[mVpIndex].text)
            setTabViewEnable(true)
        }
        mRunQueue = null
        hideLoading()
    }

    /**
     * If the current page is recognized, its text or the placeholder is shown. Otherwise the box
     * is cleared and that page is recognized again.
     */
    fun setIndexPage() {
        if (mRecognizeResults[mVpIndex].isRequest == 1) {
            if (mRecognizeResults[mVpIndex].isEmpty != 1) {
                vb.body.editText.setText(getString(R.string.card_recognition_card_no))
                setTabViewEnable(false)
            } else {
                vb.body.editText.setText(mRecognizeResults[mVpIndex].text)
                setTabViewEnable(true)
            }
            // Lets the page fragment at the current pager position refresh for the recognition
            // type.
            updateDataIndexFragment()
        } else {
            vb.body.editText.setText("")
            showLoading(false, getString(R.string.card_recognition_loading))
            // Enqueues recognition for an unrecognised page each time it is selected; completion
            // reloads it through eventResult.
            onReRecognize()
        }
    }

    /**
     * Disables the left arrow on the first page and the right arrow on the last, and shows a
     * one-based counter: index 2 of 5 pages reads 3/5. With one page both arrows are disabled.
     * Resets mIsScrollPage so later swipes update mVpIndex again.
     */
    @SuppressLint("SetTextI18n")
    fun setPageChooseButtonView() {
        if (mVpIndex == 0) {
            vb.iconLeft.setImageResource(R.drawable.page_left_icon_disable)
            vb.iconLeft.isEnabled = false
        } else {
            vb.iconLeft.setImageResource(R.drawable.page_left_icon)
            vb.iconLeft.isEnabled = true
        }

        if (mVpIndex == mRecognizeResults.size - 1) {
            vb.iconRight.setImageResource(R.drawable.page_right_icon_disable)
            vb.iconRight.isEnabled = false
        } else {
            vb.iconRight.setImageResource(R.drawable.page_right_icon)
            vb.iconRight.isEnabled = true
        }
        vb.tvPageNum.text = (mVpIndex + 1).toString() + "/" + mRecognizeResults.size.toString()
        mIsScrollPage = true
    }

    /**
     * After the next layout pass, makes the top strip opaque when the text area is shorter than
     * the strip and half transparent otherwise. Nothing changes when the current page has no text.
     */
    fun setScrollView() {
        vb.body.constraintLayout.doOnPreDraw {
            if (mRecognizeResults[mVpIndex].text != null) {
                if (it.height < vb.body.recognitiontxtContentTop.measuredHeight) {
                    vb.body.recognitiontxtContentTop.alpha = 1f
                } else {
                    vb.body.recognitiontxtContentTop.alpha = 0.5f
                }
            }
        }
    }

    /**
     * Turns the text box's cursor and focus, and both copy buttons with their icons and label
     * colours, on or off together.
     */
    private fun setTabViewEnable(boolean: Boolean) {
        vb.body.editText.isCursorVisible = boolean
        vb.body.editText.isFocusable = boolean
        vb.body.editText.isFocusableInTouchMode = boolean
        vb.btnCopy.isEnabled = boolean
        vb.btnNoendCopy.isEnabled = boolean

        if (boolean) {
            vb.imgCopy.setImageResource(R.drawable.copy)
            vb.tvCopy.setTextColor(ColorUtils.getColor(R.color.color_333))
            vb.imgNoendCopy.setImageResource(R.drawable.copy)
            vb.tvNoendCopy.setTextColor(ColorUtils.getColor(R.color.color_333))
        } else {
            vb.imgCopy.setImageResource(R.drawable.uncopy)
            vb.tvCopy.setTextColor(ColorUtils.getColor(R.color.color_888))
            vb.imgNoendCopy.setImageResource(R.drawable.uncopy)
            vb.tvNoendCopy.setTextColor(ColorUtils.getColor(R.color.color_888))
        }
    }

    /**
     * Sizes the background and header once the background has a measured height. The background
     * takes the larger of its measured height and the pager container height plus dp_64; in the
     * second case the header grows by half the overflow. For example, measured 1000 px with a 900
     * px container and 160 px for dp_64 gives 1060 px, and the header grows by 30 px.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setView() {
        vb.bg.doOnPreDraw {
            if (it.measuredHeight != 0) {
                val viewPlayHeight =
                    vb.viewpager.height + resources.getDimension(R.dimen.dp_64).toInt()
                val itemLp = vb.bg.layoutParams
                val headerLp = vb.body.constraintLayout.layoutParams
                if (viewPlayHeight < it.measuredHeight) {
                    itemLp.height = it.measuredHeight
                    headerLp.height =
                        vb.body.view.height
                } else {
                    itemLp.height = viewPlayHeight
                    headerLp.height =
                        vb.body.view.height + (viewPlayHeight - it.measuredHeight) / 2
                }
                // minHeight is the header height, plus dp_24 when the measured height is below the
                // laid-out height.
                minHeight = headerLp.height
                if (it.measuredHeight < it.height) minHeight += resources.getDimension(R.dimen.dp_24).toInt()
                // With cardRec the pager may take the whole background height except the text box
                // and 2 px; otherwise the header view's height is subtracted as well.
                maxVpHeight = if (mEntry.equals("cardRec")) {
                    itemLp.height - vb.body.editText.height - 2
                } else {
                    itemLp.height - vb.body.view.height - vb.body.editText.height
                }

                // The new layout params are applied only after both limits are computed, so the
                // limits use heights from before the resize.
                vb.bg.layoutParams = itemLp
                vb.body.constraintLayout.layoutParams = headerLp
            }
        }
    }

    /**
     * Routes the share through the save prompt when there are unsaved edits.
     */
    private fun share() {
        if (isAlter()) {
            change(RecFuncType.SHARE)
            return
        }
        execute(RecFuncType.SHARE)
    }

    /**
     * Opens the export screen with the card share type and splitting turned off;
     * mDocExportActivity handles the result.
     */
    private fun toDocExportActivity(edit: Boolean) {
        mDocExportActivity.launch(
            DocExportActivityResultContract.Companion.Param(
                purpose = 999,
                type = ShareType.CARD.name,
                autoSplit = false
            )
        )
    }

    /**
     * Opens translation for the page at mVpIndex, with the document name and the entry tag; mEntry
     * and mOcrDocument must be non-null here.
     */
    private fun toTranslationActivity(isCurrent: Boolean) {
        mTranslationActivity.launch(
            TranslationActivityResultContract.Companion.Param(
                docId = mDocId,
                entry = mEntry!!,
                pageIdArray = arrayListOf(
                    HandlePageId(
                        pageId = mRecognizeResults[mVpIndex].pageId
                    )
                ),
                autoSplit = false,
                handWrite = false,
                docName = mOcrDocument!!.name,
                isZh = true,
                source = "REC_TEXT"
            )
        )
    }

    /**
     * Opens the text-recognition display for the same pages with the WORD type and the "textRec"
     * entry; its result is not used.
     */
    private fun toWord() {
        mRecognitionDisplayActivity.launch(
            RecognitionDisplayActivityResultContract.Companion.Param(
                docId = mDocId,
                entry = "textRec",
                type = RecType.WORD,
                pageIdArray = mPageIdArray
            )
        )
    }

    /**
     * Routes translation through the save prompt when there are unsaved edits.
     */
    private fun translation() {
        if (isAlter()) {
            change(RecFuncType.TO_TRANSLATION)
            return
        }
        execute(RecFuncType.TO_TRANSLATION)
    }

    /**
     * Looks up the pager fragment by the "f" plus position tag, which matches ViewPager2's
     * FragmentStateAdapter default when item ids equal positions, and asks it to reload. When no
     * fragment is added yet, the adapter is given the type so new fragments pick it up.
     */
    private fun updateDataIndexFragment() {
        val fragment =
            supportFragmentManager.findFragmentByTag("f" + vb.vp.currentItem)
        if (fragment != null && fragment is RecognitionCardKVDelegate) {
            fragment.updateData(mRecognitionTxtType)
            // The scroll strip is updated only when the page has card text.
            if (mRecognizeResults[mVpIndex].isEmpty == 1) {
                setScrollView()
            }
        } else if (fragment == null || !fragment.isAdded) {
            mAdapter?.setRecognitionTxtType(mRecognitionTxtType)
        }
    }

    /**
     * Drops the pending action and the batch flag, clears mRunQueue and the shared work state,
     * cancels all work with the recognition tag, and empties the running id list. A completion
     * event after this resumes no action.
     */
    fun workCancel() {
        isTxtType = RecFuncType.NONE
        isAllOcr = false
        mRunQueue = null
        AppConfig.setWorkState(null)
        WorkManager.getInstance(this).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        RecWorkManager.setRunningIds(IntArray(0))
    }

    /**
     * Called by the page fragments through the delegate interface; it only clears focus from the
     * text box.
     */
    override fun closeKeyboard() {
        vb.body.editText.clearFocus()
    }

    override fun finish() {
        super.finish()
    }

    /**
     * Closes the screen directly, or first offers to save edits; a confirmed or declined prompt
     * then finishes through execute with FINISH.
     */
    override fun handleOnBack() {
        if (isAlter()) {
            change(RecFuncType.FINISH)
            return
        }
        finish()
    }

    /**
     * Sticky, so an account event posted before this activity registered is still delivered.
     * Invalidation and login remove the sticky event so it is handled once; logout only refreshes
     * the VIP state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAccountNumberEvent(event: AccountEvent2) {
        when (event) {
            is AccountInvalidatedEvent -> {
                EventBus.getDefault().removeStickyEvent(event)
                LoginRouter.launchLogin(this, "ACCOUNT_INVALIDATED", true)
            }
            is AccountLoginEvent -> {
                EventBus.getDefault().removeStickyEvent(event)
                lifecycleScope.launch(Dispatchers.Main) {
                    VipManager.userVipStateRefresh()
                    VipManager.openVipPage(this@RecognitionCardKVActivity)
                }
            }
            is AccountLogoutEvent -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    VipManager.userVipStateRefresh()
                }
            }
            else -> {}
        }
    }

    /**
     * Registers with EventBus before loading so completion and network events reach this activity.
     * It reads the launch parameters, loads the document on Dispatchers.Default, and finishes when
     * the document is missing; otherwise initData builds the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarColor(
            window,
            ColorUtils.getColor(R.color.color_FFF3F6FF)
        )
        EventBus.getDefault().register(this)
        with(intent) {
            with(RecognitionCardKVActivityResultContract.Companion.Param.fromIntent(this)) {
                mDocId = docId
                mEntry = entry
                mPageIdArray = pageIdArray
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                // Clears any earlier results and fixes the type to CARD before the first load.
                mRecognizeResults.clear()
                mRecognitionTxtType = RecType.CARD
                mAdapter = RecognitionCardKVAdapter(
                    supportFragmentManager,
                    lifecycle, true, mRecognitionTxtType,
                    ScreenUtils.getScreenWidth(), vb.vp.height
                )
                mOcrDocument = DBDocRepo.queryDocument(mDocId)
            }
            if (mOcrDocument == null) {
                finish()
                return@launch
            }
            initData()
        }
        // Pushes the current network state through the same handler that later EventBus network
        // events use.
        onNetEvent(if (NetworkUtils.isConnected()) AvailabilityState.Available else AvailabilityState.Lost)
    }

    /**
     * Line-by-line text from the page fragments is not used on this screen.
     */
    override fun onCurrentStringLine(data: String) {}

    /**
     * Deletes the parameter cache folder, cancels the tagged recognition work, clears the shared
     * work state and unregisters from EventBus before the base class tears down.
     */
    override fun onDestroy() {
        LibFileUtils.delete(FileUtils.getParamCachePath())
        WorkManager.getInstance(this)
            .cancelAllWorkByTag(RecWorkManager.getWorkTag())
        AppConfig.setWorkState(null)
        EventBus.getDefault().unregister(this)
        hideLoading()
        super.onDestroy()
    }

    /**
     * Lets a page fragment switch off pager swiping, for example while it handles its own
     * gestures.
     */
    override fun onIsUserInputEnabled(boolean: Boolean) {
        vb.vp.isUserInputEnabled = boolean
    }

    /**
     * Code 2 hides loading and shows the event message, 9 runs eventResult, and 27 cancels the
     * work and shows a message. Each waits until the activity is resumed before touching the UI.
     * Any other code throws IllegalStateException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (val code = event.code) {
            2 -> {
                lifecycleScope.launchWhenResumed {
                    hideLoading()
                    ToastInstanceUtils.showToast(event.message)
                }
            }
            9 -> {
                lifecycleScope.launchWhenResumed {
                    eventResult()
                }
            }
            27 -> {
                lifecycleScope.launch {
                    withResumed {
                        workCancel()
                        ToastInstanceUtils.showToast(resources.getString(R.string.rec_10204_message))
                    }
                }
            }
            else -> throw IllegalStateException("Unexpected value: $code")
        }
    }

    /**
     * Shows the title bar's network indicator when the connection is lost and hides it when a
     * connection is available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetEvent(netEvent: AvailabilityState) {
        when (netEvent) {
            is AvailabilityState.Lost -> vb.titleBar.setNetVisibility(View.VISIBLE)
            AvailabilityState.Available -> vb.titleBar.setNetVisibility(View.GONE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
    }

    /**
     * Result detail responses from the page fragments are not used on this screen.
     */
    override fun onResultText(resultData: OcrPageDetailResponse) {}

    /**
     * A denied permission only hides the purpose banner; the kept export does not run.
     */
    fun requestPermissionsFailure() {
        vb.permissionPurpose.visibility = View.GONE
    }

    /**
     * Runs the export kept by openShare, with the same progress dialog as the direct path. Nothing
     * happens when no bean was kept or it has no handles.
     */
    fun requestPermissionsSucceed() {
        vb.permissionPurpose.visibility = View.GONE
        val bean = mExportBean
        if (bean != null) {
            if (!bean.handles
                    .isNullOrEmpty()
            ) {
                showScaleLoading(
                    false, getString(R.string.card_recognition_generation_file), "",
                    if (mExportBean!!.handles.size == 1) {
                        -1
                    } else {
                        mExportBean!!.handles.size
                    }, 1, 1
                )
                lifecycleScope.launch(Dispatchers.Default) {
                    DocExportService.export(
                        mExportBean!!
                    )
                }
            }
        }
    }
}
