/*
 * Turns the raw Retrofit outcome of a call into one HttpArrowResult, where the call's body is a
 * pair of BaseResponse values. It hands that result to the outer callback as a successful
 * Response, with the wrapping NetworkResponseCall passed as the call. Transport errors, non-2xx
 * statuses and payload cases therefore all arrive through the outer callback's onResponse.
 */
package com.lornera.common_retrofit.kt.arrow

import android.util.Log

import com.lornera.common_retrofit.kt.BaseResponse

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

internal class ArrowCallback<R : Pair<BaseResponse<T>, BaseResponse<F>>, T : Any, F>(
    private val callback: Callback<HttpArrowResult<T, F>>,
    private val networkCall: NetworkResponseCall<R, T, F>
) : Callback<R> {

    /**
     * Chooses the error case by the throwable's type, and only an HttpException brings its
     * response headers into the result.
     */
    override fun onFailure(call: Call<R>, t: Throwable) {
        Log.e("ArrowCall", "Request for ${call.request().url} cause $t")
        val result = when (t) {
            is IOException -> HttpArrowResult.networkError(t, null)
            is HttpException -> HttpArrowResult.networkError(t, t.response()?.headers())
            else -> HttpArrowResult.unknownError(t, null)
        }
        callback.onResponse(
            networkCall,
            Response.success(result)
        )
    }

    /**
     * Non-2xx responses are sent to onFailure as an HttpException, so they end up as a
     * NetworkError that keeps the headers.
     */
    override fun onResponse(call: Call<R>, response: Response<R>) {
        if (response.isSuccessful) {
            val either = when (val body = response.body()) {
                null -> HttpArrowResult.UnknownError(
                    IllegalArgumentException("response body is invalid"),
                    null
                )
                else -> {
                    // Prefer the successful payload; fall back to the error payload
                    val result = body.first?.run {
                        // A first payload with null data returns null from the run block, so the
                        // second payload is tried instead.
                        with(data) {
                            if (this == null) {
                                return@run null
                            }
                            HttpArrowResult.success(
                                result = this,
                                responseHeader = response.headers()
                            )
                        }
                    } ?: run {
                        body.second?.run {
                            HttpArrowResult.apiError(
                                code = code,
                                message = message,
                                data = data,
                                responseHeader = response.headers()
                            )
                        }
                    }
                    // If neither payload applies, result is null and the callback receives a
                    // success Response with a null body.
                    result
                }
            }
            callback.onResponse(
                networkCall,
                Response.success(either)
            )
        } else {
            onFailure(call, HttpException(response))
        }
    }
}
