/*
 * A function object whose invocation just forwards to the delegate's setToPic.
 */
package com.lornera.app.views.watermaking.child

class SetToPicAction(private val delegate: WaterMakingDelegate) : () -> Unit {
    override fun invoke() {
        delegate.setToPic()
    }
}
