/*
 * Asks the presenter whether the page at pageIndex is rotated.
 */
package com.lornera.app.views.edit

internal suspend fun EditCardActivity.isRotatePage(pageIndex: Int): Boolean {
    return mPresenter.isRotate(pageIndex)
}
