/*
 * Maps a share's outcome onto the export callback. A finished share reports the export as sent, an
 * error reports it failed with code "-1", and a start or cancel reports nothing.
 */
package com.lornera.app.service.export.utils

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.service.export.bean.ExportServiceBean
import export.callback.ExportCallback
import share.ShareMedia
import sharing.ShareCallback

/** Reports the sharing of a recording's link as the export's send events. */
class AudioShareCallback(
    private val callback: ExportCallback,
    private val exportBean: ExportServiceBean,
) : ShareCallback {
    override fun onStart(media: ShareMedia) {}

    override fun onResult(media: ShareMedia) {
        callback.sendSuccess(
            StringUtils.getString(R.string.share_to_system_export_success),
            exportBean.type, exportBean.exportTo, exportBean.exportFormat
        )
    }

    /**
     * The exception's own message is not passed on; the export gets a fixed error string instead.
     */
    override fun onError(media: ShareMedia, exception: Throwable) {
        callback.sendError(
            exportBean.type, exportBean.exportTo, exportBean.exportFormat, "-1",
            StringUtils.getString(R.string.share_to_system_export_error)
        )
    }

    /**
     * A cancelled share sends neither success nor error.
     */
    override fun onCancel(media: ShareMedia) {}
}
