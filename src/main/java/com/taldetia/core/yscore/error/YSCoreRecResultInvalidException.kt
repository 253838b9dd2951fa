package com.taldetia.core.yscore.error

//recognize result invalid
class YSCoreRecResultInvalidException(
    override val message: String? = null,
    override val cause: Throwable? = null
) : Exception(message, cause)
