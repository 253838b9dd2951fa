/*
 * Wraps one of four limiter implementations, chosen by the input strategy, and forwards every call
 * to it. The processor is built lazily on the first call to canProcess, getResult, getExtraResult
 * or save, so an unmatched strategy throws NotImplementedError only then, not at construction.
 */
package com.lornera.comp_imageprocess.limiter

import app.idphoto.ExternalInputLimiter
import app.idphoto.FilterInputLimiter
import app.idphoto.FinalInputLimiter
import app.idphoto.IdPhotoInputLimiter
import com.lornera.comp_imageprocess.limiter.core.ImageProcessor
import com.lornera.comp_imageprocess.limiter.core.ImageSrc
import com.lornera.comp_imageprocess.limiter.core.InputStrategy
import payload.BitmapPayload
import payload.ByteArrayPayload
import payload.ValuePayload

class ImageLimiter(
    src: ImageSrc,
    inputStrategy: InputStrategy,
) {

    private val processor: ImageProcessor by lazy {
        when(inputStrategy) {
            InputStrategy.EXTERNAL -> ExternalInputLimiter(src)
            InputStrategy.FILTER -> FilterInputLimiter(src)
            InputStrategy.FINAL -> FinalInputLimiter(src)
            InputStrategy.ID_PHOTO -> IdPhotoInputLimiter(src)
            else -> TODO("Not implement yet")
        }
    }

    fun canProcess(): Boolean = processor.isProcessable()

    fun getResult(): BitmapPayload? {
        return processor.createResult()
    }

    fun getExtraResult(): ByteArrayPayload? {
        return processor.createExtraResult()
    }

    fun save(savePath: String): ValuePayload? {
        return processor.save(savePath)
    }

}
