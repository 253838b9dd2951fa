/*
 * Zero-argument callable that cancels the activity's work, then shows a toast with the update-app
 * string resource.
 */
package com.lornera.app.views.cardfolder

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.common.utils.ToastInstanceUtils

class WorkCancelAndToastAction(private val activity: CardDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.workCancel()
        ToastInstanceUtils.showToast(StringUtils.getString(R.string.card_detail_toast_update_app))
    }
}
