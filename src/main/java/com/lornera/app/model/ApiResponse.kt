/*
 * Generic response wrapper: a payload of type T that may be null, plus a code and message.
 */
package com.lornera.app.model

class ApiResponse<T>(val data: T?, val code: Int, val message: String)
