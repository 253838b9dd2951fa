/*
 * Suspends while the export service handles the given bean, which is passed on unchanged.
 */
package com.lornera.app.views.export

import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService

internal suspend fun DocExportActivity.exportNext(exportBean: ExportServiceBean) {
    DocExportService.export(exportBean)
}
