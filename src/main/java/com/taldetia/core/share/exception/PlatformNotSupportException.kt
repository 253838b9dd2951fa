package com.taldetia.core.share.exception

/**
 * requested platform not support.
 */
class PlatformNotSupportException(val platformName: String? = null,
                                  override val cause: Throwable? = null) :
    Exception("Platform $platformName not support", cause)
