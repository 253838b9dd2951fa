package com.lornera.app.mob

/**
 * A way into the login page taken (NAV_HOME_FLOAT_HINT, NAV_DOCUMENT_FLOAT_HINT, DOCUMENT_DETAIL_FLOAT_HINT, LARGE_IMAGE_FLOAT_HINT, PROFILE_ACCOUNT, PROFILE_AVATAR, FIRST_LAUNCH_INTERCEPT).
 */
class Entrance2LogPageButtonEvent(val process: Companion.Process) {
    fun report() = reportMobEvent("Entrance2LogPageButtonEvent", process.name.lowercase())

    companion object {
        enum class Process { NAV_HOME_FLOAT_HINT, NAV_DOCUMENT_FLOAT_HINT, DOCUMENT_DETAIL_FLOAT_HINT, LARGE_IMAGE_FLOAT_HINT, PROFILE_ACCOUNT, PROFILE_AVATAR, FIRST_LAUNCH_INTERCEPT }
    }
}
