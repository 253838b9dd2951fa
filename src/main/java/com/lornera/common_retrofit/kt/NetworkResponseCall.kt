/*
 * Adapts a Retrofit call whose body is a BaseResponse envelope into a call that yields HttpResult.
 * The HTTP status, whether a body is present, the business code and any transport error each
 * decide the result variant. The work happens in enqueue: the delegate's callback inspects each
 * response, and sends non-2xx responses down the same failure path as thrown errors. Every
 * outcome, failures included, reaches the caller's onResponse wrapped in Response.success.
 * Cancellation, timeout, request and execution state are forwarded to the delegate.
 */
package com.lornera.common_retrofit.kt

import android.util.Log
import java.io.IOException
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Wraps a call returning [BaseResponse] and delivers its outcome as an [HttpResult].
 * Only asynchronous use through [enqueue] is supported.
 */
internal class NetworkResponseCall<T : BaseResponse<R>, R>(
    private val delegate: Call<T>
) : Call<HttpResult<R>> {

    override fun clone(): NetworkResponseCall<T, R> {
        // Clones the delegate too, so the copy carries its own unexecuted request instead of
        // sharing the original's state.
        return NetworkResponseCall(delegate.clone())
    }

    override fun cancel() {
        delegate.cancel()
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun execute(): Response<HttpResult<R>> {
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun enqueue(callback: Callback<HttpResult<R>>) {
        delegate.enqueue(
            object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Retrofit leaves the body null for non-2xx responses, so it is used only
                    // inside the success branch.
                    val body = response.body()
                    if (response.isSuccessful) {
                        if (body != null) {
                            // A business code of 0 means success
                            val networkResponse = if (body.code == 0) {
                                // The payload can still be null here, for example a code of 0 with
                                // no data field, so Success may carry null.
                                HttpResult.Success(body.data, response.raw())
                            } else {
                                // Any nonzero business code, such as an error code inside an HTTP
                                // 200 reply, becomes an API error built from the envelope's code
                                // and message.
                                HttpResult.apiError<R>(
                                    body.code,
                                    body.message,
                                    null,
                                    response.raw()
                                )
                            }
                            callback.onResponse(this@NetworkResponseCall, Response.success(networkResponse))
                        } else {
                            // A 2xx reply whose body is empty or did not convert is reported as an
                            // unknown error, not as a failure.
                            callback.onResponse(
                                this@NetworkResponseCall,
                                Response.success(
                                    HttpResult.UnknownError(
                                        IllegalArgumentException("response body is invalid"),
                                        null
                                    )
                                )
                            )
                        }
                    } else {
                        // This calls the inner callback's own onFailure, so a non-2xx status is
                        // logged and mapped the same way as a thrown error.
                        onFailure(call, HttpException(response))
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    Log.e(TAG, "Request for ${call.request().url} cause $t")
                    val networkResponse: HttpResult<R> = when (t) {
                        is HttpException -> {
                            // Keeps the raw error response when one exists, so callers can read
                            // its status and headers; this is null if the exception carries no
                            // response.
                            val errorResponse = t.response()?.raw()
                            HttpResult.NetworkError(t, errorResponse)
                        }
                        is IOException -> {
                            // I/O errors such as timeouts or lost connections have no response to
                            // attach.
                            HttpResult.NetworkError(t, null)
                        }
                        else -> {
                            HttpResult.unknownError(t, null)
                        }
                    }
                    // Failures also arrive through onResponse, so callers handle every outcome as
                    // a result value.
                    callback.onResponse(this@NetworkResponseCall, Response.success(networkResponse))
                }
            })
    }

    override fun request(): Request {
        return delegate.request()
    }

    private companion object{
        private const val TAG = "SuspendHttpCall"
    }
}
