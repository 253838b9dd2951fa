/*
 * Reloads the document off the main thread, replacing mDoc only when found, then calls refreshDoc
 * on the view model.
 */
package com.lornera.app.views.pdf.child

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CompilePdfDelegate.refreshPdfVipWater() {
    withContext(Dispatchers.IO) {
        mDocRepo.getDocument(mDocId)?.let {
            mDoc = it
        }
    }
    mViewModel.refreshDoc()
}
