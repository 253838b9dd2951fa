/*
 * Passes the current document id, as a Long, to downloadDoc.
 */
package com.lornera.app.views.document.viewmodel

private suspend fun DocumentDetailsViewModel.runDocDownload() {
    mDocIntegralityService.downloadDoc(mDocId.get().toLong())
}
