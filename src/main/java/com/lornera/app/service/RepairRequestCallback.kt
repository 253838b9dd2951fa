/*
 * Receives the token response for an image repair request and then sends the repair itself as a
 * POST to the configured API host plus the path for repairType, passing the image path as ossUrl.
 * The built executor is stored in NetFilterService.pendingRequests under the image path. The error
 * and progress handlers remove that entry. A 401 error, for a logged-in user with a non-empty
 * token, reissues the whole request through NetFilterService.repairRequest while retryCount is
 * above zero. Every other failure clears the timing record for traceId and reports a mapped
 * message through callback.onFail.
 */
package com.lornera.app.service

import app.http.request.RequestExecutor
import com.lornera.app.api.SimpleCallback
import com.lornera.app.global.ErrorMessages
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import com.lornera.lib_database.type.OcrRepairType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * retryCount is how many more times a 401 may restart the request; each restart passes retryCount
 * - 1.
 */
class RepairRequestCallback(
    private val repairType: OcrRepairType, private val imagePath: String,
    private val traceId: String,
    private val callback: ImageProcessor.ImageCallback,
    private val retryCount: Int
) : SimpleCallback<String> {
    /**
     * Any failure to get the token, whatever the code, is reported as a no-network error.
     */
    override fun onFailure(code: Int, msg: String) {
        ServiceTimeRecorder.removeRecord(traceId)
        callback.onFail(ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK))
    }

    override fun onSuccess(response: RetrofitResult<String>) {
        val token = response.data
        val executorBuilder = RequestExecutor.builder()
            .setUrl(AppConfigs.getHboConfigMap()[ConfigKeys.API_HOST].toString() + NetFilterService.repairPaths[repairType])

        // Auth headers are only added for a non-empty token; rs-role-id falls back to 0 when no
        // user info is available.
        if (token!!.isNotEmpty()) {
            executorBuilder.addHeader("Authorization", token)
            executorBuilder.addHeader("rs-role-id", UserRepo.getUserInfo()?.roleId ?: 0)
        }
        // Taken just before posting and handed to handleRepairResponse along with traceId.
        val start = System.currentTimeMillis()
        // setRetryCount(1) configures the executor's own retries, separate from the 401 restarts
        // counted by retryCount.
        val executor = executorBuilder.addParam("ossUrl", imagePath)
            .setRetryCount(1)
            .setListener { result, _ ->
                CoroutineScope(Dispatchers.Default).launch {
                    // Runs the response handling on Dispatchers.Default, passing start so the
                    // handler can work out the elapsed time for traceId.
                    handleRepairResponse(result, traceId, start, imagePath, repairType, callback)
                }
            }
            .setProgressListener { progress, byteResult ->
                NetFilterService.pendingRequests.remove(imagePath)
                ServiceTimeRecorder.removeRecord(traceId)
                callback.onFail(
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK)
                )
            }
            .setErrorHandler { code, msg ->
                NetFilterService.pendingRequests.remove(imagePath)
                // 如果请求失败，检查是否需要重试
                if (LoginService.isLoggedIn() && !response.data.isNullOrEmpty()) {
                    when (code) {
                        401 -> {
                            // 还有重试次数时重新发起请求
                            if (retryCount > 0) {
                                // The timing record is kept here, so the restarted request keeps
                                // timing under the same traceId. For example, with retryCount 2 a
                                // first 401 restarts with 1, a second with 0, and a third 401
                                // fails.
                                NetFilterService.repairRequest(
                                    imagePath,
                                    repairType,
                                    traceId,
                                    callback,
                                    retryCount - 1,
                                    true
                                )
                                return@setErrorHandler
                            } else {
                                // 重试次数耗尽，返回错误信息
                                ServiceTimeRecorder.removeRecord(traceId)
                                callback.onFail(
                                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK)
                                )
                                return@setErrorHandler
                            }
                        }

                        // Codes 10205 and 10401 are not listed in this branch, so for a logged-in
                        // user they fall to else and report no network.
                        10203 -> {
                            ServiceTimeRecorder.removeRecord(traceId)
                            callback.onFail(
                                ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK)
                            )
                            return@setErrorHandler
                        }

                        10204 -> {
                            callback.onFail(
                                ErrorMessages.getErrorMessage(ErrorMessages.CODE_UPDATE_APP)
                            )
                            ServiceTimeRecorder.removeRecord(traceId)
                            return@setErrorHandler
                        }

                        else -> {
                            ServiceTimeRecorder.removeRecord(traceId)
                            callback.onFail(
                                ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK)
                            )
                            return@setErrorHandler
                        }
                    }
                }
                // Reached only when the user is not logged in or the token is empty; here 10204,
                // 10205 and 10401 each get their own message.
                ServiceTimeRecorder.removeRecord(traceId)
                when (code) {
                    10204 -> {
                        callback.onFail(
                            ErrorMessages.getErrorMessage(ErrorMessages.CODE_UPDATE_APP)
                        )
                    }

                    10205 -> {
                        callback.onFail(
                            ErrorMessages.getErrorMessage(ErrorMessages.CODE_ACCESS_DENIED)
                        )
                    }

                    10401 -> {
                        callback.onFail(
                            ErrorMessages.getErrorMessage(ErrorMessages.CODE_RATE_LIMITED)
                        )
                    }

                    else -> {
                        callback.onFail(
                            ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK)
                        )
                    }
                }
            }
            .build().post()
        // build() may give null, in which case nothing is registered; put replaces any earlier
        // executor stored for the same imagePath.
        executor?.let {
            NetFilterService.pendingRequests.put(imagePath, it)

        }
    }

}
