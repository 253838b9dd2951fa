package com.lornera.app.mob

/**
 * Reports a use of the function [function] (ALL, COMPLETE, COPY, EXPORT, HAND, RE_RECOGNITION, TO_WORD).
 */
class ScanTextButtonEvent(val function: Companion.Function) {
    fun report() = reportMobEvent("ScanTextButtonEvent", function.name.lowercase())

    companion object {
        enum class Function { ALL, COMPLETE, COPY, EXPORT, HAND, RE_RECOGNITION, TO_WORD }
    }
}
