/*
 * Flips continuous shooting for the current collect mode. It saves the negated flag through
 * CameraShotUtils, reads it back into the view model's data and observable, and clears the
 * taking-picture flag. Turning on may reset the auto-crop flag and start box detection, while
 * turning off hides the buffered image. Each path shows its own toast.
 */
package com.lornera.app.views.camera

import com.lornera.app.global.AppSetting
import com.lornera.app.views.camera.utils.CameraShotUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.app.R
import app.config.AppPrefs

class ContinuousShotToggleAction(private val activity: OcrCameraActivity) : () -> Unit {
    override fun invoke() {
        CameraShotUtils.put(activity.mViewModel.purposeCollectMode.get(), !activity.mViewModel.data.continuousShotApply)
        // Reading the value back means the applied value is whatever CameraShotUtils returns for
        // this mode.
        activity.mViewModel.data.continuousShotApply = CameraShotUtils.get(activity.mViewModel.purposeCollectMode.get())
        activity.mViewModel.continuousShotMode.set(activity.mViewModel.data.continuousShotApply)
        activity.mViewModel.takePictureMakingObservable.set(false)
        if (activity.mViewModel.continuousShotMode.get()) {
            if (activity.mViewModel.autoCropMode.get() == 1) {
                if (AppSetting.instance.shouldResetAutoCropFlag()) {
                    AppPrefs.setAutoCropNewFlag(0)
                }
                activity.mViewModel.startBoxDetectionEvent.setValue(true)
                activity.mViewModel.autoCropMode.set(AppPrefs.getAutoCropNewFlag())
            }
            // Continuous mode stays on only when the auto-crop flag is 0 or 2. Any other value
            // turns it back off, but the start toast below still shows.
            activity.mViewModel.continuousShotMode.set(AppPrefs.getAutoCropNewFlag() == 0 || AppPrefs.getAutoCropNewFlag() == 2)
            ToastInstanceUtils.showToast(activity.getString(R.string.camera_shot_start_tips))
        } else {
            activity.hideBufferedImg()
            ToastInstanceUtils.showToast(activity.getString(R.string.camera_shot_close_tips))
        }
    }
}
