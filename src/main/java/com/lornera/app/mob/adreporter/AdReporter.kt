/*
 * Reports reward and splash ad lifecycle events to the report API without blocking the caller.
 * Each public method launches a coroutine in one shared scope, builds a single-entry
 * ReportAllParam list with a fixed page and module, uses the event value as the name, and hands
 * the list to reportAll.
 */
package com.lornera.app.mob.adreporter

import app.report.ReportApi
import com.lornera.app.mob.adreporter.bean.AdEvent
import com.lornera.app.mob.adreporter.bean.AdReportAttr
import com.lornera.app.mob.adreporter.bean.AdReportSupplier
import com.lornera.app.mob.core.ReportAllParam
import com.lornera.lib_ad.core.model.AdSupplier
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object AdReporter {


    /**
     * Sent as the type of every ad report.
     */
    private const val AD_TYPE = "ad"

    private val mCoroutineContext by lazy {
        Dispatchers.IO + CoroutineName("AdReporter")
    }
    private val mScope by lazy {
        // SupervisorJob keeps the scope usable after one report fails, and the empty handler
        // discards that failure, so callers never see report errors.
        CoroutineScope(mCoroutineContext + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
    }

    private fun createReportService() = ReportApi.api

    /**
     * 构建上报数据
     */
    private fun buildReportParams(
        page: String,
        module: String,
        name: String,
        supplier: AdSupplier? = null,
        msg: String? = null
    ): List<ReportAllParam> {
        return listOf(
            ReportAllParam(
                AD_TYPE, page = page, module = module,
                name = name,
                attributes = AdReportAttr(
                    msg = msg,
                    supplier = supplier?.run {
                        // A null supplier leaves the supplier attribute null; otherwise only
                        // appId, slotId and tag are copied.
                        AdReportSupplier(
                            appId = appId,
                            slotId = slotId,
                            tag = tag
                        )
                    }
                )
            )
        )
    }


    /**
     * 上报激励广告事件
     */
    fun reportReward(event: AdEvent, supplier: AdSupplier?, message: String? = null) {
        // Runs on the multi-threaded IO dispatcher, so two quick calls may reach reportAll in
        // either order.
        mScope.launch {
            val params = buildReportParams(
                "share_pdf_preview", "reward", event.value, supplier, message
            )
            createReportService().reportAll(params)
        }
    }


    /**
     * 上报开屏广告事件
     */
    fun reportSplash(event: AdEvent, supplier: AdSupplier?, message: String? = null) {
        mScope.launch {
            val params =
                buildReportParams("launcher", "splash", event.value, supplier, message)
            createReportService().reportAll(params)

        }
    }
}
