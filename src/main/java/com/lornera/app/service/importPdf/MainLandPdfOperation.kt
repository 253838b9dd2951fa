/*
 * Runs PDF tasks from MainLandPdfControllerFactory behind a progress dialog on a BaseActivity and
 * reports the outcome through small callback interfaces. Each entry point configures the factory
 * with the PdfEntry list, creates a PdfTask with a TaggedCallback, shows the loading UI with a
 * cancel listener, then starts the task in the activity's lifecycleScope on Dispatchers.IO.
 * Callbacks act only while the local controller is non-null and its timeout equals the callback
 * tag. Results reach the caller on the UI thread: ids from importPdf, image names from
 * operationImages.
 */
package com.lornera.app.service.importPdf

import androidx.lifecycle.lifecycleScope

import app.comp_pdf.config.PdfConfig
import app.ext.keepScreenOn

import callback.TaggedCallback

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.R
import com.lornera.app.comp_pdf.comp_pdf_mainland.MainLandPdfControllerFactory
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.comp_pdf.enumeration.PdfType
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.common.base.BaseActivity
import com.lornera.common.loading.OverallLoading
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.ToastInstanceUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import pdf.PdfTask

object MainLandPdfOperation {

    fun importPdf(
        baseActivity: BaseActivity, pdfType: PdfType,
        pdfEntryArray: ArrayList<PdfEntry>, parentId: Long, docType: String, subType: String, processType: Int,
        callBack: DocIdsCallback
    ) {
        //生成任务
        val factory = MainLandPdfControllerFactory()
        factory.applyConfig(PdfConfig(pdfEntryArray))

        // Declared before createTask so the callback object can capture it. A callback fired
        // before createTask returns sees null and is dropped.
        var controller: PdfTask? = null

        controller = factory.createTask(pdfType, object : TaggedCallback{
            override fun onSuccess(tag: Long, array: List<Any>) {
                // Hides the loading UI before the tag check, so this happens even when cancel has
                // nulled the controller or the tag does not match.
                baseActivity.hideLoading()
                //只处理当前任务的回调
                controller?.let {
                    if (it.timeout != tag) {
                        return@let
                    }
                    // After a 100 ms delay on the UI thread, this shows a toast only when at least
                    // one id came back, turns keep-screen-on off, and hands the list over as Long
                    // ids.
                    ThreadUtils.runOnUiThreadDelayed({
                        if (array.isNotEmpty()) {
                            ToastInstanceUtils.showToast(StringUtils.getString(R.string.file_import_pdf_import_success))
                        }
                        keepScreenOn(baseActivity, false)
                        callBack.onSuccess(array as List<Long>)
                    }, 100)
                }
            }

            override fun onFailed(tag: Long, errorCode: Int, msg: String) {
                controller?.let {
                    if (it.timeout != tag) {
                        return@let
                    }
                    ThreadUtils.runOnUiThread {
                        callBack.onFailed(errorCode,msg)
                    }
                }
                // Sits after the guarded block, so the loading UI closes even for ignored
                // failures.
                baseActivity.hideLoading()
            }

            override fun onProgress(tag: Long, pro: Int, currentDocNum: Int, totalDocNum: Int) {
                controller?.let {
                    if (it.timeout != tag) {
                        return@let
                    }
                    // Forwards pro and the current and total document numbers to the activity's
                    // progress display.
                    baseActivity.setPro(pro, currentDocNum, totalDocNum)
                }
            }

            override fun onData(tag: Long, any: Any) {
            }
        })
        // totalGroup is 1 for MERGE, EXTRACT and SORT and is otherwise the entry count. For
        // example, three PdfEntry items imported as NORMAL give 3.
        baseActivity.showProgressLoading(
            false,
            StringUtils.getString(R.string.file_import_pdf_import_loading_title),
            StringUtils.getString(R.string.file_import_loading_cancel),
            0,
            1,
            totalGroup = if (pdfType == PdfType.MERGE || pdfType == PdfType.EXTRACT|| pdfType == PdfType.SORT) 1 else {
                pdfEntryArray.size
            },
            listener = object : OverallLoading.OnCancelListener {
                override fun onCancel() {
                    controller?.onCancel()
                    // Nulling the controller makes later callbacks skip their guarded work, and
                    // makes the IO block below do nothing if it has not started yet.
                    controller = null
                    baseActivity.hideLoading()
                }
            }
        )
        //调用pdfDelegate方法,通过响应的delegate方法返回的数据来进行常处理
        baseActivity.lifecycleScope.launch(Dispatchers.IO) {
            controller?.run {
                // MERGE, EXTRACT and SORT use MergeSortExtractGenerate with the current user's
                // localId, or 0 when UserRepo returns no user. Every other type uses
                // NormalGeneratePdfDelegate with false followed by parentId, docType, subType and
                // processType.
                val downloadDelegate =
                    if (pdfType == PdfType.MERGE || pdfType == PdfType.EXTRACT|| pdfType == PdfType.SORT) MergeSortExtractGenerate(
                        UserRepo.getUserInfo()?.localId ?: 0
                    )
                    else
                        NormalGeneratePdfDelegate(
                            false,
                            parentId,
                            docType,
                            subType,
                            processType
                        )
                execute(downloadDelegate)
            }

        }
    }

