/*
 * After a delete, this reloads data through getData and then, on the UI thread, clears the status
 * and raises the refresh and hide-loading signals.
 */
package com.lornera.app.views.document.viewmodel

import com.blankj.utilcode.util.ThreadUtils

internal suspend fun DocumentDetailsViewModel.refreshAfterDelete() {
    getData()

    ThreadUtils.runOnUiThread(Runnable {
        changeStatus(false)
        refreshImg.value = 1
        refreshDocumentDetail.value = 1
        hideLoading.value = 1
    })
}
