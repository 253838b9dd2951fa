/*
 * Cancelling the current-page share loader likewise routes to the activity's work cancellation.
 */
package com.lornera.app.views.recognition

import com.lornera.common.loading.OverallLoading

class TxtShareCurrentPageCancelListener(private val activity: RecognitionTxtActivity) :
    OverallLoading.OnCancelListener {
    override fun onCancel() {
        activity.workCancel()
    }
}
