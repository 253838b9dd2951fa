package app.document.temp

import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage

/**
 * The document being worked on before it is saved (see TemporarilyService): a copy of the
 * document, kept in the database as a temporary one (isTemp = 1), and the ids of its pages and of
 * each page's detail, in page order.
 */
class TemporaryDocument(
    val ocrDocumentCopy: OcrDocument,
    pageIds: List<Long>,
    detailIds: List<Long>
) {
    internal val pageIds: MutableList<Long> = pageIds.toMutableList()
    internal val detailIds: MutableList<Long> = detailIds.toMutableList()

    /** Pages taken out of the document (removed or replaced) since it was opened. */
    internal val removedPages: MutableList<OcrPage> = mutableListOf()

    /** The page ids, in page order. */
    val pageIdsView: List<Long> get() = pageIds.toList()

    /** The detail ids, one per page, in page order. */
    val detailIdList: List<Long> get() = detailIds.toList()

    val ocrDocument: OcrDocument get() = ocrDocumentCopy

    @JvmName("ocrDocumentCopyOf")
    fun getOcrDocumentCopy(): OcrDocument = ocrDocumentCopy

    @JvmName("pageIdsViewOf")
    fun getPageIdsView(): List<Long> = pageIdsView

    fun getDocument(): OcrDocument = ocrDocumentCopy
}
