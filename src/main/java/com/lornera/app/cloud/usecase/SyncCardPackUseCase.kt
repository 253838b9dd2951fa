/*
 * Syncs the logged-in user's card pack documents with the server's card pack directory. It
 * resolves the directory id, refreshes server data, compares local docs with cloud docs and turns
 * the differences into per-document sync tasks. Those tasks run concurrently, and progress and the
 * outcome are reported through SyncCallback. Every step runs inside one coroutine on the IO
 * dispatcher, and each failing step calls onError and ends the run, so onSuccess is reached only
 * when no step and no task failed.
 */
package com.lornera.app.cloud.usecase

import cloud.sync.DirectoryApi
import app.cloud.sync.SyncItemId
import app.common.ErrorInfo
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.executor.TaskSession
import com.lornera.app.cloud.helper.ServerDataHelper
import com.lornera.app.cloud.helper.TaskSorter
import com.lornera.app.cloud.repository.CardPackBindRepo
import com.lornera.app.cloud.repository.CloudDocRepo
import com.lornera.app.cloud.task.SyncTask
import com.lornera.app.cloud.task.SyncTaskFactory
import com.lornera.app.cloud.task.SyncTaskManager
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.usercenter.repo.LoginRepo
import app.common.onError
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.entity.sortByType
import networkresult.toErrorState
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import java.util.Vector
import java.util.concurrent.atomic.AtomicInteger

class SyncCardPackUseCase {
    /**
     * Each invoke launches a new coroutine here. The task coroutines are its children, so
     * cancelling the returned Job cancels the whole run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + CoroutineName("SyncCardPackUseCase"))

    private val cloudRepository get() = CardPackBindRepo
    private val syncRepository get() = CloudDocRepo
    /**
     * The getter calls createService on every access; invoke reads it at most once.
     */
    private val directoryApi get() = DirectoryApi.createService()
    private val databaseApi get() = ScannerDatabaseHolder.instance.ocrDocumentDao

    private val userRepository get() = LoginRepo
    private val serverHelper get() = ServerDataHelper
    private val syncDao get() = ScannerDatabaseHolder.instance.syncInfoDao


    /**
     * Callback methods are called from IO dispatcher threads, not from the caller's thread.
     */
    fun invoke(taskSession: TaskSession, callback: SyncCallback): Job =
        scope.launch {
            val user = userRepository.getLoginResult()
            if (user == null) {
                callback.onError(SyncErrors.anonymousError)
                return@launch
            }
            val localUserId = user.localUserId
            // Resolve the card pack directory id, fetching it from the server when not stored yet
            var cardIdNullable = cloudRepository.getServerCardPackDirId(localUserId)
            if (cardIdNullable == null) {
                val cardPackDirResult = directoryApi.getCardDirectory()
                if (cardPackDirResult.isFailure()) {
                    callback.onError(cardPackDirResult.toErrorState())
                    return@launch
                }
                val cardPackDirData = cardPackDirResult.getOrNull()
                if (cardPackDirData == null) {
                    callback.onError(SyncErrors.serverDataError)
                    return@launch
                }
                // Storing the id lets later runs skip the directory request.
                cloudRepository.setServerCardPackDirId(localUserId, cardPackDirData.id)
                cardIdNullable = cardPackDirData.id
            }
            val cardPackDirId = cardIdNullable
            // The server listing is refreshed before cloudDocs is read below, and a failure stops
            // the run.
            serverHelper.fetchDocs(cardPackDirId, 0).onError {
                callback.onError(it)
                return@launch
            }
            val localDocs = databaseApi.findByParentAndUserSorted(
                -4000L, localUserId,
                "createTime", true
            )
            val localDocsWithSyncInfo = localDocs.map {
                it to syncDao.findByItemId(it.id)
            }
            // Despite the name, this holds the server id of every local doc that has sync info;
            // the deleted-state check runs only when at least one exists.
            val deletedDocs =
                localDocsWithSyncInfo.mapNotNull { it.second?.serverId }
            if (deletedDocs.isNotEmpty()) {
                val deleteResult = serverHelper.fetchDocDeletedStates(deletedDocs)
                if (!deleteResult.isSuccess) {
                    callback.onError(deleteResult)
                    return@launch
                }
            }
            // The user's document sort setting fixes the order of the create tasks built from this
            // list.
            val cloudDocs =
                syncRepository.listByParentId(cardPackDirId)
                    .sortByType(UserBehaviorSetting.documentSort)
            // Server docs that no local doc is linked to
            val docsToCreated = cloudDocs.filter { cloudDoc ->
                !localDocsWithSyncInfo.any { (_, cloud) -> cloud?.serverId == cloudDoc.id } && syncDao.findByServerId(
                    cloudDoc.id
                ) == null
            }.map { SyncItemId(serverId = it.id) }

            // Local docs without sync info
            val docsToDeleted = localDocsWithSyncInfo.filter { it.second == null }
                .map { SyncItemId(localId = it.first.id) }

            // Synced local docs whose server doc is gone or has another update time
            val docsToChanged = localDocsWithSyncInfo.filter { it.second != null }.filter { (local, cloud) ->
                val serverDoc = cloudDocs.find { cloud!!.serverId == it.id }
                // A local doc with lastModifiedTime 1000 whose server doc has updateTime 1200 gets
                // a task; equal times give none.
                serverDoc == null || serverDoc.updateTime != local.lastModifiedTime
            }.map { (local, cloud) ->
                SyncItemId(local.id, cloud!!.serverId)
            }

            // Create items carry only a server id, delete items only a local id, and change items
            // both.
            val allTasks: List<SyncTask> = (docsToCreated + docsToDeleted + docsToChanged).map {
                SyncTaskFactory.createDocTask(it, taskSession)
            }
            // Each task maps to its local doc; tasks with only a server id map to null.
            val taskMap = allTasks.associateWith { task ->
                with(task.syncItemId) {
                    localIdOrNull?.let { localDocsWithSyncInfo.find { (ocrDoc, _) -> ocrDoc.id == it }?.first }
                }
            }
            val sortedTasks = TaskSorter.sortDocumentTasks(taskMap)

            // The channel is rendezvous, so each send waits until the collector below takes the
            // value.
            val progressChannel = Channel<Int>()
            val completed = AtomicInteger(0)
            val errors = Vector<ErrorInfo>()
            val jobs = sortedTasks.map { task ->
                async {
                    // Every result is kept, successes included; Vector allows the concurrent adds.
                    val error = SyncTaskManager.addTaskSuspend(task)
                    errors.add(error)
                    // The count follows completion order, not task order.
                    progressChannel.send(completed.incrementAndGet())
                }
            }
            // This loop ends only when the channel is closed. Without the close after awaitAll,
            // this child would never finish and the outer job would never complete.
            launch {
                for (progress in progressChannel) {
                    callback.onProgress(progress, sortedTasks.size)
                }
            }
            jobs.awaitAll()
            // All sends have returned by now, so closing cannot drop a progress value.
            progressChannel.close()
            // Only the first failure in completion order is reported. With three tasks where two
            // fail, the one that finished first wins.
            val errorOrNull = errors.firstOrNull { !it.isSuccess }
            errorOrNull?.let {
                callback.onError(it)
                return@launch
            }
            callback.onSuccess()
        }

    /**
     * onProgress gets the completed count and the task total. With no tasks it is never called,
     * and onSuccess follows directly.
     */
    interface SyncCallback {
        fun onSuccess()
        fun onError(err: ErrorInfo)
        fun onProgress(cur: Int, max: Int)

    }


}
