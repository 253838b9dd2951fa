package com.lornera.app.assembleimages.error

/**
 * 扫描模块异常
 */
abstract class ValdaTorException(
    override val message: String? = null,
    override val cause: Throwable? = null,
) : Exception(message, cause)
