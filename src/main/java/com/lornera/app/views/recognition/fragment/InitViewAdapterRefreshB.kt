/*
 * Callback that, when invoked, reloads the delegate's adapter with its current recognize results.
 */
package com.lornera.app.views.recognition.fragment

internal class InitViewAdapterRefreshB(
    private val delegate: RecognitionInvoiceDelegate,
) : Function0<Unit> {
    override fun invoke() {
        delegate.mAdapter.setList(delegate.mRecognizeResults)
    }
}
