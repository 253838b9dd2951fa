/*
 * Combines a list of image files into one PDF at savePath using the PdfService obtained from Koin.
 * It returns savePath on success and null otherwise. The temporary images are deleted after both
 * success and error.
 */
package com.lornera.app.service.export

import com.blankj.utilcode.util.FileUtils
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import org.koin.core.component.get
import pdf.PdfService
import app.task.callback.AbstractTaskCallback

/**
 * 从临时路径生成 PDF
 */
suspend fun ExportService.generatePdfFromTemporaryPaths(
    savePath: String, temporaryPaths: List<String>
): String? {
    // Stays null unless onSuccess has run before generatePdfFromImages returns.
    var res: String? = null
    get<PdfService>().generatePdfFromImages(
        savePath, temporaryPaths, object : AbstractTaskCallback<String>() {
            override fun onSuccess(result: String) {
                res = savePath
                temporaryPaths.forEach {
                    FileUtils.delete(it)
                }
            }

            // Reports the exception as an event, and the function then returns null.
            override fun onError(e: Exception) {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        eventCode = "export_file_error", evt = "pdf error is $e"
                    )
                )
                temporaryPaths.forEach {
                    FileUtils.delete(it)
                }
            }

            // Returning true on every progress tick.
            override fun onProgress(cur: Int, max: Int) = true
        }, false)
    return res
}
