package com.lornera.common.localization

/**
 * The interface languages the app tells apart (LocaleInfo.getLanguage2): simplified Chinese for
 * the mainland, traditional Chinese for other Chinese regions, Japanese, Korean, else English.
 */
enum class Language {
    CHINESE_SIMPLIFIED,
    CHINESE_TRADITIONAL,
    JAPANESE,
    KOREAN,
    ENGLISH
}
