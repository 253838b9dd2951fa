package com.lornera.app.document.service

import app.document.temp.OcrDocumentBundle
import app.document.temp.TemporaryDocument
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import ocr.state.setPageDeleted

/**
 * The temporary document: the pages that are shot, imported or edited before the user saves them.
 *
 * Its document, pages and details are stored in the database like any other, the document marked
 * temporary (isTemp = 1), so the repositories read them as usual; this service keeps which document
 * that is ([TemporaryDocument]: the document copy and its page and detail ids in page order).
 * Saving commits it: a new document keeps the copy (no longer temporary); an existing document
 * takes its pages (appended after its own pages, or in place of them) and the copy is dropped.
 * Discarding deletes the copy with its pages and their files.
 */
object TemporarilyService {

    private val docRepo get() = DBDocRepo
    private val pageRepo get() = DBPageRepo
    val detailRepo: DBDetailRepo get() = DBDetailRepo

    @Volatile
    private var current: TemporaryDocument? = null

    val instance: TemporarilyService get() = this

    // ---- the current temporary document ----

    val temporaryDocument: TemporaryDocument? get() = current

    val currentDocument: TemporaryDocument? get() = current

    @JvmName("temporaryDocumentOf")
    fun getTemporaryDocument(): TemporaryDocument? = current

    fun temporaryDocument(): TemporaryDocument? = current
    fun tempDoc(): TemporaryDocument? = current
    fun getTempDocument(): TemporaryDocument? = current
    fun getTemporaryDoc(): TemporaryDocument? = current
    fun getTempDoc(): TemporaryDocument? = current
    fun getCurrentDocData(): TemporaryDocument? = current
    fun getDocument(): TemporaryDocument? = current
    fun currentTemporaryDocument(): TemporaryDocument? = current
    fun current(): TemporaryDocument? = current
    fun getTemporary(): TemporaryDocument? = current
    fun getDocBean(): TemporaryDocument? = current

    /** Forgets the temporary document (its data stays where it is). */
    @JvmName("putTemporaryDocument")
    fun setTemporaryDocument(document: TemporaryDocument?) {
        current = document
    }

    // ---- opening one ----

    /**
     * Takes a bundle whose document, pages and details are already stored as the temporary
     * document: pages in bundle order, with each page's first detail.
     */
    fun prepareBundle(bundle: OcrDocumentBundle) {
        val pages = bundle.pages
        val detailIds = pages.map { page -> bundle.pageDetails.firstOrNull { it.pageId == page.id }?.id ?: -1L }
        current = TemporaryDocument(bundle.ocrDocument, pages.map { it.id }, detailIds)
    }

    /** Stores a bundle as the temporary document and takes it; false when it can't be stored. */
    suspend fun saveBundle(bundle: OcrDocumentBundle): Boolean {
        val doc = bundle.ocrDocument ?: return false
        doc.isTemp = 1
        val stored = docRepo.updateDocument(doc) &&
            !pageRepo.savePages(bundle.pages) &&
            detailRepo.saveDetails(bundle.pageDetails)
        if (stored) prepareBundle(bundle)
        return stored
    }

    suspend fun saveDocumentBundle(bundle: OcrDocumentBundle): Boolean = saveBundle(bundle)
    suspend fun saveDocument(bundle: OcrDocumentBundle): Boolean = saveBundle(bundle)
    suspend fun saveTemporaryDocument(bundle: OcrDocumentBundle): Boolean = saveBundle(bundle)

    /** Re-reads the temporary document's copy from the database. */
    suspend fun refresh() {
        val temp = current ?: return
        val doc = docRepo.getDocument(temp.ocrDocumentCopy.id) ?: return
        current = TemporaryDocument(doc, temp.pageIds, temp.detailIds)
    }

    /**
     * Copies the pages at [selectedIndices] of document [docId] into a new temporary document and
     * takes it; false when that fails.
     */
    suspend fun copyDocument(docId: Long, selectedIndices: List<Int>): Boolean {
        val source = docRepo.getDocument(docId) ?: return false
        val pages = pageRepo.fetchPagesByDocId(source.id).sortedBy { it.index }
            .filterIndexed { index, _ -> index in selectedIndices }
        val copy = source.copy(id = UuidUtils.getUuidHashCode(), pageCount = pages.size)
        val bundle = OcrDocumentBundle().setOcrDocument(copy)
        pages.forEachIndexed { index, page ->
            val pageCopy = page.copy(id = UuidUtils.getUuidHashCode(), docId = copy.id, index = index)
            bundle.pages.add(pageCopy)
            detailRepo.findPageDetails(page.id).firstOrNull()?.let { detail ->
                bundle.pageDetails.add(detail.copy(id = UuidUtils.getUuidHashCode(), pageId = pageCopy.id))
            }
        }
        return saveBundle(bundle)
    }

