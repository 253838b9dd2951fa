/*
 * Event passed to AnalyticsEvent as "BannerShowEvent", reporting one "field" property.
 */
package app.analytics

class BannerShowEvent(private val field: String) : AnalyticsEvent("BannerShowEvent") {
    override fun getProperties(): Map<String, Any> {
        return mapOf(
            "field" to field
        )
    }
}
