/*
 * Request listener whose only required methods are onSuccess and onFailure; start, progress and
 * end default to doing nothing.
 */
package com.lornera.app.api

import com.lornera.app.model.RetrofitResult

interface ResultCallback<T> {

    fun onRequestStart() {}

    fun onSuccess(response: RetrofitResult<T>)

    fun onProgress(p: Int) {}

    fun onFailure(code: Int, msg: String)

    fun onRequestEnd() {}

}
