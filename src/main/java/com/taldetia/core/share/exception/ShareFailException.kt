/*
 * Wraps an optional underlying cause in one generic share failure.
 */
package com.taldetia.core.share.exception

class ShareFailException(override val cause: Throwable? = null) :
    Exception("Share fail", cause)
