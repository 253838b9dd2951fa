/*
 * Groups the app's database writes for documents, pages, page details and detail responses behind
 * one object, forwarding to the repository singletons and deleting files on disk along the way.
 * Every page write through replacePage or replacePages first stamps the owning document's
 * lastModifiedTime and saves it, then saves the page. resetPage strips a page's edits and then
 * calls clearRecResult. clearRecResult saves the page and document, wipes the detail's recognition
 * results, deletes the OCR file and saves the page again.
 */
package com.lornera.app.document.service

import com.blankj.utilcode.util.FileUtils
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse

/**
 * 存放一些涉及到数据库的操作
 */
object DBRepoOperationService {
    /**
     * Returns the object itself, so calls through instance and direct calls on
     * DBRepoOperationService reach the same repositories.
     */
    val instance: DBRepoOperationService
        get() = this
    /**
     * Each repository getter hands back its repository object, so this service holds no state of
     * its own.
     */
    val detailRepo: DBDetailRepo
        get() = DBDetailRepo
    val docRepo: DBDocRepo
        get() = DBDocRepo
    val pageRepo: DBPageRepo
        get() = DBPageRepo
    val detailResponseRepo: DBDetailResponseRepo
        get() = DBDetailResponseRepo

    suspend fun getDetail(detailId: Long): OcrPageDetail? {
        return detailRepo.findDetailById(detailId)
    }

    suspend fun getDetailResponse(detailResponseId: Long): OcrPageDetailResponse? {
        return detailResponseRepo.findResponseById(detailResponseId)
    }

    suspend fun updateDetail(ocrPageDetail: OcrPageDetail) {
        this.detailRepo.saveDetail(ocrPageDetail)
    }

    suspend fun updateDocument(ocrDocument: OcrDocument) {
        // The timestamp is written into the caller's own object before saving, so the caller sees
        // the new lastModifiedTime afterwards.
        ocrDocument.lastModifiedTime = System.currentTimeMillis()
        docRepo.save(ocrDocument)
    }

    /**
     * Saving a new document goes through the same path, so it gets a lastModifiedTime too.
     */
    suspend fun saveDocument(ocrDocument: OcrDocument) = updateDocument(ocrDocument)

    suspend fun deleteDocument(ocrDocument: OcrDocument) {
        // Unlike updateDocument above, this hands the document to the repository's updateDocument
        // without stamping lastModifiedTime.
        docRepo.updateDocument(ocrDocument)
    }

    suspend fun updateDetailResponse(ocrPageDetailResponse: OcrPageDetailResponse) {
        this.detailResponseRepo.upsertResponse(ocrPageDetailResponse)
    }

    suspend fun replacePage(ocrPage: OcrPage, ocrDocument: OcrDocument) {
        // The document is saved before the page, so any page replacement also refreshes the
        // document's modified time.
        this.updateDocument(ocrDocument)
        pageRepo.savePage(ocrPage)
    }

    suspend fun replacePages(ocrPage: List<OcrPage>, ocrDocument: OcrDocument) {
        this.updateDocument(ocrDocument)
        pageRepo.savePages(ocrPage)
    }

    /**
     * Same as replacePage, including the document save and timestamp.
     */
    suspend fun updatePage(ocrPage: OcrPage, ocrDocument: OcrDocument) = replacePage(ocrPage, ocrDocument)

    suspend fun updatePages(ocrPages: List<OcrPage>, ocrDocument: OcrDocument) = replacePages(ocrPages, ocrDocument)

    suspend fun clearOcrPath(ocrPage: OcrPage) {
        // The file is deleted before the path is cleared, and the page is then saved with a null
        // ocrPath.
        FileUtils.delete(ocrPage.ocrPath)
        ocrPage.ocrPath = null
        this.pageRepo.savePage(ocrPage)
    }

    suspend fun resetPage(
        ocrDocument: OcrDocument, ocrPage: OcrPage,
        ocrPageDetail: OcrPageDetail, policyFuncs: List<FunctionName>
    ) {
        ocrPage.globalIds?.let {
            // Drops every globalIds entry whose key matches a policy function's group id; for
            // example keys "3" and "5" with group ids ["3"] leave only "5".
            val groupIds = policyFuncs.map { VipManager.getFunctionInfo(it).groupId.toString() }
            // When every key is removed, takeIf stores null rather than an empty map.
            ocrPage.globalIds = it.filterKeys { it !in groupIds }.takeIf { it.isNotEmpty() }
        }
        ocrPage.pageRotate = 0
        ocrPage.waterMark = null
        // Each seal file is deleted, then the field is set to an empty list rather than null;
        // signatures below follow the same pattern.
        ocrPage.seal?.forEach {
            FileUtils.delete(it.path)
        }
        ocrPage.seal = arrayListOf()
        ocrPage.signature?.forEach {
            FileUtils.delete(it.path)
        }
        ocrPage.signature = arrayListOf()
        ocrPage.swipResult = null
        ocrPage.brushLabelResult = null
        ocrPage.textLabelResult = null
        // The final image file is deleted only when FinalImageService judges it valid; the
        // finalImage field itself is not cleared here.
        if (FinalImageService.isFinalImageValid(ocrPage)) {
            FileUtils.delete(ocrPage.finalImage?.path)
        }
        // Rotation, watermark, seals, signatures and labels are only changed in memory until
        // clearRecResult saves the page.
        clearRecResult(ocrDocument, ocrPage, ocrPageDetail, policyFuncs)
    }

