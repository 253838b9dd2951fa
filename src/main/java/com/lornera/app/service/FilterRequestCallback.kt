/*
 * Sends an image filter request once an earlier request has returned a token, and routes its
 * outcome back to an ImageCallback. onSuccess builds the URL from the API_HOST config plus the
 * path that NetFilterService.filterPaths holds for the filter type, posts isTailor and ossUrl, and
 * stores the call in NetFilterService.pendingRequests under the image path. A body goes to
 * handleFilterResponse on a background coroutine. A transport failure clears the pending entry and
 * the timing record. A server error becomes an error message or, on 401, is replayed through
 * NetFilterService.filterRequest with one fewer retry.
 */
package com.lornera.app.service

import com.lornera.app.api.SimpleCallback
import com.lornera.app.global.ErrorMessages
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.model.RetrofitResult
import com.lornera.app.service.ImageProcessor.ImageCallback
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import com.lornera.lib_database.type.OcrFilterType
import app.http.request.RequestExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Headers

/**
 * Holds what is needed to build one filter request and, on 401, to rebuild it; retries is how many
 * more 401 replays this attempt may start.
 */
internal class FilterRequestCallback(
    private val filterType: OcrFilterType,
    private val isTailor: Boolean,
    private val imagePath: String,
    private val traceId: String,
    private val callback: ImageCallback,
    private val retries: Int,
) : SimpleCallback<String> {
    /**
     * The token request failed, so no filter call exists yet; its code and message are dropped and
     * the caller always sees the no-network message.
     */
    override fun onFailure(code: Int, msg: String) {
        ServiceTimeRecorder.removeRecord(traceId)
        callback.onFail(ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK))
    }

    override fun onSuccess(response: RetrofitResult<String>) {
        val token = response.data

        var builder = RequestExecutor.builder()
        builder = builder.setUrl(
            "${AppConfigs.getHboConfigMap()[ConfigKeys.API_HOST]}${NetFilterService.filterPaths[filterType]}"
        )
        // With a null or empty token the request goes out without Authorization or rs-role-id; the
        // role id falls back to 0 when no user info is stored.
        if (!token.isNullOrEmpty()) {
            builder.addHeader("Authorization", token)
            builder.addHeader("rs-role-id", UserRepo.getUserInfo()?.roleId ?: 0)
        }

        // Taken just before posting and passed to handleFilterResponse along with the body.
        val startTime = System.currentTimeMillis()
        val call = builder
            .addParam("isTailor", isTailor)
            .addParam("ossUrl", imagePath)
            .setRetryCount(1)
            .setListener { result: String?, headers: Headers ->

                launchSuccessCall(
                    traceId,
                    startTime,
                    imagePath,
                    filterType,
                    callback,
                    result,
                    headers
                )
            }
            .setProgressListener { code: Int, msg: String? ->
                handleCallFailure(traceId, imagePath, callback, code, msg)
            }
            .setErrorHandler { errorCode: Int, msg: String? ->
                handleResponseError(
                    imagePath,
                    response,
                    retries,
                    filterType,
                    isTailor,
                    traceId,
                    callback,
                    errorCode,
                    msg
                )
            }
            .build()
            .post()

        // Only a call that was actually created is registered; the handlers below remove it by the
        // same image path.
        if (call != null) {
            NetFilterService.pendingRequests.put(imagePath, call)
        }
    }

    /**
     * The handlers take every value as an argument, so the lambdas in onSuccess pass in the
     * constructor fields and the token response explicitly.
     */
    companion object {
        /**
         * Hands the body to handleFilterResponse on Dispatchers.Default, so the listener thread is not
         * held. Each call makes a new scope that nothing cancels.
         */
        private fun launchSuccessCall(
            traceId: String,
            startTime: Long,
            imagePath: String,
            filterType: OcrFilterType,
            callback: ImageCallback,
            result: String?,
            headers: Headers
        ) {
            CoroutineScope(Dispatchers.Default).launch {
                handleFilterResponse(
                    result,
                    traceId,
                    startTime,
                    imagePath,
                    filterType,
                    callback
                )
            }
        }

        /**
         * Wired as the progress listener: whatever code and message arrive, it drops the timing
         * record and the pending call and reports no-network.
         */
        private fun handleCallFailure(
            traceId: String,
            imagePath: String,
            callback: ImageCallback,
            code: Int,
            msg: String?
        ) {
            ServiceTimeRecorder.removeRecord(traceId)
            NetFilterService.pendingRequests.remove(imagePath)
            callback.onFail(ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK))
        }

        /**
         * Turns a server error code into a message for the caller; only the first branch, for a
         * logged-in user whose token request returned a non-empty token, retries on 401.
         */
        private fun handleResponseError(
            imagePath: String,
            response: RetrofitResult<String>,
            retries: Int,
            filterType: OcrFilterType,
            isTailor: Boolean,

            traceId: String,

            callback: ImageCallback,
            errorCode: Int,
            msg: String?
        ) {
            // Removed first, so a retried request started below can register its own call under
            // the same image path.
            NetFilterService.pendingRequests.remove(imagePath)
            // response is the token result from onSuccess, so a logged-out user, or a login
            // without a token, goes to the shorter mapping below, where 401 has no case.
            if (LoginService.isLoggedIn() && !response.data.isNullOrEmpty()) {
                when (errorCode) {
                    401 -> {
                        // Unauthorized: retry while attempts remain
                        if (retries > 0) {
                            // Example: starting with retries = 2, a 401 replays with 1, a second
                            // 401 replays with 0, and a third 401 takes the else branch; the
                            // timing record is kept so it spans the replays.
                            NetFilterService.filterRequest(
                                imagePath,
                                filterType,
                                isTailor,
                                traceId,
                                callback,
                                retries - 1,
                                true
                            )
                        } else {
                            ServiceTimeRecorder.removeRecord(traceId)
                            callback.onFail(ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK))
                        }
                    }

                    10204 -> {
                        callback.onFail(ErrorMessages.getErrorMessage(ErrorMessages.CODE_UPDATE_APP))
                        ServiceTimeRecorder.removeRecord(traceId)
                    }

                    10205 -> {
                        callback.onFail(ErrorMessages.getErrorMessage(ErrorMessages.CODE_ACCESS_DENIED))
                        ServiceTimeRecorder.removeRecord(traceId)
                    }

                    10401 -> {
                        callback.onFail(ErrorMessages.getErrorMessage(ErrorMessages.CODE_RATE_LIMITED))
                        ServiceTimeRecorder.removeRecord(traceId)
                    }

                    else -> {
                        ServiceTimeRecorder.removeRecord(traceId)
                        callback.onFail(ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK))
                    }
                }
                return
            }
            // Outside the token branch no code is retried, so the record is removed before the
            // message is chosen; 401 and any unlisted code land in else and report no-network.
            ServiceTimeRecorder.removeRecord(traceId)
            when (errorCode) {
                10204 -> {
                    callback.onFail(ErrorMessages.getErrorMessage(ErrorMessages.CODE_UPDATE_APP))
                }

                10205 -> {
                    callback.onFail(ErrorMessages.getErrorMessage(ErrorMessages.CODE_ACCESS_DENIED))
                }

                10401 -> {
                    callback.onFail(ErrorMessages.getErrorMessage(ErrorMessages.CODE_RATE_LIMITED))
                }

                else -> {
                    callback.onFail(ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK))
                }
            }
        }
    }
}
