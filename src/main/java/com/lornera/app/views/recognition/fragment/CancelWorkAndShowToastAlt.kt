/*
 * Defines a callable that stops the delegate's running work and then toasts the rec_10204_message
 * resource string.
 */
package com.lornera.app.views.recognition.fragment

import com.lornera.app.R
import com.lornera.common.utils.ToastInstanceUtils

private class CancelWorkAndShowToastAlt(
    private val delegate: RecognitionDisplayDelegate
) : () -> Unit {
    override fun invoke() {
        // The work is cancelled before the message appears.
        delegate.workCancel()
        ToastInstanceUtils.showToast(delegate.resources.getString(R.string.rec_10204_message))
    }
}
