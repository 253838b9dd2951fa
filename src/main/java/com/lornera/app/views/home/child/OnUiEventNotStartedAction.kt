/*
 * No-argument callback that reports to the delegate that sync did not start, used as the alert's
 * decline action.
 */
package com.lornera.app.views.home.child

internal class OnUiEventNotStartedAction(delegate: DocDelegate) : (() -> Unit) {
    private val delegate: DocDelegate = delegate

    override fun invoke() {
        delegate.onSyncNotStarted()
    }
}
