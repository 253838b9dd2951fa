/*
 * Returns a file path to the finished image of a document's first page, looked up from either a
 * DocInfo id or a RecentlyDocInfo docId. If the page's stored final image path is a readable
 * image, that path is returned as is. Otherwise a bitmap comes from the app-level
 * FinalImageService, is saved as a JPEG in the import cache, is recorded on the page and is
 * persisted. Null means no document, no pages, no bitmap or a failed save.
 */
package com.lornera.app.domain.service

import android.graphics.Bitmap
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.domain.entity.DocInfo
import com.lornera.app.domain.entity.RecentlyDocInfo
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.doc.entity.OcrPage

object FinalImageService {
    suspend fun getFinalImage(docInfo: DocInfo): String? {
        val doc = getDocumentDao().findById(docInfo.id) ?: return null
        val pages = getOcrPageDao().findByDoc(doc.id)
        if (pages.isEmpty()) return null

        // Only the first page in the order returned by findByDoc is used.
        val page = pages[0]
        // 处理后的图片，如果有，就直接用
        val path = page.finalImage?.path
        if (path != null && ImageUtils.isImage(path)) return path

        val img = com.lornera.app.service.finalImage.FinalImageService
            .getOriginalFinalImageBitmap(page) ?: return null
        // The file name carries the current time in digits to tell generated files apart.
        val savePath = FileUtils.getImportCachePath() + "/final_" +
                TimeUtils.nowInNumberOnly() + ".jpg"
        // Saves at quality 75, and the final true asks ImageUtils to recycle the bitmap after
        // saving.
        if (!ImageUtils.save(img, savePath, Bitmap.CompressFormat.JPEG, 75, true)) {
            return null
        }
        val copy = CloneUtils.deepClone(page, OcrPage::class.java)
        copy.swipResult = null
        copy.finalImage = null
        // The page itself, not the clone, gets the new final image and is stored, so the next call
        // returns at the early path check.
        page.finalImage = com.lornera.app.service.finalImage.FinalImageService
            .createFinalImage(page, savePath)
        getOcrPageDao().insertOne(page)
        return savePath
    }

    /**
     * Runs the same steps as the DocInfo overload, keyed by docId instead of id.
     */
    suspend fun getFinalImage(docInfo: RecentlyDocInfo): String? {
        val doc = getDocumentDao().findById(docInfo.docId) ?: return null
        val pages = getOcrPageDao().findByDoc(doc.id)
        if (pages.isEmpty()) return null

        val page = pages[0]
        // 处理后的图片，如果有，就直接用
        val path = page.finalImage?.path
        if (path != null && ImageUtils.isImage(path)) return path

        val img = com.lornera.app.service.finalImage.FinalImageService
            .getOriginalFinalImageBitmap(page) ?: return null
        val savePath = FileUtils.getImportCachePath() + "/final_" +
                TimeUtils.nowInNumberOnly() + ".jpg"
        if (!ImageUtils.save(img, savePath, Bitmap.CompressFormat.JPEG, 75, true)) {
            return null
        }
        val copy = CloneUtils.deepClone(page, OcrPage::class.java)
        copy.swipResult = null
        copy.finalImage = null
        page.finalImage = com.lornera.app.service.finalImage.FinalImageService
            .createFinalImage(page, savePath)
        getOcrPageDao().insertOne(page)
        return savePath
    }

    fun getDocumentDao() = ScannerDatabaseHolder.getDatabase().docDao()

    fun getOcrPageDao() = ScannerDatabaseHolder.getDatabase().ocrPageDao()
}
