/*
 * Receives either a wrapped success result or a failure code with message.
 */
package com.lornera.rsalgorithm.modelManager

interface ApiServiceCallBack<T> {

    fun onSuccess(response: RetrofitResult<T>)
    fun onFailure(code: Int, msg: String)
}
