/*
 * Proceeds to eventResult only if the activity was not initialised from the database and a
 * temporary document exists; otherwise it toasts a local data failure and finishes.
 */
package com.lornera.app.views.export

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.document.service.TemporarilyService
import com.lornera.common.utils.ToastInstanceUtils

suspend fun DocExportActivity.onMessageEvent2_1() {
    if (!mInitFromDB && TemporarilyService.getTemporaryDocument() != null) {
        eventResult()
    } else {
        ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
        finish()
    }
}
