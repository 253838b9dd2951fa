/*
 * Copies and deletes OCR pages and their details, keeping the database rows and the image and
 * cache files they point to in step. Copying builds new rows with new ids and copies each file to
 * a new name. Deleting removes rows first and then files. The comma-joined fields imagePaths,
 * oriThumbPaths and thumbPaths are split on commas into single paths. Recognition cache files have
 * no stored path, so they are found by matching every file in the cache directory against detail
 * ids with NameUtils.isRecognitionPathOf. delete only marks a page with sync info as deleted; any
 * other page goes through deletePermanent, which removes the page, its details, their responses
 * and their files.
 */
package com.lornera.app.document.service

import app.ext.flatMapChunks
import com.blankj.utilcode.util.FileUtils as BlankjFileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.utils.CoordsCodec
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.StrZipUtil
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.document.document.data.PageRoute
import com.lornera.document.document.data.TxtRoute
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.doc.bean.NetFile
import com.lornera.lib_database.doc.bean.Seal
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import doc.dao.OcrPageDao
import doc.dao.OcrPageDetailDao
import doc.dao.OcrPageDetailResponseDao
import ocr.state.setPageDeleted
import java.io.IOException

object DBPageService {
    /**
     * This is a getter, so every access asks ScannerDatabaseHolder for the DAO again and this
     * object holds no DAO reference; the same applies to the three DAOs below.
     */
    val pageDetailDao: OcrPageDetailDao
        get() = ScannerDatabaseHolder.getInstance().pageDetailDao()

    val pageDao: OcrPageDao
        get() = ScannerDatabaseHolder.getInstance().pageDao()

    val pageDetailResponseDao: OcrPageDetailResponseDao
        get() = ScannerDatabaseHolder.getInstance().pageDetailResponseDao()

    val syncInfoDao: SyncInfoDao
        get() = ScannerDatabaseHolder.getInstance().syncInfoDao()


    /**
     * 删除页面详情生成的本地文件
     */
    fun deleteDetailFiles(ocrPageDetails: List<OcrPageDetail>) {
        // Entries are nullable because the path fields may be null. Duplicates are tolerated while
        // collecting and collapsed only by distinct() before deleting.
        val deleteFiles = mutableListOf<String?>()
        for (ocrPageDetail in ocrPageDetails) {
            deleteFiles.add(ocrPageDetail.imagePath)
            deleteFiles.add(ocrPageDetail.oriThumbPath)
            deleteFiles.add(ocrPageDetail.thumbPath)
            val imagePaths = ocrPageDetail.imagePaths
            // A value such as "a.jpg,b.jpg" adds two paths. An empty string adds a single empty
            // entry.
            if (imagePaths != null) {
                val list =
                    imagePaths.split(",")
                deleteFiles.addAll(list)
            }
            val oriThumbPaths = ocrPageDetail.oriThumbPaths
            if (oriThumbPaths != null) {
                val list =
                    oriThumbPaths.split(",")
                deleteFiles.addAll(list)
            }
            val thumbPaths = ocrPageDetail.thumbPaths
            if (thumbPaths != null) {
                val list =
                    thumbPaths.split(",")
                deleteFiles.addAll(list)
            }
        }
        // Every file in the recognition cache directory is listed. The detail ids below decide
        // which of these files belong to the details being removed.
        val bCacheFiles = BlankjFileUtils.listFilesInDir(
            FileUtils.getRecognitionCachePath()
        )
        val cacheFiles = mutableListOf<String?>()
        for (bCacheFile in bCacheFiles) {
            cacheFiles.add(bCacheFile.absolutePath)
        }
        // Detail ids in string form, for example id 42 becomes "42", as isRecognitionPathOf
        // expects.
        val flags = mutableListOf<String>()
        for (ocrPageDetail in ocrPageDetails) {
            flags.add(ocrPageDetail.id.toString())
        }

        // Each cache file is tested against every id, so the cost is cache files times details. A
        // file may be added more than once; distinct() below removes the repeats.
        for (cacheFile in cacheFiles) {
            var i = 0
            val size = flags.size
            while (i < size) {
                if (NameUtils.isRecognitionPathOf(cacheFile!!, flags.get(i))) {
                    deleteFiles.add(cacheFile)
                }

                i++
            }
        }
        // Files are deleted only after every path is gathered, so one bad path does not stop
        // collection for the other details.
        for (deleteFile in deleteFiles.distinct()) {
            BlankjFileUtils.delete(deleteFile)
        }
    }

