/*
 * After processing succeeds, only the first page updates the document's name.
 */
package com.lornera.app.views.edit

suspend fun EditCardActivity.handleProcessSuccess(pageIndex: Int) {
    if (pageIndex == 0) {
        mPresenter.updateOcrDocName()
    }
}
