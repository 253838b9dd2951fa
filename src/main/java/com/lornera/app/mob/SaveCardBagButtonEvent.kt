package com.lornera.app.mob

/**
 * Reports whether an export was also saved to the card folder (YES, NO).
 */
class SaveCardBagButtonEvent(val function: Companion.Function) {
    fun post() = reportMobEvent("SaveCardBagButtonEvent", function.name.lowercase())

    companion object {
        enum class Function { YES, NO }
    }
}
