/*
 * Listener reporting only a request's success result or failure code and message.
 */
package com.lornera.app.api

import com.lornera.app.model.RetrofitResult

interface SimpleCallback<T> {

    fun onSuccess(response: RetrofitResult<T>)

    fun onFailure(code: Int, msg: String)

}
