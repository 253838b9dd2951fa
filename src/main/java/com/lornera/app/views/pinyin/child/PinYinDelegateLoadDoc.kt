/*
 * Queries the repository for the view model's current document id and stores the result in mDoc.
 */
package com.lornera.app.views.pinyin.child

import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel

internal suspend fun PinYinDelegate.loadDocument(viewModel: DocumentDetailsViewModel) {
    this.mDoc = viewModel.mDocRepo.queryDocument(viewModel.mDocId.get().toLong())
}
