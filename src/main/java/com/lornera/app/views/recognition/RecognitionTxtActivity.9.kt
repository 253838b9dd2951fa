package com.lornera.app.views.recognition

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityRecognitionTxtBinding
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.recognition.adapter.RecognitionTxtAdapter
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.fragment.RecognitionTxtDelegate
import com.lornera.app.views.translation.contract.TranslationActivityResultContract
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.SecondaryFunction
import com.lornera.lib_database.doc.entity.OcrDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import state.RecTaskState

class RecognitionTxtActivity : BaseBindingActivity<ActivityRecognitionTxtBinding>(),
    RecognitionTxtDelegate.OnCallBackListener {
    private var isTxtType = RecFuncType.TO_DOC_EXPORT
    private var mAdapter: RecognitionTxtAdapter? = null
    private var mRunQueue: RecognitionParma? = null
    /**
     * Must be assigned before toTranslationActivity runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTranslationActivity: ActivityResultLauncher<TranslationActivityResultContract.Companion.Param>
    private var mIsAlert = false
    private var mDocId: Long = 0
    private var mVpIndex: Int = 0
    private var mEntry: String? = ""
    private var mDoc: OcrDocument? = null

    // 默认是拆分文本
    private var mRecognitionTxtType: Int = RecType.SPLIT_TEXT

    private var mPageIdArray = ArrayList<HandlePageId>()

    // 识别文本
    private var mRecognizeResults: MutableList<RecognizeResult> = mutableListOf()

    /**
     * 跳转翻译
     */
    private fun toTranslationActivity(single: Boolean) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The language lookup and the launcher call run on the UI thread; the IO launch itself
            // does no work.
            ThreadUtils.runOnUiThread {
                // 是否是中文
                var isCn = false
                // isCn is true only when "100" is the sole recognition language; a mixed list
                // containing "100" leaves it false.
                for (language in mRecognizeResults[mVpIndex].recognitionLanguage) {
                    if (language == "100" && mRecognizeResults[mVpIndex].recognitionLanguage.size == 1) {
                        //只识别中文
                        isCn = true
                    }
                }

                // Stays "auto" unless exactly one language is set and its code is one of the cases
                // below; unlisted codes also fall back to "auto".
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
                // Requires mEntry and mDoc to be non-null and mVpIndex to be a valid index into
                // mRecognizeResults, or this throws.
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
     * 跳转word
     */
    private val mRecognitionDisplayActivity =
        registerForActivityResult(RecognitionDisplayActivityResultContract()) {

        }

    fun toWord() {
        if (mEntry.equals("textRec")) {
            // The Word flag is appended only to a non-empty list that lacks it; a null or empty
            // list is left unchanged.
            if (mDoc!!.secondFunction != null && mDoc!!.secondFunction!!.isNotEmpty() && !mDoc!!.secondFunction!!.contains(
                    SecondaryFunction.WordRec.value
                )
            ) {
                // The same list is changed in place, assigned back and then persisted off the main
                // thread.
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
        // The entry is always passed as "textRec", whether this screen was opened with "textRec"
        // or "textRecNoEnd".
        mRecognitionDisplayActivity.launch(
            RecognitionDisplayActivityResultContract.Companion.Param(mDocId, "textRec", RecType.WORD, mPageIdArray)
        )
    }

    /**
     * 翻译逻辑，优先弹框
     */
    fun translation() {
        // When a prompt is due, change() handles the translation request instead of running it
        // directly.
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
        lifecycleScope.launch(Dispatchers.Main) {
            CommonPromptDialog.show(
                this@RecognitionTxtActivity,
                getString(R.string.txt_recognition_restrict_dialog_title),
                getString(R.string.txt_recognition_restrict_dialog_des)
            ) {
            }
        }
    }

    /**
     * 刷新当前页的识别数据
     */
    private fun updateDataIndexFragment() {
        // ViewPager2's FragmentStateAdapter tags page fragments "f" plus the item id, so this
        // finds the visible page.
        val fragment = supportFragmentManager.findFragmentByTag("f" + vb.vp.currentItem)
        if (fragment != null && fragment is RecognitionTxtDelegate) {
            lifecycleScope.launch(Dispatchers.IO) {
                mRecognizeResults[vb.vp.currentItem].ocrPath?.let {
                    if (ImageUtils.isImage(it)) {
                        (fragment as RecognitionTxtDelegate).updateData(mRecognitionTxtType, it)
                    }
                }
            }
        } else if (fragment == null || !fragment.isAdded) {
            mAdapter?.setRecognitionTxtType(mRecognitionTxtType)
        }
    }

    /**
     * 终止换算
     */
    fun workCancel() {
        // Clearing the pending function and queue first means no queued follow-up runs once the
        // work is cancelled.
        isTxtType = RecFuncType.NONE
        mRunQueue = null
        RecTaskState.setCurrentTask(null)
        WorkManager.getInstance(this).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        // An empty id array marks no recognition work as running.
        RecWorkManager.setRunningIds(intArrayOf())
        // Page swiping stays off after cancelling.
        vb.vp.isUserInputEnabled = false
        hideLoading()
    }

    /**
     * 关闭键盘返回
     */
    override fun closeKeyboard() {
        this.vb.body.editText.clearFocus()
    }

    override fun finish() {
        // The result must be set before super.finish() so the caller receives it.
        setResult(RESULT_OK, RecognitionTxtActivityResultContract.Companion.Result("true", mIsAlert).toIntent())
        super.finish()
    }
}
