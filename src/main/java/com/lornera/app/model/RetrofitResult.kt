/*
 * Generic wrapper of an Int code, a message and nullable data of type T.
 */
package com.lornera.app.model

data class RetrofitResult<T>(val code: Int, val message: String, val data: T?)
