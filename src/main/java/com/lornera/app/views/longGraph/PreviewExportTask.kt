/*
 * Suspends while DocExportService exports the given bean, adding nothing around the call.
 */
package com.lornera.app.views.longGraph

import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService

internal suspend fun exportPreviewBean(exportBean: ExportServiceBean) {
  DocExportService.export(exportBean)
}
