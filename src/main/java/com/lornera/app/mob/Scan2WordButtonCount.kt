package com.lornera.app.mob

/**
 * Reports a use of the function [function] (COPY, FILTER, LAND, SHARE).
 */
class Scan2WordButtonCount(val function: Companion.Function) {
    fun report() = reportMobEvent("Scan2WordButtonCount", function.name.lowercase())

    companion object {
        enum class Function { COPY, FILTER, LAND, SHARE }
    }
}
