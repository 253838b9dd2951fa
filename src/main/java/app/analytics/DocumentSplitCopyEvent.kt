/*
 * Event passed to AnalyticsEvent as "DocumentSplitCopyEvent", whose only property maps "page" to
 * the string.
 */
package app.analytics

class DocumentSplitCopyEvent(private val page: String) : AnalyticsEvent("DocumentSplitCopyEvent") {

    override fun getProperties(): Map<String, Any> {
        return mapOf(
            "page" to page
        )
    }

}
