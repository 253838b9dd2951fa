/*
 * Renders an OCR page's display and share images and keeps the page's stored final image in step
 * with the page's current fields. createFinalImageResult either copies the thumbnail file, when
 * the page has no watermark, seal, signature or label results, or draws a composite bitmap through
 * createFinalBitmap. It then writes the final file and an optional share copy, and reports the
 * previous final path. The three database-saving functions share one flow: wait until no other
 * call holds the page id in processingPageIds, reuse the page's or the stored row's final image if
 * it still matches, and otherwise claim the id, render, write the new final image onto the freshly
 * loaded row and delete the old file. processingPageIds is the only shared state and acts as a
 * per-page lock, so every claim must be released on each exit.
 */
package com.lornera.app.service.finalImage

import android.graphics.Bitmap
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import app.config.AppConfig
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.service.export.utils.CompositeImageUtils
import com.lornera.app.service.finalImage.entity.CompositeImageParam
import finalimage.FinalImageParam
import finalimage.FinalImageResult
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.comp_imageprocess.limiter.ImageLimiter
import com.lornera.comp_imageprocess.limiter.core.ImageSrc
import com.lornera.comp_imageprocess.limiter.core.InputStrategy
import com.lornera.lib_database.doc.bean.FinalImage
import com.lornera.lib_database.doc.bean.ImageTag
import com.lornera.lib_database.doc.entity.OcrPage
import ocr.compare.PageEquality
import kotlinx.coroutines.delay
import java.util.Collections

/**
 * 最终用来显示和输出图片服务
 */
@Suppress("MemberVisibilityCanBePrivate")
object FinalImageService {
    /**
     * Database access for pages; the save functions use it both to read a stored final image they
     * may reuse and to write a new one onto the latest stored row.
     */
    private val pageRepo = DBPageRepo

    /**
     * 正在处理的page id
     */
    var processingPageIds: MutableSet<Long> = Collections.synchronizedSet(linkedSetOf<Long>())

    /**
     * 创建新的最终输出图片
     */
    fun OcrPage.createFinalImage(path: String): FinalImage {
        // The tag captures the page's current thumbnail, effects, stamps, label results and
        // rotation; PageEquality compares it against the page in isFinalImageValid, so any later
        // change to these fields makes the image count as stale.
        return FinalImage(
            path, ImageTag(
                thumbPath, effectList, waterMark, seal, signature,
                brushLabelResult, textLabelResult, swipResult, pageRotate
            )
        )
    }

    fun OcrPage.updateFinalImage(path: String) {
        // Replaces the whole FinalImage, so the tag is taken again from the page as it is now; the
        // previous file is not deleted here, and createFinalImageResult records its path before
        // calling this.
        finalImage = createFinalImage(path)
    }

    // 获取分享图片路径
    suspend fun OcrPage.getFinalImagePathAsync(
        finalImageParam: FinalImageParam
    ): String? {
        // Renders without touching processingPageIds or the database, yet with isSaveFinalPath set
        // it still replaces this page's in-memory finalImage.
        val finalImageResult = createFinalImageResult(finalImageParam)
        // Only a tempSharePath that ImageUtils recognises as an image file is returned; a missing
        // result or an unwritten share copy gives null.
        return if (finalImageResult != null && ImageUtils.isImage(finalImageResult.tempSharePath)) finalImageResult.tempSharePath
        else null
    }

    // 获取分享图片路径
    fun OcrPage.getFinalImagePathSync(finalImageParam: FinalImageParam): String? {
        // createFinalImageResult does not suspend, so this can run from plain code, but all
        // decoding and file writing happen on the calling thread.
        val finalImageResult = createFinalImageResult(finalImageParam)
        return if (finalImageResult != null && ImageUtils.isImage(finalImageResult.tempSharePath)) finalImageResult.tempSharePath
        else null
    }

    // 生成最终图片的 Bitmap
    suspend fun OcrPage.getFinalImageBitmapAsync(
        finalImageParam: FinalImageParam
    ): Bitmap? {
        // Each call returns a newly drawn bitmap, and nothing here recycles it.
        return createFinalBitmap(finalImageParam)
    }

    // 获取不缩放的最终图片
    suspend fun OcrPage.getOriginalFinalImageBitmap(): Bitmap? {

        // Zoom type none makes createFinalBitmap skip scaling, so the bitmap keeps its composited
        // and rotated size.
        val finalImageParam = FinalImageParam(
            FinalImageZoomType.none, 1, 1, false, true, true, true, true, false, false, false
        )
        return getFinalImageBitmapAsync(finalImageParam)
    }

