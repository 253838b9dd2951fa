/*
 * Launches the request in viewModelScope, routes the returned HttpResult to the callback for its
 * case, and logs any exception the request throws.
 */
package com.lornera.app.network

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornera.common.utils.DLogger
import com.lornera.common_retrofit.kt.HttpResult
import kotlinx.coroutines.launch

fun <T> ViewModel.request(
    realRequest: suspend () -> HttpResult<T>,
    onSuccess: (T?) -> Unit,
    onApiError: (HttpResult.ApiError) -> Unit = { },
    onNetworkError: (HttpResult.NetworkError) -> Unit = { },
    onUnknownError: (HttpResult.UnknownError) -> Unit = { },
) {
    viewModelScope.launch {
        // Only realRequest runs inside runCatching. If it throws, no callback is called, and the
        // exception is only logged below.
        val exceptionOrNull = runCatching {
            realRequest()
        }.let { result ->
            result.getOrNull()?.let {
                // Each HttpResult case has its own callback. The three error callbacks default to
                // doing nothing, so callers can skip them.
                when (it) {
                    is HttpResult.Success -> {
                        onSuccess(it.data)
                    }

                    is HttpResult.ApiError -> {
                        onApiError(it)
                    }

                    is HttpResult.NetworkError -> {
                        onNetworkError(it)
                    }

                    is HttpResult.UnknownError -> {
                        onUnknownError(it)
                    }
                }
            }
            // Returns the exception thrown by realRequest, or null when it returned normally.
            result.exceptionOrNull()
        }
        if (exceptionOrNull != null) {
            DLogger.e("NetWorkError", exceptionOrNull.message)
        }
    }
}
