package com.lornera.app.domain.type

/** Whether a document or folder is in the cloud: not synced, being synced, or synced. */
enum class InfoSyncState {
    NOT_SYNC,
    RUNNING_SYNC,
    ALREADY_SYNC
}
