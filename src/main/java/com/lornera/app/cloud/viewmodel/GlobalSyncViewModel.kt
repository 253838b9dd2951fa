/*
 * Runs the whole cloud sync in a single IO coroutine held in syncJob, and any request that arrives
 * while that job is active is dropped. A run passes a pre-check, opens the shared taskSession,
 * runs the upload-temp use case, reads the root sync record, then syncs deleted folders, all
 * folders and the card pack. After that it runs each document task in turn and closes the session.
 * Document errors are kept in firstError instead of stopping the loop, and onSyncFinished turns
 * the outcome into SyncHasFinished or SyncFailed and clears the progress.
 */
package com.lornera.app.cloud.viewmodel

import androidx.lifecycle.viewModelScope
import app.common.ErrorInfo
import app.logger.CloudLogger
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.executor.TaskSession
import com.lornera.app.cloud.helper.TaskHelper
import com.lornera.app.cloud.helper.syncoptionnetworkmatcher.SyncOptionMatchResult
import com.lornera.app.cloud.helper.syncoptionnetworkmatcher.SyncOptionNetworkMatchService
import com.lornera.app.cloud.repository.SyncFlowRepo
import com.lornera.app.cloud.task.SyncTask
import com.lornera.app.cloud.task.SyncTaskManager
import com.lornera.app.cloud.usecase.PreAndExecAllDirDataUseCase
import com.lornera.app.cloud.usecase.SyncCardPackUseCase
import com.lornera.app.cloud.usecase.SyncDeletedDirUseCase
import com.lornera.app.usercenter.repo.UserSettingRepo
import com.lornera.common_module.mvi.BaseMviViewModel
import com.lornera.common_module.mvi.UiEvent
import com.lornera.common_module.mvi.UiIntent
import com.lornera.common_module.mvi.UiState
import com.lornera.lib_database.cloud.entity.SyncInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The app-wide sync: folders, documents and pages go up and the cloud's changes come down, one run
 * at a time. Runs are asked for through [dispatch] (SyncAction) or SyncFlowRepo.syncAll; the
 * progress is in uiStateFlow, the outcome in uiEventFlow (SyncEvent).
 */
class GlobalSyncViewModel : BaseMviViewModel<GlobalSyncViewModel.SyncUiState>() {

    /** [curValue] of [maxValue] steps done. */
    data class SyncProgress(val curValue: Float, val maxValue: Int)

    /** No progress means no sync is running. */
    data class SyncUiState(val progress: SyncProgress? = null) : UiState {
        /**
         * JvmName keeps this getter from clashing with the isSyncing() function, which would
         * otherwise have the same JVM signature.
         */
        @get:JvmName("getIsSyncing") val isSyncing: Boolean get() = progress != null
        val isIdle: Boolean get() = progress == null
        fun isSyncing(): Boolean = isSyncing
    }

    sealed class SyncAction : UiIntent {
        /** Automatic sync (app start, new documents): runs only where the sync option allows it. */
        data object Sync : SyncAction()

        /**
         * It is handled exactly like Sync.
         */
        data object StartSync : SyncAction()

        /** Asked for by the user (pull to refresh, "sync now"): asks before using mobile data. */
        data object Refresh : SyncAction()

        /**
         * It is handled exactly like Refresh.
         */
        data object Start : SyncAction()

        /** The user agreed to the request for this target: runs whatever the network. */
        data class SyncDispatch(val id: Long) : SyncAction()
    }

    sealed class SyncEvent : UiEvent {
        data object SyncNotStarted : SyncEvent()
        data object SyncHasStarted : SyncEvent()
        data object SyncHasFinished : SyncEvent()
        data object SyncMetadataError : SyncEvent()
        data object SyncStorageInadequate : SyncEvent()
        data object RefreshSync : SyncEvent()
        data class SyncFailed(val errorCode: Int, val errorMessage: String?) : SyncEvent()
        /**
         * It carries the matcher, so the UI can ask the user about the network and answer with
         * SyncDispatch.
         */
        data class SyncRequest(val request: SyncOptionMatchResult) : SyncEvent()
    }

    /** The last results of the sync tasks, for the log. */
    object TaskResultLog {
        /**
         * This is a ring of at most 100 results: the oldest entry is dropped before a new one is
         * added.
         */
        private const val MAX = 100
        private val results = ArrayDeque<Pair<Long, ErrorInfo>>()

