/*
 * Stores in the view model whether box detection may start.
 */
package com.lornera.app.views.camera.child

fun ScanCameraDelegate.setStartBoxDetection(allowBoxDetection: Boolean) {
    mViewModel.startBoxDetectionEventObservable.set(allowBoxDetection)
}
