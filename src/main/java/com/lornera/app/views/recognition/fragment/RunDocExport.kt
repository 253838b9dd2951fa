/*
 * Defines a private suspend helper that passes an ExportServiceBean to DocExportService.export and
 * waits for that call.
 */
package com.lornera.app.views.recognition.fragment

import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService

private suspend fun runDocExport(exportBean: ExportServiceBean) {
    DocExportService.export(exportBean)
}