        /**
         * record is synchronized because tasks can report from different coroutines.
         */
        @Synchronized
        fun record(task: SyncTask, result: ErrorInfo) {
            if (results.size >= MAX) results.removeFirst()
            results.addLast(task.id to result)
            if (!result.isSuccess) CloudLogger.logError("task ${task.id} failed: $result")
        }
    }

    internal val taskSession = TaskSession()
    internal val taskHelper get() = TaskHelper
    /**
     * A new factory is built on each access.
     */
    internal val processUploadTempUseCase get() = ProcessUploadTempUseCaseFactory()
    internal val userSettingRepo get() = UserSettingRepo

    /** Ids of the tasks run in the current sync. */
    internal val taskIds = mutableListOf<Long>()
    private var taskCount = 0
    private var firstError: ErrorInfo? = null

    internal var syncJob: Job? = null

    /**
     * Each command from SyncFlowRepo is handled as an automatic Sync, so syncAll respects the sync
     * option and any run already active.
     */
    init {
        viewModelScope.launch {
            SyncFlowRepo.syncCmdFlow.collect { handleUiIntent(SyncAction.Sync) }
        }
    }

    override fun initUiState(): SyncUiState = SyncUiState()

    /**
     * Each intent runs in its own coroutine, and the busy check happens inside it.
     */
    override fun handleUiIntent(intent: UiIntent) {
        if (intent !is SyncAction) return
        viewModelScope.launch {
            when (intent) {
                SyncAction.Sync, SyncAction.StartSync -> {
                    if (isBusy()) return@launch
                    if (SyncOptionNetworkMatchService.getMatcher(false).isMatched()) runSync()
                }

                SyncAction.Refresh, SyncAction.Start -> {
                    if (isBusy()) return@launch
                    val matcher = SyncOptionNetworkMatchService.getMatcher(false)
                    when {
                        matcher.isMatched() -> runSync()
                        // With no network at all the request fails at once with the no-network
                        // code instead of asking the user.
                        !matcher.hasNetwork() -> {
                            val err = SyncErrors.noNetworkError
                            applyEvent(SyncEvent.SyncFailed(err.errorCode, null))
                        }

                        else -> applyEvent(SyncEvent.SyncRequest(matcher))
                    }
                }

                is SyncAction.SyncDispatch -> if (!isBusy()) runSync()
            }
        }
    }

    /**
     * This is true only while syncJob exists and has not completed or been cancelled.
     */
    internal fun isBusy(): Boolean = syncJob?.isActive == true

