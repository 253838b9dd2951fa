package com.lornera.app.views.pdf

import com.lornera.app.views.export.contract.DocExportManager

suspend fun PdfVipWaterDisplayActivity.updateDocLeg(name: String) {
    // Throws if mData is null or docIdList is empty; a missing document is skipped.
    mDocRepo.getDocument(mData!!.docIdList[0])?.run {
        this.name = name
        this.parentId = mDoc!!.parentId
        mDocRepo.save(this)
    }
    // Card mode leaves the export name unchanged.
    if (!mIsCard) {
        mDocRepo.getDocument(mLastDocId)?.run {
            this.name = name
            this.parentId = mDoc!!.parentId
            mDocRepo.save(this)
            DocExportManager.setName(name)
        }
    }
}
