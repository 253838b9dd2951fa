/*
 * Completion step after setup: the presenter selects the first image, and the activity then
 * handles the loaded data.
 */
package com.lornera.app.views.edit

internal suspend fun EditCardActivity.initDataSetupCompletion() {
    mPresenter.setFirstImage()
    onDataLoaded()
}
