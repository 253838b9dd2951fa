package com.lornera.app.views.largerimage

/**
 * Called after seal image finished,
 * hides loading, marks the document as changed and refreshes UI
 */
internal fun LargerImageActivity.onSealFinished() {
    hideLoading()
    // Set before refresh() runs, so the changed flag is already in place.
    isAlter = true
    refresh()
}
