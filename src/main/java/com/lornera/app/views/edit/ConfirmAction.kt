/*
 * Callback that runs the optional report hook first, then moves the activity to its next page.
 */
package com.lornera.app.views.edit

internal class ConfirmAction(
    private val reportAction: (() -> Unit)?,
    private val activity: EditCardActivity
) : () -> Unit {
    override fun invoke() {
        reportAction?.invoke()
        activity.toNextPage()
    }
}
