/*
 * Takes the same path as the other message handlers: with no database initialisation and a
 * temporary document present it calls eventResult, else it shows the failure toast and closes.
 */
package com.lornera.app.views.export

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.document.service.TemporarilyService
import com.lornera.common.utils.ToastInstanceUtils

suspend fun DocExportActivity.onMessageEvent3_1() {
    if (!mInitFromDB && TemporarilyService.getTemporaryDocument() != null) {
        eventResult()
    } else {
        ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
        finish()
    }
}
