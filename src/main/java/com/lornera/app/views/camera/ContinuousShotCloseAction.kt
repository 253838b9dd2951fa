/*
 * Handles a close request from the camera screen. If continuous shooting is on, it pauses the mode
 * and asks for confirmation in a prompt dialog. Cancel resumes shooting, and confirm ends it
 * before going to the gallery. Otherwise it goes to the gallery at once.
 */
package com.lornera.app.views.camera

import android.app.Dialog
import com.lornera.app.R
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.common.utils.ToastInstanceUtils

internal class ContinuousShotCloseAction(private val activity: OcrCameraActivity) : () -> Unit {
    override fun invoke() {
        if (activity.mViewModel.continuousShotMode.get()) {
            // Cleared before the dialog shows, so shooting pauses while the user decides; onCancel
            // sets it back to true.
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

                        // The mode is then copied from this stored flag, so both end up false
                        // together.
                        activity.mViewModel.data.continuousShotApply = false
                        activity.mViewModel.continuousShotMode.set(
                            activity.mViewModel.data.continuousShotApply
                        )
                        activity.mViewModel.takePictureMakingObservable.set(false)

                        activity.hideBufferedImg()
                        ToastInstanceUtils.showToast(activity.getString(R.string.camera_shot_close_tips))
                        activity.mViewModel.toGallery()
                    }
                })
        } else {
            // With no session running there is nothing to confirm, so only the buffered image is
            // hidden before toGallery.
            activity.hideBufferedImg()
            activity.mViewModel.toGallery()
        }
    }
}
