/*
 * Removes the cross-page seal on the IO dispatcher, then refreshes the view model and clears the
 * adapter's seal.
 */
package com.lornera.app.views.pdf.child

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CompilePdfDelegate.refreshAfterRemoveSeal() {
    withContext(Dispatchers.IO) {
        removeCrossPageSeal()
    }
    // These UI updates run only after the IO block has finished, so the refresh reads the document
    // without its seal.
    mViewModel.refreshDoc()
    mAdapter?.setCrossPageSeal(null)
}
