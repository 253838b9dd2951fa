/*
 * Loads the document on the IO dispatcher, then gives it to the adapter's PDF settings on the
 * caller's context.
 */
package com.lornera.app.views.pdf.child

import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CompilePdfDelegate.setPdfSettingAfterLoad(model: DocumentDetailsViewModel) {
    withContext(Dispatchers.IO) {
        loadDocumentOnIo( model)
    }
    // Throws if the query found no document; it is skipped when the adapter is null.
    mAdapter?.setPdfSetting(mDoc!!)
}
