/*
 * When the loading dialog is cancelled, this hides the loading UI, cancels the shared task and
 * clears its Ref, so the detection callback drops any later reports.
 */
package com.lornera.app.views.home.child

import com.lornera.app.comp_image.BaseImageTask
import com.lornera.common.loading.OverallLoading
import kotlin.jvm.internal.Ref

class MatisseCancelListenerAlt(
        private val delegate: ToolBoxDelegate,
        private val controller: Ref.ObjectRef<BaseImageTask?>
) : OverallLoading.OnCancelListener {
    override fun onCancel() {
        delegate.hideLoading()
        controller.element?.cancel()
        controller.element = null
    }
}
