/*
 * Function object that updates the delegate's status and then gives the adapter the full
 * recognition result list.
 */
package com.lornera.app.views.recognition.fragment

import com.lornera.document.document.data.WordFilter

internal class ShowAdapterListAction(
    private val delegate: RecognitionDisplayDelegate,
) : () -> Unit {
    override fun invoke() {
        delegate.setStatus()
        // Each WordFilter flag is the negation of the delegate's isWrite, isSeal and isPic flags,
        // in that order.
        delegate.mAdapter.setList(
            delegate.mRecognizeResults,
            WordFilter(!delegate.isWrite, !delegate.isSeal, !delegate.isPic),
        )
    }
}
