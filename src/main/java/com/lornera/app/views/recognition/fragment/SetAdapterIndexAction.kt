/*
 * Function object that, given an index and a recognition result, updates the delegate's status and
 * then passes both to the adapter's setIndex.
 */
package com.lornera.app.views.recognition.fragment

import com.lornera.app.views.recognition.bean.RecognizeResult

internal class SetAdapterIndexAction(
    private val delegate: RecognitionDisplayDelegate,
) : (Int, RecognizeResult) -> Unit {
    override fun invoke(i: Int, entry: RecognizeResult) {
        delegate.setStatus()
        delegate.mAdapter.setIndex(i, entry)
    }
}
