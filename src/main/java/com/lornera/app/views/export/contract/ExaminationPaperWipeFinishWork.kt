/*
 * Draws each OCR page's pending wipe result onto its thumbnail, saves the thumbnail over itself as
 * JPEG, then clears the wipe result and persists the page. Pages are skipped if they have no wipe
 * result or their thumbnail cannot be loaded. The returned paths list only pages wiped while both
 * input lists are equal in length.
 */
package com.lornera.app.views.export.contract

import android.graphics.Bitmap
import android.graphics.Canvas
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.mob.collection.EraseDataCollectionWorker
import com.lornera.app.views.doodle.utils.SwipRenderer
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail

/**
 * 擦除步骤完成后处理
 */
object ExaminationPaperWipeFinishWork {

    /**
     * 处理ocr查询到的答题卡页
     */
    suspend fun doWork(
        ocrPages: ArrayList<OcrPage>,
        ocrPageDetails: ArrayList<OcrPageDetail>
    ): ArrayList<String> {
        val wipeResultPaths = ArrayList<String>()

        for ((index, item) in ocrPages.withIndex()) {
            if (item.swipResult == null)
                continue

            // The decoded bitmap is copied as mutable ARGB_8888 because a Canvas can only draw
            // into a mutable bitmap.
            val bitmap = ImageUtils.getBitmap(item.thumbPath)?.copy(
                Bitmap.Config.ARGB_8888, true
            ) ?: continue
            val canvas = Canvas(bitmap)
            val swipRenderer = SwipRenderer(item.swipResult!!)
            swipRenderer.draw(canvas)

            // If saving fails, the wipe result is kept, so the page can be processed again later.
            if (ImageUtils.save(
                    bitmap,
                    item.thumbPath,
                    Bitmap.CompressFormat.JPEG
                )
            ) {
                bitmap?.recycle()

                /**
                 * 标记文档已被擦除数据, 并持久化.
                 */
                item.swipResult = null
                mPageRepo.savePage(item)

                // The details are matched to pages by position, so they are used only when the
                // sizes agree; otherwise the page is still saved, but its path is not returned and
                // no erase data is collected.
                if (ocrPages.size == ocrPageDetails.size) {
                    wipeResultPaths.add(item.thumbPath)

                    /**
                     * 收集擦除数据
                     */
                    EraseDataCollectionWorker.prepareEraseData(
                        item,
                        ocrPageDetails[index]
                    )
                }
            }
        }

        return wipeResultPaths
    }

    /**
     * 页仓库
     */
    private val mPageRepo: DBPageRepo
        get() {
            return DBPageRepo
        }

}
