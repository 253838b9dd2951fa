package com.lornera.app.views.recognition

import androidx.lifecycle.lifecycleScope
import app.timezone.LocaleInfo
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.databinding.ActivityRecognitionTxtBinding
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.recognition.bean.RecognitionLanguage
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.fragment.RecognitionTxtDelegate
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecognitionTxtActivity : BaseBindingActivity<ActivityRecognitionTxtBinding>(), RecognitionTxtDelegate.OnCallBackListener {

    private val callback by lazy {
        object {}
    }
    private val defautLanguage by lazy {
        mutableListOf<RecognitionLanguage>()
    }

    var mDocId = 0L
    var mSelectedIndiceArray: ArrayList<Int> = arrayListOf()
    var mPageIdArray: ArrayList<HandlePageId> = arrayListOf()
    var mRecognitionTxtType: Int = RecType.SPLIT_TEXT

    /**
     * 获取全部数据
     */
    private fun getAllData(callBack: () -> Unit) {

        // Database reads run off the main thread. The coroutine is cancelled with the activity's
        // lifecycle, and callBack then never runs.
        lifecycleScope.launch(Dispatchers.IO) {
            val recognizeResults = mutableListOf<RecognizeResult>()


            val elements = mutableListOf<OcrPage>()
            val detail = mutableListOf<OcrPageDetail>()

            // Explicit page ids take precedence and keep their given order. With none given, every
            // page of mDocId is loaded.
            if (mPageIdArray.isNotEmpty()) {
                for (handlePageId in mPageIdArray) {
                    val page = mPageRepo.getPageById(handlePageId.pageId)
                    val pageDetail = mDetailRepo.queryPageDetails(handlePageId.pageId)
                    if (page != null && pageDetail.isNotEmpty()) {
                        mSelectedIndiceArray.add(page.index)
                        elements.add(page)
                        // Only the first detail row of each page is used. Pages without a page
                        // record or without any detail row are skipped.
                        detail.add(pageDetail[0])
                    }
                }
            } else {
                val pages = mPageRepo.getPagesByDocId(mDocId)
                for (page in pages) {
                    val pageDetail = mDetailRepo.queryPageDetails(page.id)
                    if (pageDetail.isNotEmpty()) {
                        mSelectedIndiceArray.add(page.index)
                        elements.add(page)
                        detail.add(pageDetail[0])
                    }
                }
            }
            // Relies on elements and detail being filled together, so index i refers to the same
            // page in both lists.
            for (i in elements.indices) {
                val result = RecognizeResult()
                // Any other type leaves the text fields at their defaults, but the result still
                // gets the paths and ids below.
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

            // Assigned before the UI callback is posted, so callBack sees the complete list.
            mRecognizeResults = recognizeResults

            // callBack always runs on the main thread.
            ThreadUtils.runOnUiThread { callBack() }
        }

    }

    var mRecognizeResults: List<RecognizeResult> = arrayListOf()

    /**
     * Overseas builds return the explain text of the first language whose id equals the device
     * language tag. Otherwise, or with no match, the fixed list is returned.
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

}
