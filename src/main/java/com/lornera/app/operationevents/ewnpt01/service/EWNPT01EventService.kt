/*
 * Converts the pre-install API's HttpResult responses into Result<Boolean> answers for the event
 * checks. Each method calls one endpoint and maps its data to a boolean. Exceptions pass through
 * as failures, and failNullResult covers results with neither data nor exception.
 */
package com.lornera.app.operationevents.ewnpt01.service

import com.lornera.common_retrofit.kt.HttpResult
import app.payment.preinstall.PreInstallApi

class EWNPT01EventService : EventStatusChecker {
    /**
     * An ApiError counts as a successful false, not a failure.
     */
    override suspend fun getVip(): Result<Boolean> = when (val result = api.claimPreInstallGift()) {
        is HttpResult.Success -> Result.success(true) // API success
        is HttpResult.ApiError -> Result.success(false) // API error
        else -> {
            result.exceptionOrNull()?.let { Result.failure(it) }
                ?: failNullResult(result)
        }
    }

    override suspend fun isUserQualified(): Result<Boolean> {
        val result = api.checkPreInstall()
        // Status 1 means qualified, so status 2 yields success(false).
        return result.getOrNull()?.let { Result.success(it.status == 1) }
            ?: result.exceptionOrNull()?.let { Result.failure(it) }
            ?: failNullResult(result)
    }

    override suspend fun isEventOutdated(): Result<Boolean> {
        val result = api.getPreInstallStatus()
        // Status 0 means outdated.
        return result.getOrNull()?.let { Result.success(it.status == 0) }
            ?: result.exceptionOrNull()?.let { Result.failure(it) }
            ?: failNullResult(result)
    }

    fun <T> failNullResult(httpResult: HttpResult<T>): Result<Boolean> {
        val exception = NullPointerException("Both data and exception are null for $httpResult")
        return Result.failure(exception)
    }

    /**
     * Each access calls createApi() again.
     */
    val api: PreInstallApi
        get() = PreInstallApi.createApi()
}
