/*
 * Refreshes a doc's local pages from the cloud and checks whether page images are usable.
 * refreshLocalPages reads the doc's sync record to get its server id, fetches the cloud page list
 * 50 at a time, and rejects incomplete server data. It then joins each local page and detail with
 * its sync record by item id. These local aggregates are matched to server pages by server id and
 * passed to PageHelper, and its result replaces the local pages, details and sync records in one
 * transaction. The image checks decide integrity from each NetFile's url and local file.
 */
package com.lornera.app.cloud.service

import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.helper.PageHelper
import com.lornera.app.cloud.net.bean.BatchRequest
import com.lornera.app.cloud.net.bean.PageBean
import com.lornera.app.cloud.repository.toDetailEntity
import com.lornera.app.cloud.repository.toPageEntity
import com.lornera.app.cloud.toSyncError
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.bean.NetFile
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import app.common.ErrorInfo
import doc.dao.OcrPageDao
import doc.dao.OcrPageDetailDao
import app.ext.flatMapChunks
import app.imageprocess.ImageEngine2
import app.logger.CloudLogger
import cloud.sync.PageApi

object PageIntegralityService {

    /**
     * Each DAO and API getter re-reads the holder or builds a new service on every access, so the
     * object itself keeps no state.
     */
    private val cloudPageDao: OcrPageDao
        get() = ScannerDatabaseHolder.instance.pageDao()

    private val cloudDetailDao: OcrPageDetailDao
        get() = ScannerDatabaseHolder.instance.detailDao()

    private val cloudApi: PageApi
        get() = PageApi.createService()

    private val syncInfoDao: SyncInfoDao
        get() = ScannerDatabaseHolder.instance.syncInfoDao()

