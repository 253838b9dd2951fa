/*
 * Offers a storage-clean prompt at most once per process. doShow checks the service's storage
 * status and raises its notify threshold to the current cache size. It then shows a prompt whose
 * confirm button opens StorageManageActivity and calls finish().
 */
package com.lornera.app.views.dialog.constant

import android.app.Dialog
import android.content.Context
import android.content.Intent

import com.lornera.app.R
import com.lornera.app.storagemanage.StorageManageService
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.my.StorageManageActivity

class StorageCleanActivateActivity(private val context: Context) : ActivateActivity() {
    companion object {
        /**
         * This flag is shared by all instances and set before the status check. Later calls
         * therefore finish immediately, even when the first call found nothing to report.
         */
        var checked = false
    }

    private val mService = StorageManageService

    override fun doShow() {
        if (checked) {
            finish()
            return
        }

        checked = true

        val status = mService.getStorageStatus(context)
        if (!status.isNotify()) {
            finish()
            return
        }

        // The threshold is updated before the dialog shows, whether or not the user confirms.
        mService.updateNotifyThreshold(status.getCacheSizeBytes())

        val description = context.getString(
            R.string.storage_manage_dialog_go_clean_description
        )

        val confirmBtnTxt = context.getString(
            R.string.storage_manage_dialog_go_clean_confirm
        )

        CommonPromptDialog.show(context = context, detail = description,
            sureBtnText = confirmBtnTxt, callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()

                    val intent = Intent(context, StorageManageActivity::class.java)
                    context.startActivity(intent)

                    finish()
                }
            })
    }
}
