/*
 * Function object that cancels the activity's work, then shows a toast with a string-resource
 * message.
 */
package com.lornera.app.views.recognition

import com.lornera.app.R
import com.lornera.common.utils.ToastInstanceUtils

class CancelWorkToast(private val activity: RecognitionTxtActivity) : () -> Unit {
    override fun invoke() {
        activity.workCancel()
        ToastInstanceUtils.showToast(activity.resources.getString(R.string.rec_10204_message))
    }
}
