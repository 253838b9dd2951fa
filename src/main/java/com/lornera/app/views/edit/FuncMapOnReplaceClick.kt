/*
 * Wraps EditCardActivity.onReplaceClick as a no-argument function bound to one activity.
 */
package com.lornera.app.views.edit

internal class FuncMapOnReplaceClick(
    private val receiver: EditCardActivity
) : Function0<Unit> {
    override fun invoke() {
        receiver.onReplaceClick()
    }
}
