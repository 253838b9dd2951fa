package com.lornera.app.mob

/**
 * A way into the login page taken: which hint or entry.
 */
class Entrance2LogPageButtonEvent(private val process: Companion.Process) : MobEvent("Entrance2LogPageButtonEvent") {

    override fun getParameters(): Map<String, Any> = mapOf("process" to process.name)

    companion object {
        enum class Process {
            NAV_HOME_FLOAT_HINT, NAV_DOCUMENT_FLOAT_HINT, DOCUMENT_DETAIL_FLOAT_HINT,
            LARGE_IMAGE_FLOAT_HINT, PROFILE_ACCOUNT, PROFILE_AVATAR, FIRST_LAUNCH_INTERCEPT
        }
    }
}