    // ---- its pages ----

    suspend fun getPages(): List<OcrPage> = current?.pageIds?.mapNotNull { pageRepo.getPageById(it) } ?: emptyList()

    suspend fun loadPages(): List<OcrPage> = getPages()
    suspend fun fetchPages(): List<OcrPage> = getPages()
    suspend fun getAllPages(): List<OcrPage> = getPages()
    suspend fun getOcrPages(): List<OcrPage> = getPages()
    suspend fun loadOcrPages(): List<OcrPage> = getPages()
    suspend fun loadTempPages(): List<OcrPage> = getPages()
    suspend fun getRemainingPages(): List<OcrPage> = getPages()

    /** The pages taken out of the temporary document (removed or replaced) since it was opened. */
    fun getRemovedPages(): List<OcrPage> = current?.removedPages?.toList() ?: emptyList()

    suspend fun getPage(index: Int): OcrPage? = current?.pageIds?.getOrNull(index)?.let { pageRepo.getPageById(it) }

    /** [page] if it is a page index of the temporary document, else the first page (0). */
    fun getPageIndex(page: Int): Int = if (page in (current?.pageIds?.indices ?: IntRange.EMPTY)) page else 0

    suspend fun getPageDetails(): List<OcrPageDetail> =
        current?.detailIds?.mapNotNull { detailRepo.findDetailById(it) } ?: emptyList()

    suspend fun loadPageDetails(): List<OcrPageDetail> = getPageDetails()
    suspend fun fetchPageDetails(): List<OcrPageDetail> = getPageDetails()
    suspend fun getOcrDetails(): List<OcrPageDetail> = getPageDetails()

    suspend fun getPageDetail(index: Int): OcrPageDetail? =
        current?.detailIds?.getOrNull(index)?.let { detailRepo.findDetailById(it) }

    /** The PDF pages' files (each page's picture). */
    suspend fun loadPdfPaths(): List<String>? = current?.let { getPages().map { it.finalImage?.path ?: it.imagePath } }

    // ---- changing its pages ----

    /** Makes [pages] (with [details], one per page) the temporary document's pages, in this order. */
    suspend fun insert(pages: List<OcrPage>, details: List<OcrPageDetail>): Boolean {
        val temp = current ?: return false
        pages.forEach { it.docId = temp.ocrDocumentCopy.id }
        val stored = !pageRepo.savePages(pages) && detailRepo.saveDetails(details)
        temp.pageIds.clear()
        temp.pageIds.addAll(pages.map { it.id })
        temp.detailIds.clear()
        temp.detailIds.addAll(pages.map { page -> details.firstOrNull { it.pageId == page.id }?.id ?: -1L })
        return stored
    }

    /**
     * Puts [page] (with [detail]) in the place of the page at [index]; the old page is deleted
     * with its files, except the files in [keepPaths].
     */
    suspend fun replacePage(index: Int, page: OcrPage, detail: OcrPageDetail, keepPaths: List<String> = emptyList()): Boolean {
        val temp = current ?: return false
        if (index !in temp.pageIds.indices) return false
        val old = pageRepo.getPageById(temp.pageIds[index])
        page.docId = temp.ocrDocumentCopy.id
        val stored = pageRepo.savePage(page) && detailRepo.saveDetail(detail)
        temp.pageIds[index] = page.id
        temp.detailIds[index] = detail.id
        if (old != null && old.id != page.id) {
            temp.removedPages.add(old)
            DBPageService.deleteSyncTemp(old, keepPaths + listOfNotNull(page.imagePath, page.thumbPath))
        }
        return stored
    }

    suspend fun updatePage(index: Int, page: OcrPage, detail: OcrPageDetail, keepPaths: Map<*, *>): Boolean =
        replacePage(index, page, detail, keepPaths.values.flatMap { (it as? Collection<*>)?.map { p -> p.toString() } ?: listOf(it.toString()) })

    /** Takes the page at [index] out of the temporary document and deletes it with its files. */
    suspend fun removePage(index: Int): Boolean {
        val temp = current ?: return false
        if (index !in temp.pageIds.indices) return false
        val pageId = temp.pageIds.removeAt(index)
        temp.detailIds.removeAt(index)
        val page = pageRepo.getPageById(pageId) ?: return true
        temp.removedPages.add(page)
        return DBPageService.deleteSyncTemp(page)
    }

    suspend fun deletePage(index: Int): Boolean = removePage(index)

