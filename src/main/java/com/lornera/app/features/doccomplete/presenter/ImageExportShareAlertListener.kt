/*
 * Handles the export bottom sheet for image export. doExport wires the activity's export callback
 * into the request, so that progress and results reach it, and then runs the export in the
 * background.
 */
package com.lornera.app.features.doccomplete.presenter

import androidx.lifecycle.lifecycleScope
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.dialog.bottomsheet.ExportToBottomSheetDialogFragment
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageExportShareAlertListener(
    private val activity: DocCompleteActivity,
    private val fragment: ExportToBottomSheetDialogFragment
) : IShareAlertDialog {

    override fun doExport(exportBean: ExportServiceBean) {
        // The callback is set before the coroutine starts, so the export service reports back to
        // the activity from its first step.
        exportBean.callback = activity.getExportCallback()
        // The export runs on the IO dispatcher in the fragment's lifecycle scope, so it is
        // cancelled when the bottom sheet's lifecycle is destroyed.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            DocExportService.export(exportBean)
        }
    }

    override fun toPdfWaterPage(exportToData: ExportToData) {

    }

    override fun toLongGraphPage(exportToData: ExportToData) {

    }
}
