/*
 * Shows the recognised text of a stored document one page at a time and lets the user edit it,
 * re-recognise it, switch recognition mode, share, export, translate or open pinyin. onCreate
 * loads the document, getAllData builds one RecognizeResult per page, and paging, editing and
 * every action read and write that list at mVpIndex. Recognition runs as tagged background work
 * whose progress arrives as EventBus MessageEvents; eventResult reloads the stored results and
 * resumes the action held in isTxtType. Actions that would drop edits pass through change(), and
 * refreshLimit ties the banner, paging and sharing to the VIP quota.
 */
package com.lornera.app.views.recognition

import android.app.Dialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.bottombar.PageUiBottomEntry
import com.lornera.app.R
import com.lornera.app.databinding.ActivityRecognitionTxtBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.views.adapter.PageUiBottomViewAdapter
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.FastReportBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.SelectionBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.export.contract.DocExportActivityResultContract
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.pinyin.contract.PinYinActivityResultContract
import com.lornera.app.views.recognition.adapter.RecognitionTxtAdapter
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionLanguageActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.fragment.RecognitionTxtDelegate
import com.lornera.app.views.translation.contract.TranslationActivityResultContract
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.rsalgorithm.RsalgorithmApi
import app.ext.keepScreenOn
import app.keyboard.KeyboardVisibilityObserver
import androidx.activity.result.ActivityResultLauncher
import com.lornera.app.mob.ScanTextButtonEvent
import com.lornera.app.views.enumeration.PageUiBottomPage
import com.lornera.app.views.pinyin.enumeration.PinYinSourceType
import com.lornera.common.loading.OverallLoading
import androidx.lifecycle.lifecycleScope
import app.timezone.LocaleInfo
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.views.recognition.bean.RecognitionLanguage
import com.lornera.common.app.BuildInfo
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.common.utils.stringInspect
import android.annotation.SuppressLint
import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.doOnPreDraw
import app.ext.setOnSingleClick
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.views.dialog.manager.NoPromptDialogManager
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.app.vip.bean.GiftCount
import com.lornera.lib_database.type.OcrSubType
import me.jessyan.autosize.utils.AutoSizeUtils
import view.DebouncedClickListener
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.service.recservice.RecWorkManagerUtils
import com.lornera.app.views.recognition.factory.RecognitionTxtFactory
import app.timezone.TimeZoneChecker
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.common.app.AppConfigs
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.document.document.data.WordFilter
import kotlinx.coroutines.withContext
import android.Manifest
import androidx.constraintlayout.widget.ConstraintLayout
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.edit.CommonCropActivity
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.watermaking.WaterMakingActivity
import com.lornera.common_module.permission.PermissionRequestFactory
import com.blankj.utilcode.util.ActivityUtils
import app.event.AppendFinishEvent
import app.event.HomeSetCurrentRefresh
import app.timezone.RegionFeatureManager
import document.event.DocEvent
import androidx.work.WorkManager
import com.blankj.utilcode.util.ImageUtils
import com.lornera.common.constants.SecondaryFunction
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.lornera.app.global.LoginRouter
import com.lornera.common.utils.FileUtils
import app.config.AppConfig
import app.event.AccountEvent
import app.event.AccountInvalidatedEvent
import app.event.AccountLoginEvent
import app.event.AccountLogoutEvent
import app.netstate.AvailabilityState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.lifecycle.withResumed
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import app.event.MessageEvent
import app.event.PaySuccessEvent

/**
 * Overrides such as onCurrentStringLine and onResultText have empty bodies here.
 * onIsUserInputEnabled and closeKeyboard do act: they control pager swiping and the editor's
 * focus.
 */
