package document.event

/**
 * Sealed: adding a subtype breaks exhaustive when expressions at compile time.
 */
sealed class DocEvent {
    data class DocRenamed(val id: Long) : DocEvent()
    data class DocCreated(val ids: List<Long>) : DocEvent()
    data class DocDeleted(val ids: List<Long>) : DocEvent()
    data class DocPermanentDeleted(val ids: List<Long>) : DocEvent()
    data class DocMerged(val originIds: List<Long>, val dstId: Long, val keepOrigin: Boolean) : DocEvent()
    data class DocViewEnd(val docId: Long) : DocEvent()
}
