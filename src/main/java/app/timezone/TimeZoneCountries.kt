package app.timezone

/**
 * The country a time zone belongs to (the rs-region header), from the platform's time zone data:
 * "Asia/Shanghai" gives "CN". A zone of no country (such as "UTC") gives "001", an unknown id "".
 */
object TimeZoneCountries {
    fun getCountryCode(timeZoneId: String): String =
        runCatching { android.icu.util.TimeZone.getRegion(timeZoneId) }.getOrDefault("")
}
