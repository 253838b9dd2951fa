package com.lornera.app.mob

/**
 * The answer to the prompt that offers to restore pictures an interrupted capture left.
 */
class RestoreImageDataButtonEvent(private val function: Companion.Function) : MobEvent("RestoreImageDataButtonEvent") {

    override fun getParameters(): Map<String, Any> = mapOf("function" to function.name)

    companion object {
        enum class Function { RECOVER_DATA, CANCEL }
    }
}
