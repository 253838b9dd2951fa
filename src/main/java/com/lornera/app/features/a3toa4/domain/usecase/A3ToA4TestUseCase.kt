/*
 * Detects blocks in one image, splits the enhanced image into those blocks, then renders each
 * block file onto a page bitmap and saves it beside the source. The recognizer's enhanced image
 * path and normalized rectangles feed the splitter, and the splitter's file list drives the render
 * loop. All steps share one render config and one renderer. Any failure stops the run and is
 * logged rather than thrown to the caller.
 */
package com.lornera.app.features.a3toa4.domain.usecase

import android.graphics.RectF
import com.lornera.app.features.a3toa4.data.service.DetectBlockServiceImpl
import com.lornera.app.features.a3toa4.data.service.SplitImageServiceImpl
import com.lornera.app.features.a3toa4.domain.value.Direction
import com.lornera.app.features.a3toa4.utils.A3ToA4FileUtils
import com.lornera.app.features.a3toa4.utils.A4Renderer
import com.taldetia.core.common.logger.TempLogger
import app.image.BitmapLoader
import bitmap.BitmapSaver
import app.pageprocess.BlockRecognizer
import app.pageprocess.ImageRecognizer
import app.scan.model.A4RenderConfig
import app.scan.model.DetectBlockResult
import app.scan.model.Padding
import java.io.File

/**
 * Both services default to the concrete implementations and can be replaced through the
 * constructor.
 */
class A3ToA4TestUseCase(
    val detectBlockService: ImageRecognizer = DetectBlockServiceImpl(),
    val splitImageService: BlockRecognizer = SplitImageServiceImpl()
) {
    suspend operator fun invoke(image: String) {
        // runCatching turns every exception here, including getOrThrow and check failures, into a
        // log entry, so invoke itself never throws.
        runCatching {
            A3ToA4FileUtils.prepare()
            val result: DetectBlockResult = detectBlockService.recognize(image).getOrThrow()
            val enhancedImagePath: String = result.enhancedImage
            val normalizedBlocks: List<RectF> = result.normalizedBlocks

            val files: List<String> = splitImageService.recognizeBlocks(enhancedImagePath, normalizedBlocks).getOrThrow()

            val renderConfig = A4RenderConfig(
                direction = Direction.Auto,
                padding = Padding.MEDIUM
            )

            val renderer = A4Renderer()

            // An error on one file skips the remaining files, while render files already saved
            // stay on disk.
            files.forEach { filePath ->
                val srcBitmap =
                    BitmapLoader.decodeFile(filePath)
                        ?: throw IllegalStateException("load split bitmap fail for path: $filePath")
                val renderBitmap = renderer.renderToBitmap(srcBitmap, renderConfig)
                val file = File(filePath)
                // For example, "/dir/page_1.png" gives "/dir/page_1_render.jpg"; a path with no
                // parent directory throws here.
                val renderFile = File(
                    file.parentFile ?: error("Required value was null."),
                    "${file.nameWithoutExtension}_render.jpg"
                )
                // A non-zero result means the save failed
                val ret = BitmapSaver.save(renderFile.path, renderBitmap)
                check(ret == 0) { "save render bitmap fail" }
                // Both bitmaps are released after a successful save, before the next file is
                // decoded.
                srcBitmap.recycle()
                renderBitmap.recycle()
            }
        }.onSuccess {
            TempLogger.debug { "A3ToA4TestUseCase finished" }
        }.onFailure {
            TempLogger.error { it.toString() }
        }
    }
}
