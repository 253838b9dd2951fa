package com.lornera.app.mob

/**
 * Reports a use of the function [function] (COPY, LAND, SHARE).
 */
class Scan2ExcelButtonCount(val function: Companion.Function) {
    fun report() = reportMobEvent("Scan2ExcelButtonCount", function.name.lowercase())

    companion object {
        enum class Function { COPY, LAND, SHARE }
    }
}
