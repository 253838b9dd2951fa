/*
 * Fetches the temporary document and syncs its page ID list through the service with -1L and
 * false. The document must be non-null, or !! throws.
 */
package com.lornera.app.views.edit

import com.lornera.app.document.service.TemporarilyService

/**
 * jumpToDocDetailPage 中启动的协程体：以临时文档的页 ID 列表调用 syncDocument
 */
internal suspend fun loadDocDetailPage() {
    val temporarilyService = TemporarilyService
    val actualDocument = temporarilyService.getTemporaryDocument()!!
    val actualTempPageIds = actualDocument.pageIdsView
    temporarilyService.syncDocument(-1L, actualTempPageIds, false)
}
