/*
 * Reports a screenshot event tagged with the page name "signature" each time it is invoked, and
 * ignores the string argument.
 */
package com.lornera.app.views.seal

import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll

object ScreenshotObserver : (String) -> Unit {
    /**
     * Callback for [kotlin.jvm.functions.Function1].
     */
    override fun invoke(it: String) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                type = "screenshot",
                extra = mapOf("pageName" to "signature")
            )
        )
    }
}
