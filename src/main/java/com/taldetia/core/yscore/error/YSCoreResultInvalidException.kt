/*
 * Used by ImageProcServiceImpl when seal segmentation returns null; message and cause are
 * optional.
 */
package com.taldetia.core.yscore.error

class YSCoreResultInvalidException(
    override val message: String? = null,
    override val cause: Throwable? = null
) : Exception(message, cause)
