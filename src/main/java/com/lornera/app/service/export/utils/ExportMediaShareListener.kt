/*
 * Turns a share SDK's outcome into ExportCallback calls, tagged with the type, destination and
 * format from the export bean. Errors are reported with the string code "-1" and the exception's
 * toString() as the message. Success is reported with an empty message.
 */
package com.lornera.app.service.export.utils

import com.lornera.app.service.export.bean.ExportServiceBean
import export.callback.ExportCallback
import share.ShareDefaultListener
import share.ShareMedia

class ExportMediaShareListener(
    private val callback: ExportCallback,
    private val serviceBean: ExportServiceBean
) : ShareDefaultListener() {
    override fun onError(media: ShareMedia, exception: Throwable) {
        callback.sendError(serviceBean.type, serviceBean.exportTo, serviceBean.exportFormat,
            "-1", exception.toString())
    }

    override fun onResult(media: ShareMedia) {
        callback.sendSuccess("", serviceBean.type, serviceBean.exportTo, serviceBean.exportFormat)
    }
}
