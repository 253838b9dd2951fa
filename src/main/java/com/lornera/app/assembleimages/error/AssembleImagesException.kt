package com.lornera.app.assembleimages.error

/**
 * 扫描模块异常
 */
abstract class AssembleImagesException(
    override val message: String? = null,
    override val cause: Throwable? = null,
) : Exception(message, cause)
