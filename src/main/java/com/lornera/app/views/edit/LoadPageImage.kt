/*
 * Fetches the image for the given page index from the presenter.
 */
package com.lornera.app.views.edit

suspend fun EditCardActivity.loadPageImage(pageIndex: Int) {
    val page = mPresenter.getPageImage(pageIndex)
}
