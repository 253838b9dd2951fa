/*
 * Turns the HttpResult of a sync request into one SyncErrors ErrorInfo, so callers deal with a
 * single error type whatever the outcome; results matching none of the three handled cases become
 * unknownError.
 */
package com.lornera.app.cloud

import app.common.ErrorInfo
import app.http.converter.parseRetrofitResponse
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.HttpException

internal fun <T : Any> HttpResult<T>.toSyncError(): ErrorInfo {
    return when (this) {
        is HttpResult.Success -> SyncErrors.success
        is HttpResult.NetworkError -> {
            // Only an HttpException with status 403 has its error body parsed; anything else
            // leaves error null, giving networkError.
            val error = (this.exceptionOrNull() as? HttpException)
                ?.takeIf { it.code() == 403 }
                ?.response()
                ?.parseRetrofitResponse()
            when (error?.code) {
                // Server code reported for a function that needs an upgraded app
                10204 -> SyncErrors.vipFuncError
                else -> SyncErrors.networkError
            }
        }
        is HttpResult.ApiError -> {
            when (code) {
                // Server code for exhausted cloud storage
                10511 -> SyncErrors.cloudSpaceNotEnoughError
                else -> ErrorInfo(SyncErrors.CODE_API_ERROR, message.orEmpty())
            }
        }
        else -> SyncErrors.unknownError
    }
}
