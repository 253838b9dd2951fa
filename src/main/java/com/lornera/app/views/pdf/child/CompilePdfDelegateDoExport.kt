/*
 * Passes an export request straight to the shared export service, adding no checks or state.
 */
package com.lornera.app.views.pdf.child

import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService

internal suspend fun CompilePdfDelegate.doExport(exportBean: ExportServiceBean) {
    DocExportService.export(exportBean)
}
