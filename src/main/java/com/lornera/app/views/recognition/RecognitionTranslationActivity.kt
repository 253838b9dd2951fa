/*
 * Shows the machine translation of a document's recognised pages, one page at a time, and lets the
 * user edit, re-translate, compare with the source, export or save it. onCreate reads the launch
 * parameters and loads the OcrDocument on the IO dispatcher; initData then loads every page's
 * stored translations into mRecognizeResults and wires a ViewPager2 of page pictures to the text
 * box through mVpIndex. When the current page has no translation for mTarget, setIndexPage queues
 * a recognition job through WorkManager. The job's outcome comes back as an EventBus MessageEvent,
 * which reloads the page's data and redraws the text. Edits are tracked per page in the
 * translation map's isChange/isSave flags. Leaving, completing or comparing first asks whether to
 * keep those edits (replace) or drop them (giveUp).
 */
package com.lornera.app.views.recognition

import app.ui.edgeconfig.ActivityAbilityConfig
import com.lornera.common.edgetoedge.EdgeToEdgeStyle
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkManager
import view.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityRecognitionTranslationBinding
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.LoginRouter
import com.lornera.app.mob.ScanTextButtonEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.service.recservice.RecWorkManagerUtils
import com.lornera.app.utils.KeyboardHeightHelper
import com.lornera.app.views.adapter.PageUiBottomViewAdapter
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.FastReportBottomSheetDialogFragment
import com.lornera.app.views.document.DocumentDetailsActivity
import com.lornera.app.views.edit.CommonCropActivity
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.enumeration.PageUiBottomPage
import com.lornera.app.views.export.contract.DocExportActivityResultContract
import com.lornera.app.views.recognition.adapter.RecognitionTranslationAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.views.recognition.bean.RecognitionLanguage
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.bean.RecognizeTranslation
import com.lornera.app.views.recognition.bean.RecognizeTranslationResult
import com.lornera.app.views.recognition.constants.RecognitionLanguageActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionTranslationActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.factory.RecognitionTranslationFactory
import com.lornera.app.views.recognition.fragment.RecognitionTxtDelegate
import com.lornera.app.views.translation.contract.TranslationActivityResultContract
import com.lornera.app.views.watermaking.WaterMakingActivity
import com.lornera.app.vip.VipManager
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.StrZipUtil
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.stringInspect
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import com.lornera.rsalgorithm.RsalgorithmApi
import app.config.AppConfig
import document.event.DocEvent
import app.event.AccountEvent2
import app.event.AccountInvalidatedEvent
import app.event.AccountLoginEvent
import app.event.AccountLogoutEvent
import app.event.AppendFinishEvent
import app.event.HomeSetCurrentRefresh
import app.event.PaySuccessEvent
import app.ext.keepScreenOn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.event.MessageEvent
import app.netstate.AvailabilityState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.bottombar.PageUiBottomEntry
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * Besides the screen itself, it receives the RecognitionTxtDelegate.OnCallBackListener callbacks;
 * only onIsUserInputEnabled acts on them, gating pager swipes.
 */
