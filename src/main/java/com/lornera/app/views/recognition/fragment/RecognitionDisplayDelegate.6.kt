package com.lornera.app.views.recognition.fragment

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.DelegateRecognitiondisplayBinding
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.mob.Scan2ExcelButtonCount
import com.lornera.app.mob.Scan2WordButtonCount
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.common.base.PermissionsBaseDelegate
import com.lornera.common.constants.SecondaryFunction
import com.lornera.common.utils.StrZipUtil
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.document.document.data.PageRoute
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPageDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecognitionDisplayDelegate : PermissionsBaseDelegate<DelegateRecognitiondisplayBinding>() {

    private var mDoc: OcrDocument? = null

    var mType = RecType.WORD

    var mEntry: String? = ""

    private var mRecognizeResults: List<RecognizeResult> = arrayListOf()

    // 复制成功点击统计
    private fun onCopy() {
        // A null mEntry matches neither branch. For either matching value, mDoc must already be
        // set or the !! calls throw.
        if (mEntry.equals("tableRec")) {
            // 第二层功能表格识别 筛选 的引流埋点
            if (!mDoc!!.secondFunction.isNullOrEmpty()) {
                // This check keeps Filter from being stored twice.
                if (!mDoc!!.secondFunction!!.contains(SecondaryFunction.Filter.value)) {
                    // Precondition: secondFunction must be an ArrayList, because Filter is
                    // appended to that same list in place and the cast fails otherwise.
                    val list = mDoc!!.secondFunction as ArrayList
                    list.add(SecondaryFunction.Filter.value)
                    mDoc!!.secondFunction = list
                    // The save runs on IO and is not awaited, so the copy goes ahead without
                    // waiting for it.
                    lifecycleScope.launch(Dispatchers.IO) {
                        DBRepoOperationService.saveDocument(mDoc!!)
                    }
                }
            }
        } else if (mEntry.equals("layoutRec")) {
            // 第二层功能版面分析 筛选 的引流埋点
            if (!mDoc!!.secondFunction.isNullOrEmpty()) {
                if (!mDoc!!.secondFunction!!.contains(SecondaryFunction.Filter.value)) {
                    val list = mDoc!!.secondFunction as ArrayList
                    list.add(SecondaryFunction.Filter.value)
                    mDoc!!.secondFunction = list
                    lifecycleScope.launch(Dispatchers.IO) {
                        DBRepoOperationService.saveDocument(mDoc!!)
                    }
                }
            }
        }
        if (mType == RecType.WORD) {
            Scan2WordButtonCount(Scan2WordButtonCount.Companion.Function.COPY).report()
        } else {
            Scan2ExcelButtonCount(Scan2ExcelButtonCount.Companion.Function.COPY).report()
        }
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            val s = StringBuffer()
            val list = arrayListOf<OcrPageDetail>()
            for (recognizeResult in mRecognizeResults) {
                // Pages not found in the repository are skipped. The rest keep the order of
                // mRecognizeResults.
                mDetailRepo.findDetailById(recognizeResult.pageDetailId)?.apply {
                    list.add(this)
                }
            }
            for (pageDetail in list) {
                val id = if (mType == RecType.WORD) {
                    pageDetail.wordResponseId
                } else {
                    pageDetail.excelResponseId
                }
                // -9999 marks a page without a stored recognition response
                if (id == -9999L) continue
                val response = DBRepoOperationService.findPageDetailResponse(id)
                if (response != null) {
                    // formatData is stored compressed and must be uncompressed before parsing. A
                    // null parse result adds nothing.
                    val pageRoute = GsonUtils.fromJson(
                        StrZipUtil.uncompress(response.formatData),
                        PageRoute::class.java
                    )
                    pageRoute?.apply {
                        for (txtRoute in this.txtRoutes) {
                            for (lineRoute in txtRoute.lines) {
                                // Line and cell text are appended with no separator, including
                                // between pages.
                                s.append(lineRoute.str)
                            }
                            for (cell in txtRoute.cells) {
                                for (cellLine in cell.lines) {
                                    s.append(cellLine.str)
                                }
                            }
                        }
                    }
                }
            }
            // The UI thread hides the loading shown before the work started, then copies the text
            // even when it is empty.
            ThreadUtils.runOnUiThread {
                hideLoading()
                ToastInstanceUtils.showToast(
                    StringUtils.getString(R.string.display_recognition_copy_success)
                )
                ClipboardUtils.copyText(s.toString())
            }
        }

    }

}
