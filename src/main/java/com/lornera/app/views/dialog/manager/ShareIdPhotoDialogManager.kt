/*
 * Holds one share dialog for ID photo export behind a shared manager instance. builder creates the
 * dialog only when none is held, passes its export, folder and album actions through to the
 * caller's listener, and logs a share event on cancel; dismiss closes the dialog and clears the
 * field so the next builder starts fresh.
 */
package com.lornera.app.views.dialog.manager

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.views.dialog.ShareIdPhotoDialog
import com.lornera.app.views.dialog.interfaces.IShareIdPhotoDialog
import com.lornera.common.constants.ShareType
import com.lornera.document.document.data.WordFilter

class ShareIdPhotoDialogManager private constructor() {

    companion object {
        /**
         * Each read returns SingletonClass.singletonState, so all callers share one manager and
         * one alertDialog.
         */
        val newInstance: ShareIdPhotoDialogManager
            get() {
                return SingletonClass.singletonState
            }
    }

    private var alertDialog: ShareIdPhotoDialog? = null

    object SingletonClass {
        var singletonState = ShareIdPhotoDialogManager()
    }

    fun builder(
        context: Context?,
        activity: Activity?,
        lifecycleScope: LifecycleCoroutineScope,
        type: ShareType,
        docIds: ArrayList<Long>,
        docNames: ArrayList<String>,
        pageIdArray: ArrayList<HandlePageId>,
        usedCount: Int,
        enableCount: Int,
        unit: Int,
        autoSplit: Boolean,
        isOCR: Boolean,
        wordFilter: WordFilter? = WordFilter(),
        iShareIdPhotoDialog: IShareIdPhotoDialog
    ) {
        // Both context and activity are required; if either is null the call does nothing.
        if (context == null || activity == null) return
        // A held dialog is reused unchanged, so arguments of later calls are ignored; wordFilter
        // must be non-null when a dialog is built, since the !! throws on null.
        if (alertDialog == null) {
            alertDialog = activity?.let {
                ShareIdPhotoDialog(
                    context,
                    activity,
                    lifecycleScope,
                    type,
                    docIds,
                    docNames,
                    pageIdArray,
                    usedCount,
                    enableCount,
                    unit,
                    autoSplit,
                    isOCR,
                    wordFilter!!
                )
            }
            // Each action is handed to iShareIdPhotoDialog as received.
            alertDialog!!.setClickListener(object :
                IShareIdPhotoDialog {
                override fun doExport(exportBean: ExportServiceBean) {
                    iShareIdPhotoDialog.doExport(exportBean)
                }

                override fun goDir() {
                    iShareIdPhotoDialog.goDir()
                }

                override fun toAlbum() {
                    iShareIdPhotoDialog.toAlbum()
                }
            })

            // Cancelling logs a share/empty/main event, then clears the held dialog.
            alertDialog!!.setOnCancelListener {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        second = "share",
                        third = "empty",
                        fourth = "main"
                    )
                )
                dismiss()
            }
        }
        if (alertDialog!!.isShowing) return
        alertDialog?.show()
    }

    fun dismiss() {
        // The outer catch silently drops any other exception, so dismiss does not throw to the
        // caller.
        try {
            if (alertDialog != null) {
                try {
                    alertDialog?.dismiss()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
                // Cleared after the inner catch, so even a dismiss that threw leaves the field
                // null.
                alertDialog = null
            }
        } catch (e: Exception) {
        }
    }
}
