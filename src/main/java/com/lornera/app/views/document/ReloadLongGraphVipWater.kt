/*
 * Awaits getData, then on the UI thread posts image, title, bottom and detail refreshes and hides
 * loading.
 */
package com.lornera.app.views.document

import com.blankj.utilcode.util.ThreadUtils

suspend fun DocumentDetailsActivity.reloadLongGraphVipWater() {
    mViewModel.getData()
    ThreadUtils.runOnUiThread {
        mViewModel.refreshImg.value = 1
        mViewModel.refreshTitle.value = 1
        mViewModel.refreshBottom.value = 1
        mViewModel.refreshDocumentDetail.value = 1
        hideLoading()
    }
}
