/*
 * Callbacks an ID-photo share dialog invokes: toAlbum, goDir, or an export.
 */
package com.lornera.app.views.dialog.interfaces

import com.lornera.app.service.export.bean.ExportServiceBean

interface IShareIdPhotoDialog {
    fun toAlbum()
    fun goDir()
    fun doExport(exportBean: ExportServiceBean)
}
