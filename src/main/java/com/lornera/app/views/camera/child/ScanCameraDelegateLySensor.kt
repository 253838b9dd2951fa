/*
 * Hides the lySensor view so that it also takes no layout space.
 */
package com.lornera.app.views.camera.child

import android.view.View

fun ScanCameraDelegate.hideLySensor() = run {
    binding.lySensor.visibility = View.GONE
}
