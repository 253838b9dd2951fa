/*
 * Forwards only successful uploads to the ExportCallback, sending an empty message and the stored
 * share type, destination and format.
 */
package com.lornera.app.service.export.utils

import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType
import export.callback.ExportCallback
import app.upload.UploadCallback

class SilentExportUploadCallback(private val callback: ExportCallback,
                                 private val shareType: ShareType,
                                 private val exportTo: ExportToType,
                                 private val exportFormat: ExportFormatType) : UploadCallback {
    /**
     * Progress is dropped, so no progress updates reach the ExportCallback.
     */
    override fun onProgress(pro: Int, currentNum: Int, totalNum: Int) {
    }

    /**
     * Failures are dropped too, so a failed upload never reaches the ExportCallback.
     */
    override fun onFailed(errorCode: Int, msg: String) {
    }

    override fun onSuccess() {
        callback.sendSuccess("", shareType, exportTo, exportFormat)
    }
}
