package com.lornera.app.views.recognition.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.DelegateRecognitiondisplayBinding
import com.lornera.app.generic_view.TabBarBottomOfPageAdapter
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.mob.Scan2ExcelButtonCount
import com.lornera.app.mob.Scan2WordButtonCount
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.views.dialog.bottomsheet.FastReportBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.export.contract.DocExportActivityResultContract
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.app.views.recognition.adapter.RecognitionDisplayAdapter
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionDisplayRotationActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.factory.RecognitionOfficeFactory
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.common.base.PermissionsBaseDelegate
import com.lornera.lib_database.doc.entity.OcrDocument
import app.bottombar.PageUiBottomEntry
import java.util.LinkedList

class RecognitionDisplayDelegate :
    PermissionsBaseDelegate<DelegateRecognitiondisplayBinding>() {

    internal lateinit var mViewModel: DocumentDetailsViewModel

    /**
     * Created on first use, so it is not built with a half-initialized delegate.
     */
    private val callback: RecognitionCallback by lazy { RecognitionCallback(this) }

    internal lateinit var mAdapter: RecognitionDisplayAdapter
    internal var mLinearLayoutManager: LinearLayoutManager? = null
    internal var mGridLayoutManager: LinearLayoutManager? = null
    internal var mTabWidth = 0
    internal var mOverAllWidth = 0

    internal var mTabBarBottomOfPageAdapter: TabBarBottomOfPageAdapter? =null
    internal var mPageUiBottomArray:ArrayList<PageUiBottomEntry> = ArrayList()

    /**
     * Launchers are created as property initializers because the Activity Result API requires
     * registration before the lifecycle reaches STARTED.
     */
    private val mDocExportActivity =
        registerForActivityResult(DocExportActivityResultContract()) {
            onDocExportActivityResult(it)
        }
    private val mRecognitionDisplayActivity =
        registerForActivityResult(RecognitionDisplayActivityResultContract()) {
            onRecognitionDisplayResult(it)
        }
    private val mRecognitionDisplayRotationActivity =
        registerForActivityResult(RecognitionDisplayRotationActivityResultContract()) {
            onRecognitionDisplayRotationResult(it)
        }

    private val mPdfVipWaterDisplayLauncher =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract()) {
            onPdfVipWaterDisplayResult(it)
        }
    private val mLongGraphVipWaterDisplayLauncher =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract()) {
            onLongGraphVipWaterDisplayResult(it)
        }
    internal var mDocId: Long=0
    internal var mDoc: OcrDocument? = null
    internal var mType: Int = RecType.WORD
    private var mPageIdArray = ArrayList<HandlePageId>()
    internal var mEntry: String? = ""
    internal var mRecognizeResults: List<RecognizeResult> = ArrayList()
    private var runQueue: RecognitionParma? = null
    /**
     * Pending requests in arrival order; runQueue holds the one in progress and isRecRun tells
     * whether one is running.
     */
    private var awaitQueue = LinkedList<RecognitionParma>()
    private var isRecRun = false
    internal var isDetail: Boolean = false
    private var useLocalRec = false
    private var isCard = false

    private var mFastReportBottomSheet: FastReportBottomSheetDialogFragment? = null
    internal var mShareBottomSheet: ShareAlertBottomSheetDialogFragment? = null
    internal var isWrite: Boolean = false
    internal var isSeal: Boolean = false
    internal var isPic: Boolean = false
    private var mExportBean: ExportServiceBean? = null


    /**
     * Looked up once when the delegate is constructed, not on each use.
     */
    private var info: FunctionInfo = VipManager.findFunctionInfo("ocr-api/service/ocr/tb")
    private var mLen = 0

    internal fun actHorizonView() {
        if (isDetail) {
            EventReportAllUtils.helper.get().report(
                EventReportAll(
                    pageCode = "document_detail",
                    action = "landScape",
                    moduleCode = "tool_bar"
                )
            )
        }
        // Any type other than WORD is counted as Excel.
        if (mType == RecType.WORD) {
            Scan2WordButtonCount(
                Scan2WordButtonCount.Companion.Function.LAND
            ).report()
        } else {
            Scan2ExcelButtonCount(
                Scan2ExcelButtonCount.Companion.Function.LAND
            ).report()
        }
        if (isOcr()) {
            onClickLand()
        } else {
            // Entries are matched by their displayed label, so the Land button is disabled only
            // while this label matches the string resource.
            for (entry in mPageUiBottomArray){
                if (entry.component3() == StringUtils.getString(R.string.display_recognition_land)){
                    entry.setEnabled(false)
                }
            }
            // Push the updated entries so the disabled state shows before recognition starts.
            mTabBarBottomOfPageAdapter?.setList(mPageUiBottomArray)
            // Landscape view needs recognized content, so it runs as a follow-up of a
            // whole-document recognition instead of opening now.
            allRec(RecFuncType.TO_LAND)
        }
    }

    private fun actRecViewClick(what: Any?) {
        // Anything that is not a CheckParam is ignored, so a stray message type never reaches the
        // queue.
        val param = what as? CheckParam ?: return
        val recRes = param.recRes
        val position = param.position
        val pageIds = ArrayList<Int>()
        val pageDetailIds = ArrayList<Int>()
        pageIds.add(recRes.pageId.toInt())
        pageDetailIds.add(recRes.pageDetailId.toInt())
        // Start recognition only when nothing is queued or running; otherwise append and let the
        // running job drain the queue in FIFO order.
        if (awaitQueue.isEmpty() && !isRecRun) {
            if (mType == RecType.WORD) {
                val parma = RecognitionOfficeFactory(
                    RecFuncType.OPEN, position, if (!isDetail) 3 else 7, pageIds, pageDetailIds, false
                ).parma
                awaitQueue.offer(parma)
                ocrRec()
            } else if (mType == RecType.EXCEL && pageIds.size > 0) {
                val parma = RecognitionOfficeFactory(
                    RecFuncType.OPEN, position, if (isDetail) 8 else 4, pageIds, pageDetailIds, false
                ).parma
                awaitQueue.offer(parma)
                ocrRec()
            }
        } else {
            if (mType == RecType.WORD) {
                val parma = RecognitionOfficeFactory(
                    RecFuncType.OPEN, position, if (!isDetail) 3 else 7, pageIds, pageDetailIds, false
                ).parma
                awaitQueue.offer(parma)
            } else if (mType == RecType.EXCEL && pageIds.size > 0) {
                val parma = RecognitionOfficeFactory(
                    RecFuncType.OPEN, position, if (isDetail) 8 else 4, pageIds, pageDetailIds, false
                ).parma
                awaitQueue.offer(parma)
            }
        }
    }

    internal fun actShare() {
        if (isDetail) {
            // In detail mode the event is sent for both types, but the handwriting, seal and image
            // flags are only filled in for Word; Excel sends an empty map.
            val map = HashMap<String, Any>()
            if (mType == RecType.WORD) {
                map["hand_write"] = if (isWrite) 1 else 0
                map["seal"] = if (isSeal) 1 else 0
                map["image"] = if (isPic) 1 else 0
            }
            EventReportAllUtils.helper.get().report(
                EventReportAll(
                    pageCode = "document_detail",
                    action = "export",
                    moduleCode = "tool_bar",
                    params = map
                )
            )
        } else {
            // Outside detail mode only Word reports an export event.
            if (mType == RecType.WORD) {
                val map = HashMap<String, Any>()
                map["hand_write"] = if (isWrite) 1 else 0
                map["seal"] = if (isSeal) 1 else 0
                map["image"] = if (isPic) 1 else 0
                EventReportAllUtils.helper.get().report(
                    EventReportAll(
                        pageCode = "recognition_word",
                        action = "export",
                        moduleCode = "tool_bar",
                        params = map
                    )
                )
            }
        }
        if (mType == RecType.WORD) {
            Scan2WordButtonCount(
                Scan2WordButtonCount.Companion.Function.SHARE
            ).report()
        } else {
            Scan2ExcelButtonCount(
                Scan2ExcelButtonCount.Companion.Function.SHARE
            ).report()
        }
        if (isOcr()) onShare()
        else {
            // Disable Share until the recognition started below finishes, so a second tap cannot
            // queue another share job.
            for (entry in mPageUiBottomArray){
                if (entry.component3() == StringUtils.getString(R.string.bottom_view_share)){
                    entry.setEnabled(false)
                }
            }
            mTabBarBottomOfPageAdapter?.setList(mPageUiBottomArray)
            allRec(RecFuncType.SHARE)
        }
    }

    // Queues recognition of all pages; starts it at once when idle, otherwise shows loading.
    private fun allRec(recFuncType: RecFuncType){
        val pageIds = ArrayList<Int>()
        val pageDetailIds = ArrayList<Int>()
        for (result in mRecognizeResults) {
            pageIds.add(result.pageId.toInt())
            pageDetailIds.add(result.pageDetailId.toInt())
        }
        // Excel with no pages queues nothing, while Word queues a request even when the page list
        // is empty.
        if (awaitQueue.isEmpty() && !isRecRun) {
            if (mType == RecType.WORD) {
                val parma = RecognitionOfficeFactory(
                    recFuncType, -1, if (isDetail) 7 else 3, pageIds, pageDetailIds, true
                ).parma
                awaitQueue.offer(parma)
                ocrRec()
            } else if (mType == RecType.EXCEL && pageIds.size > 0) {
                val parma = RecognitionOfficeFactory(
                    recFuncType, -1, if (isDetail) 8 else 4, pageIds, pageDetailIds, true
                ).parma
                awaitQueue.offer(parma)
                ocrRec()
            }
        } else {
            if (mType == RecType.WORD) {
                val parma = RecognitionOfficeFactory(
                    recFuncType, -1, if (isDetail) 7 else 3, pageIds, pageDetailIds, true
                ).parma
                awaitQueue.offer(parma)
            } else if (mType == RecType.EXCEL && pageIds.size > 0) {
                val parma = RecognitionOfficeFactory(
                    recFuncType, -1, if (isDetail) 8 else 4, pageIds, pageDetailIds, true
                ).parma
                awaitQueue.offer(parma)
            }
            // The loading indicator is shown only when the request waits behind running or queued
            // work; the idle branch leaves it to ocrRec.
            showLoading(false, getString(R.string.display_recognition_loading))
        }
    }
}
