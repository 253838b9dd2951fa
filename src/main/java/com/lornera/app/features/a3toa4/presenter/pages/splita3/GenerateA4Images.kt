/*
 * Builds one A4 image per selected block of an A3 image by asking the split service to cut that
 * block's normalized rectangle out of the source image; no selected blocks gives an empty list.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import app.scan.model.A3Image
import app.scan.model.A4Image
import app.scan.model.A4ImageId

internal class GenerateA4Images(
    private val a3Image: A3Image,
    private val model: SplitA3ViewModel,
) {
    suspend fun run(): List<A4Image> {
        // Prefer the enhanced image, fall back to the cropped one.
        val src = a3Image.enhancedImage ?: a3Image.croppedImage
        return a3Image.selectedBlocks.map { block ->
            val path = model.splitImageService.recognizeBlock(src, block.normalizedRectF).getOrThrow()
            A4Image(
                id = A4ImageId.generate(),
                a3ImageId = a3Image.id,
                blockId = block.id,
                image = path,
            )
        }
    }
}
