/*
 * Plain exception type whose overridden message and cause both default to null.
 */
package com.taldetia.core.yscore.error

class YSCoreCardNotDetectedException(
    override val message: String? = null,
    override val cause: Throwable? = null
) : Exception(message, cause)
