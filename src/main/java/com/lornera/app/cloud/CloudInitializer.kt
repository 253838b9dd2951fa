/*
 * Runs a startup cleanup in two ordered steps: first it sweeps documents and directories still in
 * state 1 past a one-week cutoff, then it prunes finished work from WorkManager. A swept record
 * with a sync-info row is set to state 2 and written back, and one without a row is deleted. All
 * of these writes share one database transaction. init must run inside a coroutine.
 */
package com.lornera.app.cloud

import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.await
import com.lornera.common.app.AppConfigs
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.lornera.lib_database.doc.entity.OcrDocument
import doc.dao.OcrDirectoryDao
import doc.dao.OcrDocumentDao
import doc.dao.OcrPageDao
import doc.dao.OcrPageDetailDao
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class CloudInitializer {

    /**
     * Each getter asks the holder again on every access, so no DAO reference is kept in this
     * class.
     */
    private val pageDetailDao: OcrPageDetailDao
        get() = ScannerDatabaseHolder.getInstance().pageDetailDao()

    private val ocrDirectoryDao: OcrDirectoryDao
        get() = ScannerDatabaseHolder.getInstance().directoryDao()

    private val ocrDocumentDao: OcrDocumentDao
        get() = ScannerDatabaseHolder.getInstance().documentDao()

    private val ocrPageDao: OcrPageDao
        get() = ScannerDatabaseHolder.getInstance().pageDao()

    val syncInfoDao: SyncInfoDao
        get() = ScannerDatabaseHolder.getInstance().syncInfoDao()

    /**
     * 清理过期记录，然后清理 WorkManager 中已结束的任务
     */
    suspend fun init(): Operation.State.SUCCESS = coroutineScope {
        // awaitAll on a single async makes init wait for the sweep to finish, or rethrow its
        // exception, before pruning starts.
        awaitAll(
            async {
                deleteStaleRecords()
            }
        )
        val operation = WorkManager.getInstance(AppConfigs.getApplicationContext2()).pruneWork()
        // await suspends until WorkManager resolves the prune and throws if it failed, so a
        // returned value is always SUCCESS.
        val res = operation.result.await()
        return@coroutineScope res
    }

    /**
     * 清理过期（一周）的记录：已有同步信息的标记为状态 2 后写回，其余直接删除
     */
    private fun deleteStaleRecords() {
        // 一周前的时间点（毫秒）
        val thresholdTime = TimeUtils.now() - 7 * 24 * 60 * 60 * 1000L
        val documentList =
            ocrDocumentDao.findExpiredByState(1, thresholdTime)
        val dirList = ocrDirectoryDao.findExpiredByState(
            1,
            thresholdTime
        )

        val insertDir = mutableListOf<OcrDirectory>()
        val deleteDir = mutableListOf<OcrDirectory>()
        val insertDoc = mutableListOf<OcrDocument>()
        val deleteDoc = mutableListOf<OcrDocument>()

        documentList.forEach {
            // A record that still has a sync-info row is kept and marked 2 rather than deleted.
            if (syncInfoDao.findByItemId(it.id) != null) {
                it.state = 2
                insertDoc += it
            } else {
                deleteDoc += it
            }
        }
        dirList.forEach {
            if (syncInfoDao.findByItemId(it.id) != null) {
                it.state = 2
                insertDir += it
            } else {
                deleteDir += it
            }
        }

        // runCatching discards any exception from the transaction, so a failed write is not
        // reported and init still goes on to prune work.
        runCatching {
            ScannerDatabaseHolder.getInstance().runInTransaction {
                ocrDirectoryDao.insertAll(insertDir)
                ocrDirectoryDao.delete(deleteDir)
                ocrDocumentDao.insertAll(insertDoc)
                ocrDocumentDao.delete(deleteDoc)
            }
        }
    }
}
