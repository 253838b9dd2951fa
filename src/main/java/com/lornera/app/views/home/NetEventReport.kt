/*
 * Queries cached events on the IO dispatcher and uploads them when more than 50 are cached. It
 * then calls ActiveReportUtils.report() in every case.
 */
package com.lornera.app.views.home

import com.lornera.app.global.ActiveReportUtils
import com.lornera.app.global.EventReportAllUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetEventReport {

    suspend fun run() {
        val list = withContext(Dispatchers.IO) {
            EventReportAllUtils.instance.queryEventReportAllList()
        }
        if (list != null && list.isNotEmpty()) {
            // 缓存的事件超过 50 条时上报
            if (list.size > 50) {
                // With 51 cached events this upload runs; with exactly 50 it does not.
                EventReportAllUtils.instance.uploadEventReportAll(false)
            }
        }
        ActiveReportUtils.report()
    }

}
