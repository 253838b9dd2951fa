/*
 * When the loading overlay is cancelled, hides it, cancels the task in the shared controller box
 * and clears the box, so that task's later detection callbacks are ignored.
 */
package com.lornera.app.views.camera

import com.lornera.app.comp_image.BaseImageTask
import com.lornera.common.loading.OverallLoading
import kotlin.jvm.internal.Ref

class MatisseLoadingCancelListener(private val activity: OcrCameraActivity,private val controller:
Ref.ObjectRef<BaseImageTask?>) : OverallLoading.OnCancelListener {
    override fun onCancel() {
        activity.hideLoading()
        controller.element?.cancel()
        controller.element = null
    }
}