    /**
     * 删除除了地址之外的数据,可以传入保留地址
     * @param exceptImages 需要保留的地址
     */
    fun deleteDetailFilesExcept(
        ocrPageDetails: List<OcrPageDetail>,
        exceptImages: List<String> = emptyList<String>()
    ) {
        // exceptImages is compared by exact string equality, so a path is kept only if it is
        // spelled exactly as stored. The list is applied to the three single paths and the three
        // comma lists. It is not applied to recognition cache files, which are chosen by id alone.
        val deleteFiles = mutableListOf<String?>()
        for (ocrPageDetail in ocrPageDetails) {
            //主要操作文件 都可能在保留列表内
            if (!exceptImages.contains(ocrPageDetail.imagePath))
                deleteFiles.add(ocrPageDetail.imagePath)
            if (!exceptImages.contains(ocrPageDetail.oriThumbPath))
                deleteFiles.add(ocrPageDetail.oriThumbPath)
            if (!exceptImages.contains(ocrPageDetail.thumbPath))
                deleteFiles.add(ocrPageDetail.thumbPath)

            //识别逻辑 保留所有在列表内的地址
            val imagePaths = ocrPageDetail.imagePaths
            if (imagePaths != null) {
                val list =
                    imagePaths.split(",").filter { !exceptImages.contains(it) }
                deleteFiles.addAll(list)
            }
            val oriThumbPaths = ocrPageDetail.oriThumbPaths
            if (oriThumbPaths != null) {
                val list =
                    oriThumbPaths.split(",").filter { !exceptImages.contains(it) }
                deleteFiles.addAll(list)
            }
            val thumbPaths = ocrPageDetail.thumbPaths
            if (thumbPaths != null) {
                val list =
                    thumbPaths.split(",").filter { !exceptImages.contains(it) }
                deleteFiles.addAll(list)
            }
        }
        val bCacheFiles = BlankjFileUtils.listFilesInDir(
            FileUtils.getRecognitionCachePath()
        )
        val cacheFiles = mutableListOf<String?>()
        for (bCacheFile in bCacheFiles) {
            cacheFiles.add(bCacheFile.absolutePath)
        }
        val flags = mutableListOf<String>()
        for (ocrPageDetail in ocrPageDetails) {
            flags.add(ocrPageDetail.id.toString())
        }

        // Unlike deleteDetailFiles, a matched id is removed from flags, so each detail id claims
        // at most one cache file. Example: flags ["7","9"] with cache files A and B both matching
        // "7": A is added and "7" is dropped, so B no longer matches and stays on disk.
        var i = 0
        while (i < cacheFiles.size) {
            var j = 0
            while (j < flags.size) {
                if (NameUtils.isRecognitionPathOf(cacheFiles[i]!!, flags[j])) {
                    deleteFiles.add(cacheFiles[i])
                    // The break right after removeAt means j is never used again on the shortened
                    // list.
                    flags.removeAt(j)
                    break
                }
                j++
            }
            i++
        }
        for (deleteFile in deleteFiles.distinct()) {
            BlankjFileUtils.delete(deleteFile)
        }
    }

    /**
     * 删除本地生成的单页文件
     */
    fun deletePageFiles(ocrPage: OcrPage) {
        // Collects the page's own files: main image, the two thumbnails, the ocr file, the final
        // image, and every seal and signature image. Detail files are handled separately by
        // deleteDetails.
        val deleteFiles = mutableListOf<String?>()
        deleteFiles.add(ocrPage.imagePath)
        deleteFiles.add(ocrPage.oriThumbPath)
        deleteFiles.add(ocrPage.thumbPath)
        deleteFiles.add(ocrPage.ocrPath)
        // finalImage, seal and signature are nullable, and each adds paths only when present.
        if (ocrPage.finalImage != null) {
            deleteFiles.add(ocrPage.finalImage!!.path)
        }
        if (ocrPage.seal != null) {
            val list = ocrPage.seal!!.map { it.path }
            deleteFiles.addAll(list)
        }
        if (ocrPage.signature != null) {
            val list = ocrPage.signature!!.map { it.path }
            deleteFiles.addAll(list)
        }
        for (file in deleteFiles.distinct()) {
            BlankjFileUtils.delete(file)
        }
    }

