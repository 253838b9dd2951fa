package com.lornera.app.views.export

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocExportBinding
import com.lornera.app.document.service.DBDocService
import com.lornera.app.service.export.bean.ExportHandle
import com.lornera.app.service.export.bean.ExportServiceBean
import export.callback.ExportCallback
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.bean.RecognizeTranslation
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.document.document.data.WordFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 文档导出类 （其他：打印、删除）。
 */
class DocExportActivity : BaseBindingActivity<ActivityDocExportBinding>() {

    private var mDocId: Long = 0
    private lateinit var mDocService: DBDocService

    private var mRecFuncType: RecFuncType = RecFuncType.TO_DOC_EXPORT

    var mExportBean: ExportServiceBean? = null
    private var mDocIds: ArrayList<Long> = arrayListOf()

    private var mType: ShareType = ShareType.LAYOUT_RECOGNITION

    // pdf, word, excel 导出
    private var mDocName: String = ""

    // 文字提取
    private var mRecognizeResults: List<RecognizeResult> = arrayListOf()

    // 翻译
    private var mRecognizeTranslations: List<RecognizeTranslation> = arrayListOf()
    private val callback by lazy {
        object : ExportCallback {

            override fun occurredError() {
                hideLoading()
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.completion_fail))
            }

            override fun complete(filePath: String, stop: Boolean, result: Int) {
                // A stopped export returns here without hiding the loading view or finishing, so
                // whoever stops the export owns that cleanup.
                if (stop) {
                    return
                }

                // The result handling touches views and starts activities, so it is moved to the
                // main thread whatever thread the callback reports on.
                lifecycleScope.launch(Dispatchers.Main) {
                    when (result) {
                        GardanexUtils.GARDANEX_SUCCESS -> {
                            // mExportBean must be set before a successful result arrives; every
                            // branch below reads it with !!.
                            when (mExportBean!!.exportTo) {
                                ExportToType.EXPORT_TO_LOCAL -> {

                                    RxBus.getInstance().post(EventType.DOC_SELECT)
                                    hideLoading()
                                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.completion_save_success))
                                    val keepOriginal =
                                        KeyValueUtil.getBoolean(KeyConstant.KEEP_ORIGINAL_KEY)
                                    if (!keepOriginal) {
                                        // deleteFile removes the app-private file named by
                                        // fileName; it runs only when the keep-original setting is
                                        // off.
                                        deleteFile(mExportBean!!.fileName)
                                    }
                                    // finish() only schedules destruction, so the WPS and OFD
                                    // steps below still run in this block and can still use this
                                    // activity as a context.
                                    finish()
                                    // PDF and TXT file, cannot be edited and shared in the WPS
                                    if (mExportBean!!.shareTo == ShareType.REC &&
                                        mExportBean!!.type != ExportFormatType.EXPORT_FORMAT_PDF &&
                                        mExportBean!!.type != ExportFormatType.EXPORT_FORMAT_TXT
                                    ) {
                                        if (!WpsExportUtil.startWps(
                                                this@DocExportActivity,
                                                filePath,
                                                false,
                                                WpsExportUtil.EXPORT_TIME
                                            )
                                        ) {
                                            ToastInstanceUtils.showToast(R.string.no_wps_file)
                                        } else {
                                            // getValue throws if no entry is stored under the
                                            // export's file name, so one must exist whenever WPS
                                            // opened successfully.
                                            val kvActivity =
                                                mKvWpsActivityList.getValue(mExportBean!!.fileName)
                                            kvActivity.filePath = filePath

                                            // 判断是否需要
                                            if (!keepOriginal) {
                                                // With keep-original on, the same entry stays
                                                // reachable under both the file name and
                                                // EXPORT_TIME.
                                                mKvWpsActivityList.remove(mExportBean!!.fileName)
                                            }

                                            mKvWpsActivityList.put(WpsExportUtil.EXPORT_TIME, kvActivity)
                                        }
                                    }

                                    // OFD file
                                    if (mExportBean!!.shareTo == ShareType.OFD) {
                                        if (!OfdExportUtil.getOfdActivity(
                                                this@DocExportActivity,
                                                filePath,
                                                false,
                                                true
                                            )
                                        ) {
                                            ToastInstanceUtils.showToast(R.string.no_wps_file)
                                        } else {
                                            // Unlike the WPS branch, the entry under the file name
                                            // is always kept here; it is also stored under
                                            // EXPORT_OFD_TIME.
                                            val kvActivity =
                                                mKvOfdActivityList.getValue(mExportBean!!.fileName)
                                            kvActivity.filePath = filePath

                                            mKvOfdActivityList.put(OfdExportUtil.EXPORT_OFD_TIME, kvActivity)
                                        }
                                    }
                                }
                                // Printing hides the loading view but leaves this activity open.
                                ExportToType.EXPORT_TO_PRINT -> {
                                    hideLoading()
                                }
                                ExportToType.EXPORT_TO_EFILE -> {
                                }
                                ExportToType.EXPORT_TO_RECOGNITION -> {
                                    finish()
                                }
                                // The share screen is started before this activity finishes.
                                ExportToType.EXPORT_TO_OTHER -> {

                                    doStartShareActivity(mExportBean!!.shareTo, filePath)
                                    finish()
                                }
                                else -> {
                                    hideLoading()
                                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.completion_fail))
                                }
                            }
                        }
                        GardanexUtils.GARDANEX_NONETWORK -> {
                            hideLoading()
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.completion_no_net_retry))
                        }
                        GardanexUtils.GARDANEX_SDY_EXIRE -> {
                            val vipType = VpnKeyUtil.vipCheck(VipSerialNumberGetModel.OCR)
                            if (!vipType.isExpiredTrial()) {
                                // 设置无效
                                KeyValueUtil.putString(KeyConstant.EXPIRE_SHOW_TIME, "")
                                hideLoading()
                                showToast(
                                    this@DocExportActivity, R.string.vdc_invalid,
                                    finish = false,
                                    gravity = false
                                )
                            } else if (GardanexUtils.checkActivate()) {
                                ShowTrialUtil.showPromptDialogActivity(
                                    this@DocExportActivity,
                                    VipSerialNumberGetModel.OCR,
                                    StringUtils.getString(R.string.vdc_invalid)
                                )
                            } else {

                                // 设置无效
                                KeyValueUtil.putString(KeyConstant.EXPIRE_SHOW_TIME, "")

                                hideLoading()
                                ToastInstanceUtils.showToast(StringUtils.getString(R.string.vdc_invalid))
                            }
                        }
                        else -> {
                            hideLoading()
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.completion_fail))
                        }
                    }
                }
            }

            override fun progress(progress: Int) {
                // Progress can arrive while mExportBean is still null; those updates are dropped.
                if (mExportBean != null) {
                    showScaleLoading(progress, mExportBean!!.index, mExportBean!!.totalSize)
                }
            }
        }
    }

    /**
     * 删除
     */
    private suspend fun deleteDoc() {
        // 删除文档(连同关联的图片一起被删除)
        if (mDocIds.isNotEmpty()) {
            // Only the first id in mDocIds is deleted, and only on the IO dispatcher.
            withContext(Dispatchers.IO) {
                mDocService.delete(mDocIds[0])
            }
        }
    }

    /**
     * 打印
     */
    private fun doPrint() {
        lifecycleScope.launch {
            val exportHandles: ArrayList<ExportHandle> = arrayListOf()
            val mapValues = ArrayList<Int>()

            // Printing always exports exactly one handle, this document as PDF, with an empty
            // value list.
            exportHandles.add(
                ExportHandle(
                    mDocId, mDocName, true, ExportFormatType.EXPORT_FORMAT_PDF,
                    WordFilter(), mapValues
                )
            )

            mExportBean = ExportServiceBean(
                this@DocExportActivity,
                exportHandles,
                ShareType.DOCUMENT_MANAGE,
                ExportFormatType.EXPORT_FORMAT_PDF,
                ExportToType.EXPORT_TO_PRINT,
                "",
                false,
                arrayListOf(),
                callback
            )

            // isOcr is passed as true, so exportNext skips the recognition-failure path and
            // reaches the print branch.
            exportNext(true, mExportBean)
        }
    }
    /**
     * 生成按钮
     */
    private fun eventResult() {
        getAllData {
            when (mRecFuncType) {
                RecFuncType.TO_DOC_EXPORT -> {
                    export(mExportBean)
                }
            }
        }
    }

    private fun export(exportBean: ExportServiceBean?) {
        when (mType) {
            // 文档识别，需所有识别完成
            ShareType.TXT_RECOGNITION,
            ShareType.WRITE_TXT_RECOGNITION -> {
                // 成功的页数大于0页就可以生成文档。
                val isSuccess = isResult() > 0
                // With 3 pages and 2 successes the dialog is shown; with 0 successes the failure
                // toast is shown. With an empty result list, result equals size (both 0), so
                // exportNext gets isSuccess false and shows the failure toast.
                val result = isResult()
                when {
                    result == mRecognizeResults.size -> exportNext(isSuccess, exportBean)
                    // 每一页都失败了，那么提示全部失败的信息。
                    result == 0 -> {
                        hideLoading()
                        ToastInstanceUtils.showToast(
                            StringUtils.getString(
                                R.string.completion_recognition_fail
                            )
                        )
                    }
                    else -> {
                        recDialog(exportBean)
                    }
                }
            }
            // 翻译
            ShareType.TRANSLATION -> {
                // 成功的页数大于0页就可以生成文档。
                val isSuccess = isTranslationResult() > 0
                // Same rule as recognition: all pages translated exports at once, none fails, some
                // asks through the dialog. An empty list reaches exportNext with isSuccess false.
                val translationResult = isTranslationResult()
                when {
                    translationResult == mRecognizeTranslations.size -> exportNext(isSuccess, exportBean)
                    // 每一页都失败了，那么提示全部失败的信息。
                    translationResult == 0 -> {
                        hideLoading()
                        ToastInstanceUtils.showToast(
                            StringUtils.getString(
                                R.string.completion_recognition_fail
                            )
                        )
                    }
                    else -> {
                        recDialog(exportBean)
                    }
                }
            }
            else -> exportNext(true, exportBean)
        }
    }

    /**
     * A null bean or a false isOcr ends with the recognition-failure toast; no export starts.
     */
    private fun exportNext(isOcr: Boolean, exportBean: ExportServiceBean?) {
        if (isOcr && exportBean != null) {
            // 直接存本地或相册
            if (exportBean.exportTo == ExportToType.EXPORT_TO_LOCAL ||
                exportBean.exportTo == ExportToType.EXPORT_TO_ALBUM
            ) {
                // Saving locally or to the album starts no export task here; the loading view is
                // hidden and only a permission request is made.
                hideLoading()

                requestPermission()
            } else {
                // 要导出的数据为空时不做任何处理。
                val handles = exportBean.handles
                // When there are no handles, no task is started and no toast is shown.
                if (!handles.isNullOrEmpty()) {
                    val loadingTitle = getString(R.string.completion_generating_file)
                    // 数据传1或者大于1都显示2/3，那么显示1 的时候还要传1，才会显示1/1，其它情况都正确，所以数据量为1的时候，传入-1
                    val total = if (handles.size == 1) {
                        -1
                    } else {
                        handles.size
                    }
                    showScaleLoading(false, loadingTitle, "", total, 1, 1)

                    // The export task runs on IO; its results come back through callback, which
                    // switches to Main itself.
                    lifecycleScope.launch(Dispatchers.IO) {
                        exportNextTask(exportBean)
                    }
                }
            }
        } else {
            hideLoading()
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.completion_recognition_fail))
        }
    }
}
