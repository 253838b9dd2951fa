/*
 * Receives request start and end, integer progress, a wrapped string-typed success result, or a
 * failure code and message.
 */
package com.lornera.rsalgorithm.modelManager

interface ApiFileServiceCallBack<T> {

    fun onSuccess(response: RetrofitResult<T>)
    fun onProgress(p: Int)
    fun onFailure(code: Int, msg: String)

    fun onRequestStart()

    fun onRequestEnd()
}
