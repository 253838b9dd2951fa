package com.lornera.app.mob

/**
 * Counts a language that the text recognition reported for a page.
 */
class LanguageCountEvent(val language: Function) {
    fun report() = reportMobEvent("LanguageCountEvent", language.name.lowercase())

    enum class Function { CN, DE, ES, FR, JP, KO, PT, ZN }
}
