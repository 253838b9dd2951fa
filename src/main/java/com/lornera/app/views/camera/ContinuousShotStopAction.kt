/*
 * Stops continuous shooting on request. An active session is paused and confirmed through a prompt
 * dialog, and cancel restores it. Confirm turns the mode off, hides the buffered image, shows a
 * tip and calls toGallery. With no session, it hides the image and calls toGallery directly.
 */
package com.lornera.app.views.camera

import android.app.Dialog
import com.lornera.app.R
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.common.utils.ToastInstanceUtils

internal class ContinuousShotStopAction(private val activity: OcrCameraActivity) : () -> Unit {
    override fun invoke() {
        if (activity.mViewModel.continuousShotMode.get()) {
            // Set to false up front, so the session stays paused while the dialog is open.
            activity.mViewModel.continuousShotMode.set(false)
            CommonPromptDialog.show(
                activity,
                detail = activity.resources.getString(R.string.camera_shot_going_termination),
                callback = object : CommonPromptDialog.OnClickListener {
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        activity.mViewModel.continuousShotMode.set(true)
                    }

                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()

                        activity.mViewModel.data.continuousShotApply = false
                        activity.mViewModel.continuousShotMode
                            .set(activity.mViewModel.data.continuousShotApply)
                        // Also clears takePictureMakingObservable, the same way the toggle resets
                        // it.
                        activity.mViewModel.takePictureMakingObservable.set(false)

                        activity.hideBufferedImg()
                        ToastInstanceUtils.showToast(activity.getString(R.string.camera_shot_close_tips))
                        activity.mViewModel.toGallery()
                    }
                })
        } else {
            activity.hideBufferedImg()
            activity.mViewModel.toGallery()
        }
    }
}
