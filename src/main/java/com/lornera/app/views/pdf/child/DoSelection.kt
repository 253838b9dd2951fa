/*
 * Saves the delegate's mDoc through DBRepoOperationService; mDoc must be set beforehand, or the !!
 * throws.
 */
package com.lornera.app.views.pdf.child

import com.lornera.app.document.service.DBRepoOperationService

internal suspend fun CompilePdfDelegate.doSelection() {
    if (mIsDetail) {
        DBRepoOperationService.updateDocument(mDoc!!)
    } else {
        DBRepoOperationService.updateDocument(mDoc!!)
    }
}
