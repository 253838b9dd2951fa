package com.lornera.app.mob

/**
 * A tab of the home screen shown.
 */
class HomePageVisitedEvent(private val process: Companion.Process) : MobEvent("HomePageVisitedEvent") {

    override fun getParameters(): Map<String, Any> = mapOf("process" to process.name)

    companion object {
        enum class Process { HOME, DOCUMENT, TOOL, PROFILE }
    }
}
