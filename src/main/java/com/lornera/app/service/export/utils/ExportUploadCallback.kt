/*
 * Passes upload events on to an ExportCallback, tagging each one with the fixed share type,
 * destination and format.
 */
package com.lornera.app.service.export.utils

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType
import export.callback.ExportCallback
import app.upload.UploadCallback

class ExportUploadCallback(private val callback: ExportCallback,
                           private val shareType: ShareType,
                           private val exportTo: ExportToType,
                           private val exportFormat: ExportFormatType) : UploadCallback {
    /**
     * The percentage and counts pass through unchanged, and a constant 1 is inserted as the fourth
     * argument.
     */
    override fun onProgress(pro: Int, currentNum: Int, totalNum: Int) {
        callback.sendProgress(shareType, exportTo, exportFormat, 1, pro, currentNum, totalNum)
    }

    /**
     * The integer error code is turned into a string because sendError takes codes as strings, as
     * the "-1" literals elsewhere show.
     */
    override fun onFailed(errorCode: Int, msg: String) {
        callback.sendError(shareType, exportTo, exportFormat, errorCode.toString(), msg)
    }

    /**
     * Success uses a localized message, unlike the silent variant, which sends an empty one.
     */
    override fun onSuccess() {
        callback.sendSuccess(StringUtils.getString(R.string.share_to_system_export_success),
            shareType, exportTo, exportFormat)
    }
}