    // 保存最终的展示图片
    suspend fun OcrPage.getFinalImageOcrPageSaveDatabase(
        finalImageParam: FinalImageParam = FinalImageParam()
    ): OcrPage {
        // 获取全局唯一锁
        while (processingPageIds.contains(id)) {
            // Busy-waits in 30 ms steps while another call renders this page id. Every path after
            // processingPageIds.add, a throw included (the finally), removes the id, or later
            // callers for the same page would spin forever.
            delay(30)
        }
        // 1.判断输入的图片是否有效
        if (isFinalImageValid()) {
            // A page whose finalImage still matches its own fields needs neither rendering nor
            // database access.
            return this
        }
        // 2.判断数据库中的图片是否有效
        val tempPage = pageRepo.getPageById(id)
        if (tempPage != null && tempPage.isFinalImageValid()) {
            // The stored image is reused only when it was made for the same tags as this in-memory
            // page; if the caller's page has edits not yet saved, the stored file does not fit it
            // and rendering goes on.
            if (with(PageEquality) { // 做一个优化：如果只有finalImage无效，则只有finalImage的地址配置填充
                    ImageTag(
                        thumbPath, effectList, waterMark, seal, signature,
                        brushLabelResult, textLabelResult, swipResult, pageRotate
                    ).isTagMatchingPage(tempPage) }
            ) {
                // Only the reference is copied; the database is not written because the row
                // already holds this image.
                finalImage = tempPage.finalImage
                return this
            }
        }
        // 第二步：获取图片
        // A call that took this page after the wait above renders it: wait for that one and look again.
        if (!processingPageIds.add(id)) return getFinalImageOcrPageSaveDatabase(finalImageParam)
        try {
            // Rendering and file writes run while the id is claimed, so other save calls for the
            // same page wait rather than write the same final path at once.
            val finalImageResult = createFinalImageResult(finalImageParam)
            if (finalImageResult == null) {
                processingPageIds.remove(id)
                return this
            }
            // 根据共同渲染的 page，再次对比
            if (thumbPath == finalImageResult.ocrPage.thumbPath && finalImageResult.ocrPage.isFinalImageValid()) {
                // The row is read again instead of upserting this page, so only finalImage changes
                // and the other stored fields keep their database values; the returned page is
                // that row, not the receiver.
                val dbPage = pageRepo.getPageById(id)
                if (dbPage != null) {
                    dbPage.finalImage = finalImageResult.ocrPage.finalImage
                    pageRepo.upsertPage(dbPage)
                    processingPageIds.remove(id)
                    // 删除之前缓存的图片
                    val oldImagePath = finalImageResult.oldFinalImagePath
                    // The old file is deleted only after the row points at the new one, so the
                    // stored path does not refer to a removed file.
                    if (!oldImagePath.isNullOrEmpty()) {
                        FileUtils.delete(oldImagePath)
                    }
                    return dbPage
                } else {
                    processingPageIds.remove(id)
                    return this
                }
            } else {
                processingPageIds.remove(id)
                return this
            }
        } finally {
            processingPageIds.remove(id)
        }
    }

    // 更新并保存最终的展示图片
    suspend fun OcrPage.getFinalImageOcrPageUpdateAndSaveDatabase(
        finalImageParam: FinalImageParam = FinalImageParam()
    ): OcrPage {
        // 获取全局唯一锁
        while (processingPageIds.contains(id)) {
            delay(30)
        }
        // 1.判断输入的图片是否有效
        if (isFinalImageValid()) {
            return this
        }
        // 2.判断数据库中的图片是否有效
        val tempPage = pageRepo.getPageById(id)
        if (tempPage != null && tempPage.isFinalImageValid()) {
            // Unlike getFinalImageOcrPageSaveDatabase, any valid stored image is accepted without
            // comparing its tags to this page, and the stored row is returned in place of the
            // receiver, whose finalImage is left as it was.
            return tempPage
        }
        // 2.获取图片
        // A call that took this page after the wait above renders it: wait for that one and look again.
        if (!processingPageIds.add(id)) return getFinalImageOcrPageUpdateAndSaveDatabase(finalImageParam)
        try {
            val finalImageResult = createFinalImageResult(finalImageParam)
            if (finalImageResult == null) {
                processingPageIds.remove(id)
                return this
            }
            // 根据共同渲染的 page，再次对比
            if (thumbPath == finalImageResult.ocrPage.thumbPath && finalImageResult.ocrPage.isFinalImageValid()) {
                val dbPage = pageRepo.getPageById(id)
                if (dbPage != null) {
                    dbPage.finalImage = finalImageResult.ocrPage.finalImage
                    pageRepo.upsertPage(dbPage)
                    processingPageIds.remove(id)
                    // 删除之前缓存的图片
                    val oldImagePath = finalImageResult.oldFinalImagePath
                    if (!oldImagePath.isNullOrEmpty()) {
                        FileUtils.delete(oldImagePath)
                    }
                    return dbPage
                } else {
                    processingPageIds.remove(id)
                    return this
                }
            } else {
                processingPageIds.remove(id)
                return this
            }
        } finally {
            processingPageIds.remove(id)
        }
    }

