/*
 * Updates the text label on the main thread, then calls handlePage for the current item.
 */
package com.lornera.app.views.edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EditCardActivity.refreshAfterTextLabel(){
    withContext(Dispatchers.Main){
        mPresenter.updateTextLabel()
    }
    handlePage(mViewPager.currentItem)
}
