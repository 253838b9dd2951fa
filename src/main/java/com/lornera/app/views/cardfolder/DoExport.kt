/*
 * Hands an export request straight to DocExportService, and the calling coroutine suspends until
 * it returns.
 */
package com.lornera.app.views.cardfolder

import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService

internal suspend fun doExport(exportBean: ExportServiceBean) {
    DocExportService.export(exportBean)
}
