/*
 * Backs a storage-management screen: it measures how app and device storage is used and clears two
 * kinds of cache on request. Intents arrive through handleUiIntent and go to init, cleanTempCache
 * or cleanDocCache. Each moves State out of its resting value, does file work on the IO
 * dispatcher, waits until SyncTaskManager has no tasks, recomputes StorageInfo and returns to
 * IDLE. mDocFiles is shared: calcStorageInfo refreshes it and cleanDocCache deletes from it, so
 * doc cleaning acts on the list from the most recent calculation.
 */
package com.lornera.app.views.my.viewmodel

import android.content.Context
import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.cloud.task.SyncTaskManager
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.app.storagemanage.DocFiles
import com.lornera.app.storagemanage.FileList
import com.lornera.app.storagemanage.StorageManageService
import com.lornera.common.base.viewModel.AppScopeViewModelProvider
import com.lornera.common_module.mvi.BaseMviViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class StorageManageViewModel : BaseMviViewModel<StorageManageViewModel.UiState>() {

    private val mService: StorageManageService = StorageManageService

    /**
     * Starts with two empty lists, so a doc clean that runs before any calculation deletes
     * nothing.
     */
    internal var mDocFiles: DocFiles = DocFiles(FileList(emptyList()), FileList(emptyList()))

    internal val mSyncVM = AppScopeViewModelProvider.getViewModel(GlobalSyncViewModel::class.java)

    /**
     * Sums file lengths and reads device totals. It returns EMPTY if listing the doc files throws,
     * or if the coroutine is cancelled after measuring; in both cases the doc cache size is not
     * passed to StorageManageService.
     */
    internal suspend fun calcStorageInfo(context: Context): StorageInfo {
        val docFiles: DocFiles = runCatching { mService.getDocFiles() }.getOrNull() // todo file operation exception
            ?: return StorageInfo.EMPTY

        var docCacheSize = 0L
        for (file in docFiles.cleanableFiles.files) {
            docCacheSize += file.length()
        }

        var docFileSize = 0L
        for (file in docFiles.notCleanableFiles.files) {
            docFileSize += file.length()
        }

        val appDataSize = FileUtils.getLength(context.applicationInfo.dataDir)
        val dataDir = StatFs(Environment.getDataDirectory().path)
        // Used space is total minus available, e.g. 64 GB total with 20 GB free gives 44 GB used.
        val systemUsedSize = dataDir.totalBytes - dataDir.availableBytes
        val availableSize = dataDir.availableBytes
        val cacheSize = FileUtils.getLength(context.cacheDir)

        // Stored before the cancellation check, so a cancelled run still replaces the list that a
        // later doc clean deletes.
        mDocFiles = docFiles

        if (coroutineContext.isActive.not()) return StorageInfo.EMPTY

        StorageManageService.setDocCacheSize(docCacheSize)

        return StorageInfo(
            appUsedSize = appDataSize,
            systemUsedSize = systemUsedSize,
            availableSize = availableSize,
            tempCacheSize = cacheSize,
            docCacheSize = docCacheSize,
            docFileSize = docFileSize
        )
    }

    private fun cleanDocCache(context: Context) {
        // Runs only from IDLE, so repeated requests during initializing or another clean are
        // dropped.
        if (uiStateFlow.value.state != State.IDLE) return
        sendUiState { copy(state = State.CLEANING_DOC_CACHE) }
        viewModelScope.launch {
            val storageInfo = withContext(Dispatchers.IO) {
                ensureNotSyncing()
                for (file in mDocFiles.cleanableFiles.files) {
                    // The delete result is ignored; a file that stays on disk is counted again by
                    // the recalculation below.
                    file.delete()
                }
                calcStorageInfo(context)
            }
            // Called only after the recalculation finishes, on the main side of withContext.
            StorageManageService.resetNotifyThreshold()
            sendUiState { copy(state = State.IDLE, storageInfo = storageInfo) }
        }
    }

    private fun cleanTempCache(context: Context) {
        if (uiStateFlow.value.state != State.IDLE) return
        sendUiState { copy(state = State.CLEANING_TEMP_CACHE) }
        viewModelScope.launch {
            val storageInfo = withContext(Dispatchers.IO) {
                ensureNotSyncing()
                FileUtils.delete(context.cacheDir)
                calcStorageInfo(context)
            }
            StorageManageService.resetNotifyThreshold()
            sendUiState { copy(state = State.IDLE, storageInfo = storageInfo) }
        }
    }

    internal suspend fun ensureNotSyncing() {
        // Polls every 50 ms. It returns at once when there are no tasks and keeps looping while
        // any remain; cancelling the scope ends it at the next delay.
        while (SyncTaskManager.allTasks.isNotEmpty()) {
            delay(50)
        }
    }

    private fun init(context: Context) {
        // Runs only while UN_INIT, so initialization happens once per instance.
        if (uiStateFlow.value.state != State.UN_INIT) return
        sendUiState { copy(state = State.INITIALIZING) }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A sync is requested first, and the storage figures are measured only after the
                // task list is empty.
                mSyncVM.dispatch(GlobalSyncViewModel.SyncAction.StartSync)
                ensureNotSyncing()
                val storageInfo = calcStorageInfo(context)
                // Unlike the cleaning paths, this state update is sent from inside the IO context.
                sendUiState { copy(state = State.IDLE, storageInfo = storageInfo) }
            }
        }
    }

    override fun initUiState() = UiState(
        state = State.UN_INIT,
        storageInfo = StorageInfo.EMPTY
    )

    override fun handleUiIntent(intent: com.lornera.common_module.mvi.UiIntent) {
        // Intents that are not this class's own sealed type are ignored.
        if (intent !is UiIntent) return
        when (intent) {
            is UiIntent.Init -> init(intent.context)
            is UiIntent.CleanTempCache -> cleanTempCache(intent.context)
            is UiIntent.CleanDocCache -> cleanDocCache(intent.context)
        }
    }

    data class StorageInfo(
        val appUsedSize: Long,
        val systemUsedSize: Long,
        val availableSize: Long,

        val tempCacheSize: Long,

        val docCacheSize: Long,

        val docFileSize: Long
    ) {
        /**
         * Whatever remains of the data directory after the three measured parts, e.g. 500 MB minus
         * (40 + 60 + 100) MB gives 300 MB.
         */
        val appDataSize: Long get() = appUsedSize - (tempCacheSize + docCacheSize + docFileSize)

        companion object {
            // A getter, so each access builds a new all-zero instance.
            val EMPTY get() = StorageInfo(0, 0, 0, 0, 0, 0)
        }
    }

    sealed class UiIntent : com.lornera.common_module.mvi.UiIntent {
        data class Init(val context: Context) : UiIntent()
        data class CleanTempCache(val context: Context) : UiIntent()
        data class CleanDocCache(val context: Context) : UiIntent()
    }

    data class UiState(
        val state: State,
        val storageInfo: StorageInfo
    ) : com.lornera.common_module.mvi.UiState

    /**
     * Flow is UN_INIT to INITIALIZING to IDLE, then from IDLE to a cleaning state and back to
     * IDLE.
     */
    enum class State {
        UN_INIT,
        INITIALIZING,
        IDLE,
        CLEANING_TEMP_CACHE,
        CLEANING_DOC_CACHE
    }

    companion object {
        private const val TAG = "StorageManageViewModel"
    }
}
