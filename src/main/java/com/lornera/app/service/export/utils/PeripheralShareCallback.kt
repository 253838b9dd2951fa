package com.lornera.app.service.export.utils

import app.upload.UploadCallback
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.service.export.enumeration.ExportFormatType
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.common.constants.ShareType
import export.callback.ExportCallback

/** Reports the sending of an export to the user's devices as the export's send events. */
class PeripheralShareCallback(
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
        callback.sendSuccess(StringUtils.getString(R.string.send_success), type, platform, format)
    }
}
