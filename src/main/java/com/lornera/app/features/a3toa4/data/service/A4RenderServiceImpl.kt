/*
 * Turns an image file into a rendered A4 page file by decoding it, rendering it with the given
 * config and writing the bitmap to savePath, with every failure returned as a failed Result.
 */
package com.lornera.app.features.a3toa4.data.service

import com.lornera.app.features.a3toa4.utils.A4Renderer
import app.pageprocess.ImageSaver
import app.image.BitmapLoader
import bitmap.BitmapSaver
import app.scan.model.A4RenderConfig

internal class A4RenderServiceImpl : ImageSaver {
    override suspend fun save(
        savePath: String,
        image: String,
        config: A4RenderConfig,
    ): Result<Unit> {
        return runCatching {
            // load bitmap
            val src = BitmapLoader.decodeFile(image) ?: error("load bitmap fail for path: $image")
            // Render
            val resultBitmap = A4Renderer().renderToBitmap(src, config)
            // Save to file
            BitmapSaver.save(savePath, resultBitmap).let {
                // Any save status other than 0 throws IllegalStateException, which runCatching
                // returns as a failure.
                check(it == 0)
            }
        }
    }
}
