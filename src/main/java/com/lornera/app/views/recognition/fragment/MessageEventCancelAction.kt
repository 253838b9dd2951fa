/*
 * Callback that cancels the delegate's running work and then tells the user with a toast.
 */
package com.lornera.app.views.recognition.fragment

import com.lornera.app.R
import com.lornera.common.utils.ToastInstanceUtils

private class MessageEventCancelAction(
    private val delegate: RecognitionInvoiceDelegate,
) : Function0<Unit> {
    override fun invoke() {
        delegate.workCancel()
        // The toast text is looked up from the delegate's resources on each call.
        ToastInstanceUtils.showToast(delegate.resources.getString(R.string.rec_10204_message))
    }
}
