/*
 * Builds the ordered list of sync tasks for a set of document ids, working on the IO dispatcher.
 * Documents are loaded in chunks, and unless they are card pack documents, their parent
 * directories are loaded and turned into directory tasks. Each document then becomes a document
 * task, and both groups are ordered by TaskSorter. Directory tasks always come before document
 * tasks in the result.
 */
package com.lornera.app.cloud.usecase

import app.ext.flatMapChunks
import com.lornera.app.cloud.executor.TaskSession
import com.lornera.app.cloud.helper.TaskSorter
import com.lornera.app.cloud.task.SyncTask
import com.lornera.app.cloud.task.SyncTaskFactory
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import doc.dao.OcrDirectoryDao
import doc.dao.OcrDocumentDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.cloud.sync.SyncItemId

class PreAutoTasksUseCase {

    /**
     * The getter asks the database holder for the DAO on every access instead of keeping a
     * reference.
     */
    private val directoryDao: OcrDirectoryDao
        get() = ScannerDatabaseHolder.getInstance().directoryDao()

    private val documentDao: OcrDocumentDao
        get() = ScannerDatabaseHolder.getInstance().documentDao()

    private val syncInfoDao: SyncInfoDao
        get() = ScannerDatabaseHolder.getInstance().syncInfoDao()

    suspend operator fun invoke(
        docIds: List<Long>,
        taskSession: TaskSession,
        isCardPackDocs: Boolean
    ): List<SyncTask> = withContext(Dispatchers.IO) {
        val docs = flatMapChunks(docIds) { documentDao.findByIds(it) }
        // Card pack documents need no directory tasks; otherwise the parent directories (except the root) are synced first
        val dirTasks = if (isCardPackDocs) {
            emptyList()
        } else {
            // Using a set means documents that share a folder produce one directory lookup and one
            // task. For example, five documents in two folders give two ids.
            val ids = docs.map { it.parentId }.toSet()
            val dirs = flatMapChunks(ids.toList()) { directoryDao.findByIds(it) }
                .filter { it.parentId != 0L }
            // associateBy keys the map by the created task, with the directory entity as the
            // value. A directory with no sync record gets a null serverId.
            val dirTaskMap = dirs.associateBy { directory ->
                val si = syncInfoDao.findByItemId(directory.id)
                SyncTaskFactory.createDirTask(SyncItemId(directory.id, si?.serverId), taskSession)
            }
            TaskSorter.sortDirectoryTasks(dirTaskMap)
        }
        // The flag picks the task type: createDocTask for card pack documents, and
        // createLegacyDocTask for all others.
        val docTaskMap = docs.associateBy { document ->
            val si = syncInfoDao.findByItemId(document.id)
            if (isCardPackDocs) {
                SyncTaskFactory.createDocTask(SyncItemId(document.id, si?.serverId), taskSession)
            } else {
                SyncTaskFactory.createLegacyDocTask(SyncItemId(document.id, si?.serverId), taskSession)
            }
        }
        val docTasks = TaskSorter.sortDocumentTasks(docTaskMap)
        dirTasks + docTasks
    }
}
