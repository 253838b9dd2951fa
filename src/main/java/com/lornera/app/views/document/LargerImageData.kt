/*
 * Reloads the view model's page data and returns getData's Boolean result.
 */
package com.lornera.app.views.document

suspend fun DocumentDetailsActivity.largerImageData(): Boolean = mViewModel.getData()
