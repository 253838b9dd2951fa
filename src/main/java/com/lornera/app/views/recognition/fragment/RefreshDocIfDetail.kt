/*
 * Asks the view model to refresh its document, but only when the delegate is in detail mode.
 */
package com.lornera.app.views.recognition.fragment

internal suspend fun refreshDocIfDetail(delegate: RecognitionDisplayDelegate) {
    if (delegate.isDetail) {
        delegate.mViewModel.refreshDoc()
    }
}
