/*
 * Event passed to AnalyticsEvent as "BannerOpenEvent", reporting one "field" property.
 */
package app.analytics

class BannerOpenEvent(private val field: String) : AnalyticsEvent("BannerOpenEvent") {
    override fun getProperties(): Map<String, Any> {
        return mapOf(
            "field" to field
        )
    }
}
