/*
 * Deletes the current document through the repository and returns its Boolean result.
 */
package com.lornera.app.views.document

suspend fun DocumentDetailsActivity.largerImageDelete(): Boolean = mDocRepo.delete(mViewModel.mCurrentOcr.get()!!)
