/*
 * Moves the camera screen on to file import. If continuous shooting is on, it turns the mode off
 * and asks for confirmation. Cancel restores the mode, while confirm clears the applied and
 * taking-picture flags, hides the buffered image, shows a toast and goes to import. With
 * continuous shooting off, it hides the buffered image and goes straight to import.
 */
package com.lornera.app.views.camera

import android.app.Dialog
import com.lornera.app.R
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.common.utils.ToastInstanceUtils

class StopContinuousShotAction(private val activity: OcrCameraActivity) : () -> Unit {
    override fun invoke() {
        if (activity.mViewModel.continuousShotMode.get()) {
            // Set false before the dialog shows; onCancel sets it back to true. Only onConfirm
            // also clears data.continuousShotApply, which keeps the off state.
            activity.mViewModel.continuousShotMode.set(false)
            val message =
                activity.resources.getString(R.string.camera_shot_going_termination)
            CommonPromptDialog.show(
                activity,
                detail = message,
                callback = object : CommonPromptDialog.OnClickListener {
                    override fun onCancel(dialog: Dialog) {
                        dialog.dismiss()
                        activity.mViewModel.continuousShotMode.set(true)
                    }

                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        activity.mViewModel.data.continuousShotApply = false
                        activity.mViewModel.continuousShotMode.set(activity.mViewModel.data.continuousShotApply)
                        activity.mViewModel.takePictureMakingObservable.set(false)
                        activity.hideBufferedImg()
                        ToastInstanceUtils.showToast(activity.getString(R.string.camera_shot_close_tips))
                        activity.mViewModel.toImportFile()
                    }
                })
        } else {
            activity.hideBufferedImg()
            activity.mViewModel.toImportFile()
        }
    }
}