    // 保存最终的展示图片并返回
    suspend fun OcrPage.getFinalImagePathSaveDatabase(
        finalImageParam: FinalImageParam = FinalImageParam()
    ): String? {
        // 锁机制
        while (processingPageIds.contains(id)) {
            delay(30)
        }
        // 1.判断输入的图片是否有效
        if (isFinalImageValid()) {
            return finalImage!!.path
        }
        // 2.判断数据库中的图片是否有效
        val tempPage = pageRepo.getPageById(id)
        if (tempPage != null && tempPage.isFinalImageValid()) {
            // Same tag check as getFinalImageOcrPageSaveDatabase; on a match the stored image's
            // path is returned instead of the page.
            if (with(PageEquality) { // 做一个优化：如果只有finalImage无效，则只有finalImage的地址配置填充
                    ImageTag(
                        thumbPath, effectList, waterMark, seal, signature,
                        brushLabelResult, textLabelResult, swipResult, pageRotate
                    ).isTagMatchingPage(tempPage) }
            ) {
                finalImage = tempPage.finalImage
                return finalImage!!.path
            }
        }
        // 第二步：获取图片
        // A call that took this page after the wait above renders it: wait for that one and look again.
        if (!processingPageIds.add(id)) return getFinalImagePathSaveDatabase(finalImageParam)
        try {
            val finalImageResult = createFinalImageResult(finalImageParam)
            if (finalImageResult == null) {
                processingPageIds.remove(id)
                return null
            }
            // 根据共同渲染的 page，再次对比
            if (thumbPath == finalImageResult.ocrPage.thumbPath && finalImageResult.ocrPage.isFinalImageValid()) {
                val dbPage = pageRepo.getPageById(id)
                if (dbPage != null) {
                    dbPage.finalImage = finalImageResult.ocrPage.finalImage
                    pageRepo.upsertPage(dbPage)
                    processingPageIds.remove(id)
                    // 删除之前缓存的图片
                    val oldImagePath = finalImageResult.oldFinalImagePath
                    if (!oldImagePath.isNullOrEmpty()) {
                        FileUtils.delete(oldImagePath)
                    }
                    // Returns the path that was just stored in the database; a null path gives
                    // null.
                    return finalImageResult.ocrPage.finalImage!!.path ?: let {
                        processingPageIds.remove(id)
                        null
                    }
                } else {
                    processingPageIds.remove(id)
                    return null
                }
            } else {
                processingPageIds.remove(id)
                return null
            }
        } finally {
            processingPageIds.remove(id)
        }
    }

