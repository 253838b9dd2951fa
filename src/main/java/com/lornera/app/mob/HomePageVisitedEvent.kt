package com.lornera.app.mob

/**
 * A tab of the home screen shown (HOME, DOCUMENT, TOOL, PROFILE).
 */
class HomePageVisitedEvent(val process: Companion.Process) {
    fun report() = reportMobEvent("HomePageVisitedEvent", process.name.lowercase())

    companion object {
        enum class Process { HOME, DOCUMENT, TOOL, PROFILE }
    }
}
