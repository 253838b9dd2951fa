/*
 * Reads the device's default locale and time zone to give a region code, a language tag, a
 * Language value and a currency code, each worked out again on every call with no stored state.
 */
package app.timezone

import com.lornera.common.localization.Language
import java.util.Currency
import java.util.Locale
import java.util.TimeZone

/**
 * 区域和语言信息工具类
 */
object LocaleInfo {

    /**
     * 获取用户地区
     */
    @JvmStatic
    fun getRegionFromTimeZone(): String {
        // The region comes from the default time zone ID, not from the locale's country.
        return TimeZoneCountries.getCountryCode(TimeZone.getDefault().id)
    }

    /**
     * 获取用户语言
     */
    @JvmStatic
    fun getLanguageTag(): String {
        val lang = Locale.getDefault().language
        // Only Chinese is split by country: CN gives "zh_CN", and any other country, even none,
        // gives "zh_TW"; other languages return the bare code, such as "fr".
        return when (lang) {
            "zh" -> {
                if (Locale.getDefault().country == "CN") "zh_CN" else "zh_TW"
            }

            else -> lang
        }
    }

    @JvmStatic
    fun getLanguage2(): Language {
        val locale = Locale.getDefault()
        val languageCode = locale.language

        // Any language besides zh, ja and ko, for example fr, maps to ENGLISH.
        return when (languageCode) {
            "zh" -> {
                val country = locale.country
                if (country == "CN") {
                    Language.CHINESE_SIMPLIFIED  // 中国内地 → 简体
                } else {
                    Language.CHINESE_TRADITIONAL // 其他地区 → 繁体
                }
            }

            "ja" -> Language.JAPANESE
            "ko" -> Language.KOREAN
            else -> Language.ENGLISH
        }
    }

    @JvmStatic
    fun getCurrencyCode2(): String {
        // Currency.getInstance throws IllegalArgumentException when the locale's country is not a
        // supported ISO 3166 code, and that case yields an empty string.
        val currency = try {
            Currency.getInstance(Locale.getDefault())
        } catch (e: IllegalArgumentException) {
            null
        }
        return currency?.currencyCode ?: ""
    }
}
