/*
 * Generic response holder: status code, message and a nullable payload.
 */
package com.lornera.rsalgorithm.modelManager

data class RetrofitResult<T> (
    val code: Int,
    val message: String,
    val data: T?
)
