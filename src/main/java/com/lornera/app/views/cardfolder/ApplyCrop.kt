/*
 * Passes a crop result's bean list and dirty flags to the presenter's applyCrop, suspending until
 * it finishes.
 */
package com.lornera.app.views.cardfolder

import com.lornera.app.views.edit.contract.EditCropActivityResultContract

internal suspend fun ScanCopyActivity.applyCrop(result: EditCropActivityResultContract.Companion.Result) {
    mPresenter.applyCrop(result.cropBeanList, result.dirtyFlags)
}
