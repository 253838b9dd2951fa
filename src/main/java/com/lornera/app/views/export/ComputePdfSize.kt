/*
 * Adds each temporary PDF file's size onto mOriginalSize, and does nothing when the path list is
 * null.
 */
package com.lornera.app.views.export

import com.lornera.app.document.service.TemporarilyService
import com.lornera.common.utils.FileUtils

internal suspend fun DocExportActivity.calculatePdfSize() {
    TemporarilyService.loadPdfPaths()?.forEach {
        mOriginalSize += FileUtils.getFileSize(it)
    }
}