    /**
     * 复制页面详情及其图片文件，识别结果状态重置
     * @param pageId 新页面id
     */
    suspend fun copyPageDetail(pageId: Long, ocrPageDetail: OcrPageDetail): OcrPageDetail {
        // The passed object is changed in place and also returned, so after this call the caller's
        // instance carries the new id, the new paths and the new pageId.
        ocrPageDetail.id = UuidUtils.getUuidHashCode() //本地强制生成新的ID
        // Each single path is copied only if it is an image. If the path is not an image or the
        // copy fails, the field keeps the original path, so the copy then shares that file with
        // the source.
        if (ImageUtils.isImage(ocrPageDetail.imagePath)) {
            val newPath = NameUtils.getImgInPathName()
            val success =
                BlankjFileUtils.copy(ocrPageDetail.imagePath, newPath)
            if (success) {
                ocrPageDetail.imagePath = newPath
            }
        }
        if (ImageUtils.isImage(ocrPageDetail.oriThumbPath)) {
            val newPath = NameUtils.getImgInPathName()
            val success = BlankjFileUtils.copy(ocrPageDetail.oriThumbPath, newPath)
            if (success) {
                ocrPageDetail.oriThumbPath = newPath
            }
        }
        if (ImageUtils.isImage(ocrPageDetail.thumbPath)) {
            val newPath = NameUtils.getImgInPathName()
            val success = BlankjFileUtils.copy(ocrPageDetail.thumbPath, newPath)
            if (success) {
                ocrPageDetail.thumbPath = newPath
            }
        }
        /**识别图片的地址批量复制**/
        val imgPaths = mutableListOf<String>()
        // Only entries that are images and copy successfully survive. Example: "a.jpg,b.jpg" where
        // b fails becomes just the new path for a. If no entry succeeds, the field is left
        // unchanged and still points at the original files. The two lists below follow the same
        // rule.
        val imageList = ocrPageDetail.imagePaths?.split(",")
        if (imageList != null) {
            for (path in imageList) {
                if (ImageUtils.isImage(path)) {
                    val newPath = NameUtils.getImgInPathName()
                    val success = BlankjFileUtils.copy(path, newPath)
                    if (success) {
                        imgPaths.add(newPath)
                    }
                }
            }
            if (!imgPaths.isEmpty()) {
                ocrPageDetail.imagePaths = CoordsCodec.joinValues(imgPaths)
            }
        }
        val oriThumbPaths = mutableListOf<String>()
        val oriThumbList = ocrPageDetail.oriThumbPaths?.split(",")
        if (oriThumbList != null) {
            for (path in oriThumbList) {
                if (ImageUtils.isImage(path)) {
                    val newPath = NameUtils.getImgInPathName()
                    val success = BlankjFileUtils.copy(path, newPath)
                    if (success) {
                        oriThumbPaths.add(newPath)
                    }
                }
            }
            if (!oriThumbPaths.isEmpty()) {
                ocrPageDetail.oriThumbPaths = CoordsCodec.joinValues(oriThumbPaths)
            }
        }
        val thumbPaths = mutableListOf<String>()
        val thumbList = ocrPageDetail.thumbPaths?.split(",")
        if (thumbList != null) {
            for (path in thumbList) {
                if (ImageUtils.isImage(path)) {
                    val newPath = NameUtils.getImgInPathName()
                    val success = BlankjFileUtils.copy(path, newPath)
                    if (success) {
                        thumbPaths.add(newPath)
                    }
                }
            }
            if (!thumbPaths.isEmpty()) {
                ocrPageDetail.thumbPaths = CoordsCodec.joinValues(thumbPaths)
            }
        }
        // Quality image paths and network image references are cleared rather than copied.
        ocrPageDetail.qualityImgPath = ""
        ocrPageDetail.qualityImgPaths = ""
        ocrPageDetail.originNetImage = null
        ocrPageDetail.finalNetImage = null
        ocrPageDetail.pageId = pageId
        //文本
        ocrPageDetail.textResponseId = -9999L
        ocrPageDetail.textRequest = -1
        ocrPageDetail.textEmpty = -1
        ocrPageDetail.fullText = null
        ocrPageDetail.fullTextLanguage = mutableListOf<String>()
        //手写
        ocrPageDetail.handWritingResponseId = -9999L
        ocrPageDetail.handWritingRequest = -1
        ocrPageDetail.handWritingEmpty = -1
        ocrPageDetail.handWritingText = null
        ocrPageDetail.handWritingTextLanguage = mutableListOf<String>()
        //分段
        ocrPageDetail.segmentTextResponseId = -9999L
        ocrPageDetail.segmentTextRequest = -1
        ocrPageDetail.segmentTextEmpty = -1

        ocrPageDetail.segmentText = null
        ocrPageDetail.segmentTextLanguage = mutableListOf<String>()
        //表格
        ocrPageDetail.compositionTextResponseId = -9999L
        ocrPageDetail.compositionTextRequest = -1
        ocrPageDetail.compositionTextEmpty = -1
        ocrPageDetail.compositionText = null
        ocrPageDetail.compositionTextLanguage = mutableListOf<String>()
        //证件
        ocrPageDetail.cardResponseId = -9999L
        ocrPageDetail.cardRequest = -1
        ocrPageDetail.cardEmpty = -1
        ocrPageDetail.cardText = null
        ocrPageDetail.cardTextLanguage = mutableListOf<String>()
        //WORD
        ocrPageDetail.wordResponseId = -9999L
        ocrPageDetail.wordRequest = -1
        ocrPageDetail.wordEmpty = -1
        //excel
        ocrPageDetail.excelResponseId = -9999L
        ocrPageDetail.excelRequest = -1
        ocrPageDetail.excelEmpty = -1
        // Excel also resets excelNotDetected, to 0.
        ocrPageDetail.excelNotDetected = 0
        //发票
        ocrPageDetail.invoiceResponseId = -9999L
        ocrPageDetail.invoiceRequest = -1
        ocrPageDetail.invoiceEmpty = -1
        // The row is inserted only after all file copies are attempted. No OcrPageDetailResponse
        // rows are copied for the new detail.
        pageDetailDao.insertOne(ocrPageDetail)
        return ocrPageDetail
    }