    suspend fun clearRecResult(
        ocrDocument: OcrDocument, ocrPage: OcrPage,
        pageDetail: OcrPageDetail, policyFuncs: List<FunctionName>
    ) {
        // Runs the same group-id filter as resetPage; a second pass over an already filtered map
        // removes nothing.
        ocrPage.globalIds?.let {
            val groupIds = policyFuncs.map { VipManager.getFunctionInfo(it).groupId.toString() }
            ocrPage.globalIds = it.filterKeys { it !in groupIds }.takeIf { it.isNotEmpty() }
        }

        // Saves the page and document before the detail responses and OCR file are cleared.
        replacePage(ocrPage, ocrDocument)
        clearDetailResponses(pageDetail)
        // Saves the page a second time, now with ocrPath set to null.
        clearOcrPath(ocrPage)
    }

    /**
     * For each result kind, deletes the stored response when its id is not -9999L, then resets the
     * id to -9999L, the request and empty flags to -1 and any text to null with an empty language
     * list.
     */
    suspend fun clearDetailResponses(ocrPageDetail: OcrPageDetail): OcrPageDetail {
        if (ocrPageDetail.cardResponseId != -9999L) {
            detailResponseRepo.deleteResponse(ocrPageDetail.cardResponseId)
        }
        ocrPageDetail.cardResponseId = -9999L
        ocrPageDetail.cardRequest = -1
        ocrPageDetail.cardEmpty = -1
        ocrPageDetail.cardText = null
        ocrPageDetail.cardTextLanguage = mutableListOf()

        // The word result is removed through deleteWordResponseByKey, unlike the other kinds,
        // which use deleteResponse.
        if (ocrPageDetail.wordResponseId_2 != -9999L) {
            detailResponseRepo.deleteWordResponseByKey(ocrPageDetail.wordResponseId_2)
        }
        ocrPageDetail.wordResponseId_2 = -9999L
        ocrPageDetail.wordRequest_2 = -1
        ocrPageDetail.wordEmpty_2 = -1
        // 发票参数清理
        if (ocrPageDetail.invoiceResponseId != -9999L) {
            detailResponseRepo.deleteResponse(ocrPageDetail.invoiceResponseId)
        }
        ocrPageDetail.invoiceResponseId = -9999L
        ocrPageDetail.invoiceRequest = -1
        ocrPageDetail.invoiceEmpty = -1
        // 表格参数清理
        if (ocrPageDetail.excelResponseId != -9999L) {
            detailResponseRepo.deleteResponse(ocrPageDetail.excelResponseId)
        }
        ocrPageDetail.excelResponseId = -9999L
        ocrPageDetail.excelRequest = -1
        ocrPageDetail.excelEmpty = -1
        // 手写参数清理
        if (ocrPageDetail.handWritingResponseId != -9999L) {
            detailResponseRepo.deleteResponse(ocrPageDetail.handWritingResponseId)
        }
        ocrPageDetail.handWritingResponseId = -9999L
        ocrPageDetail.handWritingRequest = -1
        ocrPageDetail.handWritingEmpty = -1
        ocrPageDetail.handWritingText = null
        ocrPageDetail.handWritingTextLanguage = mutableListOf()
        // 分段文本参数清理
        if (ocrPageDetail.segmentTextResponseId != -9999L) {
            detailResponseRepo.deleteResponse(ocrPageDetail.segmentTextResponseId)
        }
        ocrPageDetail.segmentTextResponseId = -9999L
        ocrPageDetail.segmentTextRequest = -1
        ocrPageDetail.segmentTextEmpty = -1
        ocrPageDetail.segmentText = null
        ocrPageDetail.segmentTextLanguage = mutableListOf()
        // 文本参数清理
        if (ocrPageDetail.textResponseId != -9999L) {
            detailResponseRepo.deleteResponse(ocrPageDetail.textResponseId)
        }
        ocrPageDetail.textResponseId = -9999L
        ocrPageDetail.textRequest = -1
        ocrPageDetail.textEmpty = -1
        ocrPageDetail.fullText = null
        ocrPageDetail.fullTextLanguage = mutableListOf()
        // 文档合成文字参数清理
        if (ocrPageDetail.compositionTextResponseId != -9999L) {
            detailResponseRepo.deleteResponse(ocrPageDetail.compositionTextResponseId)
        }
        ocrPageDetail.compositionTextResponseId = -9999L
        ocrPageDetail.compositionTextRequest = -1
        ocrPageDetail.compositionTextEmpty = -1
        ocrPageDetail.compositionText = null
        ocrPageDetail.compositionTextLanguage = mutableListOf()

        // The detail is only changed in memory here and is returned for the caller to save.
        return ocrPageDetail
    }
}
