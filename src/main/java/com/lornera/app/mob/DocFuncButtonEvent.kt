package com.lornera.app.mob

/**
 * A button of the documents tab tapped.
 */
class DocFuncButtonEvent(private val function: Companion.Function) : MobEvent("DocFuncButtonEvent") {

    override fun getParameters(): Map<String, Any> = mapOf("function" to function.name)

    companion object {
        enum class Function {
            SEARCH, IMPORT, NEW_FOLDER, CHANGE_SORT, CHANGE_LAYOUT, OEPN_FOLDER, OEPN_LOCAL_FOLDER,
            OPEN_CARD_FOLDER
        }
    }
}
