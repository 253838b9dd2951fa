package com.lornera.app.mob

/**
 * An entry of the "mine" tab tapped.
 */
class UserProfilePageButtonEvent(private val process: Companion.Process) : MobEvent("UserProfilePageButtonEvent") {

    override fun getParameters(): Map<String, Any> = mapOf("process" to process.name)

    companion object {
        enum class Process { AVATAR, ACCOUNT, MESSAGE, SETTING, FEEDBACK, RECOMMEND, ABOUT }
    }
}
