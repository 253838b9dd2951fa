package com.lornera.app.views.recognition.fragment

import android.annotation.SuppressLint
import android.graphics.Paint
import androidx.lifecycle.lifecycleScope
import app.bottombar.PageUiBottomEntry
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.cloud.service.DocIntegralityService
import com.lornera.app.databinding.DelegateRecognitiondisplayBinding
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.enumeration.PageUiBottomPage
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.factory.RecognitionOfficeFactory
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.PermissionsBaseDelegate
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.AutoSizeUtils
import java.util.LinkedList

/**
 * 识别展示
 */
@SuppressLint("CheckResult")
class RecognitionDisplayDelegate : PermissionsBaseDelegate<DelegateRecognitiondisplayBinding>() {
    /**
     * The number of leading results checked and sent for recognition.
     */
    private var mLen = 0
    private var mTabWidth = 0

    /**
     * The lock covers only the call to launch; the coroutine body runs later on the IO dispatcher,
     * outside the lock.
     */
    @SuppressLint("CheckResult")
    @Synchronized
    fun initData(callBack: () -> Unit) {

        lifecycleScope.launch(Dispatchers.IO) {

            //底部Tab的参数设置
            mPageUiBottomArray = PageUiBottomEntry.buildEntries(
                false, if (mType == RecType.WORD) PageUiBottomPage.WORD
                else PageUiBottomPage.EXCEL
            )
            // The tab width is the widest label measured at a 10dp text size. If the widest label
            // measures 80px and 45dp is 90px, the width becomes 90.
            mPageUiBottomArray.forEach {
                val paint = Paint()
                paint.textSize = AutoSizeUtils.dp2px(requireContext(), 10f).toFloat()
                val textViewWidth = paint.measureText(it.name)
                if (textViewWidth > mTabWidth) {
                    // The fractional width is truncated.
                    mTabWidth = textViewWidth.toInt()
                }
            }
            if (mTabWidth < AutoSizeUtils.dp2px(
                    requireContext(), 45f
                )
            ) {
                //设置最小宽度
                mTabWidth = AutoSizeUtils.dp2px(requireContext(), 45f)
            }

            /*data*/
            val recognizeResultArray = arrayListOf<RecognizeResult>()

            if (mPageIdArray.isNotEmpty()) {
                //选中识别下的页，添加到界面显示
                val listPage = ArrayList<OcrPage>()
                val listDetail = ArrayList<OcrPageDetail>()
                mPageIdArray.forEach {
                    //与页相关的数据
                    val pageInfo = mPageRepo.getPageById(it.pageId)
                    //与识别相关的数据
                    val pageDetailInfo = mDetailRepo.queryPageDetails(it.pageId)
                    // A page is kept only when it also has a detail row, so listPage and
                    // listDetail stay index-aligned. Only the first detail row per page is used.
                    if (pageInfo != null && pageDetailInfo.isNotEmpty()) {
                        listPage.add(pageInfo)
                        listDetail.add(pageDetailInfo[0])
                    }
                }
                for (i in listPage.indices) {
                    val recognizeResult = RecognizeResult()
                    recognizeResult.pageId = listPage[i].id
                    recognizeResult.path = listPage[i].thumbPath
                    recognizeResult.pageDetailId = listDetail[i].id

                    // Word results read the *_2 flags. Excel results also copy excelNotDetected.
                    if (mType == RecType.WORD) {
                        recognizeResult.isEmpty = listDetail[i].wordEmpty_2
                        recognizeResult.isRequest = listDetail[i].wordRequest_2
                    } else {
                        recognizeResult.excelNotDetected = listDetail[i].excelNotDetected
                        recognizeResult.isEmpty = listDetail[i].excelEmpty
                        recognizeResult.isRequest = listDetail[i].excelRequest
                    }

                    recognizeResultArray.add(recognizeResult)
                }
            } else {
                //没选中识别内的页从documentId查询出来的
                val listPage: List<OcrPage> = mPageRepo.getPagesByDocId(mDocId)
                for (i in listPage.indices) {
                    val listDetail = mDetailRepo.queryPageDetails(listPage[i].id)
                    if (listDetail.isNotEmpty()) {
                        val recognizeResult = RecognizeResult()
                        recognizeResult.pageId = listPage[i].id
                        recognizeResult.path = listPage[i].thumbPath
                        recognizeResult.pageDetailId = listDetail[0].id
                        if (mType == RecType.WORD) {
                            recognizeResult.isEmpty = listDetail[0].wordEmpty_2
                            recognizeResult.isRequest = listDetail[0].wordRequest_2
                        } else {
                            recognizeResult.excelNotDetected =
                                listDetail[0].excelNotDetected
                            recognizeResult.isEmpty = listDetail[0].excelEmpty
                            recognizeResult.isRequest = listDetail[0].excelRequest
                        }
                        recognizeResultArray.add(recognizeResult)
                    }
                }
            }
            // This is assigned before the integrity check, so the results list is filled even when
            // the callback returns early.
            mRecognizeResults = recognizeResultArray

            // From the detail filter, an incomplete document skips queuing any recognition and
            // only runs the callback.
            if (this@RecognitionDisplayDelegate.isDetail) { // 来自详情筛选的时候
                val isIntegrality = DocIntegralityService.checkIntegrality(mViewModel.mDocId.get())
                if (!isIntegrality) {
                    ThreadUtils.runOnUiThread {
                        callBack.invoke()
                    }
                    return@launch
                }
            }

            //Debug下只有一页
            val pageNum = mRecognizeResults.size

            if (BuildInfo.isDebug()) {
                mLen = 1
            } else {
                // At most the first five pages are checked and sent. For example, 8 pages give
                // mLen 5, and 3 pages give mLen 3.
                mLen = if (pageNum <= 5) pageNum else 5
            }

            //判断是否有未请求的
            var flag = 1
            // Any of the first mLen results whose isRequest is not 1 marks the batch as needing
            // recognition.
            for (i in 0 until mLen) {
                if (mRecognizeResults[i].isRequest != 1) {
                    flag = 0
                }
            }
            if (flag == 0) {//有未请求的
                val pageId = ArrayList<Int>()
                val pageDetailId = ArrayList<Int>()
                // Every page in the batch is marked loading before the request is posted to the UI
                // thread, including pages already requested.
                for (i in 0 until mLen) {
                    mRecognizeResults[i].loading = true
                }
                for (i in 0 until mLen) {
                    pageId.add(mRecognizeResults[i].pageId.toInt())
                    pageDetailId.add(mRecognizeResults[i].pageDetailId.toInt())
                }
                ThreadUtils.runOnUiThread {
                    if (mType == RecType.WORD && pageId.size > 0) {
                        val recognitionOfficeFactory = RecognitionOfficeFactory(
                            RecFuncType.OPEN,
                            -1,
                            if (this@RecognitionDisplayDelegate.isDetail) 7 else 3,
                            pageId,
                            pageDetailId,
                            false
                        )
                        // The request is queued first and ocrRec() runs right after, both on the
                        // UI thread. The callback fires after queuing, not after recognition
                        // finishes.
                        awaitQueue.offer(recognitionOfficeFactory.parma)
                        ocrRec()
                    } else if (mType == RecType.EXCEL && pageId.size > 0) {
                        val recognitionOfficeFactory = RecognitionOfficeFactory(
                            RecFuncType.OPEN,
                            -1,
                            if (this@RecognitionDisplayDelegate.isDetail) 8 else 4,
                            pageId,
                            pageDetailId,
                            false
                        )

                        awaitQueue.offer(recognitionOfficeFactory.parma)
                        ocrRec()
                    }
                    // This runs for both types, so the callback fires even if neither branch
                    // queued anything.
                    callBack.invoke()
                }
            } else {//全部已请求
                ThreadUtils.runOnUiThread {
                    callBack.invoke()
                }
            }
        }
    }

    private var mType: Int = RecType.WORD
    private var mPageIdArray: ArrayList<HandlePageId> = ArrayList()
    private var mRecognizeResults: List<RecognizeResult> = ArrayList()
    private var awaitQueue = LinkedList<RecognitionParma>()

    private var mDocId: Long = 0
    private var isDetail = false
    private var mPageUiBottomArray: ArrayList<PageUiBottomEntry> =
        arrayListOf()

    lateinit var mViewModel: DocumentDetailsViewModel
}
