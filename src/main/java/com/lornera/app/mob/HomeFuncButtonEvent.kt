package com.lornera.app.mob

/**
 * A button of the home screen's tool section tapped (EDIT, MORE).
 */
class HomeFuncButtonEvent(val function: Companion.Function) {
    fun report() = reportMobEvent("HomeFuncButtonEvent", function.name.lowercase())

    companion object {
        enum class Function { EDIT, MORE }
    }
}
