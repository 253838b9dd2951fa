/*
 * Reloads document data by suspending on the view model's getData call.
 */
package com.lornera.app.views.document

internal suspend fun DocumentDetailsActivity.onDocStateUpdated() = mViewModel.getData()
