/*
 * Turns each selected block of one A3 image into an A4 image by having the view model's split
 * service recognize that block's region of the image, in block order.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import app.scan.model.A3Image
import app.scan.model.A4Image
import app.scan.model.A4ImageId

class A4ImagesBuilder(
    private val viewModel: SplitA3ViewModel,
    private val a3Image: A3Image,
) {
    suspend fun build(): List<A4Image> {
        val a4Images = mutableListOf<A4Image>()
        for (block in a3Image.selectedBlocks) {
            // The enhanced image is used when present; otherwise the cropped one is used.
            val imagePath = a3Image.enhancedImage ?: a3Image.croppedImage
            // getOrThrow makes any failed block abort the whole build, so no partial list is
            // returned.
            val recognizedPath = viewModel.splitImageService.recognizeBlock(imagePath, block.normalizedRectF).getOrThrow()
            a4Images += A4Image(
                id = A4ImageId.generate(),
                a3ImageId = a3Image.id,
                blockId = block.id,
                image = recognizedPath
            )
        }
        return a4Images
    }
}
