/*
 * Confirm handler for a prompt dialog: it closes the dialog, clears one page's attribute off the
 * main thread, then reprocesses that page and runs the caller's callback.
 */
package com.lornera.app.views.edit

import android.app.Dialog
import androidx.lifecycle.lifecycleScope
import com.lornera.app.views.dialog.CommonPromptDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ClearCoverStepForDetailPageEntryListener(
    val activity: EditCardActivity,
    private val pageIndex: Int,
    val action: () -> Unit
) : CommonPromptDialog.OnClickListener {
    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()

        activity.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main) {
            activity.showLoading(false)
            // clearPageAttribute runs on Default while the loading dialog shows; process,
            // hideLoading and action run back on Main only after it returns.
            withContext(kotlinx.coroutines.Dispatchers.Default) {
                activity.mPresenter.clearPageAttribute(pageIndex)
            }
            activity.process(pageIndex)

            activity.hideLoading()

            action()
        }
    }
}
