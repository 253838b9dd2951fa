package com.lornera.app.mob

/**
 * A button of the home screen's tool section tapped.
 */
class HomeFuncButtonEvent(private val function: Companion.Function) : MobEvent("HomeFuncButtonEvent") {

    override fun getParameters(): Map<String, Any> = mapOf("function" to function.name)

    companion object {
        enum class Function { EDIT, MORE }
    }
}
