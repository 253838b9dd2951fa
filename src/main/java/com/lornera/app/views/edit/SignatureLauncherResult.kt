/*
 * Updates signature and seal on the main thread, then calls handlePage for the current pager item.
 */
package com.lornera.app.views.edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EditCardActivity.refreshAfterSignature() {
    withContext(Dispatchers.Main) {
        mPresenter.updateSignature()
        mPresenter.updateSeal()
    }
    handlePage(mViewPager.currentItem)
}
