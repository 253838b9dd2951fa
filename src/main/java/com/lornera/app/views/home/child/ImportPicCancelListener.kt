/*
 * When the import loading is cancelled, this hides the loading, cancels the image task if one is
 * held, and empties the shared holder so later tag checks see no task.
 */
package com.lornera.app.views.home.child

import com.lornera.app.comp_image.BaseImageTask
import com.lornera.common.loading.OverallLoading
import kotlin.jvm.internal.Ref

class ImportPicCancelListener(
    private val delegate: DocDelegate,
    private val controller: Ref.ObjectRef<BaseImageTask>
) : OverallLoading.OnCancelListener {

    override fun onCancel() {
        delegate.hideLoading()
        controller.element?.cancel()
        controller.element = null
    }
}
