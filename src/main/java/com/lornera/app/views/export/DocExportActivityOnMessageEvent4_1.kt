/*
 * Continues to eventResult when mInitFromDB is false and TemporarilyService holds a temporary
 * document; in every other case it toasts local_data_fail and finishes the activity.
 */
package com.lornera.app.views.export

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.document.service.TemporarilyService
import com.lornera.common.utils.ToastInstanceUtils

suspend fun DocExportActivity.onMessageEvent4_1() {
    if (!mInitFromDB && TemporarilyService.getTemporaryDocument() != null) {
        eventResult()
    } else {
        ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
        finish()
    }
}
