/*
 * Exits with a failure toast when the screen was started from the database or no temporary
 * document exists, and otherwise proceeds to eventResult.
 */
package com.lornera.app.views.export

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.document.service.TemporarilyService
import com.lornera.common.utils.ToastInstanceUtils

fun DocExportActivity.handleLocalDataCheck() {
    if (mInitFromDB || TemporarilyService.getTemporaryDocument() == null) { // In case of abnormalities, simply exit the page
        ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
        finish()
    } else {
        eventResult()
    }
}
