package com.lornera.app.views.recognition.fragment

import androidx.lifecycle.lifecycleScope
import app.bottombar.PageUiBottomEntry
import bus.EventHub
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.DelegateRecognitiondisplayBinding
import com.lornera.app.generic_view.TabBarBottomOfPageAdapter
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.recognition.adapter.RecognitionDisplayAdapter
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.common.base.PermissionsBaseDelegate
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.stringInspect
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import app.event.DocumentDetailRefreshEvent
import ext.keepScreenOn
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs one recognition request at a time. runQueue is the current request and awaitQueue holds
 * requests still waiting to run.
 */
class RecognitionDisplayDelegate : PermissionsBaseDelegate<DelegateRecognitiondisplayBinding>() {
    private var runQueue: RecognitionParma? = null
    //正在识别
    private var isRecRun = false
    //在等待
    private var awaitQueue = LinkedList<RecognitionParma>()

    var mPageUiBottomArray = ArrayList<PageUiBottomEntry>() //底部按钮列表

    //是否获取详情
    var isDetail = false

    //获取识别识别列表
    var mRecognizeResults: MutableList<RecognizeResult> = ArrayList()

    //识别类型，文字或者表格
    var mType = RecType.WORD

    //识别通道
    var mEntry: String? = ""

    lateinit var mViewModel: DocumentDetailsViewModel

    lateinit var mAdapter: RecognitionDisplayAdapter

    var mTabBarBottomOfPageAdapter: TabBarBottomOfPageAdapter? = null

    var mDoc: OcrDocument? = null

