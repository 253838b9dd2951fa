package com.lornera.app.assembleimages.error

/**
 * 编辑模块之间状态未初始化异常
 */
class UninitializedStateException(
    override val message: String? = null,
    override val cause: Throwable? = null,
) : AssembleImagesException(message, cause)
