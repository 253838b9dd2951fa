/*
 * Pairs an ActionType with one TextLabelItem and an optional second.
 */
package com.lornera.app.views.doodle.view.textLabel

data class ActionRecord(
    val actionType: ActionType,
    val textLabelItem: TextLabelItem,
    val textLabelItem2: TextLabelItem? = null
) {
}
