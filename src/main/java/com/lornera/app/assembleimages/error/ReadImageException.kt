package com.lornera.app.assembleimages.error

/**
 * 读取扫描结果[ScanResult]中的图片数据失败
 */
class ReadImageException(
    override val message: String? = null,
    override val cause: Throwable? = null,
) : AssembleImagesException(message, cause)
