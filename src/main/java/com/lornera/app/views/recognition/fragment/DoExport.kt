/*
 * Hands an export bean to DocExportService; the function is private, so only callers in this file
 * can reach it.
 */
package com.lornera.app.views.recognition.fragment

import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService

private suspend fun doExport(exportBean: ExportServiceBean) {
    DocExportService.export(exportBean)
}
