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
import ext.keepScreenOn
import app.keyboard.KeyboardVisibilityObserver

class RecognitionTxtActivity : BaseBindingActivity<ActivityRecognitionTxtBinding>(),
    RecognitionTxtDelegate.OnCallBackListener {

    internal var mVpIndex = 0
    internal var mAdapter: RecognitionTxtAdapter? = null
    internal var minHeight = 0
    internal var maxVpHeight = 0
    private var mGridLayoutManager: LinearLayoutManager? = null
    internal var mIsScrollPage = true

    internal var mDocId = 0L // 文档ID
    private var mExportBean: ExportServiceBean? = null // 导出文档bean
    internal var mDoc: OcrDocument? = null // 文档实体
    internal var mEntry: String? = "" // 入口
    private var mIsAlert = false
    private var mIsRefreshName = false // 改名

    internal var mSelectedIndiceArray: ArrayList<Int> = ArrayList() // 选择的图片
    internal var mPageIdArray: ArrayList<HandlePageId> = ArrayList() // 页码ID
    private var mRunQueue: RecognitionParma? = null

    private var mPurpose = 2000

    internal var mRecognitionTxtType = RecType.SPLIT_TEXT

    private var isTxtType = RecFuncType.TO_DOC_EXPORT

    internal var mRecognizeResults: MutableList<RecognizeResult> = ArrayList()
    private var chooserShare = true
    private var mSinglePageFlow = false
    private var mEditEntry: Int? = -1

    internal var mShareBottomSheet: ShareAlertBottomSheetDialogFragment? = null
    private var mSelectionBottomSheet: SelectionBottomSheetDialogFragment? = null

    private var mFastReportBottomSheet: FastReportBottomSheetDialogFragment? = null
    private var isAllOcr = false

    private var info: FunctionInfo = VipManager.getFunctionInfo("ocr-api/service/ocr/multilingual/ft")
    private var entrance = RecEntrance.RecDetailIdentifyText

    internal var mPageUiBottomArray = ArrayList<PageUiBottomEntry>()
    internal var mPageUiBottomViewAdapter: PageUiBottomViewAdapter? = null
    private val keyboardHelper by lazy { KeyboardVisibilityObserver(this) }
    private val callback by lazy { RecognitionTxtCallback(this) }

    /**
     * Launchers are created as field initializers because androidx requires
     * registerForActivityResult to run before the activity reaches STARTED. Registering them
     * later, from a click handler, would throw.
     */
    private val mDocExportActivity =
        registerForActivityResult(DocExportActivityResultContract()) { result ->
            onDocExportResult(this, result = result)
        }

    private val mTranslationActivity =
        registerForActivityResult(TranslationActivityResultContract()) { result ->
            onTranslationResult(this, result = result)
        }

    private val mRecognitionDisplayActivity =
        registerForActivityResult(RecognitionDisplayActivityResultContract()) { result ->
            onRecognitionDisplayResult(result = result)
        }

    private val mPinYinActivity =
        registerForActivityResult(PinYinActivityResultContract()) { result ->
            onPinYinResult(this, result = result)
        }

    private val mRecognitionLanguageActivity =
        registerForActivityResult(RecognitionLanguageActivityResultContract()) { result ->
            onRecognitionLanguageResult(this, result = result)
        }

    private val mPdfVipWaterDisplayLauncher =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract()) { result ->
            onPdfVipWaterResult(this, result = result)
        }

    private val mLongGraphVipWaterDisplayLauncher =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract()) { result ->
            onLongGraphVipWaterResult(this, result = result)
        }

    /**
     * These are the codes whose names form the fallback text in convertToLanguageText.
     */
    private val defautLanguage by lazy { listOf("100", "200") }

    private fun change(recognitionTxtType: RecFuncType) {
        CommonPromptDialog.show(
            this,
            getString(R.string.txt_recognition_change_dialog_title),
            sureText = getString(R.string.txt_recognition_change_dialog_sure),
            cancelText = getString(R.string.txt_recognition_change_dialog_cancel),
            cancelable = true,
            listener = object : CommonPromptDialog.OnClickListener {

                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    EventReportAllUtils.reporter.report(
                        EventReportAll(
                            module = "text_recognition",
                            function = "save_edit",
                            entry = "edit_alert"
                        )
                    )
                    replace(recognitionTxtType)
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    EventReportAllUtils.reporter.report(
                        EventReportAll(
                            module = "text_recognition",
                            function = "cancel_edit",
                            entry = "edit_alert"
                        )
                    )
                    mRecognizeResults.forEach { it.alter = false }
                    // Cancelling throws away the edits. Every page's alter flag is cleared before
                    // execute runs, so none of them is treated as edited. Confirming keeps the
                    // flags and calls replace instead.
                    execute(recognitionTxtType)
                }
            })
    }

    /**
     * 根据返回的 StringList，转换为显示的文本
     */
    private fun convertToLanguageText(languageList: List<String>): String {
        val names = mutableListOf<String>()
        // The output order follows this map's insertion order, not the order of languageList. For
        // example, ["201", "100", "999"] gives name1、name8. Unknown codes are skipped, and
        // duplicate codes still yield one name.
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
            // When no code matched, the default language is written into the current page's result
            // (mVpIndex must be a valid index) and the names for "100" and "200" are shown. These
            // are the same codes as defautLanguage.
            getString(R.string.txt_recognition_language_name1) + "、" + getString(R.string.txt_recognition_language_name2)
        } else {
            names.joinToString("、")
        }
    }

    /**
     * 事件返回处理
     */
    internal fun eventResult() {
        // The window flag is changed through the main looper, so this line is safe even when
        // eventResult is reached from a background callback.
        onMainLooper {
            keepScreenOn(false)
        }
        val isUseLocalRec = MmkvSingle.decode(MmkvSingle.useLocalRec, false) as Boolean
        // Native buffers are released only when local recognition is enabled in MMKV. The setting
        // defaults to false when it is absent.
        if (isUseLocalRec) {
            RsalgorithmApi.getInstance().releaseAllBuffer()
        }

        if (isAllOcr) {
            // The flag is reset before loading, so the next call takes the current-page path
            // unless isAllOcr is set again.
            isAllOcr = false
            getAllData {
                val single = isSingleResult()
                val result = isResult()
                when (isTxtType) {
                    RecFuncType.TO_DOC_EXPORT -> {
                        // With mEditEntry equal to 7, the results are appended through the detail
                        // screen instead of opening export.
                        if (mEditEntry != 7) {
                            toDocExportActivity(isOcr = result)
                        } else {
                            toDetailActivity(isAppend = true, isPinYinResult = false)
                        }
                    }

                    RecFuncType.SHARE -> {
                        // With chooserShare set, only the current page is shared, judged by the
                        // single-page result. Otherwise every page in mPageIdArray is shared,
                        // judged by the overall result.
                        if (chooserShare) {
                            val array = arrayListOf<HandlePageId>()
                            array.add(HandlePageId(mRecognizeResults[mVpIndex].pageId))
                            openShare(isOcr = single, selections = array)
                        } else {
                            openShare(isOcr = result, selections = mPageIdArray)
                        }
                    }

                    RecFuncType.TO_TRANSLATION -> {
                        // Translation opens only when the overall result check passes. Otherwise a
                        // toast is shown and nothing is launched.
                        if (result) {
                            toTranslationActivity(false)
                        } else {
                            ToastInstanceUtils.showToast(getString(R.string.txt_recognition_re_recognition_dialog_cancel))
                        }
                    }

                    else -> {}
                }
                // The list and the current fragment are refreshed after the branch above, even
                // when it has already launched another screen.
                mAdapter?.setList(mRecognizeResults, mRecognitionTxtType)
                updateDataIndexFragment()
                resultSet()
            }
        } else {
            getIndexData {
                updateDataIndexFragment()
                resultSet()
                when (isTxtType) {
                    // After a re-recognition, only the current page's alter flag is cleared, since
                    // only that page was reloaded.
                    RecFuncType.TO_RE_RECOGNITION ->
                        mRecognizeResults[mVpIndex].alter = false
                    else -> {}
                }
            }
        }

    }

}
