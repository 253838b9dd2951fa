package com.lornera.app.cloud.manager

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tracks documents in two thread-safe id sets. markBusy adds an id to both, and a document stays
 * busy until both unblock and finishSyncing have been called for it.
 */
object DocSyncTracker {
    private val blockedDocIds = CopyOnWriteArraySet<Long>()
    private val syncingDocIds = CopyOnWriteArraySet<Long>()

    /**
     * Checks only the blocked set, so a document can be allowed while it is still syncing.
     */
    fun isAllowed(docId: Long): Boolean {
        return docId !in blockedDocIds
    }
    fun isBusy(docId: Long): Boolean = docId in blockedDocIds || docId in syncingDocIds

    fun markBusy(docId: Long) {
        blockedDocIds.add(docId)
        syncingDocIds.add(docId)
    }

    fun unblock(docId: Long) {
        blockedDocIds.remove(docId)
    }

    fun finishSyncing(docId: Long) {
        syncingDocIds.remove(docId)
    }

}
