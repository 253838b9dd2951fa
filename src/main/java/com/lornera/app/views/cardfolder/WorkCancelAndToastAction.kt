package com.lornera.app.views.cardfolder

import com.blankj.utilcode.util.f2_2
import com.lornera.app.R
import com.lornera.common.utils.ToastInstanceUtils

class WorkCancelAndToastAction(private val activity: CardDetailActivity) : () -> Unit {
    override fun invoke() {
        // Work is cancelled before the update-app toast is shown.
        activity.workCancel()
        ToastInstanceUtils.showToast(f2_2.d(R.string.card_detail_toast_update_app))
    }
}
