/*
 * Send button action: reports a tool_bar send event, then calls onConfirm without a report
 * callback, the same confirm path used when data is not from the database.
 */
package com.lornera.app.views.edit

import com.lornera.app.global.EventReportAllUtils

class SendClickAction(
    private val activity: EditCardActivity
) : () -> Unit {

    override fun invoke() {
        activity.reportToAll(
            EventReportAllUtils.Moudle.tool_bar,
            EventReportAllUtils.Name.send
        )
        activity.onConfirm()
    }
}
