package com.lornera.app.mob

/**
 * Reports a use of the function [function] (COPY, SHARE).
 */
class ScanInvoiceButtonEvent(val function: Companion.Function) {
    fun report() = reportMobEvent("ScanInvoiceButtonEvent", function.name.lowercase())

    companion object {
        enum class Function { COPY, SHARE }
    }
}
