/*
 * Callback that opens the activity's label option dialog.
 */
package com.lornera.app.views.edit

internal class LabelAction(private val activity: EditCardActivity) : () -> Unit {
    override fun invoke() {
        activity.showLabelOptionDialog()
    }
}
