/*
 * Deleting a page is handled by rebuilding the view model's database-backed state through
 * recomposeDb.
 */
package com.lornera.app.views.document.viewmodel

internal suspend fun DocumentDetailsViewModel.actDeletePage() {
    recomposeDb()
}
