/*
 * Flips continuous shooting for the current collect purpose. The negated setting is stored per
 * purpose and read back into the view model. When it is switched on, auto-crop box detection may
 * start, and the mode is then narrowed by the stored auto-crop flag.
 */
package com.lornera.app.views.camera

import com.lornera.app.R
import com.lornera.app.global.AppSetting
import com.lornera.app.views.camera.utils.CameraShotUtils
import com.lornera.common.utils.ToastInstanceUtils
import app.config.AppPrefs

internal class ContinuousShotToggle(private val activity: OcrCameraActivity) : () -> Unit {
    override fun invoke() {
        val shotModePurpose: Int = activity.mViewModel.purposeCollectMode.get()
        // Stored under the purpose key, so each purpose keeps its own on/off choice, and reading
        // it back makes the stored value the one in use.
        CameraShotUtils.put(shotModePurpose, !activity.mViewModel.data.continuousShotApply)
        activity.mViewModel.data.continuousShotApply =
            CameraShotUtils.get(activity.mViewModel.purposeCollectMode.get())
        activity.mViewModel.continuousShotMode
            .set(activity.mViewModel.data.continuousShotApply)
        activity.mViewModel.takePictureMakingObservable.set(false)

        if (activity.mViewModel.continuousShotMode.get()) {
            if (activity.mViewModel.autoCropMode.get() == 1) {
                if (AppSetting.shouldResetAutoCropNewFlag()) {
                    AppPrefs.setAutoCropNewFlag(0)
                }
                activity.mViewModel.startBoxDetectionEvent.setValue(true)
                activity.mViewModel.autoCropMode
                    .set(AppPrefs.getAutoCropNewFlag())
            }
            // The mode stays on only for flag 0 or 2. With flag 1 it becomes false, although the
            // start tip below is still shown.
            activity.mViewModel.continuousShotMode.set(
                AppPrefs.getAutoCropNewFlag() == 0 ||
                        AppPrefs.getAutoCropNewFlag() == 2
            )
            ToastInstanceUtils.showToast(activity.getString(R.string.camera_shot_start_tips))
        } else {
            activity.hideBufferedImg()
            ToastInstanceUtils.showToast(activity.getString(R.string.camera_shot_close_tips))
        }
    }
}