    /** [importPdf] for the callers that only wait for the end of the import, done or failed. */
    fun importPdf(
        baseActivity: BaseActivity, pdfType: PdfType,
        pdfEntryArray: ArrayList<PdfEntry>, parentId: Long, docType: String, subType: String, processType: Int,
        onDone: () -> Unit
    ) = importPdf(baseActivity, pdfType, pdfEntryArray, parentId, docType, subType, processType, object : DocIdsCallback {
        override fun onSuccess(docIdArray: List<Long>) = onDone()
        override fun onFailed(errorCode: Int, msg: String) = onDone()
    })

    /**
     * Result of importPdf: the ids from a successful task, or the error code and message from a
     * failed one.
     */
    interface DocIdsCallback {
        fun onSuccess(docIdArray: List<Long>)
        fun onFailed(errorCode: Int, msg: String)
    }

    fun operationImages(
        baseActivity: BaseActivity,
        pdfEntryArray: ArrayList<PdfEntry>,
        callBack: ImagesCallback
    ) {
        //生成任务
        val factory = MainLandPdfControllerFactory()
        factory.applyConfig(PdfConfig(pdfEntryArray))

        var controller: PdfTask? = null

        // Follows the same callback pattern as importPdf, but is fixed to the NORMAL type and its
        // results are file paths, not ids.
        controller = factory.createTask(PdfType.NORMAL, object : TaggedCallback{
            override fun onSuccess(tag: Long, array: List<Any>) {
                controller?.let {
                    if (it.timeout != tag) {
                        return@let
                    }
                    // For each result path a fresh name comes from NameUtils.getImgInPathName().
                    // That name, not the path, is kept only when FileUtils.move accepts the pair, so the
                    // list can be shorter than array.
                    val list = ArrayList<String>()
                    for (i in array as List<String>) {
                        val fileType = NameUtils.getImgInPathName()
                        if (FileUtils.move(i, fileType)) {
                            list.add(fileType)
                        }
                    }
                    // The moves run on the thread that delivered the callback. Only the finished
                    // list is posted to the UI thread.
                    ThreadUtils.runOnUiThread {
                        callBack.onSuccess(list)
                    }
                }
                baseActivity.hideLoading()
            }

            override fun onFailed(tag: Long, errorCode: Int, msg: String) {
                controller?.let {
                    if (it.timeout != tag) {
                        return@let
                    }
                    ThreadUtils.runOnUiThread {
                        callBack.onFailed(errorCode,msg)
                    }
                }
                baseActivity.hideLoading()
            }

            override fun onProgress(tag: Long, pro: Int, currentDocNum: Int, totalDocNum: Int) {
                controller?.let {
                    if (it.timeout != tag) {
                        return@let
                    }
                    baseActivity.setPro(pro, currentDocNum, totalDocNum)
                }
            }

            override fun onData(tag: Long, any: Any) {
            }
        })
        // Progress counts one group per entry. The title and cancel texts here are literal
        // strings, not resources.
        baseActivity.showProgressLoading(
            false, "文档", "取消处理", 0, 1, totalGroup = pdfEntryArray.size,
            listener = object : OverallLoading.OnCancelListener {
                override fun onCancel() {
                    // Cancelling forwards to the task and closes the loading UI, while the
                    // controller reference stays set.
                    controller!!.onCancel()
                    baseActivity.hideLoading()
                }
            }
        )
        //调用pdfDelegate方法,通过响应的delegate方法返回的数据来进行常处理
        baseActivity.lifecycleScope.launch(Dispatchers.IO) {
            // Runs the task on the IO dispatcher with MergeGenerateFallback as its delegate.
            controller!!.execute(MergeGenerateFallback())
        }


    }

    /**
     * Result of operationImages: the new image names, or the error code and message from a failed
     * task.
     */
    interface ImagesCallback {
        fun onSuccess(imageArray: List<String>)
        fun onFailed(errorCode: Int, msg: String)
    }
}
