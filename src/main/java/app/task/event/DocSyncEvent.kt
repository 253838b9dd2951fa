package app.task.event

/**
 * Sealed, so a `when` over these events can be exhaustive.
 */
sealed class DocSyncEvent {
    /**
     * Requests immediate synchronization of the documents with the given IDs.
     */
    data class SyncDocsImmediately(val ids: List<Long>) : DocSyncEvent()
}
