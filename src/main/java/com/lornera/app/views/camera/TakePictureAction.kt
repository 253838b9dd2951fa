/*
 * Lets the camera screen call the view model's takePicture as a plain function.
 */
package com.lornera.app.views.camera

internal class TakePictureAction(private val activity: OcrCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.takePicture()
    }
}
