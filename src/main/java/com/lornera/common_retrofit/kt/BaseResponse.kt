/*
 * Holds the response envelope: business code, message, payload and request id.
 */
package com.lornera.common_retrofit.kt

data class BaseResponse<out T>(
    val code: Int,
    val message: String?,
    val data: T?,
    val requestId: String?
)
