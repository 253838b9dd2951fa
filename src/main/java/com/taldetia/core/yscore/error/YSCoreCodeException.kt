/*
 * Puts a numeric error code and an optional method name into its message; a null name prints as
 * empty.
 */
package com.taldetia.core.yscore.error

class YSCoreCodeException(val errorCode: Int,
                          val method: String? = null,
                          override val cause: Throwable? = null
) : Exception("core method ${method ?: ""} return ec=$errorCode", cause)
