/*
 * Loads the incentive ad strategy, then collects the thumbnail paths of the selected pages of each
 * document. Every path goes into mPicPaths, and each document's first path also goes into
 * mDocFirstArray.
 */
package com.lornera.app.views.dialog.bottomsheet

import com.lornera.app.global.strategy.AdStrategyRepo
import com.lornera.app.service.export.ExportService

internal suspend fun ShareAlertBottomSheetDialogFragment.loadShareThumbs() {
    incentiveAdStrategy = AdStrategyRepo.get(false)

    // The single-document branch does the same work as the loop does for one id. A document with
    // no pages adds nothing to either list, and paths are appended without clearing earlier ones.
    if (docIdList.size == 1) {
        ExportService.getOcrPages(docIdList[0], pageIdArray).let {
            for (i in it.indices) {
                if (i == 0) {
                    mDocFirstArray.add(it[i].thumbPath)
                }
                mPicPaths.add(it[i].thumbPath)
            }
        }
    } else {
        for (docId in docIdList) {
            ExportService.getOcrPages(docId, pageIdArray).let {
                for (i in it.indices) {
                    if (i == 0) {
                        mDocFirstArray.add(it[i].thumbPath)
                    }
                    mPicPaths.add(it[i].thumbPath)
                }
            }
        }
    }
}
