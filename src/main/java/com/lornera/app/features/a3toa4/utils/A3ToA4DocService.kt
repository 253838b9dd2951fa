/*
 * Turns a list of image paths into one stored document. Each image is copied twice into a cache
 * folder for the document and wrapped in a page carrying the origin filter. The page is rendered
 * to a final image, which is saved next to the copies, and paired with a page detail. Nothing
 * reaches the database until every image is handled; then the document, pages and details are
 * inserted in one transaction. createAndSaveDocs cuts long lists into batches and calls
 * createAndSaveDoc once per batch.
 */
package com.lornera.app.features.a3toa4.utils

import com.blankj.utilcode.util.FileUtils as LibFileUtils
import com.lornera.app.document.service.DBDocService
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.type.CropButtonState
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType
import bitmap.BitmapSaver
import java.io.File
import java.io.IOException
import java.util.UUID

class A3ToA4DocService {

    private val importCachePath = FileUtils.getImportCachePath()

    private fun getDocService() = DBDocService

    private fun getDocDao() = ScannerDatabaseHolder.getInstance().docDao()

    private fun getPageDao() = ScannerDatabaseHolder.getInstance().pageDao()

    private fun getDetailDao() = ScannerDatabaseHolder.getInstance().detailDao()

    private fun generateDocId(): Long = UuidUtils.getUuidHashCode()

    private fun newRandomUuid(): String = UUID.randomUUID().toString()

    suspend fun createAndSaveDoc(dirId: Long, docName: String, images: List<String>): Result<Long> = runCatching {
        val time = TimeUtils.now()
        val docSubType = OcrSubType.unknown
        val docId = generateDocId()
        val uniqueName = getDocService().uniqueDocName(dirId, docName, docId)
        // With no user info, the document is owned by local id 0.
        val localId = UserRepo.getUserInfo()?.localId ?: 0L

        val doc = OcrDocument(
            id = docId,
            parentId = dirId,
            name = uniqueName,
            createTime = time,
            lastModifiedTime = time,
            lastCheckTime = time,
            userId = localId,
            docType = OcrDocType.rec.name,
            subType = docSubType.name,
            processType = OcrProcessType.Default.value,
            pageCount = images.size
        )

        // All files of this document go into one folder named after its id.
        val userCachePath = File(importCachePath, doc.id.toString())
        val detailList = ArrayList<Pair<OcrPage, OcrPageDetail>>(images.size)

        images.forEachIndexed { index, originalImagePath ->
            val imagePath = File(userCachePath, "${newRandomUuid()}.jpg").path
            val thumbPath = File(userCachePath, "${newRandomUuid()}.jpg").path

            // Both copies come from the same source. Any failure here ends the whole call, and
            // runCatching returns it as a failed Result; files copied so far stay in the cache.
            if (!LibFileUtils.copy(originalImagePath, imagePath)) {
                throw IOException("Copy original image failed.")
            }
            if (!LibFileUtils.copy(originalImagePath, thumbPath)) {
                throw IOException("Copy final image failed.")
            }

            val page = OcrPage(generateDocId(), doc.id, createTime = time, lastModifiedTime = time).apply {
                this.imagePath = imagePath
                this.thumbPath = thumbPath
                this.index = index
                this.effectList = OcrEffect.effectListToString(
                    listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin))
                )
                this.pageType = docSubType.name
            }

            // The final image is rendered from the page object before the page is stored. A null
            // bitmap aborts the whole document.
            val routineBitmap = FinalImageService.getOriginalFinalImageBitmap(page)
                ?: throw IllegalStateException("getFinalImageRoutineBitmapNotSaveDatabase failed")

            val savePath = File(userCachePath, "${newRandomUuid()}.jpg").path
            // A non-zero result means the bitmap could not be written
            val saveResult = BitmapSaver.saveBitmap(savePath, routineBitmap)
            if (saveResult != 0) {
                throw IllegalStateException("save final image failed")
            }

            val finalImage = FinalImageService.createFinalImage(page, savePath)
            // Attached here so the page row is inserted with its final image already set.
            page.finalImage = finalImage

            val detail = OcrPageDetail(
                id = generateDocId(),
                pageId = page.id
            ).apply {
                this.imagePath = imagePath
                this.thumbPath = thumbPath
                this.cropButtonState = CropButtonState.all.name
            }
            detailList.add(page to detail)
        }

        val pages = detailList.map { it.first }
        val detailsList = detailList.map { it.second }
        // Insert order follows the references: pages point at doc.id and details point at page.id.
        // If any insert throws, the transaction leaves all three tables unchanged.
        ScannerDatabaseHolder.getInstance().runInTransaction {
            getDocDao().insertOne(doc)
            getPageDao().insertAll(pages)
            getDetailDao().insertAll(detailsList)
        }
        doc.id
    }

    suspend fun createAndSaveDocs(dirId: Long, docName: String, images: List<String>): Result<List<Long>> = runCatching {
        // Split the images into documents of at most 300 pages each
        val batches = images.chunked(300)
        // One batch keeps the given name, while several get a numbered suffix. For docName "Scan",
        // 650 images become batches of 300, 300 and 50 named "Scan(1)", "Scan(2)" and "Scan(3)".
        // An empty list gives no batches, so the result is an empty id list and no document is
        // created.
        if (batches.size == 1) {
            listOf(createAndSaveDoc(dirId, docName, batches[0]).getOrThrow())
        } else {
            // getOrThrow rethrows a batch failure so the outer runCatching reports it. Documents
            // from earlier batches are already saved and stay.
            batches.mapIndexed { index, batch ->
                createAndSaveDoc(dirId, "$docName(${index + 1})", batch).getOrThrow()
            }
        }
    }
}
