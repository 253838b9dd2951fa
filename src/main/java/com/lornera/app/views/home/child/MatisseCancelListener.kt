/*
 * Cancel handler for the scaled loading dialog: it hides the loading UI, cancels the shared image
 * task and nulls the Ref, so later callback reports are ignored.
 */
package com.lornera.app.views.home.child

import com.lornera.app.comp_image.BaseImageTask
import com.lornera.common.loading.OverallLoading
import kotlin.jvm.internal.Ref

class MatisseCancelListener(
        private val delegate: ToolBoxDelegate,
        private val controller: Ref.ObjectRef<BaseImageTask?>
) : OverallLoading.OnCancelListener {
    override fun onCancel() {
        delegate.hideLoading()
        controller.element?.cancel()
        controller.element = null
    }
}
