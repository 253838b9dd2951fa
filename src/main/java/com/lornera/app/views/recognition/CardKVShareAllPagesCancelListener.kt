/*
 * Forwards the overall loading overlay's cancel to the activity's workCancel; holds no other
 * state.
 */
package com.lornera.app.views.recognition

import com.lornera.common.loading.OverallLoading

class CardKVShareAllPagesCancelListener(private val activity: RecognitionCardKVActivity) : OverallLoading.OnCancelListener {
    override fun onCancel() {
        activity.workCancel()
    }
}
