/*
 * Sends a share to a fixed list of device IDs and reports the outcome to the upload callback. The
 * file list is copied into a mutable list before it goes to CheckAccessKey.submitSend.
 */
package com.lornera.app.service.export.delegate

import app.config.ConfigListenerBase
import app.share.ShareBean
import app.upload.UploadCallback
import com.lornera.app.api.extension.CheckAccessKey

class DeviceListShareDelegate(val deviceIdList: List<String>): ConfigListenerBase() {
    override fun configure(config: ShareBean, listener: UploadCallback) {
        CheckAccessKey.submitSend(
            config.name,
            config.files.toMutableList(),
            deviceIdList,
            object : CheckAccessKey.ProgressCallback {
                override fun onError(errorCode: Int, errorMessage: String) {
                    listener.onFailed(errorCode, errorMessage)
                }

                // Page counts become a percentage by multiplying before dividing, so integer
                // division keeps its precision: 3 of 12 pages gives 3*100/12 = 25. The group index
                // is ignored, and both count arguments are sent as 0.
                override fun onProgress(currentGroup: Int, currentPageCount: Long, totalPageCount: Long) {
                    listener.onProgress((currentPageCount * 100 / totalPageCount).toInt(), 0, 0)
                }

                override fun onSuccess(result: Any) {
                    listener.onSuccess()
                }
            }
        )
    }
}
