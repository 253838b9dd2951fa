package com.lornera.app.assembleimages.error

/**
 * 扫描结果[ScanResult.Type.MULTI]模式下任意图片拼接时宽或者高不等而导致图片拼接失败
 */
class ImageInfoMismatchException(
    override val message: String? = null,
    override val cause: Throwable? = null,
) : AssembleImagesException(message, cause)
