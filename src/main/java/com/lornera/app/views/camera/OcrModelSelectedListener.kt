/*
 * Switches the camera to a newly picked OCR mode. It clears continuous move, resets the rarely
 * view for every mode except 10000, and, only when switchTakeMode returns a config, resets special
 * status and then initialises data from it.
 */
package com.lornera.app.views.camera

import com.lornera.app.views.camera.adapter.OcrModelSelectedResult

class OcrModelSelectedListener(private val
activity: OcrCameraActivity) : OcrModelSelectedResult{
    override fun onOcrModelSelectedResult(modelResult: Int) {
        activity.mViewModel.continuousMoveSettingObservable.set(false)
        if (modelResult != 10000) {
            activity.vb.rarelyView.reset()
        }
        val config = activity.mViewModel.switchTakeMode(modelResult)
        config?.let {
            activity.mViewModel.createResetSpecialStatus(it)
            // Mode 19000 also raises the ID photo lottie flag, and does so before initData runs.
            if (modelResult == 19000) {
                activity.mViewModel.showViewIdPhotoLottieObservable.set(true)
            }
            activity.mViewModel.initData(it)
        }
    }
}
