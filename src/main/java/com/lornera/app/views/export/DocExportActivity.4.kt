package com.lornera.app.views.export

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocExportBinding
import com.lornera.app.document.repository.DBDeviceRepo
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.views.export.contract.DocExportManager
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.bean.RecognizeTranslation
import com.lornera.app.views.recognition.bean.RecognizeTranslationResult
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.text.RecognitionTxt
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.AutoSizeUtils

class DocExportActivity : BaseBindingActivity<ActivityDocExportBinding>() {

    private var mAutoSplit = false
    private val callback: DocExportActivityCallback by lazy {
        DocExportActivityCallback(this)
    }

    var mType = ShareType.LAYOUT_RECOGNITION

    var mRecognizeResults: MutableList<RecognizeResult> = mutableListOf()
    var mRecognizeTranslations: MutableList<RecognizeTranslation> = mutableListOf()

    /**
     * 加载所有数据，
     * @param callBack
     */
    private fun getAllData(callBack: () -> Unit) {
        // This runs in lifecycleScope, so if the activity is destroyed first the job is cancelled
        // and callBack never runs.
        lifecycleScope.launch(Dispatchers.c()) {
            val pages = TemporarilyService.getPages()
            val pageDetails = TemporarilyService.getPageDetails()

            if (mType == ShareType.TRANSLATION) {
                val results = mutableListOf<RecognizeTranslation>()
                // pages and pageDetails are read by the same index, so pageDetails must be at
                // least as long as pages and in the same order. Otherwise the wrong details are
                // paired with a page, or an IndexOutOfBoundsException is thrown.
                for (i in pages.indices) {
                    var result = HashMap<String, RecognizeTranslationResult>()
                    // Pages whose segmentTextResponseId equals -9999L skip the lookup and get an
                    // empty translation map.
                    if (pageDetails[i].segmentTextResponseId != -9999L) {
                        val respone: OcrPageDetailResponse? =
                            DBRepoOperationService.getPageDetailResponse(pageDetails[i].segmentTextResponseId)
                        // The data is decompressed and parsed twice: once here as a null check,
                        // and again below to keep the result. If the response is missing or parses
                        // to null, the else branch runs.
                        if (respone != null
                            && GsonUtils.fromJson(
                                StrZipUtil.uncompress(respone.formatData),
                                RecognitionTxt::class.java
                            ) != null
                        ) {
                            respone.recognitionTxt = GsonUtils.fromJson(
                                StrZipUtil.uncompress(respone.formatData),
                                RecognitionTxt::class.java
                            )
                            respone.recognitionTxt?.translationMap?.let {
                                // Null map values are skipped, and a null text becomes "", so
                                // every stored entry has non-null text.
                                it.forEach { (key, value) ->
                                    value?.let {
                                        result[key] = RecognizeTranslationResult(
                                            value.id, value.isChange, value.isSave,
                                            value.text ?: ""
                                        )
                                    }

                                }
                            }
                        } else {
                            // This gives the response an empty RecognitionTxt in memory only. The
                            // shown code never saves it.
                            if (respone != null) {
                                respone.recognitionTxt = RecognitionTxt()
                            }
                        }
                    }
                    results.add(
                        RecognizeTranslation(
                            pages[i].id,
                            pageDetails[i].id,
                            pages[i].thumbPath,
                            pages[i].ocrPath ?: "",
                            pageDetails[i].segmentTextLanguage ?: ArrayList(),
                            pages[i].globalId,
                            result
                        )
                    )
                }
                // The list is replaced rather than changed in place. Anyone holding the old list
                // keeps the old data.
                mRecognizeTranslations = results
            } else {
                val results = mutableListOf<RecognizeResult>()
                // -1L means there is no source document. Otherwise each stored page with the same
                // index as a temporary page takes that page's globalId and is saved. If several
                // temporary pages share an index, the page is saved once per match and the last
                // match wins.
                if (DocExportManager.docId != -1L) {
                    val originalPages: List<OcrPage> = mPageRepo.fetchPagesByDocId(
                        DocExportManager.docId
                    )
                    for (originalPage in originalPages) {
                        for (temporarilyPage in pages) {
                            if (originalPage.index == temporarilyPage.index) {
                                originalPage.globalId = temporarilyPage.globalId
                                mPageRepo.savePage(originalPage)
                            }
                        }
                    }
                }
                for (i in pages.indices) {
                    val result = RecognizeResult()
                    when (mType) {
                        // mAutoSplit chooses the segmented text fields over the full-text fields.
                        ShareType.TXT_RECOGNITION -> if (mAutoSplit) {
                            result.setIsEmpty(pageDetails[i].segmentTextEmpty)
                            result.setIsRequest(pageDetails[i].segmentTextRequest)
                            result.setText(pageDetails[i].segmentText)
                            result.setRecognitionLanguage(pageDetails[i].segmentTextLanguage)
                        } else {
                            result.setIsEmpty(pageDetails[i].textEmpty)
                            result.setIsRequest(pageDetails[i].textRequest)
                            result.setText(pageDetails[i].fullText)
                            result.setRecognitionLanguage(pageDetails[i].fullTextLanguage)
                        }

                        ShareType.TRANSLATION -> {
                            result.setIsEmpty(pageDetails[i].segmentTextEmpty)
                            result.setIsRequest(pageDetails[i].segmentTextRequest)
                            result.setText(pageDetails[i].segmentText)
                            result.setRecognitionLanguage(pageDetails[i].segmentTextLanguage)
                        }

                        ShareType.WRITE_TXT_RECOGNITION -> {
                            result.setIsEmpty(pageDetails[i].handWritingEmpty)
                            result.setIsRequest(pageDetails[i].handWritingRequest)
                            result.setText(pageDetails[i].handWritingText)
                            result.setRecognitionLanguage(pageDetails[i].handWritingTextLanguage)
                        }

                        else -> {}
                    }
                    result.setPath(pages[i].thumbPath)
                    result.setPageId(pages[i].id)
                    result.setPageDetailId(pageDetails[i].id)
                    results.add(result)
                }
                mRecognizeResults = results
            }

            // callBack runs on the UI thread, and only after the result list has been replaced.
            ThreadUtils.runOnUiThread {
                callBack()
            }

        }
    }

    private val mDeviceRepo: DBDeviceRepo
        get() = DBDeviceRepo

    private val mDirRepo: DBDirRepo
        get() = DBDirRepo

    val mDocRepo: DBDocRepo
        get() = DBDocRepo

    private val mDocService: DBDocService
        get() = DBDocService

    private val mPageRepo: DBPageRepo
        get() = DBPageRepo

    /**
     * 显示使用说明
     */
    private fun initPopWindow(v: View) {
        val decor = LayoutInflater.from(this).inflate(R.layout.view_traceless_control_des, null, false)
        val tvTriangle = decor.findViewById<View>(R.id.question_triangle) as ImageView
        val popupWindow = PopupWindow(decor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        //设置箭头位置
        v.post {
            val params = tvTriangle.layoutParams as LinearLayout.LayoutParams
            val left = v.x.toInt()
            // The arrow is moved to the anchor's x plus 1dp so it points at the anchor.
            params.leftMargin = left + AutoSizeUtils.dp2px(this, 1f)
            tvTriangle.layoutParams = params
        }

        popupWindow.isTouchable = true
        // Returning false passes every touch through to the popup's normal handling.
        popupWindow.setTouchInterceptor { v: View?, event: MotionEvent? -> false }
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The popup opens 14dp below the anchor and spans the full width.
        popupWindow.showAsDropDown(v, 0, AutoSizeUtils.dp2px(this,14f))
    }
}
