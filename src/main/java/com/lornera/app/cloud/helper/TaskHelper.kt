/*
 * Builds lists of sync tasks by comparing cloud folders and documents with local ones and the
 * SyncInfo rows that link them. createAllDocTasks first fetches all documents for the current sync
 * and the deleted states of linked documents. It then builds document tasks for the root and its
 * direct child folders and sorts them. createChildTasks fetches one folder's documents before
 * building its document tasks. createFolderTasks and createDocTasks split items the same way:
 * cloud-only, local-only, and linked items whose times differ or whose server deletion is not
 * confirmed.
 */
package com.lornera.app.cloud.helper

import com.lornera.app.cloud.executor.TaskSession
import com.lornera.app.cloud.repository.CloudDirRepo
import com.lornera.app.cloud.repository.CloudDocRepo
import com.lornera.app.cloud.repository.DeleteStateRepo
import com.lornera.app.cloud.repository.SyncFlowRepo
import com.lornera.app.cloud.service.DirService
import com.lornera.app.cloud.service.DocService
import com.lornera.app.cloud.task.SyncTask
import com.lornera.app.cloud.task.SyncTaskFactory
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.common.type.DataResult
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.cloud.entity.sortByType
import com.lornera.lib_database.doc.entity.OcrDirectory
import doc.dao.OcrDirectoryDao
import doc.dao.OcrDocumentDao
import app.logger.CloudLogger
import app.cloud.sync.SyncItemId
import java.util.LinkedList

object TaskHelper {

    /**
     * Each of these is a getter, so every access goes back to the object or to
     * ScannerDatabaseHolder instead of holding a cached reference.
     */
    private val cloudDirRepo: CloudDirRepo
        get() = CloudDirRepo
    private val cloudDocRepo: CloudDocRepo
        get() = CloudDocRepo

    private val deleteItemRepo: DeleteStateRepo
        get() = DeleteStateRepo

    private val ocrDirDao: OcrDirectoryDao
        get() = ScannerDatabaseHolder.getInstance().ocrDirectoryDao()
    private val ocrDocDao: OcrDocumentDao
        get() = ScannerDatabaseHolder.getInstance().ocrDocumentDao()
    private val dirService: DirService
        get() = DirService
    private val docService: DocService
        get() = DocService
    private val serverDataHelper: ServerDataHelper
        get() = ServerDataHelper
    private val syncInfoDao: SyncInfoDao
        get() = ScannerDatabaseHolder.getInstance().syncInfoDao()

    /**
     * 创建所有文档任务：根目录及其直接子目录下的文档任务
     */
    suspend fun createAllDocTasks(rootSyncInfo: SyncInfo, taskSession: TaskSession): DataResult<Pair<List<SyncTask>, Long>> {
        // A failed fetch ends the call with its error. On success the fetched value is returned
        // later as the second element of the pair.
        val fetchRes = serverDataHelper.fetchAllDocs(SyncFlowRepo.currentSyncId())
        if (fetchRes.errorOrNull() != null)
            return DataResult.error(fetchRes.errorOrNull()!!)

        // 遍历所有本地文件夹，查找其下所有文档的 serverIds
        val allDocsServerId = mutableListOf<String>()
        // FIFO queue for a breadth-first walk. add appends to the tail and pop takes the head, so
        // every descendant folder of the root is visited, not only direct children.
        val queue = LinkedList<Long>()
        queue.add(rootSyncInfo.itemId)

        while (queue.isNotEmpty()) {
            // mapNotNull drops documents that have no SyncInfo, so only documents already linked
            // to a server id are collected.
            val localId = queue.pop()
            // 将所有已对应云端 docId 的文档 ID （即 serverId）加入列表
            docService.listDocsWithSyncInfo(localId)
                .mapNotNull { it.second }
                .map { it.serverId }
                .let { allDocsServerId.addAll(it) }
            // 将所有本地文件夹 ID 加入队列
            ocrDirDao.findByParent(localId)
                .map { it.id }
                .let { queue.addAll(it) }
        }

        // The request is skipped when no linked document exists. If it fails, no tasks are built
        // and the error result is returned.
        if (allDocsServerId.isNotEmpty()) {
            val deletedStates = serverDataHelper.fetchDocDeletedStates(allDocsServerId)
            if (!deletedStates.isSuccess)
                return DataResult.error(deletedStates)
        }

        // 创建根目录下的任务
        val rootTasks = createDocTasks(rootSyncInfo.itemId, rootSyncInfo.serverId, taskSession)

        // 创建子目录下的任务
        val dirList = dirService.listDirsWithSyncInfo(rootSyncInfo.itemId)
        // Unlike the walk above, only the root's direct child folders get document tasks here. The
        // pair's SyncInfo is ignored and re-read by local id, and a child folder with no SyncInfo
        // adds nothing.
        val childTasks = dirList.flatMap { (dir, _) ->
            val syncInfo = syncInfoDao.findByItemId(dir.id)
            syncInfo?.let { createDocTasks(it.itemId, it.serverId, taskSession) }.orEmpty()
        }

        val allTasks = rootTasks + childTasks
        // Each task is paired with its local document for sorting. A task built only from a server
        // id has no local id, so it maps to null.
        val docMap = allTasks.associateWith { allTask ->
            allTask.syncItemId.localIdOrNull?.let { ocrDocDao.findById(it) }
        }
        val sorted = TaskSorter.sortDocumentTasks(docMap)
        CloudLogger.logDebug("所有文档任务：${sorted.size}\n${sorted}")
        // If the fetch result holds no value, 0L is returned as the second element.
        return DataResult.success(Pair(sorted, fetchRes.getOrNull() ?: 0L))
    }

