/*
 * Callbacks a share dialog invokes to run an export or open the PDF-watermark or long-graph page.
 */
package com.lornera.app.views.dialog.interfaces

import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData

interface IShareAlertDialog {
    fun doExport(exportBean: ExportServiceBean)
    fun toPdfWaterPage(exportToData: ExportToData)
    fun toLongGraphPage(exportToData: ExportToData)
}
