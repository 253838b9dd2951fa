/*
 * If DocIntegralityService reports mDocId as integrated, this hides loading and then, on the main
 * thread, shows the empty view, hides ryLy and calls the fragment's showEmpty.
 */
package com.lornera.app.views.pinyin.child

import android.view.View
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.cloud.service.DocIntegralityService

suspend fun PinYinDelegate.checkDocIntegralityForEvent() {
    val intacticity = DocIntegralityService.isDocIntegrated(mDocId)
    if (intacticity) {
        hideLoading()
        ThreadUtils.runOnUiThread {
            binding.empty.visibility = View.VISIBLE
            binding.ryLy.visibility = View.GONE
            this.fragment.showEmpty()
        }
    }
}
