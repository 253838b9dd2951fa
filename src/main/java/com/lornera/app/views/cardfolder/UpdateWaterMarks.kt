/*
 * A suspending shortcut that runs the presenter's watermark update for this activity.
 */
package com.lornera.app.views.cardfolder

internal suspend fun ScanCopyActivity.updateWaterMarks() {
    mPresenter.updateWaterMarks()
}
