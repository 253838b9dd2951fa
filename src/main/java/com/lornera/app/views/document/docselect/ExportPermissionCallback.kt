package com.lornera.app.views.document.docselect

import com.lornera.app.service.export.bean.ExportServiceBean

/**
 * Answer of the storage permission asked before saving to local storage or the album: once
 * granted, the export goes on; refused, nothing is exported.
 */
internal class ExportPermissionCallback(
    private val activity: DocSelectActivity,
    private val exportBean: ExportServiceBean,
) : (Boolean, List<String>) -> Unit {
    override fun invoke(granted: Boolean, deniedList: List<String>) {
        // With no handles there is nothing to export, so no loading view is shown.
        if (!granted || exportBean.handles.isEmpty()) return
        activity.startExport(exportBean)
    }
}
