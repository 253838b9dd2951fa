package com.lornera.app.mob

/**
 * The login page shown (FAST_LOGIN: the one-tap page, OTHER: the phone-and-code page).
 */
class LogPageVisitedEvent(val process: Companion.Process) {
    fun report() = reportMobEvent("LogPageVisitedEvent", process.name.lowercase())

    companion object {
        enum class Process { FAST_LOGIN, OTHER }
    }
}
