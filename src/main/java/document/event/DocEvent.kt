/*
 * Closed set of document events; most carry affected ids, while Renamed and DocViewEnd name a
 * single document.
 */
package document.event

sealed class DocEvent {
    data class Renamed(val id: Long) : DocEvent()
    data class Created(val ids: List<Long>) : DocEvent()
    data class Deleted(val ids: List<Long>) : DocEvent()
    data class PermanentDeleted(val ids: List<Long>) : DocEvent()
    data class DocMerged(val originIds: List<Long>, val dstId: Long, val keepOrigin: Boolean) : DocEvent()
    data class DocViewEnd(val docId: Long) : DocEvent()
}
