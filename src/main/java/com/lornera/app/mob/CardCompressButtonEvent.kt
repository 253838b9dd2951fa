package com.lornera.app.mob

/**
 * Reports a use of the function [function] (APPLY_ALL, SAVE).
 */
class CardCompressButtonEvent(val function: Companion.Function) {
    fun send() = reportMobEvent("CardCompressButtonEvent", function.name.lowercase())

    companion object {
        enum class Function { APPLY_ALL, SAVE }
    }
}
