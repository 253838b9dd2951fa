/*
 * Applies a cross-page seal on the IO dispatcher, then, back on the caller's context, refreshes
 * the view model and adapter.
 */
package com.lornera.app.views.pdf.child

import com.lornera.lib_database.doc.bean.CrossPageSealPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CompilePdfDelegate.refreshAfterSeal(result: CrossPageSealPack) {
    withContext(Dispatchers.IO) {
        applyCrossPageSeal( result)
    }
    mViewModel.refreshDoc()
    mAdapter?.setCrossPageSeal( result)
}
