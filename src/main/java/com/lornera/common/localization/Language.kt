package com.lornera.common.localization

/**
 * The languages the app is written in.
 */
enum class Language {
    CHINESE_SIMPLIFIED,
    CHINESE_TRADITIONAL,
    JAPANESE,
    KOREAN,
    ENGLISH
}