    /** Starts a run unless one is under way; the run ends in onSyncFinished. */
    private fun runSync() {
        if (isBusy()) return
        // The finally block makes onSyncFinished run even when sync returns early, throws, or is
        // cancelled.
        syncJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                sync()
            } finally {
                onSyncFinished()
            }
        }
    }

    private suspend fun sync() {
        // Per-run counters are reset here because the view model outlives individual runs.
        taskIds.clear()
        taskCount = 0
        firstError = null
        // A progress of 0 of 1 marks the run as syncing before the number of tasks is known.
        sendUiState { copy(progress = SyncProgress(0f, 1)) }
        applyEvent(SyncEvent.SyncHasStarted)

        val preCheck = SyncPreCheckUseCaseFactory()()
        if (!preCheck.isSuccess) return handleError(preCheck)
        // The session is opened only after the pre-check passes. If opening fails, the code
        // returns before the try block, so close is not called.
        val opened = taskSession.open()
        if (!opened.isSuccess) return handleError(opened)
        try {
            val temp = processUploadTempUseCase()
            if (!temp.isSuccess) return handleError(temp)

            val rootResult = RootSyncInfoUseCaseFactory()()
            val rootSyncInfo = rootResult.getOrNull()
                ?: return handleError(rootResult.errorOrNull() ?: SyncErrors.unknownError)

            // Folders first (deleted ones, then all), then the card pack, then the documents.
            syncDeletedDirs(rootSyncInfo)?.let { return handleError(it) }
            syncAllDirs(rootSyncInfo)?.let { return handleError(it) }
            syncCardPack()?.let { return handleError(it) }

            val docTasks = taskHelper.createAllDocTasks(rootSyncInfo, taskSession)
            val (tasks, syncTimestamp) = docTasks.getOrNull()
                ?: return handleError(docTasks.errorOrNull() ?: SyncErrors.unknownError)
            // Progress switches from the placeholder 0 of 1 to 0 of the real task count.
            taskCount = tasks.size
            refreshProgressUi()
            var anyCancelled = false
            for (task in tasks) {
                // The loop takes each task's result before adding the next, so the document tasks
                // of one run do not overlap.
                val result = SyncTaskManager.addTaskSuspend(task)
                TaskResultLog.record(task, result)
                taskIds.add(task.id)
                refreshProgressUi()
                // A cancellation is not reported as an error, but it still stops the timestamp
                // from being saved. For example, with 3 tasks of which 1 is cancelled, firstError
                // stays null, anyCancelled becomes true, and the next run fetches from the old
                // timestamp.
                if (!result.isSuccess && result.errorCode == SyncErrors.CODE_TASK_CANCEL) anyCancelled = true
                if (!result.isSuccess && result.errorCode != SyncErrors.CODE_TASK_CANCEL) handleError(result)
            }
            // The next run fetches from here only when every document came through.
            if (firstError == null && !anyCancelled) SyncFlowRepo.saveSyncId(syncTimestamp)
            refreshSync(rootSyncInfo)
        } finally {
            taskSession.close()
        }
    }

    /**
     * The callback use case is turned into a suspend call that returns null on success. A null
     * error from the use case becomes unknownError.
     */
    private suspend fun syncDeletedDirs(root: SyncInfo): ErrorInfo? = suspendCancellableCoroutine { co ->
        val job = SyncDeletedDirUseCaseFactory()(root, taskSession, object : SyncDeletedDirUseCase.SyncCallback {
            override fun onProgress(cur: Int, max: Int) = Unit
            override fun onSuccess() = co.resume(null)
            override fun onError(err: ErrorInfo?) = co.resume(err ?: SyncErrors.unknownError)
        })
        // Cancelling syncJob also cancels the use case's own job.
        co.invokeOnCancellation { job.cancel() }
    }

    private suspend fun syncAllDirs(root: SyncInfo): ErrorInfo? = suspendCancellableCoroutine { co ->
        val job = PreAndExecAllDirDataUseCaseFactory().invoke(root, taskSession, object : PreAndExecAllDirDataUseCase.SyncCallback {
            override fun onError(err: ErrorInfo) = co.resume(err)
            override fun onProgress(cur: Int, max: Int) = Unit
            override fun onSuccess() = co.resume(null)
        })
        co.invokeOnCancellation { job.cancel() }
    }

    private suspend fun syncCardPack(): ErrorInfo? = suspendCancellableCoroutine { co ->
        val job = SyncCardPackUseCaseFactory().invoke(taskSession, object : SyncCardPackUseCase.SyncCallback {
            override fun onSuccess() = co.resume(null)
            override fun onError(err: ErrorInfo) = co.resume(err)
            override fun onProgress(cur: Int, max: Int) = Unit
        })
        co.invokeOnCancellation { job.cancel() }
    }

    internal fun refreshProgressUi() {
        // Before the document tasks are known, the placeholder progress is left as it is.
        if (taskCount == 0) return
        // For example, 3 of 4 tasks done gives SyncProgress(3f, 4).
        sendUiState { copy(progress = SyncProgress(taskIds.size.toFloat(), taskCount)) }
    }

    /** Space and data errors have their own events; every error fails the run's outcome. */
    internal fun handleError(error: ErrorInfo) {
        CloudLogger.logError("sync error: $error")
        // Only the first error decides the final SyncFailed, but every matching error still sends
        // its own event.
        if (firstError == null) firstError = error
        when (error.errorCode) {
            SyncErrors.CODE_CLOUD_SPACE_NOT_ENOUGH -> applyEvent(SyncEvent.SyncStorageInadequate)
            SyncErrors.CODE_SERVER_DATA_ERROR -> applyEvent(SyncEvent.SyncMetadataError)
        }
    }

    /** The local lists show what came down. */
    internal fun refreshSync(rootSyncInfo: SyncInfo) {
        CloudLogger.logDebug("refresh after sync of ${rootSyncInfo.itemId}")
        applyEvent(SyncEvent.RefreshSync)
    }

    internal fun refreshAfterEvent() {
        // This clears the finished tasks from the task manager.
        SyncTaskManager.clearFinishedTasks()
    }

    internal fun applyEvent(event: SyncEvent) {
        sendUiEvent(event)
    }

    internal fun onSyncFinished() {
        // A null progress makes isIdle true again.
        sendUiState { copy(progress = null) }
        val error = firstError
        if (error == null) {
            applyEvent(SyncEvent.SyncHasFinished)
        } else {
            // An empty error detail is sent as null.
            applyEvent(SyncEvent.SyncFailed(error.errorCode, error.detail.ifEmpty { null }))
        }
    }
}
