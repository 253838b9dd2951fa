/*
 * Suspends while the document export service handles the given export bean, which is passed
 * through unchanged.
 */
package com.lornera.app.views.pdf

import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService

suspend fun exportDocument(exportBean: ExportServiceBean) {
    DocExportService.export(exportBean)
}
