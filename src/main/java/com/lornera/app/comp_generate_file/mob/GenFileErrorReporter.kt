/*
 * Sends PDF generation error messages to the event-report endpoint without making the caller wait.
 * reportPDFError launches a coroutine on a shared background scope, wraps the file type "pdf" and
 * the message into a single GenFileError event, and posts it through a newly created
 * ReportService. The caller gets no result and never sees a failure.
 */
package com.lornera.app.comp_generate_file.mob

import com.lornera.app.comp_generate_file.mob.bean.Attributes
import com.lornera.app.mob.core.ReportAllParam
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Helper to report generate-file related errors to mob backend.
 */
object GenFileErrorReporter {

    /**
     * The scope is built on first use and runs on the Default dispatcher, so reports do not depend
     * on any caller's lifecycle.
     */
    private val mScope by lazy { CoroutineScope(Dispatchers.Default + CoroutineName("GenFileErrReporter")) }

    /**
     * 获取 GenFile 错误上报服务
     */
    private fun getService(): ReportService {
        return ReportService.createApi()
    }

    /**
     * 构建上报参数
     */
    private fun buildParams(fileType: String, msg: String): List<ReportAllParam> {
        val attributes = Attributes(fileType, msg)
        return listOf(
            ReportAllParam(
            eventId = "GenFileError",
            attributes = attributes
            )
        )
    }

    fun reportPDFError(msg: String) {
        mScope.launch {
            try {
                val service = getService()
                val payload = buildParams(
                    "pdf",
                    msg
                )
                service.reportAll(
                    payload
                )
            } catch (e: CancellationException) {
                // Rethrowing keeps coroutine cancellation working, because the broad Exception
                // catch below would otherwise swallow it.
                throw e
            } catch (e: Exception) {
                // Report failures are ignored; the error report is best-effort.
            }
        }
    }
}
