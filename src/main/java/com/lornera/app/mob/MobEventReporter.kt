package com.lornera.app.mob

import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll

/**
 * Sends a button or count event of the recognition and card screens through the app's event
 * reporter: the event's name as its id, the pressed function as its name.
 */
internal fun reportMobEvent(eventName: String, function: String) {
    EventReportAllUtils.instance.report(EventReportAll(eventId = eventName, name = function))
}
