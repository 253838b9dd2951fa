/*
 * Handles the export bottom sheet for the zipped-image export path. It starts an export in the
 * background and sends its reports to the activity's callback.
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

class ImageZipExportShareAlertListener(
    private val activity: DocCompleteActivity,
    private val fragment: ExportToBottomSheetDialogFragment
) : IShareAlertDialog {

    override fun doExport(exportBean: ExportServiceBean) {
        // The activity's callback must be attached before the export starts, so that dialog
        // dismissal and toasts happen when the export finishes or fails.
        exportBean.callback = activity.getExportCallback()
        // The export runs off the main thread and is tied to the fragment's lifecycle, so it stops
        // if the sheet is destroyed.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            DocExportService.export(exportBean)
        }
    }

    override fun toPdfWaterPage(exportToData: ExportToData) {

    }

    override fun toLongGraphPage(exportToData: ExportToData) {

    }

}
