/*
 * Reports SDK errors in the background, at most once per function and code every thirty minutes:
 * report asks isThrottled first, then launches an IO coroutine that sends the attributes and logs
 * failures. reportError feeds an ErrorInfo into the same path.
 */
package com.lornera.app.mob.sdkerror

import android.util.Log
import app.common.ErrorInfo
import app.mob.report.SdkErrorReportApi
import com.lornera.app.mob.sdkerror.bean.Attributes
import com.lornera.app.mob.sdkerror.bean.SDKErrorReportBean
import com.lornera.common.utils.TimeUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SDKErrorReporter {
    private val coroutineContextLazy = lazy { Dispatchers.IO.plus(CoroutineName("SDKErrorReporter")) }
    private val coroutineContext by coroutineContextLazy
    private val scopeLazy = lazy { CoroutineScope(coroutineContext) }
    private val scope by scopeLazy
    private fun createClient() = SdkErrorReportApi.api

    /**
     * The message is not part of the key, so new messages for an already reported function and
     * code are also dropped.
     */
    data class ReportKey(
        val func: SDKErrorFunc,
        val code: Int
    )

    // 记录上报时间
    private val lastReportTimes = mutableMapOf<ReportKey, Long>()

    const val TAG = "SDKErrorReporter"

    // 限流间隔，毫秒
    const val throttleIntervalMs = 30 * 60 * 1000

    fun report(func: SDKErrorFunc, code: Int, msg: String? = null) {
        Log.d(TAG, "Before throttling: func=$func, code=$code, msg=$msg")
        // 检查是否在限流时间内
        if (isThrottled(func, code)) {
            return
        }

        val attributes = Attributes(func.value, code, msg ?: "")
        scope.launch {
            try {
                val client = createClient()
                client.reportSdkError(
                    SDKErrorReportBean(attributes)
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "reportSdkError failed: func=$func, code=$code", e)
            }
        }
    }

    fun reportError(func: SDKErrorFunc, err: ErrorInfo) {
        report(func, err.errorCode, err.detail)
    }

    /**
     * Synchronized because concurrent callers share the map. The time is stored before the send,
     * so a failed send still starts the window.
     */
    @Synchronized
    private fun isThrottled(func: SDKErrorFunc, code: Int): Boolean {
        val reportKey = ReportKey(func, code)
        val now = TimeUtils.now()
        val lastTime = lastReportTimes[reportKey]
        // If the last send was at 0, a repeat at 1,000,000 ms is throttled. At 1,800,000 ms the
        // gap is not below the interval, so the repeat passes and the stored time is reset.
        return if (lastTime != null && TimeUtils.now() - lastTime < throttleIntervalMs) {
            true
        } else {
            lastReportTimes[reportKey] = now
            false
        }
    }
}
