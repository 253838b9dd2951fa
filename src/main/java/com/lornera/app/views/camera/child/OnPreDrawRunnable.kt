/*
 * When run, it reapplies the delegate's stored picture, scale and layout sizes through
 * resetResolution.
 */
package com.lornera.app.views.camera.child

import android.view.View

class OnPreDrawRunnable(
    private val view: View,
    private val delegate: ScanCameraDelegate
) : Runnable {
    override fun run() {
        delegate.resetResolution(delegate.picWidth, delegate.picHeight, delegate.scaleW, delegate.scaleH, delegate.layoutW, delegate.layoutH)
    }
}
