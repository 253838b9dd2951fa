/*
 * Invoking it reports an upload failure with code -1 and a fixed message.
 */
package com.lornera.app.service.export.delegate

import app.upload.UploadCallback

class ActivityNullCallback(private val listener: UploadCallback) : () -> Unit {
    override fun invoke() {
        listener.onFailed(-1, "activity is null")
    }
}