    /**
     * 创建某个任务的子任务
     */
    suspend fun createChildTasks(task: SyncTask, taskSession: TaskSession): List<SyncTask> {
        // A local-only id is looked up by local id, and any other by server id. The !! assumes the
        // matching id is present for that case.
        val syncInfo = if (task.syncItemId.isLocalOnly)
            syncInfoDao.findByItemId(task.syncItemId.localIdOrNull!!)
        else
            syncInfoDao.findByServerId(task.syncItemId.serverIdOrNull!!)
        CloudLogger.logDebug("dir sync done, info: ${syncInfo}")
        return mutableListOf<SyncTask>().also {
            // No tasks are added when no SyncInfo exists or the folder fetch reports an error.
            syncInfo?.also { info ->
                // 拉取目录下的文档
                val res = serverDataHelper.fetchDocs(info.serverId, 0L)
                if (!res.isError) {
                    // 创建当前目录下的文档任务
                    val docTasks = createDocTasks(info.itemId, info.serverId, taskSession)
                    it.addAll(docTasks)
                }
            }
        }
    }

    /**
     * Same steps as the public overload, but the SyncInfo is found by the folder's local id. It
     * returns an empty list when there is no link or the fetch fails.
     */
    private suspend fun createChildTasks(dir: OcrDirectory, taskSession: TaskSession): List<SyncTask> {
        val syncInfo = syncInfoDao.findByItemId(dir.id)
        if (syncInfo == null) return emptyList()
        // 拉取目录下的文档
        val res = serverDataHelper.fetchDocs(syncInfo.serverId, 0L)
        val result = if (res.isError) {
            emptyList()
        } else {
            // 创建当前目录下的文档任务
            createDocTasks(syncInfo.itemId, syncInfo.serverId, taskSession)
        }
        return result
    }

    /**
     * 创建当前目录下的文件夹任务
     */
    fun createFolderTasks(
        rootDirId: String,
        rootLocalId: Long,
        taskSession: TaskSession
    ): List<SyncTask> {

        // 云端文件夹，按创建时间倒序
        val cloudDirs = cloudDirRepo.listByParentId(rootDirId)
            .sortedByDescending { it.createTime }
        // 本地 ID 与云端 ID 对照表
        val localDirs = dirService.listDirsWithSyncInfo(rootLocalId)
        // 只存在于云端的新文件夹
        val cloudFirstDirs = cloudDirs.filterNot { cloudDir ->
            localDirs.any { (_, syncInfo) ->
                val serverId = syncInfo?.serverId ?: return@any false
                // A cloud folder counts as known only if some local child folder's SyncInfo has
                // its id. Local folders without SyncInfo never match, so cloud-only tasks keep the
                // newest-created-first order.
                cloudDir.id == serverId
            }
        }.map { SyncItemId(serverId = it.id) }

        // 只存在于本地的新文件夹
        val localFirstDirs = localDirs
            .filter { it.second == null }
            .map { SyncItemId(it.first.id) }
        // 两端都有的文件夹，如果 updateTime 不同，需要任务去刷新一下
        val needRefreshDirs = localDirs
            .filter { it.second != null }
            .filter {
                // Looks for the cloud folder carrying this local folder's linked server id.
                val deletedDir = cloudDirs.firstOrNull { cloudDir ->
                    cloudDir.id == it.second!!.serverId
                }
                // Example: cloud updateTime 200 and local lastModifiedTime 150 differ, so the
                // folder gets a refresh task.
                if (deletedDir != null) {
                    // 同一个文件夹，如果云端文件夹更新时间与本地不一致
                    deletedDir.updateTime != it.first.lastModifiedTime
                } else {
                    // 云端列表中没有此项，可能已经在服务器删除
                    val dir = deleteItemRepo.getDocDeleteResult(it.second!!.serverId)
                    // updateTime 没变才会认为真的在服务器上删除
                    val confirmServerDelete = dir?.run {
                        // A server deletion counts as confirmed only when a delete record exists
                        // with a non-null updateTime equal to the local time. Example: record 100
                        // and local 100 means confirmed, so no task. Local 120, a null time, or no
                        // record means a task is still built.
                        updateTime != null && updateTime == it.first.lastModifiedTime
                    } ?: false
                    !confirmServerDelete
                }
            }
            .map { SyncItemId(it.first.id, it.second!!.serverId) }

        // Task order is cloud-only folders, then local-only folders, then folders needing refresh.
        val allTasks = mutableListOf<SyncTask>().apply {
            addAll(cloudFirstDirs.map { SyncTaskFactory.createDirTask(it, taskSession) })
            addAll(localFirstDirs.map { SyncTaskFactory.createDirTask(it, taskSession) })
            addAll(needRefreshDirs.map { SyncTaskFactory.createDirTask(it, taskSession) })
        }
        CloudLogger.logDebug("所有文件夹任务：${allTasks.size}\n${allTasks}")
        return allTasks
    }

