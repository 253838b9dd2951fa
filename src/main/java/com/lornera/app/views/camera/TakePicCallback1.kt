/*
 * Function object that runs the given no-argument callback when invoked.
 */
package com.lornera.app.views.camera

class TakePicCallback1(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
