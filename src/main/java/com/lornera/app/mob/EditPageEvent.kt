package com.lornera.app.mob

import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll

/** A use of the page editor's functions (paging through the pages, ...). */
class EditPageEvent(val function: Companion.Function) {
    companion object {
        enum class Function(val value: String) {
            ALL_SLIDE("allSlide")
        }
    }

    /** Sends the event. */
    fun d() {
        EventReportAllUtils.instance.report(
            EventReportAll(eventId = "EditPageEvent", attributes = hashMapOf("function" to function.value))
        )
    }
}
