/*
 * On cancel, hides the loading view, cancels the held task and clears the shared reference, so the
 * detection callback ignores any later events.
 */
package com.lornera.app.views.home.child.toolbox

import com.lornera.app.comp_image.BaseImageTask
import com.lornera.common.loading.OverallLoading
import kotlin.jvm.internal.Ref

class ImgBoxDetectionCancelListener(
    private val fragment: ToolBoxFragment,
    private val controller: Ref.ObjectRef<BaseImageTask?>
) : OverallLoading.OnCancelListener {

    override fun onCancel() {
        fragment.hideLoading()
        controller.element?.cancel()
        controller.element = null
    }
}
