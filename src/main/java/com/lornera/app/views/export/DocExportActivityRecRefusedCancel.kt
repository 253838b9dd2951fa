/*
 * A callable that stops running work through workCancel, then shows the rec_10204_message string
 * as a toast.
 */
package com.lornera.app.views.export

import com.lornera.app.R
import com.lornera.common.utils.ToastInstanceUtils

internal class DocExportActivityRecRefusedCancel(
    private val activity: DocExportActivity
) : () -> Unit {
    override fun invoke() {
        activity.workCancel()
        ToastInstanceUtils.showToast(activity.resources.getString(R.string.rec_10204_message))
    }
}
