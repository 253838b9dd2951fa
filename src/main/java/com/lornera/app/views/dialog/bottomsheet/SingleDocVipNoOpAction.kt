/*
 * A function object whose invoke does nothing, for use where a () -> Unit callback is required.
 */
package com.lornera.app.views.dialog.bottomsheet

internal object SingleDocVipNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
