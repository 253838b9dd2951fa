/*
 * Decides whether translation and handwriting are offered, based on the region code that
 * LocaleInfo derives from the default time zone. Regions fall into three fixed sets: full
 * features, translation only, or handwriting only when the current zone ID is in that region's
 * whitelist. Any other region gets neither feature. getCountryCode works separately and reads the
 * SIM country, then the network country, then the locale country, with "US" as the last default.
 */
package app.timezone

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale
import java.util.TimeZone

/**
 * 地区功能特性管理器
 * 用于确定不同国家/地区的翻译和手写识别功能可用性
 */
object RegionFeatureManager {

    /**
     * The is-prefixed properties just return the two constructor flags.
     */
    data class RegionFeatures(
        val hasTranslation: Boolean,
        val hasHandwriting: Boolean
    ) {
        val isHandwritingSupported: Boolean get() = hasHandwriting
        val isTranslationSupported: Boolean get() = hasTranslation
    }

    // 完整功能地区（无时区校验）
    private val fullFeatureRegions = setOf("HK", "MO", "TW")

    // 仅翻译功能地区（无时区校验）
    private val translationOnlyRegions = setOf("PH", "VN", "JP", "KR", "MY", "ID")

    // 需要时区校验的地区
    private val timeZoneCheckedRegions = setOf(
        "MM", "LA", "SG", "BN", "TL", "KH", "PK", "UZ", "KG", "OM",
        "UG", "GH", "NG", "SN", "CI", "MA", "DZ", "CD", "ET", "ZW", "LK", "VE", "BD", "ZM"
    )

    // 时区白名单
    private val countryTimeZones = mapOf(
        "MM" to setOf("Asia/Yangon"),
        "LA" to setOf("Asia/Vientiane"),
        "SG" to setOf("Asia/Singapore"),
        "BN" to setOf("Asia/Brunei"),
        "TL" to setOf("Asia/Dili"),
        "KH" to setOf("Asia/Phnom_Penh"),
        "PK" to setOf("Asia/Karachi"),
        "UZ" to setOf("Asia/Tashkent"),
        "KG" to setOf("Asia/Bishkek"),
        "OM" to setOf("Asia/Muscat"),
        "UG" to setOf("Africa/Kampala"),
        "GH" to setOf("Africa/Accra"),
        "NG" to setOf("Africa/Lagos"),
        "SN" to setOf("Africa/Dakar"),
        "CI" to setOf("Africa/Abidjan"),
        "MA" to setOf("Africa/Casablanca"),
        "DZ" to setOf("Africa/Algiers"),
        "CD" to setOf("Africa/Kinshasa", "Africa/Lubumbashi"),
        "ET" to setOf("Africa/Addis_Ababa"),
        "ZW" to setOf("Africa/Harare"),
        "LK" to setOf("Asia/Colombo"),
        "VE" to setOf("America/Caracas"),
        "BD" to setOf("Asia/Dhaka"),
        "ZM" to setOf("Africa/Lusaka")
    )

    /**
     * 获取地区功能特性
     */
    fun getRegionFeatures(context: Context): RegionFeatures {
        // Read once, and compared only in the branch for time-zone-checked regions.
        val currentTimeZone = TimeZone.getDefault().id

        return when (LocaleInfo.getRegionFromTimeZone()) {
            in fullFeatureRegions -> RegionFeatures(
                hasTranslation = true,
                hasHandwriting = true
            )
            in translationOnlyRegions -> RegionFeatures(
                hasTranslation = true,
                hasHandwriting = false
            )
            in timeZoneCheckedRegions -> {
                // A region with no whitelist entry gets an empty set, so handwriting stays off;
                // with region CD and zone Africa/Lubumbashi the result is no translation and
                // handwriting on.
                val allowedTimeZones = countryTimeZones[LocaleInfo.getRegionFromTimeZone()] ?: emptySet()
                val isTimeZoneValid = allowedTimeZones.contains(currentTimeZone)
                RegionFeatures(
                    hasTranslation = false,
                    hasHandwriting = isTimeZoneValid
                )
            }
            else -> RegionFeatures(
                hasTranslation = false,
                hasHandwriting = false
            )
        }
    }

    /**
     * 从 TelephonyManager 获取国家代码
     */
    fun getCountryCode(context: Context): String {
        return try {
            val telephonyManager = context
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Each source is used only if it is not null or blank, and is then uppercased, so a
            // blank SIM value and a network value of "sg" give "SG".
            telephonyManager.simCountryIso.takeIf { !it.isNullOrBlank() }?.uppercase()
                ?: telephonyManager.networkCountryIso.takeIf { !it.isNullOrBlank() }?.uppercase()
                ?: Locale.getDefault().country.takeIf { it.isNotBlank() }?.uppercase()
                ?: "US"
        } catch (e: Exception) {
            // Any exception, for instance from the service lookup or the cast, falls back to the
            // locale country, which may be empty here because the "US" default is not applied.
            Locale.getDefault().country.uppercase()
        }
    }
}
