package app.analytics

import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll

/**
 * An analytics event with its properties; reporting hands it to the app's event reporter, the
 * event's name as its id and its properties as its attributes.
 */
abstract class AnalyticsEvent(val eventName: String) {

    abstract fun getProperties(): Map<String, Any>

    fun report() {
        EventReportAllUtils.instance.report(EventReportAll(eventId = eventName, attributes = HashMap(getProperties())))
    }
}
