package com.lornera.app.mob

/**
 * A button of the one-tap login page tapped.
 */
class LogPagebyOneStepButtonEvent(val process: Companion.Process) {
    fun report() = reportMobEvent("LogPagebyOneStepButtonEvent", process.name.lowercase())

    companion object {
        enum class Process { BACK, LOGIN, AGREEMENT_CHECK, SERVICE_TERM, PRIVACY_AGREEMENT, TO_PHONE_LOGIN }
    }
}
