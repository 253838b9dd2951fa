/*
 * Returns the presenter's image for the page at mCurrentPageIndexSafe.
 */
package com.lornera.app.views.edit

suspend fun EditCardActivity.getCurrentPageImage(): String {
    return mPresenter.getPageImage(mCurrentPageIndexSafe)
}
