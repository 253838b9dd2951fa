/*
 * Unlike the other refreshes, this runs its update on Dispatchers.IO before calling handlePage.
 */
package com.lornera.app.views.edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EditCardActivity.refreshAfterWipe(){
    withContext(Dispatchers.IO){
        mPresenter.updateWipe()
    }
    handlePage(mViewPager.currentItem)
}
