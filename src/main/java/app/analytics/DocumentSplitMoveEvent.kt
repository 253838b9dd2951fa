/*
 * Event passed to AnalyticsEvent as "DocumentSplitMoveEvent", whose only property maps "page" to
 * the string.
 */
package app.analytics

class DocumentSplitMoveEvent(private val page: String) : AnalyticsEvent("DocumentSplitMoveEvent") {

    override fun getProperties(): Map<String, Any> {
        return mapOf(
            "page" to page
        )
    }

}
