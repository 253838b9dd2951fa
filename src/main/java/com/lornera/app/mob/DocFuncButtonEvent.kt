package com.lornera.app.mob

/**
 * A button of the documents tab tapped (SEARCH, IMPORT, NEW_FOLDER, CHANGE_SORT, CHANGE_LAYOUT, OEPN_FOLDER, OEPN_LOCAL_FOLDER, OPEN_CARD_FOLDER).
 */
class DocFuncButtonEvent(val function: Companion.Function) {
    fun report() = reportMobEvent("DocFuncButtonEvent", function.name.lowercase())

    companion object {
        enum class Function { SEARCH, IMPORT, NEW_FOLDER, CHANGE_SORT, CHANGE_LAYOUT, OEPN_FOLDER, OEPN_LOCAL_FOLDER, OPEN_CARD_FOLDER }
    }
}