    //从服务器获取该doc下的页列表
    //对比本地中是否存在该页
    //用云端页替换本地页
    suspend fun refreshLocalPages(docId: Long): ErrorInfo {
        // A doc with no sync record has no server id to query, so the refresh stops here.
        val docInfo = syncInfoDao.findByItemId(docId) ?: return SyncErrors.docNotSyncError
        //获取doc对应的云端服务器的页列表
        val netPages = buildList {
            // 分页获取所有云端页面的信息
            var next: String? = null
            do {
                val response =
                    cloudApi.listPages(BatchRequest.Page(docInfo.serverId, 0L, 50, next))
                if (response.isFailure()) {
                    // Because buildList is inline, this return exits refreshLocalPages itself with
                    // the mapped error.
                    return response.toSyncError()
                }
                val result = response.getOrNull() ?: return SyncErrors.serverDataError
                addAll(result.items)
                next = result.nextPageToken
            } while (!next.isNullOrEmpty())
        }
        //校验云端页信息是否完整
        if (netPages.isNotEmpty()) {
            netPages.forEach {
                // A single page missing its id, either image, or any detail id rejects the whole
                // refresh before any local data is touched.
                if ((it.originImage.isEmpty() || it.finalImage.isEmpty()) || (it.id.isNullOrEmpty() || it.details.any { fb -> fb.id.isNullOrEmpty() })) {
                    return SyncErrors.serverDataError
                }
            }
        }
        //获取匹配的本地页信息
        val localPage = cloudPageDao.findByDoc(docId)
        val localPageIds = localPage.map { it.id }
        val localDetail = localPageIds.flatMapChunks { cloudDetailDao.findByPageIds(it) }
        // Page and detail ids are combined so that one query fetches every sync record that
        // belongs to this doc.
        val localPageOrDetailIds = localPageIds + localDetail.map { it.id }
        val localSyncInfoListWithPageAndDetail = syncInfoDao.findByItemIds(localPageOrDetailIds)
        val localSyncInfoMap = localSyncInfoListWithPageAndDetail.associateBy { it.itemId }
        //local_page with sync info 合并
        val localPageAggregateList = localPage.map { page ->
            val pageSyncInfo =
                localSyncInfoMap[page.id] ?: return SyncErrors.dbOperationError
            PageHelper.LocalPageAggregate(
                PageHelper.SyncablePage(
                    page,
                    pageSyncInfo
                ), localDetail.filter {
                    it.pageId == page.id
                }.map { detail ->
                    PageHelper.SyncableDetail(
                        detail, localSyncInfoMap[detail.id]
                            ?: return SyncErrors.dbOperationError
                    )
                })
        }
        // Keyed by server id so that each cloud page bean can find its local counterpart. A bean
        // with no id, or with no local match, gets null.
        val localAggregateMap = localPageAggregateList.associateBy { it.page.syncInfo.serverId }
        //网络数据和本地对象合并
        val pageIntegralityList = netPages.map { bean ->
            val localPageInfo = bean.id?.let { localAggregateMap[it] }
            val page = bean.toPageEntity()
            val details = bean.details.map { fb ->
                fb.toDetailEntity()
            }
            PageHelper.PageAggregateParam(page, details, localPageInfo)
        }
        //准备处理
        val savePageResult = PageHelper.getServerFirstPageAggregate(pageIntegralityList, docId)
        if (savePageResult.isError) {
            return savePageResult.errorOrNull()!!
        }
        val savedPages = savePageResult.getOrNull()!!
        val resort = ArrayList<OcrPage>()
        val detailList = ArrayList<OcrPageDetail>()
        val newSyncInfoList = ArrayList<SyncInfo>()
        // Every old sync record is collected so it can be deleted and replaced, not merged.
        val oldSyncInfoList = ArrayList<SyncInfo>()
        localPageAggregateList.forEach {
            oldSyncInfoList.add(it.page.syncInfo)
            oldSyncInfoList.addAll(it.details.map { fb -> fb.syncInfo })
        }
        savedPages.forEach {
            resort.add(it.page.page)
            newSyncInfoList.add(it.page.syncInfo)
            it.details.forEach { fb ->
                detailList.add(fb.detail)
                newSyncInfoList.add(fb.syncInfo)
            }
        }
        //数据库操作
        resort.sortBy { it.index }
        val pages = buildList {
            resort.forEachIndexed { index, ocrPage ->
                ocrPage.index = index
                add(ocrPage)
            }
        }
        val result = runCatching {
            // The deletes run before the inserts, and all steps share one transaction, so a thrown
            // exception rolls back every step and the old rows stay in place.
            ScannerDatabaseHolder.instance.runInTransaction {
                cloudDetailDao.delete(localDetail)
                cloudPageDao.delete(localPage)
                cloudPageDao.insertAll(pages)
                cloudDetailDao.insertAll(detailList)
                syncInfoDao.delete(oldSyncInfoList)
                syncInfoDao.insertAll(newSyncInfoList)
            }
        }
        // A failure is logged here and then mapped to a database error code below.
        result.exceptionOrNull()?.let {
            CloudLogger.logError(it.toString())
        }
        return if (result.isSuccess) SyncErrors.success else SyncErrors.dbOperationError
    }

    private data class ServerLocalAggregate(
        val pageBean: PageBean,
        val localPageAggregate: PageHelper.LocalPageAggregate?
    )

    private fun areDetailsIntegrated(details: Collection<OcrPageDetail>): Boolean {
        return details.isEmpty() || details.all { it.isIntegrated() }
    }


    fun isImageIntegrated(netImage: NetFile?): Boolean {
        // A missing image or url means there is nothing to check, so the image counts as
        // integrated.
        if (netImage == null || netImage.url == null) {
            return true
        }
        // A url with no local file fails. Otherwise, ImageEngine2 validates the file itself.
        return if (netImage.file == null) {
            false
        } else {
            ImageEngine2.isValidImageFile(netImage.file!!)
        }
    }

    fun arePagesIntegrated(pages: Collection<OcrPage>): Boolean {
        // An empty collection passes. Otherwise, every page's original and final images must pass
        // isImageIntegrated.
        return pages.isEmpty() || pages.all { it.isPageIntegrated() }
    }

    fun arePagesAndDetailsIntegrated(
        pages: Collection<OcrPage>,
        details: Collection<OcrPageDetail>
    ): Boolean {
        // Both the pages and the details must pass for the result to be true.
        return arePagesIntegrated(pages) && areDetailsIntegrated(details)
    }


}
