/*
 * Suspending lookup of the root directory for mUseId through mDirRepo.
 */
package com.lornera.app.views.document

import com.lornera.lib_database.doc.entity.OcrDirectory

private suspend fun DocumentSplitActivity.loadRootDirectory(): OcrDirectory {
    return mDirRepo.findOrCreateRootDir(mUseId)
}
