/*
 * Merges several OCR documents into one new document and returns its id, or -1 when nothing can be
 * merged. It first collects each source document and, for every page that has a detail, that
 * page's first detail, in input order. Next it works out a shared document type and subtype and
 * creates the target document. With keepOriginDocs set, it copies every referenced image file to a
 * temp path and builds new pages and details that point at the copies. Otherwise it deep-clones
 * the pages and details as they are, saves them under the new document and marks every source
 * document deleted.
 */
package com.lornera.app.utils

import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.doc.bean.Seal
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.type.CropButtonState
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType

/**
 * Returns the id of the merged document, or -1 when no listed id resolves to a document with at
 * least one detailed page, or when any file copy fails in keep mode.
 */
suspend fun mergeDocs(docIds: List<Long>, dirId: Long, keepOriginDocs: Boolean): Long {
    val docList = mutableListOf<OcrDocument>()
    // Linked maps keep insertion order, so pages come out grouped by the order of docIds and then
    // by the order fetchPagesByDocId returned them, and that order becomes the new page index.
    val pageDetailMap = linkedMapOf<OcrPage, OcrPageDetail>()
    val pageDocMap = linkedMapOf<OcrPage, OcrDocument>()

    for (docId in docIds) {
        // Unknown ids are skipped silently, so duplicates or stale ids do not stop the merge.
        val doc = OcrUtils.getDocRepo().getDocument(docId) ?: continue
        docList.add(doc)
        val pages = OcrUtils.getPageRepo().fetchPagesByDocId(doc.id)
        for (page in pages) {
            val details = OcrUtils.getDetailRepo().findPageDetails(page.id)
            // Pages with no detail row are left out of the merged document entirely, and only the
            // first detail of each page is carried over.
            if (details.isEmpty()) continue
            pageDetailMap[page] = details[0]
            pageDocMap[page] = doc
        }
    }
    if (docList.isEmpty() || pageDetailMap.isEmpty()) {
        return -1L
    }
    var docType: OcrDocType? = null
    var subType: OcrSubType? = null
    // Each stored name is matched against the enum, and a null or unmatched name counts as
    // unknown. The first document sets the type, and any later mismatch collapses it to unknown
    // for good: card, card gives card, while card followed by any other type gives unknown.
    for (doc in docList) {
        val tmpDocType =
            if (doc.docType == null) OcrDocType.unknown else OcrDocType.values()
                .find { it.name == doc.docType }
                ?: OcrDocType.unknown
        val tmpSubType =
            if (doc.subType == null) OcrSubType.unknown else OcrSubType.values()
                .find { it.name == doc.subType }
                ?: OcrSubType.unknown
        if (docType == null) {
            docType = tmpDocType
        } else if (docType != tmpDocType) {
            docType = OcrDocType.unknown
        }
        if (subType == null) {
            subType = tmpSubType
        } else if (subType != tmpSubType) {
            subType = OcrSubType.unknown
        }
    }

    val mergePrefix = StringUtils.getString(R.string.document_merge_name)
    // The guard above ensures docList is not empty, so the loop has assigned both values and these
    // assertions hold.
    val mergeDocType = docType!!
    val mergeSubType = subType!!
    // The name is the localized merge prefix followed by the current time string.
    val docName = "$mergePrefix ${TimeUtils.nowString()}"
    val mergeDoc = OcrUtils.createDocument(
        docName, mergeDocType, mergeSubType, dirId, OcrProcessType.MergeDoc.value
    )
    if (keepOriginDocs) {
        // Maps each source file path to its temp copy, so a path shared by several pages or fields
        // is copied only once and every later reference reuses that copy.
        val pathMap = linkedMapOf<String, String>()
        var canCopyAll = true
        for ((page, detail) in pageDetailMap) {
            val pPath = page.imagePath
            // Empty or null paths are not copied and get no entry, so their lookups later yield
            // null.
            if (!pPath.isNullOrEmpty() && !pathMap.containsKey(pPath)) {
                val tempPath = PathUtils.genTempImagePath("merge")
                if (!FileUtils.copy(pPath, tempPath)) {
                    canCopyAll = false
                    break
                }
                pathMap[pPath] = tempPath
            }
            val tPath = page.thumbPath
            if (!tPath.isNullOrEmpty() && !pathMap.containsKey(tPath)) {
                val tempPath = PathUtils.genTempImagePath("merge")
                if (!FileUtils.copy(tPath, tempPath)) {
                    canCopyAll = false
                    break
                }
                pathMap[tPath] = tempPath
            }
            // copy detail paths
            var p = detail.imagePath
            if (!p.isNullOrEmpty() && !pathMap.containsKey(p)) {
                val tempPath = PathUtils.genTempImagePath("merge")
                if (!FileUtils.copy(p, tempPath)) {
                    canCopyAll = false
                    break
                }
                pathMap[p] = tempPath
            }
            p = detail.thumbPath
            if (!p.isNullOrEmpty() && !pathMap.containsKey(p)) {
                val tempPath = PathUtils.genTempImagePath("merge")
                if (!FileUtils.copy(p, tempPath)) {
                    canCopyAll = false
                    break
                }
                pathMap[p] = tempPath
            }
            // This break leaves only the inner path loop, which is why canCopyAll is checked again
            // right after it before going on.
            for (path in CoordsCodec.splitNonEmpty(detail.imagePaths)) {
                if (!pathMap.containsKey(path)) {
                    val tempPath = PathUtils.genTempImagePath("merge")
                    if (!FileUtils.copy(path, tempPath)) {
                        canCopyAll = false
                        break
                    }
                    pathMap[path] = tempPath
                }
            }
            if (!canCopyAll) break
            for (path in CoordsCodec.splitNonEmpty(detail.thumbPaths)) {
                if (!pathMap.containsKey(path)) {
                    val tempPath = PathUtils.genTempImagePath("merge")
                    if (!FileUtils.copy(path, tempPath)) {
                        canCopyAll = false
                        break
                    }
                    pathMap[path] = tempPath
                }
            }
            if (!canCopyAll) break
        }
        // A single failed copy aborts the whole merge with -1 after calling Recycler.keepNone().
        // Nothing has been saved to the repositories at this point.
        if (!canCopyAll) {
            PathUtils.Recycler.keepNone()
            return -1L
        }
        var index = 0
        val pagesToAdd = mutableListOf<OcrPage>()
        val detailsToAdd = mutableListOf<OcrPageDetail>()
        for ((page, detail) in pageDetailMap) {
            // The page's own source document type, not the merged type, decides whether it is
            // handled as a card page.
            val tmpDocType =
                if (pageDocMap[page]!!.docType == null) OcrDocType.unknown else OcrDocType.values()
                    .find { it.name == pageDocMap[page]!!.docType }
                    ?: OcrDocType.unknown
            val isCard = tmpDocType == OcrDocType.card
            val newPage = OcrUtils.createPage(mergeDoc.id)
            newPage.docId = mergeDoc.id
            newPage.index = index
            // A page path with no copy, because it was empty, falls back to an empty string.
            newPage.imagePath = pathMap[page.imagePath] ?: ""
            newPage.thumbPath = pathMap[page.thumbPath] ?: ""
            // Pages from card documents have their page type reset to unknown, and all other pages
            // keep theirs.
            newPage.pageType = if (isCard) OcrSubType.unknown.name else page.pageType
            newPage.waterMarkState = page.waterMarkState
            newPage.filterState = page.filterState
            newPage.repairState = page.repairState
            newPage.effectList = page.effectList
            newPage.waterMark = page.waterMark
            // Each seal and signature is copied to a new seal path. Only entries whose copy
            // succeeds are kept, and those have their path rewritten to the new location.
            newPage.seal = arrayListOf()
            page.seal?.forEach {
                val suf = NameUtils.getSealPathName(SealType.SEAL_IMAGE.name)
                if (FileUtils.copy(it.path, suf)) {
                    it.path = suf
                    (newPage.seal as ArrayList<Seal>).add(it)
                }
            }
            newPage.signature = arrayListOf()
            page.signature?.forEach {
                val suf = NameUtils.getSealPathName(SealType.SEAL_IMAGE.name)
                if (FileUtils.copy(it.path, suf)) {
                    it.path = suf
                    (newPage.signature as ArrayList<Seal>).add(it)
                }
            }
            // A final image is carried over only if the service says it is valid for the source
            // page and its copy to a name derived from the new thumb path succeeds.
            if (FinalImageService.isFinalImageValid(page)) {
                val suf = NameUtils.getImgFinalPathName(newPage.thumbPath)
                if (FileUtils.copy(page.finalImage?.path, suf)) {
                    FinalImageService.updateFinalImage(newPage, suf)
                }
            }

            val newDetail = OcrUtils.newPageDetail(newPage.id)
            // Multi-image fields are copied whole unless the page comes from a card document and
            // the merged document is not a card. In that mismatch case only the first entry of
            // each list is kept, as single values.
            if (!isCard || docType == OcrDocType.card) {
                // A detail path with no temp copy yields null here, not an empty string as on the
                // page.
                newDetail.imagePath = pathMap[detail.imagePath]
                newDetail.thumbPath = pathMap[detail.thumbPath]
                newDetail.cropState = detail.cropState
                newDetail.cropButtonState = detail.cropButtonState
                newDetail.borderResult = detail.borderResult
                newDetail.rotateFlag = detail.rotateFlag
                // Each listed path is swapped for its copy. Paths with no entry or an empty copy
                // are dropped, so the list can get shorter than the crop, border and rotate lists
                // copied below.
                newDetail.imagePaths =
                    CoordsCodec.joinValues(
                        CoordsCodec.splitNonEmpty(detail.imagePaths)
                            .mapNotNull { pathMap[it] }
                            .filter { it.isNotEmpty() }
                    )
                newDetail.thumbPaths =
                    CoordsCodec.joinValues(
                        CoordsCodec.splitNonEmpty(detail.thumbPaths)
                            .mapNotNull { pathMap[it] }
                            .filter { it.isNotEmpty() }
                    )
                newDetail.cropStates = detail.cropStates
                newDetail.cropButtonStates = detail.cropButtonStates
                newDetail.borderResults = detail.borderResults
                newDetail.rotateFlags = detail.rotateFlags
            } else {
                // Each list falls back to the single-value field when it parses empty. For
                // example, a detail with two image paths keeps only the first one, mapped through
                // pathMap, and the list fields are then cleared.
                val pathList = CoordsCodec.splitNonEmpty(detail.imagePaths).ifEmpty { listOf(detail.imagePath) }
                newDetail.imagePath = pathMap[pathList[0]]
                val thumbPathList = CoordsCodec.splitNonEmpty(detail.thumbPaths)
                    .ifEmpty { listOf(detail.thumbPath) }
                newDetail.thumbPath = pathMap[thumbPathList[0]]
                val cropStateList = CoordsCodec.parseCoords(detail.cropStates ?: "").ifEmpty { listOf(detail.cropState) }
                newDetail.cropState = cropStateList[0]
                // The first parsed integer indexes CropButtonState.entries. With no list and no
                // parsable single value, index 2 is used.
                val buttonList = CoordsCodec.parseIntList(detail.cropButtonStates)
                    .ifEmpty { listOf(detail.cropButtonState?.toIntOrNull() ?: 2) }
                newDetail.cropButtonState = CropButtonState.entries[buttonList[0]].name
                val borderList = CoordsCodec.parseCoords(detail.borderResults ?: "").ifEmpty { listOf(detail.borderResult) }
                newDetail.borderResult = borderList[0]
                val rotateList = CoordsCodec.parseIntList(detail.rotateFlags).ifEmpty { listOf(detail.rotateFlag) }
                newDetail.rotateFlag = rotateList[0]
                newDetail.imagePaths = ""
                newDetail.thumbPaths = ""
                newDetail.rotateFlags = ""
                newDetail.cropStates = ""
                newDetail.cropButtonStates = ""
                newDetail.borderResults = ""
            }
            // Response ids are set to -9999 instead of being copied from the source detail.
            newDetail.textResponseId = -9999
            newDetail.handWritingResponseId = -9999
            newDetail.segmentTextResponseId = -9999
            newDetail.cardResponseId = -9999
            newDetail.wordResponseId_2 = -9999
            newDetail.excelResponseId = -9999
            newDetail.cutState = detail.cutState
            newDetail.recognitionState = detail.recognitionState
            pagesToAdd.add(newPage)
            detailsToAdd.add(newDetail)
            index++
        }
        // The document, its pages and its details are saved only after every page has been built,
        // so the page count matches the number of pages saved.
        mergeDoc.pageCount = index
        OcrUtils.getDocRepo().save(mergeDoc)
        OcrUtils.getPageRepo().savePages(pagesToAdd)
        OcrUtils.getDetailRepo().saveDetails(detailsToAdd)
        // Once everything is saved, Recycler.clear() is called, in contrast to keepNone() on the
        // failure path.
        PathUtils.Recycler.clear()
        return mergeDoc.id
    } else {
        var index = 0
        val pagesToAdd = mutableListOf<OcrPage>()
        val detailsToAdd = mutableListOf<OcrPageDetail>()
        for ((page, detail) in pageDetailMap) {
            val tmpDocType =
                if (pageDocMap[page]!!.docType == null) OcrDocType.unknown else OcrDocType.values()
                    .find { it.name == pageDocMap[page]!!.docType }
                    ?: OcrDocType.unknown
            val isCard = tmpDocType == OcrDocType.card
            // In this branch, pages and details are deep clones that keep the source file paths,
            // and no files are copied.
            val newPage = CloneUtils.deepClone(page, OcrPage::class.java)
            newPage.docId = mergeDoc.id
            newPage.index = index
            newPage.pageType = if (isCard) OcrSubType.unknown.name else page.pageType
            // The cloned detail is saved as is, so it keeps whatever id and page reference the
            // source detail had.
            val newDetail = CloneUtils.deepClone(detail, OcrPageDetail::class.java)
            // This applies the same card-to-non-card flattening as the keep branch, but paths are
            // used directly, not through pathMap.
            if (isCard && docType != OcrDocType.card) {
                val pathList = CoordsCodec.splitNonEmpty(detail.imagePaths).ifEmpty { listOf(detail.imagePath) }
                newDetail.imagePath = pathList[0]
                val thumbPathList = CoordsCodec.splitNonEmpty(detail.thumbPaths)
                    .ifEmpty { listOf(detail.thumbPath) }
                newDetail.thumbPath = thumbPathList[0]
                val cropStateList = CoordsCodec.parseCoords(detail.cropStates ?: "").ifEmpty { listOf(detail.cropState) }
                newDetail.cropState = cropStateList[0]
                val buttonList = CoordsCodec.parseIntList(detail.cropButtonStates)
                    .ifEmpty { listOf(detail.cropButtonState?.toIntOrNull() ?: 2) }
                newDetail.cropButtonState = CropButtonState.entries[buttonList[0]].name
                val borderList = CoordsCodec.parseCoords(detail.borderResults ?: "").ifEmpty { listOf(detail.borderResult) }
                newDetail.borderResult = borderList[0]
                val rotateList = CoordsCodec.parseIntList(detail.rotateFlags).ifEmpty { listOf(detail.rotateFlag) }
                newDetail.rotateFlag = rotateList[0]
                newDetail.imagePaths = ""
                newDetail.thumbPaths = ""
                newDetail.rotateFlags = ""
                newDetail.cropStates = ""
                newDetail.cropButtonStates = ""
                newDetail.borderResults = ""
            }
            pagesToAdd.add(newPage)
            detailsToAdd.add(newDetail)
            index++
        }
        mergeDoc.pageCount = index
        OcrUtils.getDocRepo().save(mergeDoc)
        OcrUtils.getPageRepo().savePages(pagesToAdd)
        OcrUtils.getDetailRepo().saveDetails(detailsToAdd)
        // Source documents are marked deleted only after the merged document and its rows are
        // saved.
        for (doc in docList) {
            OcrUtils.getDocService().markDocDelete(doc)
        }
        return mergeDoc.id
    }
}
