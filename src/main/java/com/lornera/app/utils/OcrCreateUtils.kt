/*
 * Builds and stores OCR database records: one compressed response for a page detail, and one page
 * with its first detail made from an image path. Database writes run on Dispatchers.IO, while file
 * copies run on the caller's context. createPdfPage copies the source image to a repair-and-filter
 * path, copies that to a final image path, and saves the page and detail only if the second copy
 * succeeds.
 */
package com.lornera.app.utils

import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.StrZipUtil
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object OcrCreateUtils {
    private val detailRepo: DBDetailRepo get() = DBDetailRepo
    private val pageRepo: DBPageRepo get() = DBPageRepo
    private val detailResponseRepo: DBDetailResponseRepo get() = DBDetailResponseRepo
    val docRepo: DBDocRepo get() = DBDocRepo
    val docService: DBDocService get() = DBDocService

    suspend fun createOcrPageDetailResponse(
        pageDetailId: Long,
        rawData: String,
        formatData: String,
        isEmpty: Boolean
    ): OcrPageDetailResponse {
        // This id keeps the full hash value, unlike the page and detail ids in createPdfPage.
        val hashCode = UuidUtils.getUuidHashCode()
        val ocrPageDetailResponse = OcrPageDetailResponse()
        ocrPageDetailResponse.id = hashCode
        ocrPageDetailResponse.pageDetailId = pageDetailId
        // If compression throws an IOException, the field keeps the value the constructor gave it,
        // and the response is still saved.
        try {
            ocrPageDetailResponse.rawData = StrZipUtil.compress(rawData)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            ocrPageDetailResponse.formatData = StrZipUtil.compress(formatData)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        ocrPageDetailResponse.isRequest = 1
        if (isEmpty) {
            ocrPageDetailResponse.isEmpty = 0
        } else {
            ocrPageDetailResponse.isEmpty = 1
        }
        withContext(Dispatchers.IO) {
            detailResponseRepo.saveResponse(ocrPageDetailResponse)
        }
        return ocrPageDetailResponse
    }

    suspend fun createPdfPage(document: OcrDocument, index: Int, path: String): Boolean {
        // An empty path, or the literal text "null" in any case, returns false before any file or
        // database work is done.
        if (TextUtils.isEmpty(path) || "null".equals(path, ignoreCase = true)) {
            return false
        }
        val ocrPage = OcrPage()
        // Narrowing to Int and widening back keeps only the low 32 bits, sign-extended, so the
        // hash 0x1_0000_0005 becomes 5.
        ocrPage.id = UuidUtils.getUuidHashCode().toInt().toLong()
        ocrPage.docId = document.id
        ocrPage.index = index
        ocrPage.pageType = ""
        ocrPage.createTime = System.currentTimeMillis()
        ocrPage.lastModifiedTime = System.currentTimeMillis()
        ocrPage.imagePath = path
        var thumbCreated = false
        val repairAndFilterPathName = NameUtils.getRepairAndFilterPathName(path)
        // The thumbnail path is only set when the file operation succeeds
        if (FileUtils.copy(path, repairAndFilterPathName)) {
            thumbCreated = true
            ocrPage.thumbPath = repairAndFilterPathName
        }
        ocrPage.size = 0L
        // A new page starts with a single effect, the origin filter.
        ocrPage.effectList = OcrEffect.effectListToString(listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin)))
        val ocrPageDetail = OcrPageDetail()
        // The detail gets index 0 and is tied to the page through pageId on the next line.
        ocrPageDetail.id = UuidUtils.getUuidHashCode().toInt().toLong()
        ocrPageDetail.pageId = ocrPage.id
        ocrPageDetail.index = 0
        ocrPageDetail.cropButtonState = "all"
        // The final path is derived from the thumbnail path, not from the original path.
        val finalPathName = NameUtils.getImgFinalPathName(ocrPage.thumbPath)
        var pageSaved = false
        if (FileUtils.copy(ocrPage.thumbPath, finalPathName)) {
            // This runs before savePage, so any change it makes to ocrPage is part of the saved
            // record.
            FinalImageService.updateFinalImage(ocrPage, finalPathName)
            withContext(Dispatchers.IO) {
                pageRepo.savePage(ocrPage)
                detailRepo.saveDetail(ocrPageDetail)
            }
            pageSaved = true
        }
        // The result is true only when the thumbnail was created and the page was saved.
        return thumbCreated && pageSaved
    }


}
