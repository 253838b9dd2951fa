package com.lornera.app.service.export.utils

import app.upload.UploadCallback
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType
import export.callback.ExportCallback

/**
 * Reports the hand-over of an export to the send-to-computer screen as the export's send events;
 * the transfer itself is shown on that screen, so success carries no message.
 */
class PcShareCallback(
    private val callback: ExportCallback,
    private val type: ShareType,
    private val platform: ExportToType,
    private val format: ExportFormatType,
) : UploadCallback {
    override fun onProgress(pro: Int, currentNum: Int, totalNum: Int) {
        callback.sendProgress(type, platform, format, 1, pro, currentNum, totalNum)
    }

    override fun onFailed(errorCode: Int, msg: String) {
        callback.sendError(type, platform, format, errorCode.toString(), msg)
    }

    override fun onSuccess() {
        callback.sendSuccess("", type, platform, format)
    }
}
