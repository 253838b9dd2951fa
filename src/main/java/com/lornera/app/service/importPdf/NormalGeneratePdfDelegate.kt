/*
 * Builds a local OcrDocument from a GenerateEntry's images and saves it. writeBytes creates the
 * document record and gets a name that is unique under parentId on the IO dispatcher. It then
 * copies each image to a new path, turns each copy into a page, saves the document on IO and
 * signals success. The constructor values set the parent, types and temp flag of each document it
 * creates.
 */
package com.lornera.app.service.importPdf

import callback.DocumentCallback
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.comp_pdf.config.GenerateEntry
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.utils.OcrCreateUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.comp_pdf.config.PdfBaseEntry

class NormalGeneratePdfDelegate(
    val temp: Boolean, val parentId: Long, val docType: String, val subType: String, val processType: Int
) : DownloadDelegate() {
    /**
     * Returns the new document id, or -999 with no callback when data is not a GenerateEntry.
     */
    override suspend fun writeBytes(data: PdfBaseEntry, callBack: DocumentCallback): Long {
        // 仅支持GenerateEntry
        if (data !is GenerateEntry) return -999
        //项目entry
        var document = OcrDocument(
            UuidUtils.getUuidHashCode(),
            parentId,
            "",
            System.currentTimeMillis(),
            System.currentTimeMillis(),
            System.currentTimeMillis(),
            docType = docType,
            subType = subType,
            processType = processType,
            pageCount = data.images.size,
            isTemp = if (temp) 1 else 0
        )
        val docName = withContext(Dispatchers.IO) {
            OcrCreateUtils.docService.uniqueDocName(parentId, data.name, document.id)
        }
        document.name = docName
        document.userId = UserRepo.userInfo?.localId ?: 0L
        // index counts only the pages actually created, while i counts every image, so pages are
        // numbered without gaps. For example, with three images where the second copy fails, the
        // pages get 0 and 1, and progress still reports 1/3, 2/3 and 3/3.
        var index = 0
        data.images.forEachIndexed { i, it ->
            val imageUrl = NameUtils.getImgInPathName()
            // A page is created only when FileUtils.copy returns true for this image.
            if (FileUtils.copy(it, imageUrl)) {
                val createdPage = OcrCreateUtils.createPdfPage(document, index, imageUrl)
                if (createdPage) {
                    if (index == 0) document.firstPageThumbPath = imageUrl
                    index++
                }
            }
            callBack.onProgress(i + 1, data.images.size)
        }
        withContext(Dispatchers.IO) { OcrCreateUtils.docRepo.save(document) }
        callBack.onSuccess()
        return document.id
    }
}
