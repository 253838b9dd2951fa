/*
 * Cancels the activity's work and then shows a cancellation toast. As a () -> Unit, it can be
 * handed over as a plain callback.
 */
package com.lornera.app.views.recognition

import com.lornera.app.R
import com.lornera.common.utils.ToastInstanceUtils

class WorkCancelledToastAction(private val activity:RecognitionTranslationActivity):()->Unit {
    override fun invoke() {
        activity.workCancel()
        ToastInstanceUtils.showToast(activity.resources.getString(R.string.rec_10204_message))
    }
}
