/*
 * Removes a document or a set of pages, together with their page details, the sync records of all
 * of them and the local files they point to. Both public entry points load the page rows and pass
 * them to the private delete. It gathers the related rows by id, then collects every file path,
 * including matching recognition-cache files. It then runs all database deletions in one
 * transaction and removes files only if that transaction succeeded. A database failure leaves the
 * files in place and is rethrown to the caller.
 */
package com.lornera.app.cloud.service

import com.blankj.utilcode.util.FileUtils as BlankjFileUtils
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.NameUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import app.ext.flatMapChunks

object DeleteService {
    private fun getDocumentDao() = ScannerDatabaseHolder.getInstance().ocrDocumentDao()
    private fun getPageDao() = ScannerDatabaseHolder.getInstance().ocrPageDao()
    private fun getPageDetailDao() = ScannerDatabaseHolder.getInstance().ocrPageDetailDao()
    private fun getSyncInfoDao() = ScannerDatabaseHolder.getInstance().syncInfoDao()

    suspend fun deleteDocument(id: Long) {
        val doc = getDocumentDao().findById(id)
        delete(doc, getPageDao().findByDoc(id))
    }

    suspend fun deletePages(ids: List<Long>) {
        // No document is passed here, so only the pages, their details and their sync records are
        // removed; the owning document row stays.
        delete(null, ids.flatMapChunks { getPageDao().findByIds(it) })
    }

    private fun delete(doc: OcrDocument?, list: List<OcrPage>) {
        val pageIds = list.map { it.id }
        val pageDetails = pageIds.flatMapChunks { getPageDetailDao().findByPageIds(it) }

        // 获得与doc或page相关联的SyncInfo
        val docIds = doc?.let { listOf(it.id) }.orEmpty()
        // Sync records for the document, its pages and their details are all looked up by item id,
        // chunk by chunk like the other lookups.
        val associatedDocIds = docIds + pageIds + pageDetails.map { it.id }
        // A document, page or detail with no sync record simply adds nothing here.
        val syncInfos = associatedDocIds.flatMapChunks { getSyncInfoDao().findByItemIds(it) }

        // 找出需要删除的本地文件
        val toDeletePaths = mutableListOf<String>()
        // The cache directory is listed once, so the loop below filters the same list for every
        // detail instead of rereading the disk.
        val cachePaths = BlankjFileUtils.listFilesInDir(FileUtils.getRecognitionCachePath()).map { it.absolutePath }
        doc?.thumbNetImage?.file?.let { toDeletePaths.add(it) }
        list.forEach { page ->
            page.imagePath?.let { toDeletePaths.add(it) }
            page.thumbPath?.let { toDeletePaths.add(it) }
            page.finalImage?.path?.let { toDeletePaths.add(it) }
            page.ocrPath?.let { toDeletePaths.add(it) }
            page.oriThumbPath?.let { toDeletePaths.add(it) }
            toDeletePaths.addAll(page.seal.orEmpty().mapNotNull { it.path })
            toDeletePaths.addAll(page.signature.orEmpty().mapNotNull { it.path })
        }
        pageDetails.forEach { detail ->
            detail.imagePath?.let { toDeletePaths.add(it) }
            detail.thumbPath?.let { toDeletePaths.add(it) }
            detail.oriThumbPath?.let { toDeletePaths.add(it) }
            // These fields hold several paths joined by commas, so each one is split into separate
            // entries.
            toDeletePaths.addAll(detail.imagePaths?.split(",") ?: listOf())
            toDeletePaths.addAll(detail.oriThumbPaths?.split(",") ?: listOf())
            toDeletePaths.addAll(detail.thumbPaths?.split(",") ?: listOf())
            // The detail's recognition cache files are removed too.
            cachePaths.filterTo(toDeletePaths) { NameUtils.isRecognitionPathOf(it, detail.id.toString()) }
        }

        // 事务执行数据库删除操作
        val result = runCatching {
            // Running the deletions inside the transaction means they commit together or not at
            // all.
            ScannerDatabaseHolder.getInstance().runInTransaction {
                deleteInTransaction(syncInfos, doc, list, pageDetails)
            }
        }

        // 数据库删除成功后才删除本地文件
        if (result.isSuccess) {
            // The result of each file deletion is ignored, so a file that is already gone does not
            // stop the others.
            toDeletePaths.forEach { BlankjFileUtils.delete(it) }
        }

        // 数据库操作的异常抛给调用者
        result.exceptionOrNull()?.also { throw it }
    }

    private fun deleteInTransaction(
        syncInfos: List<SyncInfo>,
        document: OcrDocument?,
        pages: List<OcrPage>,
        details: List<OcrPageDetail>
    ) {
        // Sync records are deleted first, then the document, pages and details, all within the
        // caller's transaction.
        getSyncInfoDao().delete(syncInfos)
        document?.let { getDocumentDao().delete(it) }
        getPageDao().delete(pages)
        getPageDetailDao().delete(details)
    }
}
