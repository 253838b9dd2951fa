/*
 * Attaches a cross-page seal pack to the delegate's document by reloading it by id, setting the
 * pack and saving it through the database service.
 */
package com.lornera.app.views.pdf.child

import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.lib_database.doc.bean.CrossPageSealPack

internal suspend fun CompilePdfDelegate.applyCrossPageSeal(result: CrossPageSealPack) {
    // The document is read fresh by id before the change, so the saved copy holds the repository's
    // current fields plus the new pack.
    mDoc = mDocRepo.queryDocument(mDocId)
    mDoc!!.crossPageSealPack = result
    if (mIsDetail) {
        DBRepoOperationService.updateDocument(mDoc!!)
    } else {
        DBRepoOperationService.updateDocument(mDoc!!)
    }
}
