/*
 * Passes a layout style initialisation result back to the activity.
 */
package com.lornera.app.views.edit

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.common.utils.ToastInstanceUtils

internal class LayoutStyleInitDoneTask(
    private val initSuccess: Boolean,
    private val activity: EditCardActivity
) {
    fun execute() {
        if (initSuccess) {
            activity.onDataLoaded(true)
        } else {
            // On failure, no data load runs: the loading indicator is hidden and a failure toast
            // is shown.
            activity.hideLoading()
            ToastInstanceUtils.showToast(
                StringUtils.getString(
                    R.string.image_process_toast_change_layout_style_fail
                )
            )
        }
    }
}
