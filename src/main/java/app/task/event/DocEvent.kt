package app.task.event

/**
 * Events specific to a Document entity.
 */
sealed class DocEvent(open val docId: Long) {
    /**
     * Signals that the image downloads of the given document have finished.
     */
    data class DownloadImagesDone(override val docId: Long) : DocEvent(docId)
}