    /**
     * Attaches a response to the detail pageDetailId and inserts it under a new id, changing the
     * passed object in place. When isWord is true, formatData is decompressed and parsed as a
     * PageRoute. Every TxtRoute of type 3 has its thumbPath image copied to a new recognition
     * cache path, and routes whose copy fails are dropped before the route is compressed back.
     */
    suspend fun saveDetailResponse(
        pageDetailId: Long,
        ocrPageDetailResponse: OcrPageDetailResponse,
        isWord: Boolean
    ): OcrPageDetailResponse {
        if (isWord) {
            val pageRoute: PageRoute =
                GsonUtils.fromJson(
                    StrZipUtil.uncompress(ocrPageDetailResponse.formatData),
                    PageRoute::class.java
                )
            val removeList = mutableListOf<TxtRoute>()
            for (txtRoute in pageRoute.txtRoutes) {
                if (txtRoute.type == 3) {
                    // The cache file name is built from pageDetailId, the same id that
                    // deleteDetailFiles later passes to isRecognitionPathOf.
                    val cachePath =
                        NameUtils.getRecognitionPathName(pageDetailId)
                    val data = BlankjFileUtils.copy(txtRoute.bit.thumbPath, cachePath)
                    if (data == true) {
                        txtRoute.bit.thumbPath = cachePath
                    } else {
                        removeList.add(txtRoute)
                    }
                }
            }
            // Failed routes are removed after the loop because removing them while iterating
            // txtRoutes would break the iteration.
            pageRoute.txtRoutes.removeAll(removeList.toSet())
            // If compression throws IOException, formatData keeps its incoming value and the
            // rewritten paths are lost. Files already copied stay in the cache.
            try {
                ocrPageDetailResponse.formatData = StrZipUtil.compress(GsonUtils.toJson(pageRoute))
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Set here for every response, whether isWord is true or false.
        ocrPageDetailResponse.pageDetailId = pageDetailId
        ocrPageDetailResponse.id = UuidUtils.getUuidHashCode()
        pageDetailResponseDao.insertOne(ocrPageDetailResponse)
        return ocrPageDetailResponse
    }

    /**
     * 页面复制
     * 主图或缩略图复制失败时返回 null，成功后复制所有详情再保存页面
     */
    suspend fun copy(page: OcrPage): OcrPage? {
        // The source page's details are loaded first. They are copied only if the page-level copy
        // succeeds.
        val ocrPageDetails: List<OcrPageDetail> = pageDetailDao.findByPage(page.id)
        val result = OcrPage()
        // success becomes false if imagePath or thumbPath is not an image or fails to copy. An
        // oriThumbPath failure is tolerated and leaves that field at the OcrPage default.
        var success = true
        result.id = UuidUtils.getUuidHashCode() //本地强制生成新的ID
        // docId is set to 0 instead of being copied from the source page.
        result.docId = 0L
        result.index = page.index
        result.pageType = page.pageType
        result.createTime = TimeUtils.now()
        result.lastModifiedTime = TimeUtils.now()
        result.size = page.size
        if (ImageUtils.isImage(page.imagePath)) {
            val newPath = NameUtils.getImgInPathName()
            if (BlankjFileUtils.copy(page.imagePath, newPath)) {
                result.imagePath = newPath
            } else {
                success = false
            }
        } else {
            success = false
        }
        if (ImageUtils.isImage(page.oriThumbPath)) {
            val newPath = NameUtils.getImgInPathName()
            if (BlankjFileUtils.copy(page.oriThumbPath, newPath)) {
                result.oriThumbPath = newPath
            }
        }
        if (ImageUtils.isImage(page.thumbPath)) {
            val newPath = NameUtils.getImgInPathName()
            if (BlankjFileUtils.copy(page.thumbPath, newPath)) {
                result.thumbPath = newPath
            } else {
                success = false
            }
        } else {
            success = false
        }
        result.ocrPath = ""
        result.waterMarkState = page.waterMarkState
        result.filterState = page.filterState
        result.repairState = page.repairState
        result.effectList = page.effectList
        result.globalId = ""
        result.rotate = page.rotate
        result.state = 0
        result.originNetImage = NetFile(null, null)
        result.finalNetImage = NetFile(null, null)
        result.finalPath = null
        result.waterMark = page.waterMark
        // Seal objects are the source page's own instances. Their path is overwritten with the
        // copy, so the source object in memory now points to the new file too. Seals whose copy
        // fails are left out of the result.
        val seals = mutableListOf<Seal>()
        if (page.seal != null) {
            for (seal in page.seal!!) {
                val newPath = NameUtils.getSealPathName()
                if (ImageUtils.isImage(seal.path) && BlankjFileUtils.copy(seal.path, newPath)) {
                    seal.path = newPath
                    seals.add(seal)
                }
            }
        }
        result.seal = seals
        val signatures = mutableListOf<Seal>()
        if (page.signature != null) {
            for (signature in page.signature!!) {
                val newPath = NameUtils.getSealPathName()
                if (ImageUtils.isImage(signature.path) && BlankjFileUtils.copy(
                        signature.path,
                        newPath
                    )
                ) {
                    signature.path = newPath
                    signatures.add(signature)
                }
            }
        }
        result.signature = signatures
        // 笔迹/标签结果沿用，但清空其文件路径
        val brushLabel = page.brushLabelResult
        if (brushLabel != null) brushLabel.path = ""
        result.brushLabelResult = brushLabel
        val textLabel = page.textLabelResult
        if (textLabel != null) textLabel.path = ""
        result.textLabelResult = textLabel
        result.finalImage = null
        // Returns before any detail is copied or any page row is inserted.
        if (!success) {
            return null
        }

        // Details are saved with result.id as their pageId before the page row itself is inserted.
        for (ocrPageDetail in ocrPageDetails) {
            copyPageDetail(result.id, ocrPageDetail)
        }
        pageDao.insertOne(result)
        return result
    }

    suspend fun deleteDetail(detail: OcrPageDetail) {
        // Responses are looked up by detail id, then the detail row and the response rows are
        // deleted, and only then the files.
        val responses = pageDetailResponseDao.findByDetail(detail.id)
        pageDetailDao.delete(detail)
        pageDetailResponseDao.delete(responses)
        deleteDetailFiles(mutableListOf(detail))
    }

    suspend fun deleteDetails(details: List<OcrPageDetail>) {
        // One findByDetail query per detail, with all responses deleted in a single call.
        val responses = mutableListOf<OcrPageDetailResponse>()
        for (detail in details) {
            responses.addAll(pageDetailResponseDao.findByDetail(detail.id))
        }
        pageDetailDao.delete(details)
        pageDetailResponseDao.delete(responses)
        deleteDetailFiles(details)
    }

    /**
     * 传入保存地址 可以让那些地址不被删除
     */
    suspend fun deleteDetailsExcept(
        details: List<OcrPageDetail>,
        exceptImages: List<String> = emptyList<String>()
    ) {
        // Same order as deleteDetails. exceptImages is passed only to the file step; the rows are
        // always deleted.
        val responses = mutableListOf<OcrPageDetailResponse>()
        for (detail in details) {
            responses.addAll(pageDetailResponseDao.findByDetail(detail.id))
        }
        pageDetailDao.delete(details)
        pageDetailResponseDao.delete(responses)
        deleteDetailFilesExcept(details, exceptImages)
    }

    /**
     * 已有同步信息的页面只标记删除并保存，否则永久删除
     */
    suspend fun delete(page: OcrPage): Boolean {
        // Sync info is looked up by the page id. Without it the page is deleted permanently. With
        // it, the sync info is marked unsynchronized and saved, and the page is marked deleted,
        // re-timestamped and saved, while its files and details stay in place.
        val syncInfo = syncInfoDao.findById(page.id) ?: return deletePermanent(page)
        syncInfo.isSynchronized = false
        syncInfoDao.insertOne(syncInfo)
        page.setPageDeleted()
        page.lastModifiedTime = TimeUtils.now()
        // A failure to save the page returns false, but the sync info change above has already
        // been written.
        return try {
            pageDao.insertOne(page)
            true
        } catch (e: Throwable) {
            false
        }
    }

    suspend fun deletePermanent(page: OcrPage): Boolean {
        // Order: page row, page files, then the details found by page.id together with their
        // responses and files. Any Throwable returns false, and steps already done are not undone.
        try {
            pageDao.delete(page)
            deletePageFiles(page)
            val ocrPageDetails: List<OcrPageDetail> = pageDetailDao.findByPage(page.id)
            deleteDetails(ocrPageDetails)
            return true
        } catch (e: Throwable) {
            return false
        }
    }

    suspend fun deletePermanent(ids: List<Long>): Boolean {
        // Pages are loaded from ids with flatMapChunks. Ids with no page are skipped, and an empty
        // result counts as success.
        val pages = flatMapChunks(ids) { pageDao.findByIds(it) }
        if (pages.isEmpty()) return true
        for (page in pages) {
            // Stops at the first page that fails. Pages deleted before it stay deleted.
            if (!deletePermanent(page)) {
                return false
            }
        }
        return true
    }

    suspend fun deleteSync(page: OcrPage): Boolean {
        // Runs the same steps in the same order as deletePermanent(page).
        try {
            pageDao.delete(page)
            deletePageFiles(page)
            val ocrPageDetails = pageDetailDao.findByPage(page.id)
            deleteDetails(ocrPageDetails)

            return true
        } catch (e: Throwable) {
            return false
        }
    }

    /**
     * 传入保存地址 那些地址不被删除
     */
    suspend fun deleteSyncTemp(page: OcrPage, exceptImages: List<String> = emptyList()): Boolean {
        // exceptImages protects the page's main image, thumbnails, ocr file and final image. Seal
        // and signature images are always deleted. Details go through deleteDetailsExcept with the
        // same list, so listed detail paths survive as well.
        try {
            pageDao.delete(page)
            val delete = mutableListOf<String?>()
            if (!exceptImages.contains(page.imagePath)) delete.add(page.imagePath)
            if (!exceptImages.contains(page.oriThumbPath)) delete.add(page.oriThumbPath)
            if (!exceptImages.contains(page.thumbPath)) delete.add(page.thumbPath)
            if (!exceptImages.contains(page.ocrPath)) delete.add(page.ocrPath)
            if (page.finalImage != null) {
                if (!exceptImages.contains(page.finalImage!!.path)) delete.add(page.finalImage!!.path)
            }
            if (page.seal != null) {
                val list = page.seal!!.map { it.path }
                delete.addAll(list)
            }
            if (page.signature != null) {
                val list = page.signature!!.map { it.path }
                delete.addAll(list)
            }
            for (del in delete.distinct()) {
                BlankjFileUtils.delete(del)
            }
            val ocrPageDetails = pageDetailDao.findByPage(page.id)
            deleteDetailsExcept(ocrPageDetails, exceptImages)

            return true
        } catch (e: Throwable) {
            return false
        }
    }
}
