/*
 * Wraps a Retrofit Call whose body is a pair of BaseResponse values, so that callers see a Call of
 * HttpArrowResult instead. State checks, cancel, request and timeout pass straight to the
 * delegate.
 */
package com.lornera.common_retrofit.kt.arrow

import com.lornera.common_retrofit.kt.BaseResponse

import okhttp3.Request

import okio.Timeout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NetworkResponseCall<R : Pair<BaseResponse<T>, BaseResponse<F>>, T : Any, F>(
    private val delegate: Call<R>
) : Call<HttpArrowResult<T, F>> {
    override fun enqueue(callback: Callback<HttpArrowResult<T, F>>) =
        delegate.enqueue(ArrowCallback(callback, this))

    override fun isExecuted(): Boolean = delegate.isExecuted

    /**
     * Clones the delegate as well, which gives a fresh wrapper that can be enqueued again.
     */
    override fun clone(): NetworkResponseCall<R, T, F> = NetworkResponseCall(delegate.clone())

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun cancel() = delegate.cancel()

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

    /**
     * Only asynchronous use through enqueue is supported.
     */
    override fun execute(): Response<HttpArrowResult<T, F>> {
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
    }
}
