package com.lornera.app.views.recognition

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.databinding.ActivityRecognitionTxtBinding
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.fragment.RecognitionTxtDelegate
import com.lornera.common.R
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.stringInspect
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import app.keyboard.KeyboardVisibilityObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 识别结果 Activity
 */

class RecognitionTxtActivity : BaseBindingActivity<ActivityRecognitionTxtBinding>(), RecognitionTxtDelegate.OnCallBackListener {
    private val mPageRepo by lazy {
        DBPageRepo
    }
    private val mDocRepo by lazy {
        DBDocRepo
    }
    private val mDetailRepo by lazy {
        DBDetailRepo
    }

    private val mResponseRepo by lazy {
        DBDetailResponseRepo
    }
    private val mDocService by lazy {
        DBDocService
    }

    internal var mDoc: OcrDocument? = null
    /**
     * Once true, no later page can rename the document.
     */
    private var mIsRefreshName: Boolean = false
    internal var mVpIndex: Int = 0
    internal var mEntry: String? = ""
    internal var mRecognitionTxtType = RecType.SPLIT_TEXT
    internal var mRecognizeResults: MutableList<RecognizeResult> = mutableListOf()
    private var mEditEntry: Int? = -1

    private val keyboardHelper: KeyboardVisibilityObserver by lazy {
        KeyboardVisibilityObserver(this)
    }

    /**
     * Loads the stored page and detail for the result at mVpIndex, copies the text for the current
     * RecType into it, and may rename the document once from the first line of that text. Database
     * work runs off the main thread; the callback always runs on the UI thread.
     */
    private fun getIndexData(callBack: () -> Unit) {
        lifecycleScope.launch(Dispatchers.Default) {
            // mVpIndex must be a valid index into mRecognizeResults and must not change before the
            // write-back below, because it is read again there.
            val data = mRecognizeResults[mVpIndex]
            val page = mPageRepo.getPageById(data.pageId)
            val pageDetail = mDetailRepo.findDetailById(data.pageDetailId)
            // If either record is missing, the result is left unchanged, but the callback still
            // fires so the caller is not left waiting.
            if (page == null || pageDetail == null){
                ThreadUtils.runOnUiThread { callBack.invoke() }
                return@launch
            }

            // Each RecType reads its own set of detail fields. Other types leave the text fields
            // as they were.
            when (mRecognitionTxtType) {
                RecType.SPLIT_TEXT -> {
                    data.isEmpty = pageDetail.segmentTextEmpty
                    data.isRequest = pageDetail.segmentTextRequest
                    data.text = pageDetail.segmentText
                    data.recognitionLanguage = pageDetail.segmentTextLanguage
                    // Renaming happens only when the entry is "textRec", mEditEntry is not 7, and
                    // no rename has been attempted yet in this activity.
                    if (mEntry == "textRec" && mEditEntry != 7 && !mIsRefreshName) {
                        val segmentText = pageDetail.segmentText
                        if (!segmentText.isNullOrEmpty()) {
                            // The flag is set before the name is computed, so the first page with
                            // non-empty text uses up the single rename attempt even if no name
                            // comes back.
                            mIsRefreshName = true
                            val segmentTextList = segmentText.split("\n")
                            if (segmentTextList.isNotEmpty()) {
                                // The new name comes from the first line of the text, cut by
                                // stringInspect to the limitOcrDocName length. It is then passed
                                // to uniqueDocName along with the document's parent and id. mDoc
                                // must be non-null here.
                                val stringInspect =
                                    mDocService.uniqueDocName(
                                        parentId = mDoc!!.parentId,
                                        pathName = stringInspect(
                                            segmentTextList[0], resources.getInteger(R.integer.limitOcrDocName)
                                        ), id = mDoc!!.id
                                    )
                                if (!stringInspect.isNullOrEmpty()) {
                                    mIsRefreshName = true
                                    mDoc!!.name = stringInspect
                                    mDocRepo.save(mDoc!!)
                                    if (mEntry == "textRec") {
                                        // The temporary document copy gets the same name so both
                                        // stay in step.
                                        TemporarilyService.getTemporaryDocument()?.ocrDocumentCopy?.name = stringInspect
                                    }
                                }
                            }
                        }
                    }
                }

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
                                        pathName = stringInspect(
                                            fullTextList[0], resources.getInteger(R.integer.limitOcrDocName)
                                        ), id = mDoc!!.id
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
                                        pathName = stringInspect(
                                            handWritingTextList[0], resources.getInteger(R.integer.limitOcrDocName)
                                        ), id = mDoc!!.id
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
            // Paths and ids are refreshed from the stored records whatever the RecType.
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
}
