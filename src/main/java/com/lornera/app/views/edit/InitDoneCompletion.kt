/*
 * Success follows the same path as setup completion; on failure only the loading indicator is
 * hidden and the page stays open.
 */
package com.lornera.app.views.edit

internal suspend fun EditCardActivity.initDoneCompletion(initSuccess: Boolean) {
    if (initSuccess) {
        mPresenter.setFirstImage()
        onDataLoaded()
    } else {
        hideLoading()
    }
}