class RecognitionTxtActivity : BaseBindingActivity<ActivityRecognitionTxtBinding>(),
    RecognitionTxtDelegate.OnCallBackListener {

    /**
     * 当前页数
     */
    var mVpIndex: Int = 0
    /**
     * Gets the full result list and the current mode through setList after each all-page reload.
     * updateDataIndexFragment passes it the mode alone when no page fragment is attached. Every
     * call uses ?., so nothing happens while it is null.
     */
    internal var mAdapter: RecognitionTxtAdapter? = null
    internal var minHeight = 0
    internal var maxVpHeight = 0

    /**
     * Horizontal LinearLayoutManager that initView builds and attaches to the page strip vb.ry.
     */
    private var mGridLayoutManager: LinearLayoutManager? = null

    /**
     * 切换到下一句是否是滑动的
     */
    var mIsScrollPage: Boolean = true

    /**
     * 每次识别任务的的docId
     */
    var mDocId: Long = 0

    /**
     * Last export request from the share sheet. It is kept so that requestPermissionsSucceed can
     * still run a local or album export after storage permission has been granted.
     */
    private var mExportBean: ExportServiceBean? = null
    /**
     * Document row for mDocId. It is loaded on an IO coroutine in onCreate and read again after a
     * rename on a watermark preview. initData, isCanShare, openShare, toWord and other actions
     * force-unwrap it, so they must run only after that load has succeeded.
     */
    internal var mDoc: OcrDocument? = null

    /**
     * 跳转入口
     */
    var mEntry: String? = ""
    /**
     * Set to true when a re-recognition is confirmed. finish() returns it as the second field of
     * its result, and nothing in this class sets it back to false.
     */
    private var mIsAlert = false
    /**
     * One-shot guard for the automatic rename in getIndexData. It is raised before the new name is
     * computed, so a page whose first line yields no usable name still ends any further rename
     * attempts.
     */
    private var mIsRefreshName: Boolean = false
    /**
     * getAllData appends the index of each page it keeps, on every reload, without clearing the
     * list first.
     */
    var mSelectedIndiceArray: ArrayList<Int> = arrayListOf()

    /**
     * Page ids taken from the intent. When the list is empty, getAllData loads every page of
     * mDocId; otherwise it loads only these pages, in this order. The all-pages share option
     * passes this same list to openShare as the selection.
     */
    internal var mPageIdArray = ArrayList<HandlePageId>()

    /**
     * 任务
     */
    var mRunQueue: RecognitionParma? = null

    /**
     * 标志位
     */
    private var mPurpose: Int = 2000

    /**
     * 识别种类
     */
    var mRecognitionTxtType: Int = RecType.SPLIT_TEXT
    /**
     * Action that eventResult resumes once a background run finishes: export, share, translation
     * or re-recognition. workCancel sets it to NONE, and eventResult's when has no branch for
     * NONE, so a cancelled run resumes nothing.
     */
    private var isTxtType = RecFuncType.TO_DOC_EXPORT

    /**
     * 页识别结果
     */
    var mRecognizeResults: MutableList<RecognizeResult> = arrayListOf()
    /**
     * Tells eventResult which share to open after an all-page run: true shares only the current
     * page, false shares mPageIdArray.
     */
    private var chooserShare: Boolean = true
    private var mSinglePageFlow = false
    /**
     * Copied from the intent. A value of 7 sends completion to toDetailActivity instead of the
     * export screen, and it also turns off the automatic rename in getIndexData.
     */
    private var mEditEntry: Int? = -1
    /**
     * The share sheet currently open. openShare dismisses the previous sheet before creating a new
     * one, and doExport dismisses it before asking for storage permission.
     */
    var mShareBottomSheet: ShareAlertBottomSheetDialogFragment?=null

    /**
     * Chooser between the current page and all pages. The SHARE action uses it only when more than
     * one page is loaded, and it is dismissed and rebuilt on each use.
     */
    private var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null

    /**
     * 快速反馈底部弹窗
     */
    private var mFastReportBottomSheet: FastReportBottomSheetDialogFragment? = null
    /**
     * Marks that the running recognition covers every loaded page. onAllRec sets it; eventResult
     * clears it and then reloads all pages instead of only the current one.
     */
    private var isAllOcr = false

    /**
     * Free-use quota for the active recognition service. It starts with the full-text service
     * path, and refreshLimit replaces it for the current mode. The paging buttons and the banner
     * apply their limits only while it is a GiftCount.
     */
    private var info: FunctionInfo = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/multilingual/ft")

    /**
     * The entrance the screen was opened from. onCreate replaces this default with the intent's
     * value, or with RecText when the name matches no RecEntrance. It goes into every recognition
     * request, and for handwritten documents it selects the hand quota.
     */
    private var entrance: RecEntrance = RecEntrance.RecDetailIdentifyText

    /**
     * 底部按钮
     */
    var mPageUiBottomArray: ArrayList<PageUiBottomEntry> = arrayListOf()

    /**
     * 底部按钮适配器
     */
    var mPageUiBottomViewAdapter: PageUiBottomViewAdapter? = null

    /**
     * Created on first use in initData, where it hides the bottom bar while the keyboard is up.
     * onDestroy unregisters it from the same view, vb.bg.
     */
    private val keyboardHelper: KeyboardVisibilityObserver by lazy {
        KeyboardVisibilityObserver(this)
    }
    /**
     * Attached to each export bean from the share sheet before that export runs.
     */
    private val callback by lazy { RecognitionTxtCallback(this) }

    /**
     * 导出页面启动器
     */
    private val mDocExportActivity: ActivityResultLauncher<DocExportActivityResultContract.Companion.Param> =
        registerForActivityResult(DocExportActivityResultContract()) { }

    /**
     * Like every launcher in this class, it is registered while the activity is constructed,
     * before it is started, as the Activity Result API requires. Its result handler gets the
     * activity passed in explicitly.
     */
    private val mTranslationActivity =
        registerForActivityResult(TranslationActivityResultContract()) { result ->
            onTranslationResult(this, result = result)
        }

    /**
     * 跳转word
     */
    private val mRecognitionDisplayActivity =
        registerForActivityResult(RecognitionDisplayActivityResultContract()) {

        }

    private val mPinYinActivity =
        registerForActivityResult(PinYinActivityResultContract()) { result ->
            onPinYinResult(this, result = result)
        }

    /**
     * The language picker's answer is written into the current page's result only; it does not
     * start a new recognition.
     */
    private val mRecognitionLanguageActivity =
        registerForActivityResult(RecognitionLanguageActivityResultContract()) { result ->
            onRecognitionLanguageResult(this, result = result)
        }

    /**
     * Both watermark previews, PDF and long image, may rename the document. When they do, mDoc is
     * read again from the database.
     */
    private val mPdfVipWaterDisplayLauncher =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract()) { result ->
            onPdfVipWaterResult(this, result = result)
        }

    private val mLongGraphVipWaterDisplayLauncher =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract()) { result ->
            onLongGraphVipWaterResult(this, result = result)
        }
    /**
     * Candidate languages that getDefaultRecognitionLanguage checks on overseas builds; the list
     * is created empty on first access.
     */
    private val defautLanguage by lazy {
        mutableListOf<RecognitionLanguage>()
    }

    /**
     * Asks before an action that would leave edited text behind. Confirm saves through replace(),
     * which then runs execute. Cancel clears every page's alter flag without saving and runs the
     * action at once, so later actions no longer prompt, while the edited text stays in
     * mRecognizeResults.
     */
    private fun change(recognitionTxtType: RecFuncType) {
        CommonPromptDialog.show(
            this,
            getString(R.string.txt_recognition_change_dialog_title),
            sureBtnText = getString(R.string.txt_recognition_change_dialog_sure),
            cancelBtnText = getString(R.string.txt_recognition_change_dialog_cancel),
            cancelable = true,
            callback = object : CommonPromptDialog.OnClickListener {

                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "text_recognition",
                            name = "save_edit",
                            module = "edit_alert"
                        )
                    )
                    // replace saves off the main thread and calls execute only when the save is
                    // done, so the action works on the saved text.
                    replace(recognitionTxtType)
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "text_recognition",
                            name = "cancel_edit",
                            module = "edit_alert"
                        )
                    )
                    mRecognizeResults.forEach { it.setAlter(false) }
                    execute(recognitionTxtType)
                }
            })
    }

    /**
     * 根据返回的 StringList，转换为显示的文本
     */
    private fun convertToLanguageText(languageList: List<String>): String {
        // Names come out in the fixed order of languageMap, not the order of languageList. For
        // example, ["201", "100"] gives the name for "100" first and the name for "201" last,
        // joined with 、. Codes that are not in the map are dropped.
        val names = mutableListOf<String>()
        val languageMap = linkedMapOf(
            "100" to getString(R.string.txt_recognition_language_name1),
            "200" to getString(R.string.txt_recognition_language_name2),
            "101" to getString(R.string.txt_recognition_language_name3),
            "102" to getString(R.string.txt_recognition_language_name4),
            "204" to getString(R.string.txt_recognition_language_name5),
            "205" to getString(R.string.txt_recognition_language_name6),
            "203" to getString(R.string.txt_recognition_language_name7),
            "201" to getString(R.string.txt_recognition_language_name8)
        )

        // 遍历 languageMap 按顺序检查语言是否存在于 languageList 中
        languageMap.keys.forEach { key ->
            if (languageList.contains(key)) {
                // 取出语言名称并加入列表
                languageMap[key]?.let { name ->
                    names.add(name)
                }
            }
        }

        // 有序输出结果
        return if (names.isEmpty()) {
            // 设为默认识别语言
            mRecognizeResults[mVpIndex].recognitionLanguage = getDefaultRecognitionLanguage()
            // When no code matched, the line above also writes the default languages into the
            // current page's result. The label still shows the first two names, whatever that
            // default list holds.
            getString(R.string.txt_recognition_language_name1) + "、" + getString(R.string.txt_recognition_language_name2)
        } else {
            names.joinToString("、")
        }
    }

    /**
     * 事件返回处理
     */
    internal fun eventResult() {
        // Undoes the keepScreenOn(this, true) that ocrRec sets when a run is queued, on the main
        // looper.
        onMainLooper {
            keepScreenOn(false)
        }
        // With the local-recognition setting on, the buffers of RsalgorithmApi are released once a
        // run is over.
        val isUseLocalRec = MmkvSingle.decode(MmkvSingle.useLocalRec, false) as Boolean
        if (isUseLocalRec) {
            RsalgorithmApi.getInstance().releaseAllBuffer()
        }

        // An all-page run reloads every page and then continues with the action in isTxtType. Any
        // other run reloads only the current page.
        if (isAllOcr) {
            isAllOcr = false
            getAllData {
                // Both flags are read after the reload, so they reflect the freshly stored isEmpty
                // values. single looks at the current page; result is true when at least one page
                // has text.
                val single = isSingleResult()
                val result = isResult()
                when (isTxtType) {
                    RecFuncType.TO_DOC_EXPORT -> {
                        // A mEditEntry of 7 saves the document and goes to the details flow; any
                        // other value opens the export screen.
                        if (mEditEntry != 7) {
                            toDocExportActivity(isOcr = result)
                        } else {
                            toDetailActivity(isAppend = true, isPinYinResult = false)
                        }
                    }

                    RecFuncType.SHARE -> {
                        // chooserShare was set by the share path that started this run: true
                        // shares the current page alone, false shares the intent's page list.
                        if (chooserShare) {
                            val array = arrayListOf<HandlePageId>()
                            array.add(HandlePageId(mRecognizeResults[mVpIndex].pageId))
                            openShare(isOcr = single, selections = array)
                        } else {
                            openShare(isOcr = result, selections = mPageIdArray)
                        }
                    }

                    RecFuncType.TO_TRANSLATION -> {
                        // Translation after an all-page run needs at least one page with text;
                        // otherwise a toast says the text cannot be translated.
                        if (result) {
                            toTranslationActivity(false)
                        } else {
                            ToastInstanceUtils.showToast(getString(R.string.txt_recognition_unable_to_translate))
                        }
                    }

                    else -> {}
                }
                // The pager data and the editor are refreshed after the follow-up action has been
                // started.
                mAdapter?.setList(mRecognizeResults, mRecognitionTxtType)
                updateDataIndexFragment()
                resultSet()
            }
        } else {
            // getIndexData refreshes mRecognizeResults[mVpIndex] in place. resultSet then puts the
            // page's text, or the no-result message, into the editor.
            getIndexData {
                updateDataIndexFragment()
                resultSet()
                when (isTxtType) {
                    // After a re-recognition the stored text replaces any edit, so the page is no
                    // longer marked as altered.
                    RecFuncType.TO_RE_RECOGNITION ->
                        mRecognizeResults[mVpIndex].setAlter(false)
                    else -> {}
                }
            }
        }

    }

    /**
     * Performs one RecFuncType action without asking about unsaved edits; callers that care about
     * edits go through change() first.
     */
    private fun execute(recognitionTxtType: RecFuncType) {
        when (recognitionTxtType) {
            // Flips between SPLIT_TEXT and FULL_TEXT, and from HAND_WRITE it also lands on
            // SPLIT_TEXT. The checkbox image is first reset to unselected; setWriteHand sets the
            // image for the new mode once the data is back.
            RecFuncType.TO_CHANGE_SPLIT_OR_FULL -> {
                vb.body.cb.setImageResource(R.drawable.ic_single_blue_check_mark_unselected)
                mRecognitionTxtType =
                    if (mRecognitionTxtType == RecType.SPLIT_TEXT) RecType.FULL_TEXT else RecType.SPLIT_TEXT
                showLoading(false, getString(R.string.txt_recognition_switchover))

                // The bottom action list is rebuilt for the new mode. The first argument is false
                // for the textRec entry and true for every other entry, the same split as in
                // initView.
                if (mEntry.equals("textRec")) {
                    mPageUiBottomArray = PageUiBottomEntry.listForPage(
                        false,
                        if(mRecognitionTxtType == RecType.HAND_WRITE){
                            PageUiBottomPage.HAND_TEXT
                        }else{
                            PageUiBottomPage.TEXT
                        }
                    )
                }else{
                    mPageUiBottomArray = PageUiBottomEntry.listForPage(
                        true,
                        if(mRecognitionTxtType == RecType.HAND_WRITE){
                            PageUiBottomPage.HAND_TEXT
                        }else{
                            PageUiBottomPage.TEXT
                        }
                    )
                }
                // All pages are read again because each mode keeps its own text, request flag and
                // empty flag in the detail row. setIndexPage then recognises the current page if
                // it has no stored result in the new mode.
                getAllData {
                    mPageUiBottomViewAdapter?.setList(mPageUiBottomArray)
                    mAdapter?.setList(mRecognizeResults, mRecognitionTxtType)
                    updateDataIndexFragment()
                    setWriteHand()
                    setLanguageText(mRecognizeResults[mVpIndex].recognitionLanguage)
                    hideLoading()
                    setIndexPage()
                }
            }

            RecFuncType.TO_CHANGE_SPLIT_OR_HAND -> {
                // Toggles between HAND_WRITE and SPLIT_TEXT. It reports HAND when leaving
                // handwriting and ALL when switching to it.
                mRecognitionTxtType = if (mRecognitionTxtType == RecType.HAND_WRITE) {
                    ScanTextButtonEvent(ScanTextButtonEvent.Companion.Function.HAND).report()
                    RecType.SPLIT_TEXT
                } else {
                    ScanTextButtonEvent(ScanTextButtonEvent.Companion.Function.ALL).report()
                    RecType.HAND_WRITE
                }
                showLoading(false, getString(R.string.txt_recognition_switchover))
                if (mEntry.equals("textRec")) {
                    mPageUiBottomArray = PageUiBottomEntry.listForPage(
                        false,
                        if(mRecognitionTxtType == RecType.HAND_WRITE){
                            PageUiBottomPage.HAND_TEXT
                        }else{
                            PageUiBottomPage.TEXT
                        }
                    )
                }else{
                    mPageUiBottomArray = PageUiBottomEntry.listForPage(
                        true,
                        if(mRecognitionTxtType == RecType.HAND_WRITE){
                            PageUiBottomPage.HAND_TEXT
                        }else{
                            PageUiBottomPage.TEXT
                        }
                    )
                }
                getAllData {
                    mPageUiBottomViewAdapter?.setList(mPageUiBottomArray)
                    mAdapter?.setList(mRecognizeResults, mRecognitionTxtType)
                    updateDataIndexFragment()
                    setWriteHand()
                    setLanguageText(mRecognizeResults[mVpIndex].recognitionLanguage)
                    hideLoading()
                    setIndexPage()
                    // Unlike the split/full switch, this branch also re-enables the title bar's
                    // right text, which copies the editor's contents.
                    vb.titleBar.setRightTxAble(true)
                }
            }

            RecFuncType.FINISH -> finish()

            RecFuncType.BACK_PRESSED -> finish()

            RecFuncType.TO_DOC_EXPORT -> {
                // Same routing as completion in eventResult: any mEditEntry other than 7,
                // including null, opens export with the all-pages text flag.
                if(mEditEntry == null || mEditEntry != 7){
                    toDocExportActivity(isResult())
                }else{
                    toDetailActivity(true, false)
                }
            }

            RecFuncType.SHARE -> {
                // With a single page, the page is shared directly. If it was never recognised, all
                // pages are recognised first under a cancellable progress dialog, and eventResult
                // opens the share with chooserShare set to true.
                if (mRecognizeResults.size == 1) {
                    if (!isSingleRequest()) {
                        chooserShare = true
                        // Cancelling the progress dialog stops the queued work through workCancel.
                        // The page count is passed as the last number.
                        showScaleLoading(
                            false,
                            getString(R.string.txt_recognition_loading),
                            getString(R.string.txt_recognition_loading_cancel),
                            -1, 1, mRecognizeResults.size,
                            object : OverallLoading.OnCancelListener {
                                override fun onCancel() {
                                    workCancel()
                                }
                            }
                        )
                        isTxtType = RecFuncType.SHARE
                        onAllRec()
                        return
                    }
                    // This local list shadows the mPageIdArray field, so the field keeps the pages
                    // from the intent.
                    val mPageIdArray = ArrayList<HandlePageId>().apply {
                        add(HandlePageId(mRecognizeResults[mVpIndex].pageId))
                    }
                    openShare(isSingleResult(), mPageIdArray)
                    return
                }

                // Several pages: ask whether to share the current page or all pages
                mSelectionBottomSheet?.dismiss()
                // Position 0 shares the current page and position 1 shares all loaded pages. Each
                // option first checks the quota with isCanShare and shows the over-limit dialog
                // when the quota is short.
                mSelectionBottomSheet = SelectionBottomSheetDialogFragment("",
                    ArrayList<String>().apply {
                        add(getString(R.string.txt_recognition_share_tip1))
                        add(getString(R.string.txt_recognition_share_tip2))
                    },
                    ArrayList(),
                    index = 0,
                    selector = false,
                    listener = object : SelectionBottomSheetDialogFragment.Listener {
                        override fun doSelection(position: Int) {
                            mSelectionBottomSheet?.dismiss()
                            when (position) {
                                0 -> {
                                    // For the current page, quota is needed only if the page has
                                    // not been recognised yet, which isCanShare(true) counts as 0
                                    // or 1.
                                    if (isCanShare(true)) {
                                        EventReportAllUtils.instance
                                            .report(EventReportAll(page = "text_recognition", name = "current", module = "export_menu"))
                                        if (!isSingleRequest()) {
                                            chooserShare = true

                                            showScaleLoading(
                                                false,
                                                getString(R.string.txt_recognition_loading),
                                                getString(R.string.txt_recognition_loading_cancel),
                                                -1, 1, mRecognizeResults.size,
                                                object : OverallLoading.OnCancelListener {
                                                    override fun onCancel() {
                                                        workCancel()
                                                    }
                                                }
                                            )
                                            isTxtType = RecFuncType.SHARE
                                            onAllRec()
                                            return
                                        }

                                        val mPageIdArray = ArrayList<HandlePageId>().apply {
                                            add(HandlePageId(mRecognizeResults[mVpIndex].pageId))
                                        }
                                        openShare(isSingleResult(), mPageIdArray)
                                    } else {
                                        undercount()
                                    }
                                }

                                1 -> {
                                    if (isCanShare(false)) {
                                        EventReportAllUtils.instance
                                            .report(EventReportAll(page = "text_recognition", name = "all", module = "export_menu"))
                                        // Sharing all pages recognises them first unless every
                                        // page already has a stored request, as checked by
                                        // isRequest.
                                        if (!isRequest()) {
                                            chooserShare = false
                                            showScaleLoading(false,
                                                getString(R.string.txt_recognition_loading),
                                                getString(R.string.txt_recognition_loading_cancel),
                                                -1, 1,
                                                mRecognizeResults.size,
                                                object : OverallLoading.OnCancelListener {
                                                    override fun onCancel() {
                                                        workCancel()
                                                    }
                                                })
                                            isTxtType = RecFuncType.SHARE
                                            onAllRec()
                                            return
                                        }
                                        // Passes the mPageIdArray field, the page list from the
                                        // intent, as the selection.
                                        openShare(isResult(), mPageIdArray)
                                    } else {
                                        undercount()
                                    }
                                }
                            }
                        }
                    },
                )
                mSelectionBottomSheet?.show(supportFragmentManager, null)
            }

            RecFuncType.TO_TRANSLATION -> {
                // Direct translation needs the current page to have text, meaning its isEmpty is
                // 1.
                if (isSingleResult()) {
                    toTranslationActivity(true)
                } else {
                    ToastInstanceUtils.showToast(getString(R.string.txt_recognition_unable_to_translate))
                }
            }

            // The pinyin screen gets only the current page; autoSplit and handWrite are derived
            // from the current mode.
            RecFuncType.PINYIN -> {
                // mEntry and mDoc are force-unwrapped here. A null in either of them throws
                // instead of launching.
                mPinYinActivity.launch(
                    PinYinActivityResultContract.Companion.Param(
                        docId = mDocId,
                        entry = mEntry!!,
                        pageIdArray = arrayListOf(HandlePageId(mRecognizeResults[mVpIndex].pageId)),
                        autoSplit = mRecognitionTxtType == RecType.SPLIT_TEXT,
                        handWrite = mRecognitionTxtType == RecType.HAND_WRITE,
                        docName = mDoc!!.name,
                        source = PinYinSourceType.TXT.value,
                    )
                )
            }

            // Reached through change() on back from the PinyinTextOpen entry, or from the pinyin
            // screen's result. finish() then returns the result carrying mIsAlert.
            RecFuncType.PINYIN_TEXT_FINISH -> {
                finish()
            }

            else -> {}
        }
    }

    /**
     * 获取全部数据
     */
    fun getAllData(callBack: () -> Unit) {

        // Reads on Dispatchers.IO into a fresh list and then swaps the whole mRecognizeResults
        // reference, so code still holding the old list keeps the old objects. callBack runs on
        // the UI thread after the swap.
        lifecycleScope.launch(Dispatchers.IO) {
            val recognizeResults = mutableListOf<RecognizeResult>()


            val elements = mutableListOf<OcrPage>()
            val detail = mutableListOf<OcrPageDetail>()

            // A page without any detail row is skipped, and only the first detail row of each page
            // is used. elements and detail therefore grow together, and index i pairs them below.
            if (mPageIdArray.isNotEmpty()) {
                for (handlePageId in mPageIdArray) {
                    val page = mPageRepo.getPageById(handlePageId.pageId)
                    val pageDetail = mDetailRepo.findPageDetails(handlePageId.pageId)
                    if (page != null && pageDetail.isNotEmpty()) {
                        mSelectedIndiceArray.add(page.index)
                        elements.add(page)
                        detail.add(pageDetail[0])
                    }
                }
            } else {
                val pages = mPageRepo.getPagesByDocId(mDocId)
                for (page in pages) {
                    val pageDetail = mDetailRepo.findPageDetails(page.id)
                    if (pageDetail.isNotEmpty()) {
                        mSelectedIndiceArray.add(page.index)
                        elements.add(page)
                        detail.add(pageDetail[0])
                    }
                }
            }
            // The mode picks which columns fill the result: segment fields for SPLIT_TEXT,
            // textEmpty/textRequest/fullText for FULL_TEXT, and the handWriting fields for
            // HAND_WRITE. Any other type leaves text and flags at their defaults, while paths and
            // ids are still filled.
            for (i in elements.indices) {
                val result = RecognizeResult()
                if (mRecognitionTxtType == RecType.SPLIT_TEXT) {
                    result.isEmpty = detail[i].segmentTextEmpty
                    result.isRequest = detail[i].segmentTextRequest
                    result.text = detail[i].segmentText
                    result.setRecognitionLanguage(detail[i].segmentTextLanguage)
                } else if (mRecognitionTxtType == RecType.FULL_TEXT) {
                    result.isEmpty = detail[i].textEmpty
                    result.isRequest = detail[i].textRequest
                    result.text = detail[i].fullText
                    result.setRecognitionLanguage(detail[i].fullTextLanguage)
                } else if (mRecognitionTxtType == RecType.HAND_WRITE) {
                    result.isEmpty = detail[i].handWritingEmpty
                    result.isRequest = detail[i].handWritingRequest
                    result.text = detail[i].handWritingText
                    result.setRecognitionLanguage(detail[i].handWritingTextLanguage)
                }
                result.path = elements[i].thumbPath
                result.ocrPath = elements[i].ocrPath
                result.pageId = elements[i].id
                result.setPageDetailId(detail[i].id)
                result.setGlobalId(elements[i].globalId)
                recognizeResults.add(result)
            }

            mRecognizeResults = recognizeResults

            ThreadUtils.runOnUiThread { callBack() }
        }

    }

    /**
     * On overseas builds, returns a one-item list with the explain value of the first
     * defautLanguage entry whose id equals the device language tag. Otherwise, or when nothing
     * matches, it returns the pair "100" and "200".
     */
    private fun getDefaultRecognitionLanguage(): List<String> {
        if (BuildInfo.isOverseas()) {
            val filterLanguageData = mutableListOf<String>()
            defautLanguage.forEach { data ->
                if (data.id == LocaleInfo.getLanguageTag()) {
                    val name = data.explain
                    filterLanguageData.add(name)
                    return filterLanguageData
                }
            }
        }
        return listOf("100", "200")
    }
    /**
     * The repositories and services are referenced without constructor calls; these lazy
     * properties only give them names in this class. The first three are public.
     */
    val mPageRepo by lazy {
        DBPageRepo
    }
    val mDocRepo by lazy {
        DBDocRepo
    }
    val mDetailRepo by lazy {
        DBDetailRepo
    }

    private val mResponseRepo by lazy {
        DBDetailResponseRepo
    }
    private val mDocService by lazy {
        DBDocService
    }

    /**
     * Refreshes only mRecognizeResults[mVpIndex], on Dispatchers.Default. When the page or its
     * detail row is gone, callBack still runs on the UI thread and the entry stays as it was.
     */
    fun getIndexData(callBack: () -> Unit) {
        lifecycleScope.launch(Dispatchers.Default) {
            val data = mRecognizeResults[mVpIndex]
            val page = mPageRepo.getPageById(data.pageId)
            val pageDetail = mDetailRepo.findDetailById(data.pageDetailId)
            if (page == null || pageDetail == null){
                ThreadUtils.runOnUiThread { callBack.invoke() }
                return@launch
            }

            when (mRecognitionTxtType) {
                RecType.SPLIT_TEXT -> {
                    data.isEmpty = pageDetail.segmentTextEmpty
                    data.isRequest = pageDetail.segmentTextRequest
                    data.text = pageDetail.segmentText
                    data.recognitionLanguage = pageDetail.segmentTextLanguage
                    // Automatic rename for the textRec entry. The first time a page yields text,
                    // and only when mEditEntry is not 7, the first line goes through stringInspect
                    // with the limitOcrDocName limit and then to uniqueDocName with the document's
                    // parentId, excluding this document's own id. For example, text
                    // "Receipt\nTotal 12" proposes a name built from "Receipt".
                    if (mEntry == "textRec" && mEditEntry != 7 && !mIsRefreshName) {
                        val segmentText = pageDetail.segmentText
                        if (!segmentText.isNullOrEmpty()) {
                            mIsRefreshName = true
                            val segmentTextList = segmentText.split("\n")
                            if (segmentTextList.isNotEmpty()) {
                                val stringInspect =
                                    mDocService.uniqueDocName(
                                        parentId = mDoc!!.parentId,
                                        name = stringInspect(
                                            segmentTextList[0], resources.getInteger(R.integer.limitOcrDocName)
                                        ), excludeDocId = mDoc!!.id
                                    )
                                // A non-empty name is saved to the database and also copied onto
                                // the temporary document's copy, when one exists.
                                if (!stringInspect.isNullOrEmpty()) {
                                    mIsRefreshName = true
                                    mDoc!!.name = stringInspect
                                    mDocRepo.save(mDoc!!)
                                    if (mEntry == "textRec") {
                                        TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy?.name = stringInspect
                                    }
                                }
                            }
                        }
                    }
                }

                // Same steps as the split case, using the full-text columns and the first line of
                // fullText for the rename.
                RecType.FULL_TEXT -> {
                    data.isEmpty = pageDetail.textEmpty
                    data.isRequest = pageDetail.textRequest
                    data.text = pageDetail.fullText
                    data.recognitionLanguage = pageDetail.fullTextLanguage
                    if (mEntry == "textRec" && mEditEntry != 7 && !mIsRefreshName) {
                        val fullText = pageDetail.fullText
                        if (!fullText.isNullOrEmpty()) {
                            mIsRefreshName = true
                            val fullTextList = fullText.split("\n")
                            if (fullTextList.isNotEmpty()) {
                                val stringInspect =
                                    mDocService.uniqueDocName(
                                        parentId = mDoc!!.parentId,
                                        name = stringInspect(
                                            fullTextList[0], resources.getInteger(R.integer.limitOcrDocName)
                                        ), excludeDocId = mDoc!!.id
                                    )
                                if (!stringInspect.isNullOrEmpty()) {
                                    mIsRefreshName = true
                                    mDoc!!.name = stringInspect
                                    mDocRepo.save(mDoc!!)
                                    if (mEntry == "textRec") {
                                        TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy?.name = stringInspect
                                    }
                                }
                            }
                        }
                    }
                }

                // Same steps again with the handwriting columns; the rename takes the first line
                // of handWritingText.
                RecType.HAND_WRITE -> {
                    data.isEmpty = pageDetail.handWritingEmpty
                    data.isRequest = pageDetail.handWritingRequest
                    data.text = pageDetail.handWritingText
                    data.recognitionLanguage = pageDetail.handWritingTextLanguage
                    if (mEntry == "textRec" && mEditEntry != 7 && !mIsRefreshName) {
                        val handWritingText = pageDetail.handWritingText
                        if (!handWritingText.isNullOrEmpty()) {
                            mIsRefreshName = true
                            val handWritingTextList = handWritingText.split("\n")
                            if (handWritingTextList.isNotEmpty()) {
                                val stringInspect =
                                    mDocService.uniqueDocName(
                                        parentId = mDoc!!.parentId,
                                        name = stringInspect(
                                            handWritingTextList[0], resources.getInteger(R.integer.limitOcrDocName)
                                        ), excludeDocId = mDoc!!.id
                                    )

                                if (!stringInspect.isNullOrEmpty()) {
                                    mIsRefreshName = true
                                    mDoc!!.name = stringInspect
                                    mDocRepo.save(mDoc!!)
                                    if (mEntry == "textRec") {
                                        TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy?.name = stringInspect
                                    }
                                }
                            }
                        }
                    }
                }

                else -> {}
            }
            // Paths and ids are copied from the rows as well, so the entry matches the stored
            // page.
            data.apply {
                path = page.thumbPath
                ocrPath = page.ocrPath
                pageId = page.id
                pageDetailId = pageDetail.id
                globalId = page.globalId
            }
            mRecognizeResults[mVpIndex] = data
            ThreadUtils.runOnUiThread { callBack.invoke() }
        }
    }

    /**
     * Runs on the UI thread once mDoc is loaded. A handwritten document opens in HAND_WRITE mode.
     * initView wires the views before the first getAllData, and the rest of the setup waits for
     * that data.
     */
    private fun initData() {
        if (mDoc!!.subType == OcrSubType.handWrite.name) {
            mRecognitionTxtType = RecType.HAND_WRITE
        }
        initView()
        getAllData {
            // No page with a detail row means there is nothing to show, so the screen closes with
            // a failure toast.
            if (mRecognizeResults.isEmpty()) {
                hideLoading()
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.txt_recognition_fail))
                setResult(
                    Activity.RESULT_OK,
                    RecognitionTxtActivityResultContract.Companion.Result("true", false).toIntent()
                );
                finish()
                return@getAllData
            }
            hideLoading()
            setWriteHand()

            setLanguageText(mRecognizeResults[mVpIndex].recognitionLanguage)
            //设置viewpage滑动
            if (mRecognizeResults.size == 1) {
                //只要一页 隐藏上下页
                vb.pageLayout.visibility = View.GONE
                vb.emptyPageLayout.visibility = View.VISIBLE
            } else {
                //需要展示上下页 显示页码和上下页
                vb.pageLayout.visibility = View.VISIBLE
                vb.emptyPageLayout.visibility = View.GONE
                setPageChooseButtonView()
            }
            // refreshLimit reads mDoc and the mode, and both are settled by now.
            refreshLimit()
            setView()
            // The runnable is attached as a one-shot pre-draw listener on vb.bgChild, so it runs
            // once before that view's next draw.
            OneShotPreDrawListener.add(vb.bgChild, ViewPreDrawRunnable(vb.bgChild, this))
            // The bottom bar is hidden while the keyboard is visible and shown again when the
            // keyboard closes.
            keyboardHelper.registerListener(vb.bg) { isVisible, _ ->
                vb.bottom.visibility = if (isVisible) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Sets up views and listeners according to mEntry. textRec shows the page strip, the complete
     * button and the report button. PinyinTextOpen hides the strip, shows btnSure and leaves the
     * bottom action list empty. Any other entry shows the strip only.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        vb.titleBar.setBackClick {
            handleOnBack()
        }
        vb.bottom.visibility = View.VISIBLE
        vb.bottomYy.visibility = View.VISIBLE
        vb.titleBar.setLeftTitle("")
        if (mEntry.equals("textRec")) {
            vb.ry.visibility = View.VISIBLE
            vb.lyComplete.visibility = View.VISIBLE
            vb.btnSure.visibility = View.GONE
            // The first argument is false only for the textRec entry, as in execute.
            mPageUiBottomArray = PageUiBottomEntry.listForPage(false, PageUiBottomPage.TEXT)

        } else if (mEntry.equals("PinyinTextOpen")) {
            vb.ry.visibility = View.GONE
            vb.lyComplete.visibility = View.GONE
            vb.btnSure.visibility = View.VISIBLE
        } else {
            vb.ry.visibility = View.VISIBLE
            vb.lyComplete.visibility = View.GONE
            vb.btnSure.visibility = View.GONE
            mPageUiBottomArray = PageUiBottomEntry.listForPage(true, PageUiBottomPage.TEXT)
        }
        if (mEntry == "textRec") {
            //文字识别 才展示 提交错误报告
            vb.btnReport.visibility = View.VISIBLE
        } else {
            vb.btnReport.visibility = View.GONE
        }
        //recyclerView 布局管理器
        mGridLayoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        vb.ry.layoutManager = mGridLayoutManager
        // Besides the one-shot runnable, the strip scrolls to mVpIndex before its first draw, so a
        // screen opened on a later page starts there.
        OneShotPreDrawListener.add(vb.ry, DoOnPreDrawRunnable(vb.ry, this))
        vb.ry.doOnPreDraw {
            vb.ry.scrollToPosition(mVpIndex)
        }

        // Copies the editor's current contents, edits included, to the clipboard.
        vb.titleBar.setRightTxClick {
            ClipboardUtils.copyText(vb.body.editText.text.toString())
        }

        //文字识别完成
        vb.btnComplete.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "text_recognition",
                        name = "done",
                        module = "tool_bar"
                    )
                )
                ScanTextButtonEvent(ScanTextButtonEvent.Companion.Function.COMPLETE).report()
                // Only the textRec entry acts on completion, and with unsaved edits change() asks
                // first.
                if (mEntry.equals("textRec")) {
                    if (isAlter()) {
                        change(RecFuncType.TO_DOC_EXPORT)
                    } else {
                        execute(RecFuncType.TO_DOC_EXPORT)
                    }
                }
            }
        })
        vb.btnSure.setOnSingleClick { handleOnBack() }
        // Clears the current page's alter flag, then redraws the layout and the quota banner; the
        // text itself is left untouched.
        vb.body.check.setOnClickListener {
            mRecognizeResults[mVpIndex].setAlter(false)
            setView()
            refreshLimit()
        }
        // 常见问题
        vb.questionMark.setOnClickListener {
            //常见问题弹框
            vb.questionTriangle.visibility =
                if (vb.questionTriangle.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            vb.questionTv.visibility =
                if (vb.questionTv.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        //上一页
        vb.iconLeft.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                // Paging rule for free users whose quota is a GiftCount. Moving to a page that is
                // not both requested and non-empty is free when that page already has a globalId.
                // If it has none, a remaining count of 0 opens the VIP page, and any other count
                // asks through a prompt that can be silenced (key noPromptRecText). VIP users, or
                // a target page that already holds its result, move directly. The button is
                // disabled on the first page, which keeps mVpIndex - 1 in range.
                if (!VipManager.isVip() && mVpIndex != 0 && (mRecognizeResults[mVpIndex - 1].isRequest != 1 || mRecognizeResults[mVpIndex - 1].isEmpty != 1) && info is GiftCount) {
                    if (!mRecognizeResults[mVpIndex - 1].globalId.isNullOrEmpty()) {
                        mIsScrollPage = false
                        EventReportAllUtils.instance.report(
                            EventReportAll(
                                page = "text_recognition",
                                name = "pre_page",
                                module = "page_control"
                            )
                        )
                        // mIsScrollPage is lowered before the pager moves and raised again by
                        // setPageChooseButtonView, which marks this change as driven by a button.
                        mVpIndex--
                        vb.vp.currentItem = mVpIndex
                        setPageChooseButtonView()
                    } else {
                        if ((info as GiftCount).count == 0) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                VipManager.openVipPage(this@RecognitionTxtActivity)
                            }
                        } else {
                            NoPromptDialogManager.getNewInstance()
                                .builder(
                                    this@RecognitionTxtActivity,
                                    getString(R.string.txt_recognition_count_dialog_previous_title),
                                    getString(R.string.txt_recognition_count_dialog_cancel),
                                    getString(R.string.txt_recognition_count_dialog_sure),
                                    "noPromptRecText",
                                    {
                                        // 前一页
                                        EventReportAllUtils.instance.report(
                                            EventReportAll(
                                                page = "text_recognition",
                                                name = "pre_page",
                                                module = "page_control"
                                            )
                                        )
                                        mIsScrollPage = false
                                        mVpIndex--
                                        vb.vp.currentItem = mVpIndex
                                        setPageChooseButtonView()
                                    })
                        }
                    }
                } else {
                    mIsScrollPage = false
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "text_recognition",
                            name = "pre_page",
                            module = "page_control"
                        )
                    )
                    mVpIndex--
                    vb.vp.currentItem = mVpIndex
                    setPageChooseButtonView()
                }
            }
        })
        //下一页
        vb.iconRight.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                // Mirror of the previous-page rule for the next page; mVpIndex < size - 1 keeps
                // mVpIndex + 1 in range.
                if (!VipManager.isVip() && mVpIndex < mRecognizeResults.size - 1 && (mRecognizeResults[mVpIndex + 1].isRequest != 1 || mRecognizeResults[mVpIndex + 1].isEmpty != 1) && info is GiftCount) {
                    if (!mRecognizeResults[mVpIndex + 1].globalId.isNullOrEmpty()) {
                        mIsScrollPage = false
                        // 后一页
                        EventReportAllUtils.instance.report(
                            EventReportAll(
                                page = "text_recognition",
                                name = "next_page",
                                module = "page_control"
                            )
                        )
                        mVpIndex++
                        vb.vp.currentItem = mVpIndex
                        setPageChooseButtonView()
                    } else {
                        if ((info as GiftCount).count == 0) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                VipManager.openVipPage(this@RecognitionTxtActivity)
                            }
                        } else {
                            NoPromptDialogManager.getNewInstance()
                                .builder(
                                    this@RecognitionTxtActivity,
                                    getString(R.string.txt_recognition_count_dialog_next_title),
                                    getString(R.string.txt_recognition_count_dialog_cancel),
                                    getString(R.string.txt_recognition_count_dialog_sure),
                                    "noPromptRecText",
                                    {
                                        // 后一页
                                        EventReportAllUtils.instance.report(
                                            EventReportAll(
                                                page = "text_recognition",
                                                name = "next_page",
                                                module = "page_control"
                                            )
                                        )
                                        mIsScrollPage = false
                                        mVpIndex++
                                        vb.vp.currentItem = mVpIndex
                                        setPageChooseButtonView()
                                    })
                        }
                    }
                } else {
                    mIsScrollPage = false
                    // 后一页
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "text_recognition",
                            name = "next_page",
                            module = "page_control"
                        )
                    )
                    mVpIndex++
                    vb.vp.currentItem = mVpIndex
                    setPageChooseButtonView()
                }
            }
        })
        vb.body.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Copies the editor text into the current page and marks it altered only under three
            // conditions: the page has stored text, the editor does not show the no-result
            // message, and the text really differs. The setText calls made on page switches write
            // the stored text back, so they do not count as edits.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (mRecognizeResults[mVpIndex].text != null && getString(R.string.txt_recognition_txt_no_result) != vb.body.editText.text.toString() && vb.body.editText.text.toString() != mRecognizeResults[mVpIndex].text) {
                    mRecognizeResults[mVpIndex].text = vb.body.editText.text.toString()
                    // 改变标志位 标记此页面为编辑状态
                    mRecognizeResults[mVpIndex].setAlter(true)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Keeps the parent from intercepting touches on the editor so the editor can scroll its
        // own text. Returning false lets the editor still handle the event normally.
        vb.body.editText.setOnTouchListener { view, _ ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        //编辑框的透明度
        vb.body.recognitiontxtContentTop.alpha = 0.5f

        // Opens the language picker with 2 in handwriting mode and 1 otherwise, plus a copy of the
        // current page's languages, or an empty list when there are none.
        vb.body.language.setOnClickListener {
            mRecognitionLanguageActivity.launch(
                RecognitionLanguageActivityResultContract.Companion.Param(
                    if (mRecognitionTxtType == RecType.HAND_WRITE) 2 else 1,
                    ArrayList(mRecognizeResults[mVpIndex].recognitionLanguage ?: emptyList())
                )
            )
        }
        // The report sheet is built in a Main coroutine because the page lookup it needs suspends.
        vb.btnReport.setOnClickAction {
            lifecycleScope.launch(Dispatchers.Main) {
                getOcrTextByCheckUploadTrueImage()
            }
        }
        vb.imgErrorClose.setOnClickListener {
            // 关闭出错提示
            vb.prompt.visibility = View.GONE
        }
        // Initial banner state; refreshLimit and onPaySuccessEvent adjust it later.
        vb.prompt.visibility = if (VipManager.isVip()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // The language title row is 36dp tall and as wide as its content. It is left-aligned with
        // a 15dp margin when BuildInfo.l() is true and centered otherwise.
        var layoutParams = vb.body.languageTitleLy.layoutParams as RelativeLayout.LayoutParams
        layoutParams.height = AutoSizeUtils.dp2px(this, 36f)
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        if (BuildInfo.l()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            layoutParams.leftMargin = AutoSizeUtils.dp2px(this, 15f)
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        vb.body.languageTitleLy.layoutParams = layoutParams
    }
    /**
     * Reads the launch parameters, then loads the document on IO. initData runs only if the
     * document exists; otherwise the screen closes with a failure toast. EventBus registration
     * comes before the load, so events can reach the subscribers while mDoc is still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
        EventBus.getDefault().register(this@RecognitionTxtActivity)
        val param = RecognitionTxtActivityResultContract.Companion.Param.fromIntent(intent)

        mDocId = param.docId
        mEntry = param.entry
        mPageIdArray = param.pageIdArray
        mEditEntry = param.editEntry
        mVpIndex = param.index
        // purpose is parsed with toInt, which throws on a non-numeric string. When purpose is
        // absent, mPurpose keeps 2000.
        param.purpose?.let { mPurpose = it.toInt() }
        // 按名称匹配入口，未匹配时默认为文本识别
        entrance = param.entrance?.let { name ->
            RecEntrance.values().firstOrNull { it.name == name }
        } ?: RecEntrance.RecText

        // The loading view stays up until initData's first getAllData or the failure path hides
        // it.
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            mDocRepo.queryDocument(mDocId)?.let {
                mDoc = it
                // 更新UI
                ThreadUtils.runOnUiThread { initData() }
            } ?: kotlin.run {
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.txt_recognition_fail))
                    setResult(
                        Activity.RESULT_OK,
                        RecognitionTxtActivityResultContract.Companion.Result("true", false).toIntent()
                    )
                    finish()
                }
            }
        }
        // The network indicator is set once here from the current state; later changes arrive
        // through onNetEvent.
        val isConnected = NetworkUtils.isConnected()
        onNetEvent(if (isConnected) AvailabilityState.Available else AvailabilityState.Lost)
    }
    //endregion

    //region 重新识别功能
    private fun isAlter():Boolean{
        // True when any page carries the unsaved-edit flag. It decides whether back, share,
        // translation, pinyin and completion go through change().
        var b = false
        mRecognizeResults.forEach { item ->
            if (item.isAlter) {
                b = true
            }
        }
        return b
    }

    private fun isSingleResult(): Boolean {
        // isEmpty == 1 is this code's mark for a page that has text: resultSet shows the no-result
        // message for any other value.
        return mRecognizeResults[mVpIndex].isEmpty == 1
    }

    private fun isSingleRequest(): Boolean {
        // isRequest == 1 marks a current page that has already been recognised in the current
        // mode.
        return mRecognizeResults[mVpIndex].isRequest == 1
    }

    @SuppressLint("SuspiciousIndentation")
    private fun isResult(): Boolean {
        // True when at least one page has text; an empty list gives false.
        var b = false
        for (item in mRecognizeResults){
            if (item.isEmpty == 1){
                b = true
                break
            }
        }
        return b
    }

    fun isRequest(): Boolean {
        // True only when every page has been recognised; an empty list gives true.
        var b = true
        for (item in mRecognizeResults){
            if (item.isRequest != 1){
                b = false
                break
            }
        }
        return b
    }

    private fun isCanShare(signle:Boolean):Boolean{
        // Counts the pages that would still need a recognition call: 0 or 1 for the current page,
        // or for all pages the number with isRequest != 1. For example, three pages with one
        // already recognised give 2. The count, the service path of the mode and the hand
        // parameter go to VipManager.canUseGiftCount.
        var count: Int
        if (signle){
            if (mRecognizeResults[mVpIndex].isRequest == 1){
                count = 0
            }else{
                count = 1
            }
        }else{
            count = 0
            for (item in mRecognizeResults){
                if (item.isRequest != 1){
                    count += 1
                }
            }
        }
        // Split text is charged to the segment/ly service; full text and handwriting are both
        // charged to ft.
        var servicePath = "ocr-api/service/ocr/multilingual/ft"
        if (mRecognitionTxtType == RecType.SPLIT_TEXT) {
            servicePath = "ocr-api/service/ocr/multilingual/segment/ly"
        } else if (mRecognitionTxtType == RecType.FULL_TEXT) {
            servicePath = "ocr-api/service/ocr/multilingual/ft"
        } else if (mRecognitionTxtType == RecType.HAND_WRITE) {
            servicePath = "ocr-api/service/ocr/multilingual/ft"
        }
        var enterParm = ""
        // Only a handwritten document opened from one of the two hand-text entrances passes
        // "hand"; every other case passes an empty parameter.
        if (mDoc!!.subType == OcrSubType.handWrite.name) {
            when (entrance) {
                RecEntrance.RecDetailIdentifyHandText -> {
                    enterParm = "hand"
                }
                RecEntrance.RecHandText -> {
                    enterParm = "hand"
                }
                else -> {
                    enterParm = ""
                }
            }
        }
        return VipManager.canUseGiftCount(count, servicePath, enterParm)
    }
    //endregion

    //region 识别处理
    private fun onAllRec() {
        // isAllOcr is set before queuing, so eventResult takes the all-page branch when this run
        // ends.
        isAllOcr = true
        val idList = ArrayList<Int>()
        val detailIdList = ArrayList<Int>()
        val languageList = arrayListOf<List<String>>()
        // Builds three lists in page order: page ids, detail ids and languages, with an empty list
        // for a page that has no languages. The ids are narrowed from Long to Int with toInt.
        for (i in 0 until mRecognizeResults.size) {
            idList.add(mRecognizeResults[i].pageId.toInt())
            detailIdList.add(mRecognizeResults[i].pageDetailId.toInt())
            val lang: List<String>
            if (mRecognizeResults[i].recognitionLanguage.isNullOrEmpty()){
                lang = emptyList()
            }else{
                lang = mRecognizeResults[i].recognitionLanguage!!
            }
            languageList.add(lang.toList())
        }
        // The mode picks the request code handed to RecognitionTxtFactory: 17 for split text, 16
        // for full text and 18 for handwriting. onMessageEvent has branches for the same three
        // values.
        if (mRecognitionTxtType == RecType.SPLIT_TEXT) {
            val factory = RecognitionTxtFactory(
                17, idList, detailIdList, languageList, entrance,""
            )
            ocrRec(factory.parma)
        } else if (mRecognitionTxtType == RecType.FULL_TEXT) {
            val factory = RecognitionTxtFactory(
                16, idList, detailIdList, languageList, entrance,""
            )
            ocrRec(factory.parma)
        } else if (mRecognitionTxtType == RecType.HAND_WRITE) {
            val factory = RecognitionTxtFactory(
                18, idList, detailIdList, languageList, entrance,""
            )
            ocrRec(factory.parma)
        }
    }

    private fun onReRecognize() {
        // Builds the same request as onAllRec for the current page only. Its language list is
        // passed as stored, even when null or empty, and isAllOcr is left unchanged.
        val idList = ArrayList<Int>()
        idList.add(mRecognizeResults[mVpIndex].pageId.toInt())
        val detailIdList = ArrayList<Int>()
        detailIdList.add(mRecognizeResults[mVpIndex].pageDetailId.toInt())
        if (mRecognitionTxtType == RecType.SPLIT_TEXT) {
            val factory = RecognitionTxtFactory(
                17, idList, detailIdList, listOf(mRecognizeResults[mVpIndex].recognitionLanguage), entrance,""
            )
            ocrRec(factory.parma)
        } else if (mRecognitionTxtType == RecType.FULL_TEXT) {
            val factory = RecognitionTxtFactory(
                16, idList, detailIdList, listOf(mRecognizeResults[mVpIndex].recognitionLanguage), entrance,""
            )
            ocrRec(factory.parma)
        } else if (mRecognitionTxtType == RecType.HAND_WRITE){
            val factory = RecognitionTxtFactory(
                18, idList, detailIdList, listOf(mRecognizeResults[mVpIndex].recognitionLanguage), entrance,""
            )
            ocrRec(factory.parma)
        }
    }

    private fun ocrRec(recognitionParma: RecognitionParma){
        // The screen is kept on before the duplicate check, so a repeated request still turns it
        // on. A request equal by == to mRunQueue is dropped. resultSet and workCancel clear
        // mRunQueue, which lets the same request be queued again.
        keepScreenOn(this, true)
        if (mRunQueue == recognitionParma)
            return
        mRunQueue = recognitionParma
        // The work goes under RecWorkManager.getWorkTag(), the tag that workCancel and onDestroy
        // cancel by.
        RecWorkManagerUtils.getInstance().enqueue2(
            this,
            this,
            recognitionParma,
            true,
            RecWorkManager.getWorkTag())
    }

    /**
     * Back with unsaved edits asks first. PinyinTextOpen uses PINYIN_TEXT_FINISH and other entries
     * use FINISH, and both paths end in finish().
     */
    override fun handleOnBack() {
        if (mEntry.equals("PinyinTextOpen")) {
            if (isAlter()) {
                change(RecFuncType.PINYIN_TEXT_FINISH)
            } else {
                finish()
            }
        } else {
            if (isAlter()) {
                change(RecFuncType.FINISH)
            } else {
                finish()
            }
        }
    }

    /**
     * While the keyboard shows, vb.bgChild shrinks to the space above it: a 2000px vb.bg with an
     * 800px keyboard gives 1200px. When the keyboard hides, the child goes back to MATCH_PARENT.
     */
    fun onKeyboardVisibilityChanged(isVisible: Boolean, keyboardHeight: Int) {
        if (isVisible) {
            val param = vb.bgChild.layoutParams as RelativeLayout.LayoutParams
            param.height = vb.bg.height - keyboardHeight
            vb.bgChild.layoutParams = param
            vb.bgChild.animate().setDuration(200L).start()
        }else{
            val param = vb.bgChild.layoutParams as RelativeLayout.LayoutParams
            param.height = ViewGroup.LayoutParams.MATCH_PARENT
            vb.bgChild.layoutParams = param
        }
        // The layout request waits for the next pre-draw, so it runs after the new params are in
        // place.
        vb.bgChild.doOnPreDraw {
            vb.bgChild.requestLayout()
        }
    }
    /**
     * Replaces any open share sheet with a new one for this document. selections picks the pages
     * and isOcr tells the sheet whether text exists. Handwriting mode uses the
     * WRITE_TXT_RECOGNITION share type, and autoSplit is true only in split mode.
     */
    private fun openShare(isOcr: Boolean, selections: ArrayList<HandlePageId>) {
        mShareBottomSheet?.dismiss()
        val type = when(mRecognitionTxtType){
            RecType.HAND_WRITE -> ShareType.WRITE_TXT_RECOGNITION
            else -> ShareType.TXT_RECOGNITION
        }
        val docIdList = arrayListOf(mDocId)
        val docNameList = arrayListOf(mDoc!!.name)//不变    怎么传进来的就怎么传出去
        val isSplit = when(mRecognitionTxtType){
            RecType.SPLIT_TEXT -> true
            else -> false
        }

        val shareDialog = object : IShareAlertDialog {
            // Called by the sheet. The bean is kept in mExportBean and gets the activity's
            // callback before any export runs.
            override fun doExport(exportBean: ExportServiceBean) {
                mExportBean=exportBean
                mExportBean!!.callback=callback
                when (exportBean.exportTo) {
                    // Saving to the device or to the album first asks for storage permission;
                    // requestPermissionsSucceed then exports mExportBean.
                    ExportToType.EXPORT_TO_LOCAL, ExportToType.EXPORT_TO_ALBUM -> {
                        //保存到相册
                        //保存到手机
                        mShareBottomSheet?.dismiss()

                        hideLoading()
                        requestPermission()
                    }
                    else -> {
                        // Other targets export directly on IO under a progress dialog, and with no
                        // handles nothing happens. The count argument is -1 for one page and the
                        // page count otherwise, the same rule requestPermissionsSucceed uses.
                        val pages = exportBean.handles
                        if (!pages.isNullOrEmpty()){
                            showScaleLoading(false,getString(R.string.txt_recognition_generation_file),"",if (pages.size==1) -1 else pages.size,1,1)
                            lifecycleScope.launch(Dispatchers.IO) {
                                doExportCoroutine(exportBean)
                            }
                        }
                    }
                }
            }

            // The long-image and PDF previews get the same ExportToPdfVipWater payload, built from
            // the sheet's data with a fresh WordFilter and serialised to JSON. Their result
            // handlers only reload mDoc after a rename.
            override fun toLongGraphPage(exportToData: ExportToData) {
                val longGraphVipWaterDisplayParam = ExportToPdfVipWater(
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
                // Every action flag is false and the layout is NONE. The !! throws if GsonUtils.toJson
                // returns null.
                mLongGraphVipWaterDisplayLauncher.launch(
                    LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                        GsonUtils.toJson(longGraphVipWaterDisplayParam)!!,
                        false,
                        false,
                        false,
                        false,
                        false,
                        LayoutStyle.NONE,
                        999,
                        // first exported document id, or -999 when there is none
                        lastDocId =
                            if (longGraphVipWaterDisplayParam.docIdList.isNullOrEmpty()) {
                                -999L
                            } else {
                                longGraphVipWaterDisplayParam.docIdList[0]
                            }
                    )
                )
            }

            override fun toPdfWaterPage(exportToData: ExportToData) {
                val pdfVipWaterDisplayParam = ExportToPdfVipWater(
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
                        GsonUtils.toJson(pdfVipWaterDisplayParam)!!,
                        false,
                        false,
                        false,
                        false,
                        false,
                        LayoutStyle.NONE,
                        999,
                        // first exported document id, or -999 when there is none
                        lastDocId =
                            if (pdfVipWaterDisplayParam.docIdList.isNullOrEmpty()) {
                                -999L
                            } else {
                                pdfVipWaterDisplayParam.docIdList[0]
                            }
                    )
                )
            }
        }
        mShareBottomSheet = ShareAlertBottomSheetDialogFragment(
            activity=this@RecognitionTxtActivity,
            context=this@RecognitionTxtActivity,
            lifecycleScope=lifecycleScope,
            type = type,
            docIdList=docIdList,
            docNameList=docNameList,
            pageIdArray=selections,
            autoSplit=isSplit,
            isOcr = isOcr,
            iShareAlertDialog = shareDialog)
        mShareBottomSheet!!.show(supportFragmentManager,null)
    }



    /**
     * Unsaved edits go through change() before the pinyin screen opens.
     */
    internal fun pinyin(){
        if (isAlter()) change(RecFuncType.PINYIN)
        else execute(RecFuncType.PINYIN)
    }


    /**
     * Confirming sets mIsAlert, clears the editor, shows loading and sets isTxtType, so that
     * eventResult clears the page's alter flag afterwards. It then queues the current page only.
     * Cancelling only reports the choice.
     */
    internal fun reRecognition(){
        CommonPromptDialog.show(this@RecognitionTxtActivity,getString(R.string.txt_recognition_re_recognition_dialog_title),sureBtnText = getString(R.string.txt_recognition_re_recognition_dialog_sure),cancelBtnText = getString(R.string.txt_recognition_re_recognition_dialog_cancel),callback = object : CommonPromptDialog.OnClickListener{
            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
                EventReportAllUtils.instance.report(
                    EventReportAll(page = "text_recognition",name = "cancel",module = "re_recgonize_alert")
                )
            }

            override fun onConfirm(dialog: Dialog) {
                dialog.dismiss()
                mIsAlert = true
                EventReportAllUtils.instance.report(
                    EventReportAll(page = "text_recognition",name = "ok",module = "re_recgonize_alert")
                )
                vb.body.editText.setText("")
                showLoading(false,getString(R.string.txt_recognition_loading))
                isTxtType = RecFuncType.TO_RE_RECOGNITION
                onReRecognize()
            }

        })
    }


    /**
     * Reads the quota again for the active mode and shows the remaining count on the banner for
     * free users. Nothing happens before mDoc is loaded.
     */
    private fun refreshLimit(){
        if (mDoc!=null){
            // handwritten documents opened from a handwriting entrance use the "hand" quota
            var type = ""
            if (mRecognitionTxtType==RecType.SPLIT_TEXT){
                type = when(mDoc!!.subType){
                    OcrSubType.handWrite.name -> when(entrance){
                        RecEntrance.RecDetailIdentifyHandText,RecEntrance.RecHandText->"hand"
                        else -> ""
                    }
                    else -> ""
                }
                // The params value is "hand" only for a handwritten document opened from a
                // hand-text entrance, the same rule isCanShare uses.
                info = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/multilingual/segment/ly",params = type)
            }else if (mRecognitionTxtType==RecType.FULL_TEXT){
                type = when(mDoc!!.subType){
                    OcrSubType.handWrite.name -> when(entrance){
                        RecEntrance.RecDetailIdentifyHandText,RecEntrance.RecHandText->"hand"
                        else -> ""
                    }
                    else -> ""
                }
                info = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/multilingual/ft",params = type)
            }else if (mRecognitionTxtType==RecType.HAND_WRITE){
                type = when(mDoc!!.subType){
                    OcrSubType.handWrite.name -> when(entrance){
                        RecEntrance.RecDetailIdentifyHandText,RecEntrance.RecHandText->"hand"
                        else -> ""
                    }
                    else -> ""
                }
                info = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/multilingual/ft",params = type)
            }

            // VIP users, or a service whose info is not a GiftCount, get no banner. Handwriting
            // shows the count with its own wording.
            if (!VipManager.isVip() && info is GiftCount){
                vb.prompt.visibility = View.VISIBLE
                when(mRecognitionTxtType){
                    RecType.SPLIT_TEXT -> {
                        vb.promptTv.text = String.format(AppConfigs.applicationContext.resources.getString(R.string.txt_recognition_surplus_count_tips),(info as GiftCount).count)
                    }
                    RecType.FULL_TEXT -> {
                        vb.promptTv.text = String.format(AppConfigs.applicationContext.resources.getString(R.string.txt_recognition_surplus_count_tips),(info as GiftCount).count)
                    }
                    RecType.HAND_WRITE -> {
                        vb.promptTv.text = String.format(AppConfigs.applicationContext.resources.getString(R.string.txt_recognition_hand_surplus_count_tips),(info as GiftCount).count)
                    }
                }



            }else{
                vb.prompt.visibility = View.GONE
            }
        }
    }


    /**
     * Shows loading, waits for replaceLoadingTask on the Dispatchers.IO context, then hides loading and
     * only afterwards calls execute back on the lifecycleScope context.
     */
    fun replace(recognitionTxtType: RecFuncType){
        // Runs in lifecycleScope, so if the activity is destroyed before the save ends, the
        // coroutine is cancelled and execute never runs.
        lifecycleScope.launch {
            showLoading(false)
            withContext(Dispatchers.IO) { replaceLoadingTask(this@RecognitionTxtActivity) }
            hideLoading()
            execute(recognitionTxtType)
        }

    }

    private suspend fun replaceLoadingTask(activity: RecognitionTxtActivity) {
        activity.replaceRecognitionTxt()
    }

    /** A page done: the progress moves to the page count the event carries. */
    private fun messageTaskTwo(event: MessageEvent, activity: RecognitionTxtActivity) {
        activity.handleMessageEventPosition(event)
    }

    /** Full text recognised. */
    private fun messageTaskSixteen(activity: RecognitionTxtActivity) {
        activity.onMessageEventFirst()
    }

    /** Split text recognised. */
    private fun messageTaskSeventeen(activity: RecognitionTxtActivity) {
        activity.onMessageEventSecond()
    }

    /** Handwriting recognised. */
    private fun messageTaskEighteen(activity: RecognitionTxtActivity) {
        activity.onMessageEventThird()
    }

    /**
     * Export step for targets other than local and album, called from an IO coroutine in doExport.
     */
    private suspend fun doExportCoroutine(exportBean: ExportServiceBean) {
        DocExportService.export(exportBean)
    }

    /**
     * Opens the quick feedback sheet for the current page: its effects and crop state, and its
     * picture; handwriting documents report as 9000, the others as 2000.
     */
    private suspend fun getOcrTextByCheckUploadTrueImage() {
        // Does nothing when mVpIndex is outside the result list.
        val result = mRecognizeResults.getOrNull(mVpIndex) ?: return
        val (page, data) = withContext(Dispatchers.IO) {
            val page = mPageRepo.getPageById(result.pageId)
            val detail = mDetailRepo.findDetailById(result.pageDetailId)
            // The report data is JSON of the page's effect list and crop state, with an empty crop
            // state when none is stored. When the page or its detail row is missing, the data is
            // an empty string, and without the page the picture path is empty too.
            page to if (page != null && detail != null) {
                GsonUtils.toJson(FastReportBottomSheetDialogFragment.FastReport(page.effectList, detail.cropState ?: ""))
            } else ""
        }
        val type = if (mDoc?.subType == OcrSubType.handWrite.name) 9000 else 2000
        showFastReportDialog(type, data, page?.imagePath ?: "")
    }

    /** The translation screen changes no text of these pages; the current page is shown again. */
    private fun onTranslationResult(activity: RecognitionTxtActivity, result: TranslationActivityResultContract.Companion.Result?) {
        if (result?.result == true) activity.updateDataIndexFragment()
    }

    /** "Go home" on the pinyin screen closes this screen too. */
    private fun onPinYinResult(activity: RecognitionTxtActivity, result: PinYinActivityResultContract.Companion.Result?) {
        if (result?.result == true) activity.execute(RecFuncType.PINYIN_TEXT_FINISH)
    }

    /** The chosen languages become the current page's recognition languages. */
    private fun onRecognitionLanguageResult(
        activity: RecognitionTxtActivity,
        result: RecognitionLanguageActivityResultContract.Companion.Result?
    ) {
        val languages = result?.result
        // An empty answer or an out-of-range index leaves the languages unchanged. This handler
        // does not redraw the language label.
        if (!languages.isNullOrEmpty() && activity.mVpIndex in activity.mRecognizeResults.indices) {
            activity.mRecognizeResults[activity.mVpIndex].recognitionLanguage = languages
        }
    }

    /** A rename on the watermark preview changes the document's name, so it is read again. */
    private fun onPdfVipWaterResult(activity: RecognitionTxtActivity, result: PdfVipWaterDisplayActivityResultContract.Companion.Result?) {
        if (result != null && result.isReName) {
            // mDoc is replaced from an IO coroutine without any UI refresh; later actions read the
            // new name from it.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.mDocRepo.queryDocument(activity.mDocId)?.let { activity.mDoc = it }
            }
        }
    }

    private fun onLongGraphVipWaterResult(
        activity: RecognitionTxtActivity,
        result: LongGraphVipWaterDisplayActivityResultContract.Companion.Result?
    ) {
        if (result != null && result.isReName) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.mDocRepo.queryDocument(activity.mDocId)?.let { activity.mDoc = it }
            }
        }
    }

    private fun handleAccountLogout() {
        // Logout only refreshes the VIP state. onAccountNumberEvent runs this in a Main coroutine.
        VipManager.userVipStateRefresh()
    }

    /**
     * 申请权限
     */
    private fun requestPermission() {
        // Asks for read and write access to external storage, with a title and a description that
        // names the app. The callback's first argument tells whether all of them were granted.
        val needPermissions = arrayListOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // 申请存储权限
        PermissionRequestFactory.forActivity(this)
            .permissions(*needPermissions.toTypedArray())
            .title(StringUtils.getString(com.lornera.app.R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(com.lornera.app.R.string.dialog_permission_file_access_description),
                    StringUtils.getString(com.lornera.app.R.string.gardanex_app_name)
                )
            )
            .request { all, _ ->
                if (all) {
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }

    /**
     * 请求图片后赋值
     */
    private fun resultSet() {
        // Called after each reload. It redraws the quota banner and the language label, fills the
        // editor with the page's text or the no-result message, and turns editing and the copy,
        // translation and pinyin actions on or off to match.
        refreshLimit()
        setLanguageText(mRecognizeResults[mVpIndex].recognitionLanguage)
        if (mRecognizeResults[mVpIndex].isEmpty != 1) {
            vb.body.editText.setText(getString(com.lornera.app.R.string.txt_recognition_txt_no_result))
            setTabViewEnable(false)
        } else {
            vb.body.editText.setText(mRecognizeResults[mVpIndex].text)
            setTabViewEnable(true)
        }
        // Clearing mRunQueue lets ocrRec accept the next request, even an identical one.
        mRunQueue = null
        hideLoading()
    }

    /**
     * 保存数据
     * @param isAppend 是否追加
     * @param callback 保存完成后的回调
     */
    private fun saveData(isAppend: Boolean, callback: () -> Unit) {
        // saveDataWork runs on IO and receives the callback; toDetailActivity's callback switches
        // to the UI thread itself.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                saveDataWork(isAppend,callback)
            }
        }
    }


    /**
     * 设置识别页
     */
    internal fun setIndexPage() {
        refreshLimit()
        // A page already requested shows its stored result, or the no-result message when it had
        // no text. Any other page is recognised.
        if (mRecognizeResults[mVpIndex].isRequest == 1) {
            if (mRecognizeResults[mVpIndex].isEmpty != 1) {
                vb.body.editText.setText(getString(com.lornera.app.R.string.txt_recognition_txt_no_result))
                setTabViewEnable(false)
            } else {
                vb.body.editText.setText(mRecognizeResults[mVpIndex].text)
                setTabViewEnable(true)
            }
            updateDataIndexFragment()

        } else {
            // The editor is cleared and loading is shown while the page is queued; eventResult
            // fills the editor once the run is over.
            vb.body.editText.setText("")
            showLoading(
                false,
                getString(com.lornera.app.R.string.txt_recognition_loading)
            )
            onReRecognize()
        }
    }

    /**
     * 显示语言
     */
    internal fun setLanguageText(languageList: List<String>?) {
        // A null or empty list shows the default languages, and convertToLanguageText may also
        // write that default into the current page.
        val shownLanguages = if (languageList.isNullOrEmpty()) {
            getDefaultRecognitionLanguage()
        } else {
            languageList
        }
        vb.body.language.text = convertToLanguageText(shownLanguages)
    }

    /**
     * 设置数字
     */
    @SuppressLint("SetTextI18n")
    internal fun setPageChooseButtonView() {
        // Disables the arrow at each end and shows a 1-based counter. Index 0 of 3 pages gives
        // "1/3" with only the right arrow enabled; a single page disables both arrows.
        if (mVpIndex == 0) {
            vb.iconLeft.setImageResource(com.lornera.app.R.drawable.page_left_icon_disable)
            vb.iconLeft.isEnabled = false
        } else {
            vb.iconLeft.setImageResource(com.lornera.app.R.drawable.page_left_icon)
            vb.iconLeft.isEnabled = true
        }
        if (mVpIndex == mRecognizeResults.size - 1) {
            vb.iconRight.setImageResource(com.lornera.app.R.drawable.page_right_icon_disable)
            vb.iconRight.isEnabled = false
        } else {
            vb.iconRight.setImageResource(com.lornera.app.R.drawable.page_right_icon)
            vb.iconRight.isEnabled = true
        }
        vb.tvPageNum.text = "${mVpIndex + 1}/${mRecognizeResults.size}"
        // Ends the button-driven page change that the arrow handlers started.
        mIsScrollPage = true
    }

    /**
     * 设置滑动参数
     */
    internal fun setScrollView() {
        // Before the next draw, the body gets new ConstraintLayout params with match-parent width
        // and the old height. Only width and height are set on the new params.
        vb.body.constraintLayout.doOnPreDraw {
            val constraintLayoutParams = vb.body.constraintLayout.layoutParams
            val weight = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                constraintLayoutParams.height
            )
            vb.body.constraintLayout.layoutParams = weight
            vb.body.constraintLayout.requestLayout()
        }
    }

    /**
     * 设置复制、翻译启用状态
     * @param able 启用状态
     */
    private fun setTabViewEnable(able: Boolean) {
        // Editing follows the same flag: cursor and focus are off for a page without text.
        vb.body.editText.isCursorVisible = able
        vb.body.editText.isFocusable = able
        vb.body.editText.isFocusableInTouchMode = able
        // Bottom actions are matched by display name, so copy, translation and pinyin are found
        // only while their names equal these string resources. The list is then handed to the
        // bottom adapter again.
        mPageUiBottomArray.forEach {
            if (it.name == StringUtils.getString(com.lornera.app.R.string.txt_recognition_copy)) {
                it.isEnabled = able
            } else if (it.name == StringUtils.getString(com.lornera.app.R.string.txt_recognition_translation)) {
                it.isEnabled = able
            } else if (it.name == StringUtils.getString(com.lornera.app.R.string.txt_recognition_pinyin)) {
                it.isEnabled = able
            }
        }
        mPageUiBottomViewAdapter?.setList(mPageUiBottomArray)
    }

    /**
     * 设置空页面
     */
    private fun setView() {
        // Before the next draw, vb.bgChild gets new RelativeLayout params with the same width and
        // height, and then a layout pass is requested. Only width and height carry over.
        vb.bgChild.doOnPreDraw {
            val layoutParams = vb.bgChild.layoutParams
            val weight = RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height)
            vb.bgChild.layoutParams = weight
            vb.bgChild.requestLayout()
        }
    }

    /**
     * 设置手写页面
     */
    private fun setWriteHand() {
        // PinyinTextOpen only hides the check view.
        if (mEntry.equals("PinyinTextOpen")) {
            vb.body.check.visibility = View.GONE
            return
        }

        // In a region-restricted build without handwriting support, the title bar and the mode
        // views are left unchanged.
        if (BuildInfo.isRegionRestricted() && !(RegionFeatureManager.getRegionFeatures(AppConfigs.getApplicationContext()).isHandwritingSupported)){
            return
        }
        // Title, check view, title bar text and checkbox image follow the mode; only split text
        // shows the checkbox as selected.
        vb.titleBar.setRightTxVisibility(View.VISIBLE)
        if (mRecognitionTxtType == RecType.HAND_WRITE) {
            vb.body.languageTitle.text =
                getString(com.lornera.app.R.string.txt_recognition_language_title1)
            vb.body.check.visibility = View.GONE
            vb.titleBar.setRightTx(getString(com.lornera.app.R.string.txt_recognition_language_title_bar1))
            vb.body.cb.setImageResource(com.lornera.app.R.drawable.ic_single_blue_check_mark_unselected)
        } else if (mRecognitionTxtType == RecType.SPLIT_TEXT) {
            vb.body.languageTitle.text =
                getString(com.lornera.app.R.string.txt_recognition_language_title2)
            vb.body.check.visibility = View.VISIBLE
            vb.titleBar.setRightTx(getString(com.lornera.app.R.string.txt_recognition_language_title_bar2))
            vb.body.cb.setImageResource(com.lornera.app.R.drawable.ic_single_blue_check_mark_selected)
        } else {
            vb.body.languageTitle.text =
                getString(com.lornera.app.R.string.txt_recognition_language_title2)
            vb.body.check.visibility = View.VISIBLE
            vb.titleBar.setRightTx(getString(com.lornera.app.R.string.txt_recognition_language_title_bar2))
            vb.body.cb.setImageResource(com.lornera.app.R.drawable.ic_single_blue_check_mark_unselected)
        }
    }

    /**
     * 分享
     */
    internal fun share() {
        // Unsaved edits go through change() before the share flow starts.
        if (isAlter()) {
            change(RecFuncType.SHARE)
        } else {
            execute(RecFuncType.SHARE)
        }
    }

    /**
     * 展示反馈弹窗
     */
    internal fun showFastReportDialog(type: Int, data: String, oriImgPath: String) {
        // Any previous report sheet is dismissed, so only one is shown at a time.
        mFastReportBottomSheet?.dismiss()
        mFastReportBottomSheet = FastReportBottomSheetDialogFragment(type, data, oriImgPath)
        mFastReportBottomSheet?.show(supportFragmentManager, null)
    }

    /**
     * After saving, it finishes the camera, crop, edit-card, recognition, display and watermark
     * screens and posts AppendFinishEvent(1). For a pinyin result it also closes document details
     * and posts a home refresh and a Created event for mDocId. Finally it finishes itself.
     */
    private fun toDetailActivity(isAppend: Boolean, isPinYinResult: Boolean) {
        saveData(isAppend) {
            runOnUiThread {
                ActivityUtils.finishActivity(OcrCameraActivity::class.java)
                ActivityUtils.finishActivity(EditCardActivity::class.java)
                ActivityUtils.finishActivity(CommonCropActivity::class.java)
                ActivityUtils.finishActivity(RecognitionTxtActivity::class.java)
                ActivityUtils.finishActivity(RecognitionDisplayActivity::class.java)
                ActivityUtils.finishActivity(WaterMakingActivity::class.java)
                org.greenrobot.eventbus.EventBus.getDefault().post(AppendFinishEvent(1));
                if(isPinYinResult) {
                    ActivityUtils.finishActivity(DocumentDetailsActivity::class.java)
                    org.greenrobot.eventbus.EventBus.getDefault().post(HomeSetCurrentRefresh(0))

                    org.greenrobot.eventbus.EventBus.getDefault().post(DocEvent.Created(listOf(mDocId)))
                }

                // 关闭当前界面
                finish()
            }
        }
    }

    /**
     * 跳转至DocExportActivity
     */
    private fun toDocExportActivity(isOcr: Boolean) {
        // The export screen gets mPurpose, the share type name for the mode and whether split mode
        // is on; its result callback is empty.
        val param = DocExportActivityResultContract.Companion.Param(
            mPurpose,
            when (mRecognitionTxtType) {
                RecType.HAND_WRITE -> ShareType.WRITE_TXT_RECOGNITION.name
                else -> ShareType.TXT_RECOGNITION.name
            },
            (mRecognitionTxtType == RecType.SPLIT_TEXT)
        )
        mDocExportActivity.launch(param)
    }

    /**
     * 跳转翻译
     */
    private fun toTranslationActivity(single: Boolean) {
        // Reads the current page's languages. A single code maps to a translation source, such as
        // "200" to "en" or "100" to "zh", and isCn is true only for a lone "100". Several codes,
        // or an unmapped one, give "auto"; for ["100", "200"], isCn is false and the language is
        // auto. Launching happens on the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            ThreadUtils.runOnUiThread {
                // 是否是中文
                var isCn = false
                for (language in mRecognizeResults[mVpIndex].recognitionLanguage) {
                    if (language == "100" && mRecognizeResults[mVpIndex].recognitionLanguage.size == 1) {
                        //只识别中文
                        isCn = true
                    }
                }

                var language = "auto"
                if (mRecognizeResults[mVpIndex].recognitionLanguage.size == 1) {
                    when (mRecognizeResults[mVpIndex].recognitionLanguage[0]) {
                        "101" -> {
                            language = "ja"
                        }
                        "102" -> {
                            language = "ko"
                        }
                        "204" -> {
                            language = "es"
                        }
                        "200" -> {
                            language = "en"
                        }
                        "201" -> {
                            language = "fr"
                        }
                        "203" -> {
                            language = "de"
                        }
                        "205" -> {
                            language = "pt"
                        }
                        "100" -> {
                            language = "zh"
                        }
                    }
                }
                mTranslationActivity.launch(
                    TranslationActivityResultContract.Companion.Param(
                        mDocId,
                        mEntry!!,
                        arrayListOf(HandlePageId(mRecognizeResults[mVpIndex].pageId)),
                        mRecognitionTxtType == RecType.SPLIT_TEXT,
                        mRecognitionTxtType == RecType.HAND_WRITE,
                        mDoc!!.name,
                        isCn,
                        "REC_TEXT",
                        language
                    )
                )
            }
        }
    }

    /**
     * For the textRec and textRecNoEnd entries, WordRec is added to the document's secondFunction
     * when that list exists, is non-empty and lacks it, and the document is then saved on IO. A
     * null or empty list is left as it is. The display screen always opens in WORD mode with the
     * entry "textRec".
     */
    fun toWord() {
        if (mEntry.equals("textRec")) {
            if (mDoc!!.secondFunction != null && mDoc!!.secondFunction!!.isNotEmpty() && !mDoc!!.secondFunction!!.contains(
                    SecondaryFunction.WordRec.value
                )
            ) {
                // The cast requires secondFunction to be an ArrayList at run time; any other List
                // type throws ClassCastException.
                val list = mDoc!!.secondFunction as ArrayList<Int>
                list.add(SecondaryFunction.WordRec.value)
                mDoc!!.secondFunction = list
                lifecycleScope.launch(Dispatchers.IO) { mDocRepo.updateDocument(mDoc!!) }
            }
        } else if (mEntry.equals("textRecNoEnd")) {
            if (mDoc!!.secondFunction != null && mDoc!!.secondFunction!!.isNotEmpty() && !mDoc!!.secondFunction!!.contains(
                    SecondaryFunction.WordRec.value
                )
            ) {
                val list = mDoc!!.secondFunction as ArrayList<Int>
                list.add(SecondaryFunction.WordRec.value)
                mDoc!!.secondFunction = list
                lifecycleScope.launch(Dispatchers.IO) { mDocRepo.updateDocument(mDoc!!) }
            }
        }
        mRecognitionDisplayActivity.launch(
            RecognitionDisplayActivityResultContract.Companion.Param(mDocId, "textRec", RecType.WORD, mPageIdArray)
        )
    }

    /**
     * 翻译逻辑，优先弹框
     */
    fun translation() {
        if (isAlter()) {
            change(RecFuncType.TO_TRANSLATION)
            return
        }
        execute(RecFuncType.TO_TRANSLATION)
    }

    /**
     * 超额弹框
     */
    private fun undercount() {
        // Shown when isCanShare finds the free quota too small; the listener overrides nothing.
        lifecycleScope.launch(Dispatchers.Main) {
            CommonPromptDialog.show(
                this@RecognitionTxtActivity,
                getString(R.string.txt_recognition_restrict_dialog_title),
                getString(R.string.txt_recognition_restrict_dialog_des),
                callback = object : CommonPromptDialog.OnClickListener {}
            )
        }
    }

    /**
     * 刷新当前页的识别数据
     */
    private fun updateDataIndexFragment() {
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which by
        // default is the position, so this finds the fragment for the current page.
        val fragment = supportFragmentManager.findFragmentByTag("f" + vb.vp.currentItem)
        if (fragment != null && fragment is RecognitionTxtDelegate) {
            // An attached RecognitionTxtDelegate gets the mode and the page's OCR image path, but
            // only when that path is an image. Both the check and the call run on IO.
            lifecycleScope.launch(Dispatchers.IO) {
                mRecognizeResults[vb.vp.currentItem].ocrPath?.let {
                    if (ImageUtils.isImage(it)) {
                        (fragment as RecognitionTxtDelegate).updateData(mRecognitionTxtType, it)
                    }
                }
            }
        } else if (fragment == null || !fragment.isAdded) {
            // Without a fragment, or with one that has not been added yet, only the adapter's mode
            // is updated.
            mAdapter?.setRecognitionTxtType(mRecognitionTxtType)
        }
    }

    /**
     * 终止换算
     */
    fun workCancel() {
        // Stops recognition: it drops the pending action and the queued request, clears the work
        // state, cancels all work under the recognition tag and empties the running id list.
        isTxtType = RecFuncType.NONE
        mRunQueue = null
        AppConfig.setWorkState(null)
        WorkManager.getInstance(this).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        RecWorkManager.setRunningIds(intArrayOf())
        // Swiping the pager is turned off whatever the VIP state, until onIsUserInputEnabled sets
        // it again.
        vb.vp.isUserInputEnabled = false
        hideLoading()
    }

    /**
     * 关闭键盘返回
     */
    override fun closeKeyboard() {
        this.vb.body.editText.clearFocus()
    }

    /**
     * Every close through finish() reports Result("true", mIsAlert). That replaces any result set
     * just before it, such as the ones in onCreate and initData.
     */
    override fun finish() {
        setResult(RESULT_OK, RecognitionTxtActivityResultContract.Companion.Result("true", mIsAlert).toIntent())
        super.finish()
    }

    /**
     * Sticky account events can have been posted before this screen registered. Invalidation and
     * login remove their sticky copy so each is handled once, while a logout event stays sticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAccountNumberEvent(event: AccountEvent) {
        when (event) {
            is AccountInvalidatedEvent -> {
                EventBus.getDefault().removeStickyEvent(event)
                // Invalidation opens login with the ACCOUNT_INVALIDATED reason; login refreshes
                // the VIP state and opens the VIP page.
                LoginRouter.launchLogin(this, "ACCOUNT_INVALIDATED", true)
            }

            is AccountLoginEvent -> {
                EventBus.getDefault().removeStickyEvent(event)
                lifecycleScope.launch(Dispatchers.Main) {
                    VipManager.userVipStateRefresh()
                    VipManager.openVipPage(this@RecognitionTxtActivity)
                }
            }

            is AccountLogoutEvent -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    handleAccountLogout()
                }
            }

            else -> {}
        }

    }

    override fun onCurrentStringLine(text: String) {
    }

    override fun onDestroy() {
        // Unregisters the keyboard listener and deletes the parameter cache path. It then stops
        // recognition work and clears its state, leaves EventBus and hides loading before the base
        // class runs.
        keyboardHelper.unregisterListener(vb.bg)
        LibFileUtils.delete(FileUtils.getParamCachePath())
        // 取消后台任务
        WorkManager.getInstance(this).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        // 清除配置
        AppConfig.setWorkState(null)
        EventBus.getDefault().unregister(this@RecognitionTxtActivity)
        hideLoading()
        super.onDestroy()

    }

    override fun onIsUserInputEnabled(its: Boolean) {
        // The page fragment can turn swiping on only for VIP users. Free users page with the arrow
        // buttons, which apply the quota rule.
        if (VipManager.isVip()) {
            vb.vp.isUserInputEnabled = its
        }else{
            vb.vp.isUserInputEnabled = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Type 2 moves the progress, 27 cancels the work and shows a toast, and 16, 17 and 18 hand
        // the finished run to the matching handler. Any other type throws through error(). Every
        // branch waits until the screen is resumed, so events that arrive while it is in the
        // background are handled on return.
        when (event.type) {
            2 -> {
                lifecycleScope.launchWhenResumed {
                    messageTaskTwo(event, this@RecognitionTxtActivity)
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

            16 -> {
                lifecycleScope.launchWhenResumed {
                    // The handlers for 16, 17 and 18 are entered on Dispatchers.IO.
                    withContext(Dispatchers.IO) {
                        messageTaskSixteen(this@RecognitionTxtActivity)
                    }
                }
            }

            17 -> {
                lifecycleScope.launchWhenResumed {
                    withContext(Dispatchers.IO) {
                        messageTaskSeventeen(this@RecognitionTxtActivity)
                    }
                }
            }

            18 -> {
                lifecycleScope.launchWhenResumed {
                    withContext(Dispatchers.IO) {
                        messageTaskEighteen(this@RecognitionTxtActivity)
                    }
                }
            }

            else-> error("Unexpected value: ${event.type}")
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetEvent(event: AvailabilityState) {
        // Shows the title bar's offline indicator while the network is lost and hides it when the
        // network is back.
        when (event) {
            is AvailabilityState.Available -> {
                vb.titleBar.setNetVisibility(View.GONE)
            }

            is AvailabilityState.Lost -> {
                vb.titleBar.setNetVisibility(View.VISIBLE)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
        // After a payment only the banner's visibility changes; the count shown on it is redrawn
        // by refreshLimit.
        lifecycleScope.launch(Dispatchers.Main) {
            vb.prompt.setVisibility(if (VipManager.isVip()) View.GONE else View.VISIBLE)
        }
    }

    override fun onResultText(s: OcrPageDetailResponse) {

    }

    override fun onResume() {
        super.onResume()
        // Quota can change while the screen is away, so the banner is recomputed each time it
        // resumes.
        refreshLimit()
    }

    fun requestPermissionsFailure() {
        // A refusal only hides the permission-purpose view, and no export runs.
        vb.permissionPurpose.setVisibility(View.GONE)
    }

    fun requestPermissionsSucceed() {
        vb.permissionPurpose.setVisibility(View.GONE)

        // Runs the export kept by doExport. With no bean, or with no handles, nothing happens. For
        // example, 3 handles pass 3 as the count.
        mExportBean?.let { b ->
            if (!b.handles.isNullOrEmpty()) {

                var msg = getString(R.string.txt_recognition_generation_file)
                // a single file is shown without a count
                var type = b.handles.size
                if (type == 1) {
                    type = -1
                }
                showScaleLoading(false, msg, "", type, 1, 1)
                lifecycleScope.launch(Dispatchers.IO) {
                    DocExportService.export(mExportBean!!)
                }
            }
        }
    }
}
