/*
 * Gives the paging seal view the page paths and its current size, restores the document's
 * cross-page seal pack when present, then hides loading.
 */
package com.lornera.app.views.seal

import android.util.Size

internal suspend fun SealActivity.setupPagingSeal() {
    vb.pagingSealView.setPaging(mPagePathArray, Size(vb.pagingSealView.width, vb.pagingSealView.height))

    mCrossPageSealPack = mDoc!!.crossPageSealPack
    mOldCrossPageSealPack = mDoc!!.crossPageSealPack
    if (mCrossPageSealPack != null) {
        vb.pagingSealView.setSealPack(mCrossPageSealPack!!)
    }

    hideLoading()
}
