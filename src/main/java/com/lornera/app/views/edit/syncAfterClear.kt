/*
 * Empties the temporary store, then syncs its page ids with document id -1 and no append.
 */
package com.lornera.app.views.edit

import com.lornera.app.document.service.TemporarilyService

/**
 * 清空后同步临时文档页面
 */
suspend fun syncAfterClear() {
    TemporarilyService.clear()
    TemporarilyService.syncDocument(-1L, TemporarilyService.getTemporaryDocument()!!.getPageIdsView(), false)
}
