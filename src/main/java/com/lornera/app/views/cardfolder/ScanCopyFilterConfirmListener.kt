/*
 * Confirm handler for a filter prompt. It closes the dialog, clears the watermarks on the
 * activity's current page, and then applies the chosen filter type.
 */
package com.lornera.app.views.cardfolder

import android.app.Dialog
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.edit.bean.FilterBean

class ScanCopyFilterConfirmListener(
    private val activity: ScanCopyActivity,
    private val data: FilterBean,
) : CommonPromptDialog.OnClickListener {
    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        activity.mPresenter.clearWaterMarks(activity.mCurrentPage)
        activity.filterClickNext(data.type)
    }
}
