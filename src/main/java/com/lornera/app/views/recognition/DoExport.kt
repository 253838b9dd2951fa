/*
 * Suspending pass-through that hands the export bean to DocExportService.export and waits for it.
 */
package com.lornera.app.views.recognition

import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService

internal suspend fun doExport(exportBean: ExportServiceBean) {
    DocExportService.export(exportBean)
}
