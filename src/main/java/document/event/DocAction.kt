/*
 * Closed set of document actions, each variant carrying the affected document ids.
 */
package document.event

sealed class DocAction {
    data class DocDeleted(val ids : List<Long>) : DocAction()
    data class DocCreated(val ids : List<Long>) : DocAction()
    data class DocPermanentDeleted(val ids : List<Long>) : DocAction()
}
