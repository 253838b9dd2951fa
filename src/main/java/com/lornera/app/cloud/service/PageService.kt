/*
 * Stores the pages of a scanned document in the local database and links them to their cloud
 * records through SyncInfo rows keyed by local item id. After an upload, bindPageToServer records
 * the server ids and update times that came back for a page and its details. buildPageBean later
 * reads those same rows to fill in server ids when it builds an upload payload, so a page that was
 * never bound gets null ids. Each call fetches its DAOs again from ScannerDatabaseHolder, and no
 * state is kept in this object.
 */
package com.lornera.app.cloud.service

import com.lornera.app.cloud.converter.CloudCropAdjustWay
import com.lornera.app.cloud.converter.CloudCropPerspectiveWay
import com.lornera.app.cloud.converter.CloudEffect
import com.lornera.app.cloud.converter.CloudPageType
import com.lornera.app.cloud.executor.ExecutorHelper
import com.lornera.app.cloud.net.bean.PageBean
import com.lornera.app.cloud.net.bean.PageDetailBean
import com.lornera.app.cloud.net.bean.UploadPageResult
import com.lornera.app.utils.CoordsCodec
import com.lornera.app.utils.OcrUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import doc.dao.OcrPageDao
import doc.dao.OcrPageDetailDao
import app.logger.CloudLogger

object PageService {
    //获取一个文档的所有页面
    suspend fun loadPagesByDocId(docId: Long): List<OcrPage>? {
        // May be null or empty if the document has no stored pages.
        return getPageDao().findByDoc(docId)
    }

    internal fun getPageDetailDao(): OcrPageDetailDao = ScannerDatabaseHolder.getInstance().ocrPageDetailDao()
    internal fun getPageDao(): OcrPageDao = ScannerDatabaseHolder.getInstance().ocrPageDao()
    internal fun getSyncInfoDao(): SyncInfoDao = ScannerDatabaseHolder.getInstance().syncInfoDao()

    /**
     * Returns false instead of throwing when the insert fails.
     */
    fun savePage(page: OcrPage) = runCatching { getPageDao().insertOne(page) }.isSuccess

    /**
     * Returns false early when the page id from the server is not a number or when no local page
     * has that id.
     */
    suspend fun bindPageToServer(serverResult: UploadPageResult, localDocId: Long): Boolean = run {
        CloudLogger.instance.logDebug("绑定页面中")
        val localPageId = serverResult.localId.toLongOrNull() ?: return false
        CloudLogger.instance.logDebug("localPageId转换成功")
        val localPage = getPageDao().findById(localPageId) ?: return false
        CloudLogger.instance.logDebug("local page 查询成功")
        // An existing sync row is updated in place and marked synchronized, and a new one is
        // created only when none exists for the page.
        val localPageSyncInfo = getSyncInfoDao().findByItemId(localPageId)?.apply {
            serverId = serverResult.id
            updateTime = serverResult.updateTime
            isSynchronized = true
        } ?: SyncInfo(
            itemId = localPage.id,
            serverId = serverResult.id,
            updateTime = serverResult.updateTime
        )
        // Only local details that have a matching entry in the server result get sync rows, and
        // the rest are skipped without any change.
        val localExistingPageDetails = getPageDetailDao().findByPageOrdered(localPageId)
        val localDetailSyncInfos = mutableListOf<SyncInfo>()
        // toLong throws on a non-numeric detail id, and this happens outside the runCatching
        // below. If two entries share an id, the last one is kept.
        val serverResultDetails = serverResult.details.associateBy { it.localId.toLong() }
        localExistingPageDetails.forEach { localDetail ->
            val serverDetailResult = serverResultDetails[localDetail.id] ?: return@forEach
            val info = getSyncInfoDao().findByItemId(localDetail.id)?.apply {
                serverId = serverDetailResult.id
                updateTime = serverDetailResult.updateTime
                isSynchronized = true
            } ?: SyncInfo(
                itemId = localDetail.id,
                serverId = serverDetailResult.id,
                updateTime = serverDetailResult.updateTime
            )
            localDetailSyncInfos.add(info)
        }
        // The page is saved again with the new docId before all sync rows are written together. An
        // exception in either write makes the method return false.
        kotlin.runCatching {
            localPage.docId = localDocId
            getPageDao().insertOne(localPage)
            getSyncInfoDao().insertAll(listOf(localPageSyncInfo) + localDetailSyncInfos)
        }.isSuccess
    }

    internal fun buildPageBean(page: OcrPage, details: List<OcrPageDetail>, docServerId: String): PageBean = run {
        // Both image URLs must already exist, so the images have to be uploaded before this
        // payload is built.
        if (page.originNetImage?.url.isNullOrEmpty() || page.finalNetImage?.url.isNullOrEmpty()) {
            throw IllegalArgumentException("Page's origin image and final image url can't be null or empty!")
        }
        // This is null when the page has not been bound yet, and then both id and pageId in the
        // payload are null.
        val pageSyncInfo = getSyncInfoDao().findByItemId(page.id)
        val detailBeans = mutableListOf<PageDetailBean>()
        // Runs one sync-row query for each detail. Every detail carries the page's effect list and
        // lastModifiedTime, and a missing image URL becomes an empty string.
        details.forEach { detail ->
            val detailSyncInfo = getSyncInfoDao().findByItemId(detail.id)
            detailBeans.add(
                PageDetailBean(
                    localId = detail.id.toString(),
                    id = detailSyncInfo?.serverId,
                    pageId = pageSyncInfo?.serverId,
                    detailIndex = detail.index,
                    originImage = detail.originNetImage?.url ?: "",
                    finalImage = detail.finalNetImage?.url ?: "",
                    cropState = CoordsCodec.joinValues(CoordsCodec.parseIntList(detail.cropState)),
                    cropAdjustWay = CloudCropAdjustWay.toName(detail.cropButtonState),
                    cropPerspectiveWay = CloudCropPerspectiveWay.toName(detail.cutState),
                    rotateFlag = detail.rotateFlag,
                    effectList = CloudEffect.toName(OcrUtils.buildEffectList(page)),
                    updateTime = page.lastModifiedTime
                )
            )
        }
        // The payload is always sent with globalId set to null.
        PageBean(
            localId = page.id.toString(),
            id = pageSyncInfo?.serverId,
            docId = docServerId,
            index = page.index,
            pageType = CloudPageType.toName(page.pageType),
            createTime = page.createTime,
            lastModifiedTime = page.lastModifiedTime,
            originImage = page.originNetImage?.url ?: "",
            finalImage = page.finalNetImage?.url ?: "",
            updateTime = page.lastModifiedTime,
            size = ExecutorHelper.calculatePageSize(page, details),
            details = detailBeans,
            globalId = null
        )
    }
}
