/*
 * Forwards the share export bean to DocExportService.export, suspending until that call returns.
 */
package com.lornera.app.views.recognition

import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService

/**
 * 导出分享的数据
 * */
suspend fun RecognitionCardKVActivity.doExport(exportBean:ExportServiceBean){
  DocExportService.export(exportBean)
}
