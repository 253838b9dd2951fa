/*
 * Strips the cross-page seal from the document by reloading it by id, deleting each seal's image
 * file, clearing the pack and saving the document.
 */
package com.lornera.app.views.pdf.child

import com.blankj.utilcode.util.FileUtils
import com.lornera.app.document.service.DBRepoOperationService

internal suspend fun CompilePdfDelegate.removeCrossPageSeal() {
    mDoc = mDocRepo.queryDocument(mDocId)
    mDoc!!.also {
        // With no pack or no seal list, no files are deleted, but the pack is still set to null
        // and saved.
        it.crossPageSealPack?.seals?.let { seals ->//如果有标记
            for (seal in seals) {
                FileUtils.delete(seal.image)
            }
        }
        it.crossPageSealPack = null
        if (mIsDetail) {
            DBRepoOperationService.updateDocument(it)
        } else {
            DBRepoOperationService.updateDocument(it)
        }
    }
}
