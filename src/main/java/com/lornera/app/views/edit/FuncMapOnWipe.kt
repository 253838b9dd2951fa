/*
 * Wraps EditCardActivity.onWipe as a no-argument function bound to one activity.
 */
package com.lornera.app.views.edit

internal class FuncMapOnWipe(
    private val receiver: EditCardActivity
) : Function0<Unit> {
    override fun invoke() {
        receiver.onWipe()
    }
}
