/*
 * Event passed to AnalyticsEvent as "HtmlClickEvent", reporting one "field" property.
 */
package app.analytics

class HtmlClickEvent(private val field: String) : AnalyticsEvent("HtmlClickEvent") {
    override fun getProperties(): Map<String, Any> {
        return mapOf(
            "field" to field
        )
    }
}
