/*
 * When edited fields exist, stores them as JSON on the document, upserts it on the IO dispatcher,
 * then shows the icon and refreshes the title. Loading is hidden either way.
 */
package com.lornera.app.views.cardfolder

import android.view.View
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CardDetailActivity.saveCardInfoAndRefresh() {
    if (mContentMap.isNotEmpty()) {
        val newCardInfoStr = GsonUtils.toJson(mContentMap)
        mOcrDocument!!.cardInfo = newCardInfoStr
        withContext(Dispatchers.IO) {
            mDocRepo.upsertDocument(mOcrDocument!!)
        }
        vb.imgHidden.visibility = View.VISIBLE
        setTitle()
    }
    hideLoading()
}
