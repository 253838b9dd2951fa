/*
 * Defines a no-argument function object that cancels the delegate's work and then shows the
 * rec_10204_message string as a toast.
 */
package com.lornera.app.views.recognition.fragment

import com.lornera.app.R
import com.lornera.common.utils.ToastInstanceUtils

private class CancelWorkAndShowToast(
    private val delegate: RecognitionDisplayDelegate
) : () -> Unit {
    override fun invoke() {
        // Cancels the work before the toast is shown.
        delegate.workCancel()
        ToastInstanceUtils.showToast(delegate.resources.getString(R.string.rec_10204_message))
    }
}
