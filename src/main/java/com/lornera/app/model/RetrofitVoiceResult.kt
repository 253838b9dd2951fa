/*
 * Like RetrofitResult, except that its code is a String rather than an Int.
 */
package com.lornera.app.model

data class RetrofitVoiceResult<T>(val code: String, val message: String, val data: T?)
