/*
 * Builds one EventReportAll from the enum names of the page, module and event name, adds the
 * current status, and hands it to the shared EventReportAllUtils instance.
 */
package com.lornera.app.features.a3toa4.utils

import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll

object EventReporter {
    fun report(
        page: EventReportAllUtils.Page,
        module: EventReportAllUtils.Moudle,
        name: EventReportAllUtils.Name
    ) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                content = name.name,
                page = page.name,
                moudleName = module.name,
                status = EventReportAllUtils.currentStatus()
            )
        )
    }
}