class RecognitionTranslationActivity :
    BaseBindingActivity<ActivityRecognitionTranslationBinding>(),
    RecognitionTxtDelegate.OnCallBackListener {

    /**
     * When set, eventResult reloads every page and routes by isTxtType instead of refreshing only
     * the current page; eventResult clears it after one use.
     */
    private var isAllOcr = false

    @JvmField
    var mAdapter: RecognitionTranslationAdapter? = null

    @JvmField
    var mDoc: OcrDocument? = null

    var mDocId: Long = 0

    @JvmField
    var mFastReportBottomSheet: FastReportBottomSheetDialogFragment? = null

    private var mGridLayoutManager: LinearLayoutManager? = null

    /**
     * Guards the one-time rename in getIndexData; it is set before the name is computed, so the
     * rename is tried at most once per activity, even when it yields no name.
     */
    private var mIsRefreshName = false

    @JvmField
    var mPageUiBottomViewAdapter: PageUiBottomViewAdapter? = null

    /**
     * Last parameter handed to WorkManager; ocrRec skips a request equal to it, and resultSet and
     * workCancel reset it to null so the same page can be queued again.
     */
    private var mRunQueue: RecognitionParma? = null

    /**
     * Index of the page currently shown, shared by the pager callback, the arrow buttons and every
     * method that reads mRecognizeResults[mVpIndex]; it must stay within the list bounds.
     */
    var mVpIndex = 0

    /**
     * Height for the page-preview pager; 0 means not measured yet, and setScrollView fills it
     * once.
     */
    var maxVpHeight = 0

    /**
     * Launch entry from the intent; the value "Translation" enables the document rename in
     * getIndexData.
     */
    private var mEntry: String? = ""

    /**
     * Indices (OcrPage.index) of the pages getAllData loaded; each load appends to it, and giveUp
     * clears it before reloading.
     */
    var mSelectedIndiceArray: ArrayList<Int> = arrayListOf()

    /**
     * Pages chosen by the caller; when empty, getAllData loads every page of mDocId instead.
     */
    var mPageIdArray: ArrayList<HandlePageId> = arrayListOf()

    /**
     * Passed to the export screen; onCreate overrides the default 21000 when the intent carries a
     * purpose.
     */
    private var mPurpose = 21000

    /**
     * What eventResult does after a full reload; workCancel sets it to NONE, after which type-2
     * message events are ignored.
     */
    private var isTxtType: RecFuncType = RecFuncType.TO_DOC_EXPORT

    /**
     * One entry per loaded page, in pager order; each entry's map is keyed by language id and
     * holds that page's translation for that language.
     */
    var mRecognizeResults: MutableList<RecognizeTranslation> = ArrayList()

    /**
     * Launch value from the intent; when it equals 7, completing saves and returns through
     * toDetailActivity instead of opening export, and the rename in getIndexData is skipped.
     */
    private var mEditEntry: Int? = -1

    /**
     * False while an arrow button moves the pager, so onPageSelected does not overwrite mVpIndex;
     * setPageChooseButtonView sets it back to true.
     */
    var mIsScrollPage = true

    /**
     * Sent with every re-recognition request; onCreate replaces the default with the intent's
     * value or RecEntrance.RecText.
     */
    private var entrance: RecEntrance = RecEntrance.RecDetailIdentifyText

    var mPageUiBottomArray = arrayListOf<PageUiBottomEntry>()

    /**
     * Language id whose translation is shown and edited; it changes only to ids found in
     * recognitionLanguages.
     */
    var mTarget = "en"

    private var mSource = "auto"

    /**
     * The selectable languages, built on first use; setLanguageRight and the language-picker
     * result match ids against it.
     */
    private val recognitionLanguages: List<RecognitionLanguage> by lazy(RecognitionLanguagesInitializer)

    /**
     * Asks whether to keep unsaved edits before running the action: confirm persists them through
     * replace, cancel drops them through giveUp; either way the chosen action runs afterwards.
     */
    private fun change(recognitionTxtType: RecFuncType) {
        CommonPromptDialog.show(
            this,
            getString(R.string.txt_recognition_change_dialog_title),
            sureBtnText = getString(R.string.txt_recognition_change_dialog_sure),
            cancelBtnText = getString(R.string.txt_recognition_change_dialog_cancel),
            cancelable = true,
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "text_translation",
                            name = "cancel_edit",
                            module = "edit_alert"
                        )
                    )
                    giveUp(recognitionTxtType)
                }

                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "text_translation",
                            name = "save_edit",
                            module = "edit_alert"
                        )
                    )
                    replace(recognitionTxtType)
                }
            }
        )
    }

    /**
     * Handles a finished or returned recognition job: it turns the keep-screen-on flag off and,
     * when the local-recognition preference is set, frees the native recognizer buffers. It then
     * reloads either all pages (isAllOcr) or only the current one, and redraws through resultSet.
     */
    internal fun eventResult() {
        onMainLooper {
            keepScreenOn(false)
        }
        // The stored preference is decoded as Boolean with false as the default, so a missing key
        // leaves the buffers alone.
        if (MmkvSingle.decode(MmkvSingle.useLocalRec, false) as Boolean) {
            RsalgorithmApi.getInstance().releaseAllBuffer()
        }
        if (isAllOcr) {
            isAllOcr = false
            // After a full reload the pending action in isTxtType runs first; the adapter then
            // gets the new list and the current page is redrawn.
            getAllData {
                when (isTxtType) {
                    RecFuncType.TO_DOC_EXPORT -> {
                        // A null mEditEntry counts as "not 7", so it also goes to export.
                        if (mEditEntry == null || mEditEntry != 7) {
                            toDocExportActivity()
                        } else {
                            toDetailActivity(true, false)
                        }
                    }
                    RecFuncType.TO_TRANSLATION -> {
                        // Translation opens only when the current page has usable text for
                        // mTarget; otherwise a toast is shown.
                        if (isSingleResult()) {
                            toTranslationActivity(false)
                        } else {
                            ToastInstanceUtils.showToast(getString(R.string.txt_recognition_unable_to_translate))
                        }
                    }
                    else -> {}
                }
                mAdapter?.setList(mRecognizeResults, RecType.SPLIT_TEXT)
                resultSet()
            }
        } else {
            // Only the entry at mVpIndex is refreshed, so the other pages keep their in-memory
            // edits.
            getIndexData { resultSet() }
        }
    }

    /**
     * Runs one user action after any save/discard prompt has been answered; actions not listed
     * here do nothing.
     */
    internal fun execute(recognitionTxtType: RecFuncType) {
        when (recognitionTxtType) {
            RecFuncType.FINISH, RecFuncType.BACK_PRESSED -> {
                KeyboardUtils.hideSoftInput(this)
                finish()
            }
            RecFuncType.TO_DOC_EXPORT -> {
                if (mEditEntry == null || mEditEntry != 7) {
                    toDocExportActivity()
                } else {
                    toDetailActivity(true, false)
                }
            }
            RecFuncType.TO_TRANSLATION -> {
                val singleResult = isSingleResult()
                // The compare button was disabled on click to stop repeated taps; it is enabled
                // again before the check so it stays usable when the toast path returns early.
                vb.titleBar.setRightTxAble(true)
                if (!singleResult) {
                    ToastInstanceUtils.showToast(getString(R.string.txt_recognition_unable_to_translate))
                    return
                }
                toTranslationActivity(true)
            }
            RecFuncType.TO_RE_TRANSLATION -> toReTranslation()
            else -> {}
        }
    }

    /**
     * Rebuilds mRecognizeResults from the database on the IO dispatcher and then runs callBack on
     * the UI thread. A page is kept only if it exists and has at least one detail, and only its
     * first detail is used. For example, with three chosen ids where the second page has no
     * detail, the list gets two entries, so positions no longer line up with mPageIdArray.
     */
    internal fun getAllData(callBack: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            val recognizeResults = arrayListOf<RecognizeTranslation>()
            val pages = arrayListOf<OcrPage>()
            val details = arrayListOf<OcrPageDetail>()
            // Chosen pages keep the order of mPageIdArray; otherwise the document's pages are used
            // in the order getPagesByDocId returns them.
            if (mPageIdArray.isNotEmpty()) {
                mPageIdArray.forEach {
                    val page = mPageRepo.getPageById(it.pageId)
                    val detailList = mDetailRepo.findPageDetails(it.pageId)
                    if (page != null && detailList.isNotEmpty()) {
                        mSelectedIndiceArray.add(page.index)
                        pages.add(page)
                        details.add(detailList[0])
                    }
                }
            } else {
                mPageRepo.getPagesByDocId(mDocId).forEach {
                    val detailList = mDetailRepo.findPageDetails(it.id)
                    if (detailList.isNotEmpty()) {
                        mSelectedIndiceArray.add(it.index)
                        pages.add(it)
                        details.add(detailList[0])
                    }
                }
            }
            // Each page's stored response is unpacked into a language-to-translation map; pages
            // whose response id is the -9999 value or whose response is missing get an empty map.
            for (i in pages.indices) {
                val ref = HashMap<String, RecognizeTranslationResult>()
                var response: OcrPageDetailResponse? = null
                if (details[i].segmentTextResponseId != -9999L) {
                    response = DBRepoOperationService.getDetailResponse(details[i].segmentTextResponseId)
                }
                if (null != response) {
                    // formatData is decompressed and parsed as JSON twice, once for the null check
                    // and once for the value kept.
                    if (null != GsonUtils.fromJson(
                            StrZipUtil.uncompress(response.formatData),
                            RecognitionTxt::class.java
                        )
                    ) {
                        response.recognitionTxt = GsonUtils.fromJson(
                            StrZipUtil.uncompress(response.formatData),
                            RecognitionTxt::class.java
                        )
                        if (response.recognitionTxt?.translationMap != null) {
                            for ((key, value) in response.recognitionTxt?.translationMap!!) {
                                // Null translation entries are skipped, and a null text becomes
                                // "", so later code can compare text without null checks.
                                if (value != null) {
                                    ref[key] = RecognizeTranslationResult(
                                        value.id,
                                        value.isChange,
                                        value.isSave,
                                        value.text ?: ""
                                    )
                                }
                            }
                        }
                    } else {
                        // A response whose data does not parse gets an empty RecognitionTxt, and
                        // the page's map stays empty.
                        response.recognitionTxt = RecognitionTxt()
                    }
                }
                recognizeResults.add(
                    RecognizeTranslation(
                        pages[i].id,
                        details[i].id,
                        pages[i].thumbPath,
                        pages[i].ocrPath ?: "",
                        (details[i].segmentTextLanguage ?: arrayListOf()) as ArrayList<String>,
                        pages[i].globalId ?: "",
                        ref
                    )
                )
            }
            // The whole list is replaced at once rather than edited in place, so readers on the UI
            // thread see either the old list or the new one.
            mRecognizeResults = recognizeResults
            ThreadUtils.runOnUiThread {
                callBack()
            }
        }
    }

    /**
     * Reloads only the page at mVpIndex from the database and replaces that entry; if the page or
     * its detail no longer exists, the entry is left as it was and callBack still runs on the UI
     * thread. mRecognizeResults must be non-empty and mVpIndex in range when this is called.
     */
    private fun getIndexData(callBack: () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            val page = mPageRepo.getPageById(mRecognizeResults[mVpIndex].pageId)
            val detail = mDetailRepo.findDetailById(mRecognizeResults[mVpIndex].pageDetailId)
            if (page == null || detail == null) {
                ThreadUtils.runOnUiThread {
                    callBack()
                }
                return@launch
            }
            val ref = HashMap<String, RecognizeTranslationResult>()
            if (detail.segmentTextResponseId != -9999L) {
                // 从数据库中取出所以分割过的文本内容
                val response = DBRepoOperationService.getDetailResponse(detail.segmentTextResponseId)
                if (response != null) {
                    if (null != GsonUtils.fromJson(
                            StrZipUtil.uncompress(response.formatData),
                            RecognitionTxt::class.java
                        )
                    ) {
                        response.recognitionTxt = GsonUtils.fromJson(
                            StrZipUtil.uncompress(response.formatData),
                            RecognitionTxt::class.java
                        )
                        if (response.recognitionTxt?.translationMap != null) {
                            for ((key, value) in response.recognitionTxt?.translationMap!!) {
                                if (value != null) {
                                    ref[key] = RecognizeTranslationResult(
                                        value.id,
                                        value.isChange,
                                        value.isSave,
                                        value.text ?: ""
                                    )
                                }
                            }
                        }
                        // One-time rename for the "Translation" entry: the first line of the
                        // recognised text, cut to the limitOcrDocName length by stringInspect,
                        // becomes the document name. uniqueDocName makes it unique within the
                        // parent folder, excluding this document's own id.
                        if (mEntry == "Translation" &&
                            (mEditEntry == null || mEditEntry != 7) &&
                            !mIsRefreshName
                        ) {
                            val segmentText = detail.segmentText
                            if (segmentText != null && segmentText.isNotEmpty()) {
                                mIsRefreshName = true
                                val split = segmentText.split("\n")
                                if (split.isNotEmpty()) {
                                    val name = mDocService.uniqueDocName(
                                        mDoc!!.parentId,
                                        stringInspect(
                                            split[0],
                                            resources.getInteger(com.lornera.common.R.integer.limitOcrDocName)
                                        ),
                                        mDoc!!.id
                                    )
                                    if (name != null && name.isNotEmpty()) {
                                        // The cached OcrDocument is changed in place and saved,
                                        // and the temporary document is kept in step, with its
                                        // automatic naming turned off.
                                        val builder = mDoc!!
                                        builder.name = name
                                        mDocRepo.save(builder)
                                        if (mEntry == "Translation") {
                                            TemporarilyService.getTemporaryDocument()?.ocrDocument?.let {
                                                it.name = name
                                                it.ocrDocNameEnable = false
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Unparseable data leaves the refreshed entry with an empty map, which
                        // setIndexPage treats as "no translation".
                        response.recognitionTxt = RecognitionTxt()
                    }
                }
            }
            val translation = RecognizeTranslation(
                page.id, detail.id, page.thumbPath, page.ocrPath ?: "",
                (detail.segmentTextLanguage ?: arrayListOf()) as ArrayList<String>,
                page.globalId, ref
            )
            // Only this index is written, so a concurrent full reload that swaps the list can make
            // this write land in the replaced list.
            mRecognizeResults[mVpIndex] = translation
            ThreadUtils.runOnUiThread {
                callBack()
            }
        }
    }

    /**
     * These getters return the repository and service objects on every access; nothing is cached
     * in the activity.
     */
    internal val mDetailRepo: DBDetailRepo
        get() = DBDetailRepo

    internal val mDocRepo: DBDocRepo
        get() = DBDocRepo

    private val mDocService: DBDocService
        get() = DBDocService

    internal val mPageRepo: DBPageRepo
        get() = DBPageRepo

    /**
     * Drops unsaved edits by reloading every page from the database, redraws the current page,
     * then runs the action that asked for the prompt.
     */
    private fun giveUp(recognitionTxtType: RecFuncType) {
        lifecycleScope.launch {
            showLoading(false)
            withContext(Dispatchers.IO) {
                // the page indices are collected again when the data is reloaded
                mSelectedIndiceArray.clear()
            }
            getAllData {
                mAdapter?.setList(mRecognizeResults, RecType.SPLIT_TEXT)
                resultSet()
                execute(recognitionTxtType)
            }
        }
    }

    /**
     * Builds the screen once the document is known. With no loadable page it shows a failure toast
     * and finishes; otherwise it sets the target label and the page controls, creates the pager
     * adapter with the screen width and the pager's current height, and jumps to mVpIndex without
     * animation.
     */
    private fun initData() {
        initView()
        getAllData {
            if (mRecognizeResults.isEmpty()) {
                hideLoading()
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.txt_recognition_fail))
                setResult(
                    RESULT_OK,
                    RecognitionTranslationActivityResultContract.Companion.Result("true").toIntent()
                )
                finish()
                return@getAllData
            }
            hideLoading()
            setLanguageRight(mTarget)
            // With one page the page counter and arrows are replaced by the empty layout; with
            // more, the counter shows, for example, "1/3".
            if (mRecognizeResults.size == 1) {
                vb.pageLayout.visibility = View.GONE
                vb.emptyPageLayout.visibility = View.VISIBLE
            } else {
                vb.pageLayout.visibility = View.VISIBLE
                vb.emptyPageLayout.visibility = View.GONE
                setPageChooseButtonView()
            }
            setView()
            // The pager of page pictures: the page shown is translated (setIndexPage), as on the text screen.
            mAdapter = RecognitionTranslationAdapter(supportFragmentManager, lifecycle, true, RecType.SPLIT_TEXT, ScreenUtils.getScreenWidth(), vb.vp.height)
            mAdapter!!.addAll(mRecognizeResults)
            vb.vp.adapter = mAdapter
            vb.vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // A swipe updates mVpIndex and the arrows, while an arrow tap has already done
                    // so; both then show the selected page's translation or start recognising it.
                    if (mIsScrollPage) { mVpIndex = position; setPageChooseButtonView() }
                    setIndexPage()
                }
            })
            vb.vp.setCurrentItem(mVpIndex, false)
            KeyboardHeightHelper.attach(this, TranslationScrollKeyboardCallback(this))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        vb.titleBar.setBackClick {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "text_translation",
                    name = "back",
                    module = "top_bar"
                )
            )
            handleOnBack()
        }
        vb.titleBar.setRightTxClick {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "text_translation",
                    name = "compare_source",
                    module = "top_bar"
                )
            )
            vb.titleBar.setRightTxAble(false)
            // Unsaved edits are offered for saving before the comparison screen opens.
            if (isChange()) {
                change(RecFuncType.TO_TRANSLATION)
            } else {
                execute(RecFuncType.TO_TRANSLATION)
            }
        }
        vb.titleBar.setRightTxVisibility(View.VISIBLE)
        vb.titleBar.setRightTx(getString(R.string.translation_compare_original_text))
        vb.bottom.visibility = View.VISIBLE
        vb.bottomYy.visibility = View.VISIBLE
        vb.titleBar.setLeftTitle("")

        vb.lyComplete.visibility = View.VISIBLE

        mPageUiBottomArray = PageUiBottomEntry.listForPage(false, PageUiBottomPage.TRANSLATORS)
        vb.btnReport.visibility = View.GONE
        mGridLayoutManager = LinearLayoutManager(this)
        mGridLayoutManager!!.orientation = LinearLayoutManager.HORIZONTAL
        vb.ry.layoutManager = mGridLayoutManager
        // The bottom list is a horizontal LinearLayoutManager; its pivot is moved to the centre
        // before the first draw, so scaling happens around the middle.
        OneShotPreDrawListener.add(vb.ry, PageBottomPreDrawRunnable(vb.ry, this))
        vb.ry.doOnPreDraw {
            vb.ry.pivotX = vb.ry.width.div(2F)
            vb.ry.pivotY = vb.ry.height.div(2F)
        }

        vb.btnComplete.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "text_translation",
                        name = "done",
                        module = "tool_bar"
                    )
                )
                ScanTextButtonEvent(ScanTextButtonEvent.Companion.Function.COMPLETE).report()
                if (isChange()) {
                    change(RecFuncType.TO_DOC_EXPORT)
                } else {
                    execute(RecFuncType.TO_DOC_EXPORT)
                }
            }
        })

        vb.questionMark.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = "text_translation",
                    name = "help",
                    module = "main"
                )
            )
            // Each tap flips the help arrow and help text between visible and gone, independently
            // of each other.
            vb.questionTriangle.visibility =
                if (vb.questionTriangle.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            vb.questionTv.visibility =
                if (vb.questionTv.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        vb.iconLeft.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                // The flag is cleared before the index moves, so a selection callback seen while
                // it is false does not touch mVpIndex; setPageChooseButtonView restores it. The
                // left arrow is disabled at index 0, which keeps mVpIndex from going negative.
                mIsScrollPage = false
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "text_translation",
                        name = "pre_page",
                        module = "page_control"
                    )
                )
                mVpIndex--
                vb.vp.currentItem = mVpIndex
                setPageChooseButtonView()
            }
        })

        vb.iconRight.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                // Same handling as the left arrow; the right arrow is disabled on the last page,
                // so mVpIndex stays below the list size.
                mIsScrollPage = false
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "text_translation",
                        name = "next_page",
                        module = "page_control"
                    )
                )
                mVpIndex++
                vb.vp.currentItem = mVpIndex
                setPageChooseButtonView()
            }
        })

        vb.body.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // An edit is recorded only when the current page already has an entry for mTarget, the
            // text is not the no-result placeholder, and it differs from the stored text. Filling
            // the box with the stored text or the placeholder therefore marks nothing as changed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (mRecognizeResults[mVpIndex].map != null && mRecognizeResults[mVpIndex].map.isNotEmpty()
                    && mRecognizeResults[mVpIndex].map.containsKey(mTarget)
                ) {
                    if (getString(R.string.translation_no_result) != vb.body.editText.text.toString()) {
                        if (vb.body.editText.text.toString() != mRecognizeResults[mVpIndex].map[mTarget]?.text ?: "") {
                            // The change is flagged unsaved and the stored text replaced, which
                            // isChange later uses to show the keep-or-drop prompt.
                            mRecognizeResults[mVpIndex].map[mTarget]?.isChange = true
                            mRecognizeResults[mVpIndex].map[mTarget]?.isSave = false
                            mRecognizeResults[mVpIndex].map[mTarget]?.text =
                                vb.body.editText.text.toString()
                        }
                    }
                }
            }
        })

        // While a finger is down or moving, the parent is told not to take the touch, so the text
        // box can scroll itself; lifting the finger releases that. Returning false lets the
        // EditText handle the event as usual.
        vb.body.editText.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
            if (event.action == MotionEvent.ACTION_MOVE) {
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
            if (event.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            return@setOnTouchListener false
        }
        vb.body.recognitiontxtContentTop.alpha = 0.5f

        // The report button is hidden in initView, but a tap would open the quick-report sheet on
        // the main dispatcher.
        vb.btnReport.setOnClickAction {
            lifecycleScope.launch(Dispatchers.Main) {
                FastReportLoader(this@RecognitionTranslationActivity)()
            }
        }

        vb.body.languageRightLy.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = "text_translation",
                        name = "target_language",
                        module = "main"
                    )
                )
                // Opens the language picker preselected with the current target; its answer is
                // handled by mRecognitionLanguageActivityResult.
                mRecognitionLanguageActivity.launch(
                    RecognitionLanguageActivityResultContract.Companion.Param(
                        3,
                        arrayListOf(mTarget)
                    )
                )
            }
        })
    }

    /**
     * True when any page has an entry for mTarget marked changed but not saved. For example, three
     * pages where only the second has isChange = true and isSave = false gives true; once that
     * entry is saved, it gives false.
     */
    private fun isChange(): Boolean {
        var isChange = false
        mRecognizeResults.forEach {
            if (it.map != null && it.map.isNotEmpty()) {
                if (it.map[mTarget]?.isChange == true && it.map[mTarget]?.isSave == false) {
                    isChange = true
                }
            }
        }
        return isChange
    }

    /**
     * False only when the current page has a non-empty map whose mTarget text is missing or empty;
     * an empty or null map counts as a result, so translation can still open for it.
     */
    private fun isSingleResult(): Boolean {
        var isResult = true
        if (mRecognizeResults[mVpIndex].map != null && mRecognizeResults[mVpIndex].map.isNotEmpty()) {
            if (mRecognizeResults[mVpIndex].map[mTarget]?.text.isNullOrEmpty()) {
                isResult = false
            }
        }
        return isResult
    }

    /**
     * Launchers are registered as field initialisers so they exist before the activity is started,
     * as the result API requires.
     */
    private val mDocExportActivity: ActivityResultLauncher<DocExportActivityResultContract.Companion.Param> =
        registerForActivityResult(DocExportActivityResultContract()) {
            mDocExportActivityResult(it)
        }

    private fun mDocExportActivityResult(result: DocExportActivityResultContract.Companion.Result?) {
    }

    private val mTranslationActivity: ActivityResultLauncher<TranslationActivityResultContract.Companion.Param> =
        registerForActivityResult(TranslationActivityResultContract()) {
            mTranslationActivityResult(this, it)
        }

    /**
     * Applies the translation screen's result to the current page: its language list comes from
     * the returned detail and its map keeps only the returned language, marked saved. Results for
     * another document are ignored.
     */
    private fun mTranslationActivityResult(
        activity: RecognitionTranslationActivity,
        result: TranslationActivityResultContract.Companion.Result?
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (null != result && result.doc == activity.mDocId) {
                activity.mRecognizeResults[activity.mVpIndex].recognitionLanguage.clear()
                activity.mRecognizeResults[activity.mVpIndex].recognitionLanguage.addAll(
                    activity.mDetailRepo.findDetailById(
                        result.pageDetailId
                    )?.segmentTextLanguage ?: arrayListOf()
                )
                // The first two languages trade places when the list has at least two entries.
                if (activity.mRecognizeResults[activity.mVpIndex].recognitionLanguage.size >= 2) {
                    Collections.swap(
                        activity.mRecognizeResults[activity.mVpIndex].recognitionLanguage,
                        0,
                        1
                    )
                }
                val ref = HashMap<String, RecognizeTranslationResult>()
                if (result.translateText != null) {
                    // A missing language falls back to "en"; a null translateText leaves the map
                    // empty.
                    ref[result.language ?: "en"] =
                        RecognizeTranslationResult(
                            result.tId, false, true, result.translateText ?: ""
                        )
                }
                activity.mRecognizeResults[activity.mVpIndex].map = ref
                // Only the first other entry with an empty map is touched, and only if
                // result.pageId resolves to a page; the loop stops at that entry either way.
                for (i in activity.mRecognizeResults.indices) {
                    if (activity.mRecognizeResults[i].map == null || activity.mRecognizeResults[i].map.isEmpty()) {
                        val page = result.pageId?.let { activity.mPageRepo.getPageById(it) }
                        if (page != null) {
                            activity.mRecognizeResults[i].recognitionLanguage = arrayListOf("00")
                            activity.mRecognizeResults[i].ocrPath = page.ocrPath ?: ""
                        }
                        break
                    }
                }
                // Redrawing runs on the UI thread because this work runs on the IO dispatcher.
                activity.runOnUiThread {
                    activity.setIndexPage()
                }
            }
        }
    }

    private val mRecognitionLanguageActivity: ActivityResultLauncher<RecognitionLanguageActivityResultContract.Companion.Param> =
        registerForActivityResult(RecognitionLanguageActivityResultContract()) {
            mRecognitionLanguageActivityResult(this, it)
        }

    /**
     * Switches the target language when the picker returns a first id found in
     * recognitionLanguages, then reloads all pages followed by the current one and shows it. An
     * unknown id or an empty list changes nothing.
     */
    private fun mRecognitionLanguageActivityResult(
        activity: RecognitionTranslationActivity,
        result: RecognitionLanguageActivityResultContract.Companion.Result?
    ) {
        if (null != result && result.result?.isNotEmpty() == true && result.result?.isNotEmpty() == true) {
            result.result?.let { stringList ->
                for (i in recognitionLanguages) {
                    if (i.id == stringList[0]) {
                        activity.mTarget = stringList[0]
                        activity.showLoading(false)
                        activity.getAllData {
                            activity.getIndexData {
                                activity.setIndexPage()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the screen on and queues recognition through WorkManager under the shared work tag. A
     * parameter equal to mRunQueue is not queued again until resultSet or workCancel clears it.
     */
    private fun ocrRec(recognitionParma: RecognitionParma) {
        keepScreenOn(true)
        if (mRunQueue != recognitionParma) {
            mRunQueue = recognitionParma
            RecWorkManagerUtils.getInstance().enqueue2(
                this,
                this,
                recognitionParma,
                true,
                RecWorkManager.getWorkTag()
            )
        }
    }

    /**
     * Requests recognition and translation of the current page only, into mTarget, using the
     * page's stored language list.
     */
    private fun onReRecognize() {
        val pageIds = arrayListOf(mRecognizeResults[mVpIndex].pageId.toInt())
        val pageDetailIds = arrayListOf(mRecognizeResults[mVpIndex].pageDetailId.toInt())
        ocrRec(
            RecognitionTranslationFactory(
                28,
                pageIds,
                pageDetailIds,
                listOf(mRecognizeResults[mVpIndex].recognitionLanguage),
                entrance,
                mTarget
            ).parma
        )
    }

    /**
     * Confirms re-translation in a dialog that cannot be dismissed by tapping outside; only the
     * confirm button starts it.
     */
    internal fun reTranslation() {
        CommonPromptDialog.show(
            this,
            getString(R.string.txt_recognition_translation_re_dialog_title),
            sureBtnText = getString(R.string.txt_recognition_translation_re_dialog_sure),
            cancelBtnText = getString(R.string.txt_recognition_translation_re_dialog_cancel),
            cancelable = false,
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "text_translation",
                            name = "cancel",
                            module = "re_translate_alert"
                        )
                    )
                }

                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    EventReportAllUtils.instance.report(
                        EventReportAll(
                            page = "text_translation",
                            name = "ok",
                            module = "re_translate_alert"
                        )
                    )
                    execute(RecFuncType.TO_RE_TRANSLATION)
                }
            }
        )
    }

    /**
     * Persists the edited translations on the IO dispatcher, then runs the pending action on the
     * main thread with the loading view hidden.
     */
    private fun replace(recognitionTxtType: RecFuncType) {
        lifecycleScope.launch {
            showLoading(false)
            withContext(Dispatchers.IO) {
                replaceRecognitionResults()
            }
            hideLoading()
            execute(recognitionTxtType)
        }
    }

    /**
     * Redraws the current page after data arrives: the picture fragment is updated and the text
     * box shows the translation, or the placeholder with editing and copy/translate/pinyin
     * disabled. A missing entry, an empty text or a tId of -9999 all count as no translation.
     */
    private fun resultSet() {
        updateDataIndexFragment()
        if (mRecognizeResults[mVpIndex].map == null || mRecognizeResults[mVpIndex].map.isEmpty() || mRecognizeResults[mVpIndex].map[mTarget]?.tId == -9999L || mRecognizeResults[mVpIndex].map[mTarget]?.text.isNullOrEmpty()) {
            vb.body.editText.setText(getString(R.string.translation_no_result))
            setTabViewEnable(false)
        } else {
            vb.body.editText.setText(mRecognizeResults[mVpIndex].map[mTarget]?.text ?: "")
            setTabViewEnable(true)
        }
        // Clearing the last queued parameter lets the same page be queued again later.
        mRunQueue = null
        hideLoading()
    }

    /**
     * Runs SaveDataAction on the IO dispatcher; the callback is handed to it, so it can run on a
     * background thread, which is why toDetailActivity switches to the UI thread.
     */
    private fun saveData(isAppend: Boolean, callback: () -> Unit) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                SaveDataAction(this@RecognitionTranslationActivity, isAppend, callback).run()
            }
        }
    }

    /**
     * Shows the current page's stored translation for mTarget when one exists. Otherwise it
     * empties the box, shows loading and queues recognition; the job's message event later
     * refreshes the page through eventResult.
     */
    internal fun setIndexPage() {
        if (mRecognizeResults[mVpIndex].map != null && mRecognizeResults[mVpIndex].map.isNotEmpty() &&
            mRecognizeResults[mVpIndex].map.containsKey(mTarget) && (mRecognizeResults[mVpIndex].map[mTarget]?.tId != -9999L)
        ) {
            if (!mRecognizeResults[mVpIndex].map[mTarget]?.text.isNullOrEmpty()) {
                vb.body.editText.setText(mRecognizeResults[mVpIndex].map[mTarget]?.text ?: "")
                setTabViewEnable(true)
            } else {
                vb.body.editText.setText(getString(R.string.translation_no_result))
                setTabViewEnable(false)
            }
            updateDataIndexFragment()
        } else {
            vb.body.editText.setText("")
            showLoading(false, getString(R.string.txt_recognition_loading))
            onReRecognize()
        }
    }

    /**
     * Updates mTarget and the language label only when target matches a known language id; for an
     * unknown id both stay as they were.
     */
    internal fun setLanguageRight(target: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            recognitionLanguages.forEach { translationLanguageEntry ->
                if (translationLanguageEntry.id == target) {
                    mTarget = target
                    vb.body.languageRight.text = translationLanguageEntry.explain
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun setPageChooseButtonView() {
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

        vb.tvPageNum.text = "${mVpIndex + 1}/${mRecognizeResults.size}"
        mIsScrollPage = true
    }

    /**
     * The pager height is what remains of the background after the text body and title bar. For
     * example, 2000 − 900 − 150 = 950 px; a negative result is clamped to 0.
     */
    internal fun setScrollView() {
        vb.bg.doOnPreDraw {
            // The space left for the page preview is measured only once
            if (maxVpHeight == 0) {
                maxVpHeight = vb.bg.measuredHeight - vb.body.root.measuredHeight -
                        vb.titleBar.measuredHeight
            }
            vb.vp.updateLayoutParams {
                height = maxVpHeight.coerceAtLeast(0)
            }
        }
    }

    /**
     * Turns editing of the text box and the copy, translation and pinyin bottom actions on or off
     * together; bottom entries are matched by their display name, and any other entry keeps its
     * state.
     */
    private fun setTabViewEnable(enabled: Boolean) {
        vb.body.editText.isCursorVisible = enabled
        vb.body.editText.isFocusable = enabled
        vb.body.editText.isFocusableInTouchMode = enabled
        mPageUiBottomArray.forEach {
            if (it.name == StringUtils.getString(R.string.txt_recognition_copy)) {
                it.isEnabled = enabled
            } else if (it.name == StringUtils.getString(R.string.txt_recognition_translation)) {
                it.isEnabled = enabled
            } else if (it.name == StringUtils.getString(R.string.txt_recognition_pinyin)) {
                it.isEnabled = enabled
            }
        }
        mPageUiBottomViewAdapter?.setList(mPageUiBottomArray)
    }

    /**
     * The measurement is deferred by nested pre-draw callbacks, so setScrollView reads sizes only
     * after layout has measured the views.
     */
    private fun setView() {
        vb.bg.doOnPreDraw {
            setScrollView()
        }
    }

    /**
     * Saves the data, then closes the capture, edit, crop, recognition and watermark screens,
     * announces the finished append, and closes this screen. With isPinYinResult it also closes
     * the document details screen and posts refresh and document-created events for mDocId.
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
                EventBus.getDefault().post(AppendFinishEvent(1))
                if (isPinYinResult) {
                    ActivityUtils.finishActivity(DocumentDetailsActivity::class.java)
                    EventBus.getDefault().post(HomeSetCurrentRefresh(0))
                    EventBus.getDefault().post(DocEvent.Created(listOf(mDocId)))
                }
                finish()
            }
        }
    }

    /**
     * Opens export with the purpose from the intent, the translation share type and the current
     * target language; the export result is ignored.
     */
    private fun toDocExportActivity() {
        mDocExportActivity.launch(
            DocExportActivityResultContract.Companion.Param(
                mPurpose, ShareType.TRANSLATION.name, true,
                mTarget
            )
        )
    }

    /**
     * If the current page has no usable translation id, it is simply recognised again. Otherwise
     * its mTarget entry is reset to an empty entry with id -9999, persisted, and the page
     * reloaded. If the reloaded entry keeps that id, setIndexPage then falls into its
     * re-recognition branch.
     */
    private fun toReTranslation() {
        showLoading(false)
        lifecycleScope.launch(Dispatchers.Main) {
            if (mRecognizeResults[mVpIndex].map == null || mRecognizeResults[mVpIndex].map.isEmpty() || mRecognizeResults[mVpIndex].map[mTarget]?.tId == null || mRecognizeResults[mVpIndex].map[mTarget]?.tId == -9999L) {
                // The plain loading view is replaced by one carrying the recognition message.
                hideLoading()
                showLoading(false, getString(R.string.txt_recognition_loading))
                onReRecognize()
            } else {
                withContext(Dispatchers.IO) {
                    // 清除原有的translation缓存数据
                    mRecognizeResults[mVpIndex].map[mTarget] = RecognizeTranslationResult(
                        -9999L, true, false, ""
                    )
                    replaceRecognitionResults()
                }
                getIndexData { setIndexPage() }
            }
        }
    }

    /**
     * Opens the translation screen for the current page only; mEntry and mDoc must be non-null
     * here. The pinyin flag is set only when the page's language list is exactly ["100"].
     */
    private fun toTranslationActivity(isCompareTranslation: Boolean) {
        lifecycleScope.launch(Dispatchers.IO) {
            ThreadUtils.runOnUiThread {
                var isPinYin = false
                for (i in mRecognizeResults[mVpIndex].recognitionLanguage) {
                    if (i == "100" && mRecognizeResults[mVpIndex].recognitionLanguage.size == 1) {
                        isPinYin = true
                    }
                }
                mTranslationActivity.launch(
                    TranslationActivityResultContract.Companion.Param(
                        mDocId, mEntry!!, arrayListOf(HandlePageId(mRecognizeResults[mVpIndex].pageId)),
                        true, false, mDoc!!.name,
                        isPinYin, "REC_TRANSLATION", "auto", mTarget
                    )
                )
            }
        }
    }

    /**
     * Looks up the current page's fragment by the tag that ViewPager2's FragmentStateAdapter uses,
     * "f" followed by the item id, here taken as the current position. A delegate gets the new
     * picture path on the IO dispatcher; when no attached fragment is found, the adapter is given
     * the text type instead.
     */
    private fun updateDataIndexFragment() {
        val fragment =
            supportFragmentManager.findFragmentByTag("f" + vb.vp.currentItem.toString())
        if (null != fragment && fragment is RecognitionTxtDelegate) {
            lifecycleScope.launch(Dispatchers.IO) {
                mRecognizeResults[vb.vp.currentItem].ocrPath?.let {
                    // The fragment is updated only when ImageUtils.isImage accepts the ocrPath.
                    if (ImageUtils.isImage(it)) {
                        fragment.updateData(RecType.SPLIT_TEXT, it)
                    }
                }
            }
        } else if (fragment?.isAdded != true) {
            mAdapter?.setRecognitionTxtType(RecType.SPLIT_TEXT)
        }
    }

    /**
     * Stops recognition: it clears the pending action and queue, cancels all work with the
     * recognition tag, empties the running id list and locks pager swiping. Because isTxtType
     * becomes NONE, later type-2 results no longer run eventResult.
     */
    internal fun workCancel() {
        isTxtType = RecFuncType.NONE
        mRunQueue = null
        AppConfig.setWorkState(null)
        WorkManager.getInstance(this).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        RecWorkManager.setRunningIds(IntArray(0))
        vb.vp.isUserInputEnabled = false
        hideLoading()
    }

    /**
     * Every exit path, including back and the failure exits, reports RESULT_OK with the "true"
     * result to the caller.
     */
    override fun finish() {
        setResult(
            RESULT_OK,
            RecognitionTranslationActivityResultContract.Companion.Result("true").toIntent()
        )
        super.finish()
    }

    override fun getAbilityConfig(): ActivityAbilityConfig {
        return ActivityAbilityConfig(edgeToEdgeStyle = EdgeToEdgeStyle.NONE)
    }

    /**
     * Back first offers to keep unsaved edits, then closes the screen.
     */
    override fun handleOnBack() {
        if (isChange()) {
            change(RecFuncType.FINISH)
        } else {
            execute(RecFuncType.FINISH)
        }
    }

    /**
     * Sticky subscription, so an account event posted before registration is still delivered.
     * Login and invalidation remove the sticky event so it is handled once; logout leaves it in
     * place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAccountNumberEvent(event: AccountEvent2) {
        when (event) {
            is AccountLoginEvent -> {
                EventBus.getDefault().removeStickyEvent(event)
                lifecycleScope.launch(Dispatchers.Main) {
                    VipManager.userVipStateRefresh()
                    VipManager.openVipPage(this@RecognitionTranslationActivity)
                }
            }
            is AccountLogoutEvent -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    VipManager.userVipStateRefresh()
                }
            }
            is AccountInvalidatedEvent -> {
                EventBus.getDefault().removeStickyEvent(event)
                LoginRouter.launchLogin(
                    this,
                    "ACCOUNT_INVALIDATED",
                    true
                )
            }
            else -> {}
        }
    }

    /**
     * Reads the launch parameters, registers for events and loads the document on the IO
     * dispatcher before any view setup. A missing document shows a failure toast and finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
        EventBus.getDefault().register(this)
        val param = RecognitionTranslationActivityResultContract.Companion.Param.fromIntent(intent)
        mDocId = param.docId
        mEntry = param.entry
        mPageIdArray = param.pageIdArray
        mEditEntry = param.editEntry
        mVpIndex = param.index
        param.purpose?.let { mPurpose = it }

        val entranceName = param.entrance
        // An entrance name that matches no RecEntrance constant, or a null one, falls back to
        // RecText.
        entrance =
            entranceName?.let { name -> RecEntrance.values().firstOrNull { it.name == name } } ?: RecEntrance.RecText
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            mDoc = mDocRepo.queryDocument(mDocId)
            if (mDoc != null) {
                ThreadUtils.runOnUiThread { initData() }
            } else {
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.txt_recognition_fail))
                    setResult(
                        RESULT_OK,
                        RecognitionTranslationActivityResultContract.Companion.Result("true").toIntent()
                    )
                    finish()
                }
            }
        }
        // Sets the offline indicator from the current connection, using the same handler that
        // later network events call.
        onNetEvent(if (NetworkUtils.isConnected()) AvailabilityState.Available else AvailabilityState.Lost)
    }

    /**
     * These listener and event callbacks are required by the interface or subscription and do
     * nothing here.
     */
    override fun onCurrentStringLine(s: String) {
    }

    /**
     * Removes the parameter cache file, cancels queued recognition work, clears the shared work
     * state and unregisters from EventBus before the base class tears down.
     */
    override fun onDestroy() {
        com.blankj.utilcode.util.FileUtils.delete(FileUtils.getParamCachePath())
        WorkManager.getInstance(this).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        AppConfig.setWorkState(null)
        EventBus.getDefault().unregister(this)
        hideLoading()
        super.onDestroy()
    }

    /**
     * Swiping between pages is allowed only when the delegate enables it and the user is a VIP.
     */
    override fun onIsUserInputEnabled(enabled: Boolean) {
        vb.vp.isUserInputEnabled = enabled && VipManager.isVip()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Type 2 reloads results only while an action is pending, type 27 cancels recognition and
        // shows the failure message once resumed, and type 28 always reloads. Any other type
        // throws IllegalStateException.
        when (val type = event.type) {
            2 -> {
                lifecycleScope.launchWhenResumed {
                    if (isTxtType != RecFuncType.NONE) {
                        eventResult()
                    }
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
            28 -> {
                lifecycleScope.launchWhenResumed {
                    // Here eventResult is called from the IO dispatcher; it moves its screen-flag
                    // change to the main looper, and its reloads run in coroutines of their own.
                    withContext(Dispatchers.IO) {
                        eventResult()
                    }
                }
            }
            else -> throw IllegalStateException("Unexpected value: $type")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetEvent(event: AvailabilityState) {
        // Only Available hides the offline marker and only Lost shows it; other states leave it
        // unchanged.
        when (event) {
            is AvailabilityState.Available -> {
                vb.titleBar.setNetVisibility(View.GONE)
            }
            is AvailabilityState.Lost -> {
                vb.titleBar.setNetVisibility(View.VISIBLE)
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
    }

    override fun onResultText(s: OcrPageDetailResponse) {
    }

    override fun onResume() {
        super.onResume()
    }
}
