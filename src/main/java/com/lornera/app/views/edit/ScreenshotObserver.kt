/*
 * Screenshot callback. It ignores its string argument and sends a fixed "screenshot" event with
 * pageName pic_process.
 */
package com.lornera.app.views.edit

import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll

internal object ScreenshotObserver : (String) -> Unit {
    override fun invoke(it: String) {
        EventReportAllUtils.instance.report(EventReportAll(
            eventid = "screenshot",
            extra = mapOf("pageName" to "pic_process")
        ))
    }
}
