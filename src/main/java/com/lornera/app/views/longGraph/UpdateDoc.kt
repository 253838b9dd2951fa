/*
 * Renames the document for the first id and, for non-cards, the document at mLastDocId, keeping
 * both under mDoc's parent.
 */
package com.lornera.app.views.longGraph

import com.lornera.app.views.export.contract.DocExportManager

/**
 * 更新文档名称
 * @param name 新的文档名称
 */
internal suspend fun LongGraphVipWaterDisplayActivity.updateDocName(name: String) {
    mDocRepo.getDocument(mData!!.docIdList[0])?.let {
        it.name = name
        it.parentId = mDoc!!.parentId
        mDocRepo.save(it)
    }

    // Cards return here, so DocExportManager's name is left unchanged.
    if (mIsCard) return

    mDocRepo.getDocument(mLastDocId)?.let {
        it.name = name
        it.parentId = mDoc!!.parentId
        mDocRepo.save(it)
        DocExportManager.setName(name)
    }
}
