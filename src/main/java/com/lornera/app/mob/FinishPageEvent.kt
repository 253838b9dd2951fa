package com.lornera.app.mob

/**
 * Reports a use of the function [function] of the export finish page (CHOOSE_SAVE_PATH, RENAME).
 */
class FinishPageEvent(val function: Companion.Function) {
    fun post() = reportMobEvent("FinishPageEvent", function.name.lowercase())

    companion object {
        enum class Function { CHOOSE_SAVE_PATH, RENAME }
    }
}
