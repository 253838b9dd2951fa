package com.lornera.app.views.export

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.k0_2
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocExportBinding
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.AppSetting
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.complete.DocComplete
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.service.recservice.RecWorkManagerUtils
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.export.bean.DocLocation
import com.lornera.app.views.export.contract.DocLocationUtils
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.bean.RecognizeTranslation
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.views.recognition.factory.RecognitionTxtFactory
import com.lornera.app.vip.VipManager
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DocExportActivity : BaseBindingActivity<ActivityDocExportBinding>() {
    private var mAutoSplit = false
    var mInitFromDB = false
    var mIsCard = false
    var mIsExport = false //是否导出
    var mTraceless = false
    var mType: ShareType = ShareType.LAYOUT_RECOGNITION
    private var mIsCardFolder = true //名片夹离开后是否允许跳转，默认进入是可以的
    private var mLayoutStyle: LayoutStyle = LayoutStyle.NONE
    var mParentId = -1L
    private var mCurrentPathName = ""
    var mPurpose = 999
    var mRecognizeResults: MutableList<RecognizeResult> = ArrayList()
    var mRecognizeTranslations: MutableList<RecognizeTranslation> = ArrayList()
    var mLastDocId = -1L
    private var mTarget = "en"


    private fun onCardFolderClick() {
        //统计名片夹及次数
        EventReportAllUtils.getInstance().report(
            EventReportAll(
                page = "complete",
                event = "check",
                element = "card_backups",
                source = EventReportAllUtils.getSource()
            )
        )
        // The toggled value is persisted under "isCardFolder", which isCardFolder() reads with a
        // default of true.
        mIsCardFolder = !mIsCardFolder
        MmkvSingle.encode("isCardFolder", mIsCardFolder)
        if (mIsCardFolder) {
            vb.cardFolderCb.setBackgroundResource(R.drawable.selectpicture)
        } else {
            vb.cardFolderCb.setBackgroundResource(R.drawable.unselectedpicture)
        }
    }

    private fun isCardFolder(): Boolean {
        // When nothing has been stored yet, this falls back to true, matching the field's initial
        // value.
        return MmkvSingle.decode("isCardFolder", true) as Boolean
    }

    /**
     * 是否是可直接打印类型
     */
    private fun isDirectPrintable(shareType: ShareType): Boolean {
        return shareType in listOf(
            ShareType.SCAN,
            ShareType.TAKE_TEST_PAPER,
            ShareType.RM_WATER,
            ShareType.CONTRACT,
            ShareType.CARD,
        )
    }

    //判断是否是免费模式
    private fun isCanShare(): Boolean {
        // Only pages whose isRequest is not 1 are counted, so already-requested pages use no
        // quota. For example, 5 pages with 2 already requested give a count of 3.
        var count = 0
        for (item in mRecognizeResults) {
            //计算非缓存识别条数
            if (item.isRequest != 1) {
                count++
            }
        }
        // Auto-split text recognition and translation share the segment path, and all other types
        // use the ft path. This must stay in step with the entrance chosen in onAllRec.
        val type = if (mType == ShareType.TXT_RECOGNITION) {
            if (mAutoSplit) {
                "ocr-api/service/ocr/multilingual/segment/ly"
            } else {
                "ocr-api/service/ocr/multilingual/ft"
            }
        } else if (mType == ShareType.TRANSLATION) {
            "ocr-api/service/ocr/multilingual/segment/ly"
        } else {
            "ocr-api/service/ocr/multilingual/ft"
        }

        return VipManager.canUseGiftCount(
            count, type,
            TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy.subType.let { if (it == OcrSubType.handWrite.name) "hand" else "" })
    }

    private fun isTranslationRequest(): Boolean {
        var isRequest = true
        for (item in mRecognizeTranslations) {
            // A single page with a null or empty map, or with no entry for mTarget, makes the
            // whole result false. An empty list returns true.
            if (item.map == null || item.map!!.isEmpty() || !item.map!!.containsKey(mTarget)) {
                isRequest = false
            }
        }
        return isRequest
    }

    private fun isRequest(): Boolean {
        // This is true only when every result has isRequest == 1. An empty list returns true.
        var iRequest = true
        for (item in mRecognizeResults) {
            if (item.isRequest != 1) {
                iRequest = false
            }
        }
        return iRequest
    }

    /**
     * This counts the results flagged isEmpty == 1 and does not return a boolean.
     */
    private fun isResult(): Int {
        var count = 0
        for (item in mRecognizeResults) {
            if (item.isEmpty == 1) {
                count++
            }
        }
        return count
    }

    private fun isTranslationResult(): Int {
        var count = 0
        for (item in mRecognizeTranslations) {
            // This counts only the translations whose mTarget entry has non-empty text. A key that
            // is present but holds blank text is not counted.
            if (item.map != null && item.map!!.isNotEmpty() && item.map!!.containsKey(mTarget) && (item.map!![mTarget]?.text?.isNotEmpty() == true)) {
                count++
            }
        }

        return count
    }

    /**
     * 选择目录页面返回后更新保存目录
     */
    private fun onLauncherResult(result: ActivityResult?) {
        if (result != null && result.resultCode == RESULT_OK) {
            // The returned intent must carry both the mParentId and PathName extras. Otherwise
            // these non-null assertions throw.
            mParentId = result.data?.extras?.getLong("mParentId")!!
            mCurrentPathName = result.data?.extras?.getString("PathName")!!
            vb.tvSelectdirectory.text = mCurrentPathName
            // In traceless mode only the label is updated. The remembered location is not stored,
            // and the document's parent is left unchanged.
            if (!mTraceless) {
                if (AppSetting.isRememberDocLocation()) {
                    //记住该用途最近选择的目录
                    DocLocationUtils.put(DocLocation(mPurpose, mParentId))
                }
                val d =
                    TemporarilyService.getTemporaryDocument()!!
                d.ocrDocumentCopy.parentId = mParentId
                // Work launched in lifecycleScope is cancelled if the activity is destroyed before
                // it finishes.
                lifecycleScope.launch {
                    onParentSelected(this@DocExportActivity)
                }
            }
        }

    }

    private val mLongGraphVipWaterDisplayLauncher =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract()) {
            onLongGraphVipWaterDisplayResult(it)
        }

    /**
     * 处理加水印、长图，展示水印界面
     */
    fun longGraphVipWaterDisplay() {
        val vipWaterTaskId: String = k0_2.u(convertExportToPdfVipWater())

        // The Param arguments are positional, so their order must match the contract's
        // constructor.
        mLongGraphVipWaterDisplayLauncher.launch(
            LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                vipWaterTaskId,
                true,
                mIsCard,
                mTraceless,
                mIsExport,
                mIsCardFolder,
                mLayoutStyle,
                mPurpose,
                mLastDocId
            )
        )
    }

    private fun onLongGraphVipWaterDisplayResult(result: LongGraphVipWaterDisplayActivityResultContract.Companion.Result?) {
        if (result != null) {
            mIsExport = result.isExport
            if (result.isReName) {
                // The rename runs on the main dispatcher and is started only when the returned
                // result requests a rename.
                lifecycleScope.launch(Dispatchers.Main) {
                    onLongGraphRename(this@DocExportActivity)
                }
            }
        }
    }

    private fun onPdfVipWaterDisplayResult(result: PdfVipWaterDisplayActivityResultContract.Companion.Result?) {
        if (result != null) {
            mIsExport = result.isExport
            if (result.isReName) {
                lifecycleScope.launch(Dispatchers.Main) {
                    onPdfRename(this@DocExportActivity)
                }
            }
        }
    }

    /**
     * 在主线程结束导出流程
     */
    private fun notInitFromDBFinishEnd(isComplete: Boolean) {
        // This is posted to the main looper so that finishing activities happens on the main
        // thread whichever thread calls it. finishActivities receives the negation of isComplete.
        Handler(Looper.getMainLooper()).post {
            DocComplete.finishActivities(!isComplete)
            lifecycleScope.launch(Dispatchers.Main) {
                onNotInitFromDbFinished(isComplete, this@DocExportActivity)
            }
        }
    }

    private fun ocrRec(recognitionParma: RecognitionParma) {
        RecWorkManagerUtils.getInstance().enqueue2(
            this,
            this,
            recognitionParma,
            mInitFromDB,
            RecWorkManager.getWorkName()
        )
    }

    /**
     * 进行识别翻译
     */
    private fun onAllRec() {

        //判断是否有次数
        if (mType != ShareType.TRANSLATION && !isCanShare()) {
            workCancel()
            val title: String = getString(R.string.completion_dialog_recognition_limit_title)
            val des: String = getString(R.string.completion_dialog_recognition_limit_description)

            CommonPromptDialog.show(this, title, des, onClickListener = object : CommonPromptDialog.OnClickListener{
                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        VipManager.openVipPage(this@DocExportActivity)
                    }
                })
            return
        }

        // OCR识别
        var recognitionLanguage: List<String>
        val pageIds = arrayListOf<Int>()
        val pdIds = arrayListOf<Int>()
        val recognitionLanguages = arrayListOf<List<String>>()
        // pageIds, pdIds and recognitionLanguages are parallel lists, and index i refers to the
        // same page in all three. Which source list is used depends on whether this is a
        // translation.
        if (mType != ShareType.TRANSLATION) {
            for (i in mRecognizeResults.indices) {
                pageIds.add(mRecognizeResults[i].pageId.toInt())
                pdIds.add(mRecognizeResults[i].pageDetailId.toInt())
                recognitionLanguage =
                    if (mRecognizeResults[i].recognitionLanguage != null && mRecognizeResults[i].recognitionLanguage!!.isNotEmpty()) {
                        mRecognizeResults[i].recognitionLanguage!!
                    } else {
                        // A null or empty language list still adds an entry, which keeps the three
                        // lists the same length.
                        listOf()
                    }
                recognitionLanguages.add(recognitionLanguage.toMutableList())
            }
        } else {
            for (i in mRecognizeTranslations.indices) {
                pageIds.add(mRecognizeTranslations[i].pageId.toInt())
                pdIds.add(mRecognizeTranslations[i].pageDetailId.toInt())
                recognitionLanguage =
                    if (mRecognizeTranslations[i].recognitionLanguage != null && mRecognizeTranslations[i].recognitionLanguage!!.isNotEmpty()) {
                        mRecognizeTranslations[i].recognitionLanguage!!
                    } else {
                        listOf()
                    }
                recognitionLanguages.add(recognitionLanguage.toMutableList())
            }
        }

        val parma: RecognitionParma
        when (mType) {
            ShareType.TXT_RECOGNITION -> {
                if (mAutoSplit) {
                    parma = RecognitionTxtFactory(
                        20,
                        pageIds,
                        pdIds,
                        recognitionLanguages,
                        if (TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy?.subType
                            ?: "text" == OcrSubType.handWrite.name
                        ) {
                            RecEntrance.ExportHandText
                        } else {
                            RecEntrance.ExportText
                        },
                        "").parma
                } else {
                    parma = RecognitionTxtFactory(
                        19,
                        pageIds,
                        pdIds,
                        recognitionLanguages,
                        if (TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy?.subType
                            ?: "text" == OcrSubType.handWrite.name
                        ) {
                            RecEntrance.ExportHandText
                        } else {
                            RecEntrance.ExportText
                        },
                        "").parma
                }
                ocrRec(parma)
            }
            ShareType.WRITE_TXT_RECOGNITION -> {
                parma = RecognitionTxtFactory(
                    21,
                    pageIds,
                    pdIds,
                    recognitionLanguages,
                    if (TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy?.subType ?: "text" == OcrSubType.handWrite.name) {
                        RecEntrance.ExportHandText
                    } else {
                        RecEntrance.ExportText
                    },
                    "").parma
                ocrRec(parma)
            }
            ShareType.TRANSLATION -> {
                parma = RecognitionTxtFactory(
                    28,
                    pageIds,
                    pdIds,
                    recognitionLanguages,
                    RecEntrance.RecTranslation,
                    mTarget).parma
                ocrRec(parma)
            }
            else -> {}
        }
    }

    private fun onCreateFailed() {
        ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
        // The toast is shown before finish so that the failure message outlives the activity.
        finish()
    }
}