    /**
     * Called when a request finishes. Reloads the page details from the repository, updates the
     * result list and adapter, clears loading flags, then on the main thread starts the next
     * waiting request or runs the requested follow-up action.
     */
    private fun eventResult() {
        if (isDetail) {
            // The refresh event is posted only when isDetail is set, and it is sent before the
            // details are reloaded below.
            EventHub.getDefault().post(DocumentDetailRefreshEvent(""))
        }
        lifecycleScope.launch(Dispatchers.c()) {
            if (runQueue != null) {
                //普通识别
                if (runQueue?.recFuncType == RecFuncType.OPEN) {
                    // Results are indexed by position in detailIds, so detailIds[i] must belong to
                    // mRecognizeResults[i], and the result list must be at least as long as
                    // detailIds.
                    for (index in runQueue?.detailIds?.indices!!) {
                        mDetailRepo.findDetailById(runQueue?.detailIds?.get(index)!!.toLong())?.let {
                            if (mType == RecType.WORD) {
                                mRecognizeResults[index].setIsEmpty(it.wordEmpty)
                                mRecognizeResults[index].setIsRequest(it.wordRequest)
                                //整页识别的第一页，在自动设置名字时，会使用第一行文字来填写文档的名字
                                //整页识别
                                if (mEntry == "layoutRec" && index == 0 && it.wordEmpty == 1) {
                                    //自动设置名字
                                    if (mViewModel.mIsRefreshName.get()) {
                                        var bean: OcrPageDetailResponse? = null
                                        withContext(Dispatchers.c()) {
                                            //解析json
                                            val json = it.parserData
                                            // A null or empty parserData leaves bean null. No name
                                            // is set and mIsRefreshName stays true, so a later
                                            // result can still set it.
                                            if (!json.isNullOrEmpty()) {
                                                bean = GsonUtils.fromJson(json, OcrPageDetailResponse::class.java)
                                            }
                                        }

                                        //有数据
                                        bean?.pageRoute?.txtRoutes?.let {
                                            // Only text routes (type 1) are read. The label stops
                                            // both loops at the first non-empty line that gives a
                                            // non-empty unique name. If uniqueDocName returns
                                            // empty, the next line is tried.
                                            exitFor@ for (routes in it) {
                                                //分类为文本
                                                if (routes.type == 1) {
                                                    for (line in routes.lines) {
                                                        if (!line.str.isNullOrEmpty()) {
                                                            // The line is cut to the limitOcrDocName length
                                                            // first. mDoc must be non-null here.
                                                            val uniqueDocName = mDocService.uniqueDocName(
                                                                mDoc!!.parentId, stringInspect(
                                                                    line.str ?: "",
                                                                    resources.getInteger(com.lornera.common.R.integer.limitOcrDocName)
                                                                ), mDoc!!.id
                                                            )
                                                            if (!uniqueDocName.isNullOrEmpty()) {
                                                                // mIsRefreshName is cleared only after a name is
                                                                // found, so the document name is set automatically
                                                                // at most once.
                                                                ThreadUtils.runOnUiThread {
                                                                    mViewModel.mRefreshDocName.value =
                                                                        uniqueDocName
                                                                    mViewModel.mIsRefreshName.set(false)
                                                                }
                                                                break@exitFor
                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Table mode also copies excelNotDetected. Word mode does not.
                                mRecognizeResults[index].setExcelNotDetected(it.excelNotDetected)
                                mRecognizeResults[index].setIsEmpty(it.excelEmpty)
                                mRecognizeResults[index].setIsRequest(it.excelRequest)
                            }
                            ThreadUtils.runOnUiThread {
                                mAdapter.setIndex(
                                    index, mRecognizeResults[index]
                                )
                            }
                        }
                    }
                }
                //文档导出、分享等操作，刷新全部结果
                else if (runQueue?.recFuncType == RecFuncType.TO_DOC_EXPORT || runQueue?.recFuncType == RecFuncType.SHARE || runQueue?.recFuncType == RecFuncType.TO_LAND || runQueue?.recFuncType == RecFuncType.CANCEL) {
                    // These actions may cover every page, so each result is reloaded by its own
                    // pageDetailId and the adapter gets one setList instead of per-row updates.
                    for (index in mRecognizeResults.indices) {
                        mDetailRepo.findDetailById(mRecognizeResults[index].pageDetailId)?.let {
                            if (mType == RecType.WORD) {
                                mRecognizeResults[index].setIsEmpty(it.wordEmpty)
                                mRecognizeResults[index].setIsRequest(it.wordRequest)
                            } else {
                                mRecognizeResults[index].setExcelNotDetected(it.excelNotDetected)
                                mRecognizeResults[index].setIsEmpty(it.excelEmpty)
                                mRecognizeResults[index].setIsRequest(it.excelRequest)
                            }
                        }
                    }
                    ThreadUtils.runOnUiThread {
                        mAdapter.setList(mRecognizeResults)
                    }
                }
                //普通识别，为了做到单个刷新，应该判断是哪个在刷新，只刷新一个
                else {
                    // Any other request refreshes only the row at runQueue.position, which must be
                    // a valid index into mRecognizeResults.
                    val it = mDetailRepo.findDetailById(mRecognizeResults[runQueue!!.position].pageDetailId)
                    //查到
                    it?.let {
                        if (mType == RecType.WORD) {
                            mRecognizeResults[runQueue!!.position].setIsEmpty(it.wordEmpty)
                            mRecognizeResults[runQueue!!.position].setIsRequest(it.wordRequest)
                        } else {
                            mRecognizeResults[runQueue!!.position].setExcelNotDetected(it.excelNotDetected)
                            mRecognizeResults[runQueue!!.position].setIsEmpty(it.excelEmpty)
                            mRecognizeResults[runQueue!!.position].setIsRequest(it.excelRequest)
                        }
                    }
                    ThreadUtils.runOnUiThread {
                        mAdapter.setIndex(
                            runQueue!!.position, mRecognizeResults[runQueue!!.position]
                        )
                    }
                }
            }
            //将加载状态设置为非加载中
            runQueue?.detailIds?.let { detailIds ->
                for (detailId in detailIds) {
                    for (index in mRecognizeResults.indices) {
                        // pageDetailId is compared as an Int with the ids in detailIds. Every
                        // matching row has its loading flag cleared, not only the first.
                        if (mRecognizeResults[index].pageDetailId.toInt() == detailId) {
                            mRecognizeResults[index].setLoading(false)
                            ThreadUtils.runOnUiThread {
                                mAdapter.setIndex(
                                    index, mRecognizeResults[index]
                                )
                            }
                        }
                    }
                }
            }
            //操作主线程
            ThreadUtils.runOnUiThreadDelayed({
                // runOnUiThreadDelayed always posts, so this block runs after the adapter updates
                // posted above. isRecRun is cleared before ocrRec() so the next waiting request
                // can start.
                hideLoading()
                keepScreenOn(false)
                //更新剩余次数
                refreshLimit()
                setStatus()
                //设置没有识别
                isRecRun = false
                //如果还有
                if (awaitQueue.isNotEmpty()) {
                    //另外一次识别
                    ocrRec()
                } else {
                    // The follow-up action runs only when no request is waiting, so it fires once,
                    // after the last request. runQueue must be non-null here.
                    when (runQueue!!.recFuncType) {
                        RecFuncType.TO_DOC_EXPORT -> {
                            //显示文档导出
                            onDocExport()
                        }

                        RecFuncType.SHARE -> {
                            // Buttons are found by their localized label, so a name must equal the
                            // resource string exactly to be re-enabled.
                            for (value in mPageUiBottomArray) {
                                //变成可点击
                                if (value.name == StringUtils.getString(R.string.bottom_view_share)) {
                                    value.enabled = true
                                }
                            }
                            mTabBarBottomOfPageAdapter?.setList(mPageUiBottomArray)
                            //显示分享
                            onShare()
                        }

                        RecFuncType.TO_LAND -> {
                            for (value in mPageUiBottomArray) {
                                //变成可点击
                                if (value.name == StringUtils.getString(R.string.display_recognition_land)) {
                                    value.enabled = true
                                }
                            }
                            mTabBarBottomOfPageAdapter?.setList(mPageUiBottomArray)
                            // The land button is re-enabled either way. The land action opens only
                            // when isOcr() is true; otherwise a toast is shown.
                            if (isOcr()) onClickLand()
                            else ToastInstanceUtils.showToast(StringUtils.getString(R.string.display_recognition_land_toast))
                        }

                        else -> {
                            //普通识别，更新底部tab按钮的状态
                            for (value in mPageUiBottomArray) {
                                //变成可点击
                                if (value.name == StringUtils.getString(R.string.bottom_view_share) || value.name == StringUtils.getString(
                                        R.string.display_recognition_land
                                    )
                                ) {
                                    // OPEN, CANCEL and any other type re-enable both the share and
                                    // land buttons without running an action.
                                    value.enabled = true
                                }
                            }
                            mTabBarBottomOfPageAdapter?.setList(mPageUiBottomArray)
                        }
                    }
                }
            }, 0L)
        }
    }
}