    /** Drops the results of the functions (recognition, watermark and handwriting removal) from a page. */
    suspend fun clearPageFunctions(index: Int, functions: List<Any>): Boolean {
        if (functions.isEmpty()) return true
        val page = getPage(index) ?: return false
        page.globalIds = null
        page.ocrPath = null
        return pageRepo.savePage(page)
    }

    fun deleteFiles(paths: Collection<String?>) {
        paths.forEach { FileUtils.delete(it) }
    }

    // ---- saving it ----

    /**
     * Saves the temporary document into the document [originalDocId] (-1 for a new document):
     * a new document is the copy itself, no longer temporary; an existing one takes the pages
     * [pageIds] (all pages when empty), after its own pages when [isAppend], else in place of them.
     */
    suspend fun syncDocument(originalDocId: Long, pageIds: List<Long>, isAppend: Boolean): Boolean {
        val temp = current ?: return false
        val copy = temp.ocrDocumentCopy
        val ids = pageIds.ifEmpty { temp.pageIds.toList() }
        val pages = ids.mapNotNull { pageRepo.getPageById(it) }
        val now = TimeUtils.now()
        val original = if (originalDocId == -1L) null else docRepo.getDocument(originalDocId)
        val saved = if (original == null) {
            pages.forEachIndexed { index, page -> page.index = index }
            copy.isTemp = 0
            copy.pageCount = pages.size
            !pageRepo.savePages(pages) && docRepo.save(copy)
        } else {
            val own = if (isAppend) pageRepo.fetchPagesByDocId(original.id) else emptyList()
            if (!isAppend) {
                pageRepo.fetchPagesByDocId(original.id).forEach {
                    it.setPageDeleted()
                    it.lastModifiedTime = now
                    pageRepo.savePage(it)
                }
            }
            pages.forEachIndexed { index, page ->
                page.docId = original.id
                page.index = own.size + index
            }
            original.pageCount = own.size + pages.size
            val stored = !pageRepo.savePages(pages) && docRepo.save(original)
            if (stored) docRepo.getDocDao().delete(copy)
            stored
        }
        if (saved) current = null
        return saved
    }

    suspend fun saveToDocument(originalDocId: Long, pageIds: List<Long>, isAppend: Boolean) = syncDocument(originalDocId, pageIds, isAppend)
    suspend fun commitPages(originalDocId: Long, pageIds: List<Long>, isAppend: Boolean) = syncDocument(originalDocId, pageIds, isAppend)
    suspend fun recoverTemp(originalDocId: Long, pageIds: List<Long>, isAppend: Boolean) = syncDocument(originalDocId, pageIds, isAppend)
    suspend fun loadDocuments(originalDocId: Long, pageIds: List<Long>, isAppend: Boolean) = syncDocument(originalDocId, pageIds, isAppend)
    suspend fun deleteDocuments(originalDocId: Long, pageIds: List<Long>, isAppend: Boolean) = syncDocument(originalDocId, pageIds, isAppend)
    suspend fun deleteTemp(originalDocId: Long, pageIds: List<Long>, isAppend: Boolean) = syncDocument(originalDocId, pageIds, isAppend)

    /** Makes the pages ready to be saved: each page gets its place in the document as its index. */
    suspend fun prepareForSave() {
        getPages().forEachIndexed { index, page ->
            if (page.index != index) {
                page.index = index
                pageRepo.savePage(page)
            }
        }
    }

    // ---- discarding it ----

    /** Deletes the temporary document [docId] with its pages and files, except [keepPaths]. */
    suspend fun discardById(docId: Long, keepPaths: List<String> = emptyList()): Boolean {
        val deleted = docRepo.deleteTemp(docId, keepPaths)
        if (current?.ocrDocumentCopy?.id == docId) current = null
        return deleted
    }

    suspend fun clearDocument(docId: Long) = discardById(docId)
    suspend fun deleteDocument(docId: Long) = discardById(docId)
    suspend fun clearTemporarily(docId: Long) = discardById(docId)
    suspend fun clearTemp(docId: Long, keepPaths: List<String>) = discardById(docId, keepPaths)

    /** Deletes the current temporary document, keeping the files in [keepPaths]. */
    suspend fun releaseTemporaryDocument(keepPaths: List<String>): Boolean {
        val temp = current ?: return true
        return discardById(temp.ocrDocumentCopy.id, keepPaths)
    }

    suspend fun clear(): Boolean = releaseTemporaryDocument(emptyList())

    /** Deletes the temporary documents that a former run of the app left behind. */
    suspend fun restoreTemporaryData(): Boolean {
        current = null
        return docRepo.deleteAllTemp()
    }

    /** Deletes the cropped pictures that were made only for the screens (the display folder). */
    fun cleanClipPic() {
        FileUtils.delete(FileUtils.getUIDisplayTempImagePathParent())
    }
}
