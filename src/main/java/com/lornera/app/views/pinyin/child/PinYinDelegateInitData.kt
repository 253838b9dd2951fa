/*
 * Calls getPinYin on the main thread only when mDocId is reported as integrated; otherwise it does
 * nothing.
 */
package com.lornera.app.views.pinyin.child

import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.cloud.service.DocIntegralityService

suspend fun PinYinDelegate.loadPinYinIfIntegral() {
    val intacticity = DocIntegralityService.isDocIntegrated(mDocId)
    if (intacticity) {
        ThreadUtils.runOnUiThread { this.getPinYin() }
    }
}
