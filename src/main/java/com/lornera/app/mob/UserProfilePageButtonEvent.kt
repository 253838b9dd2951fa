package com.lornera.app.mob

/**
 * An entry of the "mine" tab tapped (AVATAR, ACCOUNT, MESSAGE, SETTING, FEEDBACK, RECOMMEND, ABOUT).
 */
class UserProfilePageButtonEvent(val process: Companion.Process) {
    fun report() = reportMobEvent("UserProfilePageButtonEvent", process.name.lowercase())

    companion object {
        enum class Process { AVATAR, ACCOUNT, MESSAGE, SETTING, FEEDBACK, RECOMMEND, ABOUT }
    }
}
