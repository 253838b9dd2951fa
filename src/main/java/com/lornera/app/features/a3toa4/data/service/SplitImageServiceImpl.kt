/*
 * Cuts normalized rectangles out of a picture file, saves each crop as a new SPLIT file and
 * returns the paths in block order. The single-block call goes through the list call. Any decode
 * or save failure turns the whole call into a failed Result.
 */
package com.lornera.app.features.a3toa4.data.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import app.pageprocess.BlockRecognizer
import bitmap.BitmapSaver
import com.lornera.app.features.a3toa4.utils.A3ToA4FileUtils

/**
 * Cuts blocks out of a picture: each normalized block (0..1 of the picture's width and height)
 * becomes a new file of its own, whose path is the answer.
 */
internal class SplitImageServiceImpl : BlockRecognizer {

    override suspend fun recognizeBlock(image: String, normalizedBlock: RectF): Result<String> {
        return recognizeBlocks(image, listOf(normalizedBlock)).map { it.first() }
    }

    override suspend fun recognizeBlocks(image: String, normalizedBlocks: List<RectF>): Result<List<String>> {
        return runCatching {
            val src = BitmapFactory.decodeFile(image) ?: error("load bitmap fail for path: $image")
            val paths = normalizedBlocks.map { block ->
                val left = (block.left * src.width).toInt().coerceIn(0, src.width - 1)
                val top = (block.top * src.height).toInt().coerceIn(0, src.height - 1)
                val right = (block.right * src.width).toInt().coerceIn(left + 1, src.width)
                val bottom = (block.bottom * src.height).toInt().coerceIn(top + 1, src.height)
                val part = Bitmap.createBitmap(src, left, top, right - left, bottom - top)
                val file = A3ToA4FileUtils.newFile(A3ToA4FileUtils.Type.SPLIT)
                check(BitmapSaver.save(file.path, part) == BitmapSaver.SUCCESS) { "save split bitmap fail" }
                // createBitmap can hand back the source itself when the crop covers all of it, so
                // only a distinct crop is recycled here.
                if (part !== src) part.recycle()
                file.path
            }
            src.recycle()
            paths
        }
    }
}