    /**
     * Composites the parts chosen in finalImageParam, applies pageRotate, then scales by
     * finalImageZoomType; null from compositing or rotation ends it with null.
     */
    private fun OcrPage.createFinalBitmap(
        finalImageParam: FinalImageParam
    ): Bitmap? {
        var finalBitmap = CompositeImageUtils.getCompositeBitmap(
            CompositeImageParam(
                this,
                finalImageParam.isDeWarp,
                finalImageParam.isDrawWater,
                finalImageParam.isDrawSignature,
                finalImageParam.isDrawSeal,
                finalImageParam.isFinal
            )
        )
        if (finalBitmap == null) {
            return null
        }
        // 旋转到指定角度，0-不用旋转，其余角度依次旋转
        if (pageRotate != 0) {
            // ImageUtils.rotate sizes its output to the rotated bounds, so turning a 3000x4000
            // bitmap by 90 gives a 4000x3000 one, and the scaling below works on that new width
            // and height.
            finalBitmap = ImageUtils.rotate(finalBitmap, pageRotate, 0f, 0f)
        }
        // 缩放
        if (finalBitmap == null) {
            return null
        }
        finalBitmap = when (finalImageParam.finalImageZoomType) {
            FinalImageZoomType.isBySampleSize -> {
                // Fits the screen width and keeps the aspect ratio: a 3000x4000 bitmap on a 1080
                // px wide screen targets 1080x(1080*4000/3000) = 1080x1440, and multiplying before
                // dividing truncates only once.
                BitmapEngine.zoomImgAutomatic(
                    finalBitmap,
                    ScreenUtils.getScreenWidth(),
                    ScreenUtils.getScreenWidth() * finalBitmap.height / finalBitmap.width
                )
            }

            FinalImageZoomType.zoomToWidth -> {
                // Only zoomW is passed; zoomH is ignored for this type.
                BitmapEngine.zoomImgWithWidth(
                    finalBitmap, finalImageParam.zoomW
                )
            }

            FinalImageZoomType.zoom -> {
                BitmapEngine.zoomImgAutomatic(
                    finalBitmap,
                    finalImageParam.zoomW,
                    finalImageParam.zoomH
                )
            }

            else -> {
                // Covers none and any other type: the bitmap keeps its rotated size.
                finalBitmap
            }
        }
        return finalBitmap
    }

    /**
     * 创建最终图片
     */
    private fun OcrPage.createFinalImageResult(
        finalImageParam: FinalImageParam
    ): FinalImageResult? {
        // 如果没有添加过标注和水印，则直接选取图片进行处理
        if (hasNoAnnotations() && !thumbPath.isNullOrEmpty()) {
            // Fast path: the thumbnail file, or a limited copy of it, becomes the final and share
            // image by file copy with no decode, so its format and encoding are kept.
            val candidateSrc = ImageSrc(thumbPath)
            val imgLimiter = ImageLimiter(candidateSrc, InputStrategy.FINAL)
            // 选择处理的源图片地址
            var candidateSavePath = thumbPath
            if (!imgLimiter.canProcess()) {
                // 需要对源图片进行处理输出新的
                candidateSavePath = NameUtils.getTempThumbPathName(thumbPath)
                // If the limited copy cannot be written, or no temp name comes back, the original
                // thumbnail is used as the source.
                if (imgLimiter.save(candidateSavePath) == null || candidateSavePath == null) {
                    candidateSavePath = thumbPath
                }
            }
            var finalImagePathName = NameUtils.getImgFinalPathName(thumbPath)
            var oldImagePath = ""
            // 如果处理的图片不是源图片，则需要进行一次回收
            if (candidateSavePath != thumbPath) {
                // Only a derived temp copy goes to the recycler; the original thumbnail is never
                // registered.
                PathUtils.Recycler.addTemp(candidateSavePath)
            }
            if (finalImageParam.isSaveFinalPath) { // 保存最终展示图片
                // oldImagePath and finalImage change only when the copy succeeds; on failure the
                // page keeps its previous finalImage and no old path is reported, so nothing gets
                // deleted.
                if (FileUtils.copy(candidateSavePath, finalImagePathName)) {
                    oldImagePath = ""
                    if (finalImage != null && finalImage!!.path != null) {
                        oldImagePath = finalImage!!.path!!
                    }
                    updateFinalImage(finalImagePathName)
                    if (finalImageParam.isTemp && finalImage != null && finalImage!!.path != null) {
                        // With isTemp the new final file is itself registered for recycling, even
                        // though finalImage now points at it.
                        PathUtils.Recycler.addTemp(finalImage!!.path)
                    }
                }
            }
            // 是否生成分享图片
            val shareName = "${AppConfig.appName}${TimeUtils.nowMillStringSingleton()}." +
                    FileUtils.getFileExtension(thumbPath)
            // The share name joins AppConfig.appName, a current-time string and the thumbnail's
            // extension; with isGenerateSharePath off the copy is never tried and the path becomes
            // empty.
            var sharePath: String? = NameUtils.getSharePathName(shareName)
            if (!finalImageParam.isGenerateSharePath || !FileUtils.copy(candidateSavePath, sharePath)) {
                sharePath = ""
            }
            // FinalImageResult receives empty strings, never null, for a missing share or old
            // path, and callers test them with isNullOrEmpty or ImageUtils.isImage.
            if (sharePath.isNullOrEmpty()) sharePath = ""
            if (oldImagePath.isNullOrEmpty()) oldImagePath = ""
            return FinalImageResult(this, sharePath, oldImagePath)
        } else {
            // Pages with any annotation are drawn, and the one bitmap is encoded separately for
            // the final file and the share file.
            val finalBitmap = createFinalBitmap(finalImageParam)
            if (finalBitmap != null) {
                // 保存最终的展示图片
                var finalImagePathName = NameUtils.getImgFinalPathName(thumbPath)
                var oldImagePath = ""
                if (finalImageParam.isSaveFinalPath) { // 保存最终展示图片
                    // The final file is written as JPEG at quality 75, whatever format the
                    // thumbnail has.
                    if (ImageUtils.save(
                            finalBitmap, finalImagePathName, Bitmap.CompressFormat.JPEG, 75
                        )
                    ) {
                        oldImagePath = ""
                        if (finalImage != null && finalImage!!.path != null) {
                            oldImagePath = finalImage!!.path!!
                        }
                        updateFinalImage(finalImagePathName)
                        if (finalImageParam.isTemp &&
                            finalImage != null &&
                            finalImage!!.path != null
                        ) {
                            PathUtils.Recycler.addTemp(finalImage!!.path)
                        }
                    }
                }
                // 是否生成分享图片
                val shareName = "${AppConfig.appName}${TimeUtils.nowMillStringSingleton()}." +
                        FileUtils.getFileExtension(thumbPath)
                var sharePath: String? = NameUtils.getSharePathName(shareName)
                if (!finalImageParam.isGenerateSharePath || !ImageUtils.save(
                        finalBitmap, sharePath, Bitmap.CompressFormat.JPEG, 75
                    )
                ) {
                    sharePath = ""
                }
                // Recycled only after both writes have finished; the bitmap stays local to this
                // call, so no reference to it escapes.
                finalBitmap.recycle()
                if (sharePath.isNullOrEmpty()) sharePath = ""
                if (oldImagePath.isNullOrEmpty()) oldImagePath = ""
                return FinalImageResult(this, sharePath, oldImagePath)
            } else {
                // With no bitmap no file is written and finalImage stays unchanged, so the save
                // functions return the receiver or null.
                return null
            }
        }
    }

