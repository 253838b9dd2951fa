package com.lornera.app.views.pdf

/**
 * A no-op wherever a () -> Unit is required; invoking it does nothing.
 */
internal object CheckEquityAction : () -> Unit {
    override fun invoke() {
        // Nothing to do
    }
}
