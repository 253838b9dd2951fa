package app.timezone

import android.icu.util.TimeZone as IcuTimeZone

/**
 * The country of a time zone, from the system's zone data.
 */
object TimeZoneCountries {

    /**
     * The ISO 3166 code of the country whose zone [timeZoneId] is (Asia/Shanghai gives CN); "" for
     * zones of no country, such as UTC.
     */
    fun getCountryCode(timeZoneId: String): String {
        val region = IcuTimeZone.getRegion(timeZoneId)
        return if (region == "001") "" else region
    }
}