    // 图片是否有效
    fun OcrPage.isFinalImageValid(): Boolean {
        // False when there is no finalImage; otherwise PageEquality decides whether its tag still
        // fits the page's current fields.
        return (finalImage != null && with(PageEquality) { finalImage!!.isImageMatchingPage(this@isFinalImageValid) })
    }


    private fun OcrPage.hasNoAnnotations(): Boolean {
        // Only watermark, seal, signature and the three label results count here; any one of them
        // set sends the page down the drawing path.
        return waterMark == null && seal.isNullOrEmpty()
                && signature.isNullOrEmpty() && brushLabelResult == null
                && textLabelResult == null && swipResult == null
    }

    // The page functions above in the form their callers use them (the page passed first).
    @JvmName("isFinalImageValidOf")
    fun isFinalImageValid(page: OcrPage): Boolean = page.isFinalImageValid()

    /**
     * JvmName is needed because an OcrPage extension declared in the object compiles to a method
     * taking the page as its first parameter, which is the same JVM signature as this wrapper.
     */
    @JvmName("createFinalImageOf")
    fun createFinalImage(page: OcrPage, path: String): FinalImage = page.createFinalImage(path)

    @JvmName("updateFinalImageOf")
    fun updateFinalImage(page: OcrPage, path: String) = page.updateFinalImage(path)

    /**
     * The default turns on isGenerateSharePath, since the share copy's path is the only value this
     * returns.
     */
    @JvmName("getFinalImagePathAsyncOf")
    suspend fun getFinalImagePathAsync(page: OcrPage, finalImageParam: FinalImageParam = FinalImageParam(isGenerateSharePath = true)): String? =
        page.getFinalImagePathAsync(finalImageParam)

    @JvmName("getFinalImagePathSyncOf")
    fun getFinalImagePathSync(page: OcrPage, finalImageParam: FinalImageParam = FinalImageParam(isGenerateSharePath = true)): String? =
        page.getFinalImagePathSync(finalImageParam)

    @JvmName("getFinalImageBitmapAsyncOf")
    suspend fun getFinalImageBitmapAsync(page: OcrPage, finalImageParam: FinalImageParam): Bitmap? =
        page.getFinalImageBitmapAsync(finalImageParam)

    @JvmName("getOriginalFinalImageBitmapOf")
    suspend fun getOriginalFinalImageBitmap(page: OcrPage): Bitmap? = page.getOriginalFinalImageBitmap()
}