    /**
     * 创建当前目录下的文档任务
     */
    private fun createDocTasks(
        parentLocalId: Long,
        parentServerId: String,
        taskSession: TaskSession
    ): List<SyncTask> {

        // Cloud documents follow the user's documentSort setting, which sets the order of
        // cloud-only document tasks.
        val cloudDocs = cloudDocRepo.listByParentId(parentServerId)
            .sortByType(UserBehaviorSetting.documentSort)
        // 本地 ID 与云端 ID 对照表
        val localDocs = docService.listDocsWithSyncInfo(parentLocalId)
        CloudLogger.logDebug("[查询文件夹下的文档] " +
                "文件夹（serverId: $parentServerId, localId: $parentLocalId) " +
                "服务器文档数量：${cloudDocs.size} " +
                "本地文档数量：${localDocs.size}")
        // 只存在于云端的新文档
        val cloudFirstDocs = cloudDocs.filterNot { cloudDoc ->
            localDocs.any { (_, syncInfo) ->
                val serverId = syncInfo?.serverId ?: return@any false
                // A cloud document is new only if no local document in this folder links to it.
                // The next filter also drops ids that have a SyncInfo anywhere, for example one
                // linked from another folder.
                cloudDoc.id == serverId
            }
        }
            .filter { syncInfoDao.findByServerId(it.id) == null }
            .map { SyncItemId(serverId = it.id) }

        // 只存在于本地的新文档
        val localFirstDocs = localDocs
            .filter { it.second == null }
            .map { SyncItemId(it.first.id) }
        // 两端都有的文档，如果 updateTime 不同，需要任务去刷新一下
        val needRefreshDocs = localDocs
            .filter { it.second != null }
            .filter {
                // Matches the linked server id against this folder's cloud documents, as in
                // createFolderTasks.
                val deletedDoc = cloudDocs.firstOrNull { cloudDoc ->
                    cloudDoc.id == it.second!!.serverId
                }
                if (deletedDoc != null) {
                    // 同一个文档，如果云端文档更新时间与本地不一致
                    CloudLogger.logDebug("cloud update time: ${deletedDoc.updateTime}, " +
                            "local modified time: ${it.first.lastModifiedTime}")
                    // Any difference between the cloud updateTime and the local lastModifiedTime
                    // creates a refresh task.
                    deletedDoc.updateTime != it.first.lastModifiedTime
                } else {
                    // 云端列表中没有此项，可能已经在服务器删除
                    val page = deleteItemRepo.getDocDeleteResult(it.second!!.serverId)
                    // updateTime 没变才会认为真的在服务器上删除
                    val confirmServerDelete = page?.run {
                        // Same rule as for folders: no task only when the delete record's
                        // updateTime is non-null and equals the local lastModifiedTime.
                        updateTime != null && updateTime == it.first.lastModifiedTime
                    } ?: false
                    !confirmServerDelete
                }
            }
            .map { SyncItemId(it.first.id, it.second!!.serverId) }

        // The order here is cloud-only, then refresh, then local-only. Every document task comes
        // from createLegacyDocTask, and createAllDocTasks re-sorts the combined list afterwards.
        val allTasks = mutableListOf<SyncTask>().apply {
            addAll(cloudFirstDocs.map { SyncTaskFactory.createLegacyDocTask(it, taskSession) })
            addAll(needRefreshDocs.map { SyncTaskFactory.createLegacyDocTask(it, taskSession) })
            addAll(localFirstDocs.map { SyncTaskFactory.createLegacyDocTask(it, taskSession) })
        }
        return allTasks
    }

}
