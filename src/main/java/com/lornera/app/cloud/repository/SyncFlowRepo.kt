package com.lornera.app.cloud.repository

import com.tencent.mmkv.MMKV
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Sync bookkeeping: the server timestamps of the last folder and document fetch, and the flow of
 * "sync everything" commands that the global sync view model collects.
 */
object SyncFlowRepo {

    private const val DIR_SYNC_TIMESTAMP = "dir_sync_timestamp"
    private const val DOC_SYNC_TIMESTAMP = "doc_sync_timestamp"

    private val store: MMKV by lazy { MMKV.mmkvWithID("SyncFlow") }

    // One pending command is enough: commands that arrive while one waits are merged into it.
    private val _syncCmdFlow = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val syncCmdFlow: SharedFlow<Unit> = _syncCmdFlow.asSharedFlow()

    /** Asks for a full sync (e.g. after sign-in). */
    fun syncAll() {
        _syncCmdFlow.tryEmit(Unit)
    }

    /** 0 until the first full folder fetch was saved: then every folder is fetched. */
    fun getDirSyncTimestamp(): Long = store.decodeLong(DIR_SYNC_TIMESTAMP, 0L)

    fun saveDirSyncTimestamp(timestamp: Long) {
        store.encode(DIR_SYNC_TIMESTAMP, timestamp)
    }

    /** The server timestamp the next document fetch starts from. */
    fun currentSyncId(): Long = store.decodeLong(DOC_SYNC_TIMESTAMP, 0L)

    fun saveSyncId(timestamp: Long) {
        store.encode(DOC_SYNC_TIMESTAMP, timestamp)
    }

}
