/*
 * Sends launch-error events off the caller's thread: report launches a coroutine on a lazily built
 * IO scope, which wraps the initializer name and optional message in a report bean and sends it
 * through the report service.
 */
package com.lornera.app.mob.launcherror

import app.report2.ReportApi
import com.lornera.app.mob.launcherror.bean.Attributes
import com.lornera.app.mob.launcherror.bean.LaunchErrorReportBean
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LaunchErrorReporter {
    private val coroutineContextLazy = lazy { Dispatchers.IO.plus(CoroutineName("LaunchErrorReporter")) }
    private val coroutineContext by coroutineContextLazy
    private val scopeLazy = lazy { CoroutineScope(coroutineContext) }
    private val scope by scopeLazy
    private fun createClient() = ReportApi.getService()

    fun report(initializer: String, msg: String? = null) {
        scope.launch {
            try {
                // The client is fetched inside the coroutine, so a failure getting it is also
                // caught below.
                val client = createClient()
                client.reportLaunchError(
                    LaunchErrorReportBean(Attributes(initializer = initializer, msg = msg))
                )
            } catch (e: Exception) {
                // A failed send is dropped; later reports still run.
            }
        }
    }
}
