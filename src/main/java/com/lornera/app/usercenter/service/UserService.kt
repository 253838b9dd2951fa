/*
 * Wraps the user-center API calls for changing the avatar, sending feedback and deleting the
 * account, and maps each HTTP result into a result type callers can branch on. Each method gets a
 * new API via createApi, sends a multipart or empty request, and turns any non-success HttpResult
 * into an error through toErrorState. Logoff returns its own LogoffResult so that a blocked
 * deletion is kept apart from ordinary errors.
 */
package com.lornera.app.usercenter.service

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.lornera.common.type.DataResult
import com.lornera.common_retrofit.kt.HttpResult
import app.usercenter.UserCenterErrors
import app.common.ErrorInfo
import networkresult.toErrorState
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.usercenter.api.UserApi

object UserService {

    /**
     * 修改头像，返回头像url
     */
    suspend fun changeAvatar(imagePath: String): DataResult<String> {
        // The file is always labelled image/jpeg whatever its real format, and the full path, not
        // just the file name, becomes the form filename.
        val requestFile = File(imagePath).asRequestBody("image/jpeg".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("avatar", imagePath, requestFile)

        return when (val res = createApi().uploadAvatar(body)) {
            is HttpResult.Success -> {
                // Success needs the data to hold a String under "url"; null data, a missing key or
                // a non-String value all give SERVER_DATA_ERROR.
                res.data?.let {
                    val url = it["url"] as? String
                    if (url != null) {
                        DataResult.Success(url)
                    } else {
                        DataResult.Error(UserCenterErrors.SERVER_DATA_ERROR)
                    }
                } ?: DataResult.Error(UserCenterErrors.SERVER_DATA_ERROR)
            }
            else -> {
                DataResult.Error(res.toErrorState())
            }
        }
    }

    /**
     * 上传反馈信息
     */
    suspend fun feedback(
        content: String, questionType: String, contact: String,
        channel: Int, images: List<String>, data: String = ""
    ): DataResult<Unit> {
        // 处理图片
        val imageParts = images.map {
            // Each path becomes its own part under the same "images" name; an empty list sends no
            // image parts at all.
            val requestFile = File(it).asRequestBody("image/jpeg".toMediaTypeOrNull())
            MultipartBody.Part.createFormData("images", it, requestFile)
        }
        // 处理APP版本
        val version = AppUtils.getAppVersionName()
        // 处理机型
        val device_brand = Build.BRAND + " " + Build.MODEL

        // The optional data is still sent when empty, as an empty text part.
        return when (val res = createApi().submitFeedback(
            content.toRequestBody(),
            imageParts,
            questionType.toRequestBody(),
            contact.toRequestBody(),
            version.toRequestBody(),
            device_brand.toRequestBody(),
            channel.toString().toRequestBody(),
            data.toRequestBody()
        )) {
            is HttpResult.Success -> {
                // Only a literal true counts as success; false or null data gives UNKNOWN_ERROR.
                if (res.data == true) {
                    DataResult.Success(Unit)
                } else {
                    DataResult.Error(
                        UserCenterErrors.UNKNOWN_ERROR
                    )
                }
            }
            else -> DataResult.Error(res.toErrorState())
        }
    }

    /**
     * Three logoff outcomes: success, a general error carrying ErrorInfo, or refusal because
     * events are still in progress, carrying the server's message.
     */
    sealed class LogoffResult {
        data object Success : LogoffResult()
        data class Error(
            val errorInfo: ErrorInfo
        ) : LogoffResult()

        data class OnGoingEventExists(
            val errMsg: String
        ) : LogoffResult()
    }

    suspend fun logoff(): LogoffResult {
        val res = createApi().logOff()

        return when (res) {
            is HttpResult.Success -> {
                if (res.data == true) {
                    LogoffResult.Success
                } else {
                    LogoffResult.Error(UserCenterErrors.SERVER_DATA_ERROR)
                }
            }
            is HttpResult.ApiError -> {
                // 该区间的错误码表示仍有进行中的事项，不能注销
                if (res.code in 10241..10249) {
                    // For example, code 10245 gives OnGoingEventExists, while 10250 falls to Error
                    // with its code kept.
                    LogoffResult.OnGoingEventExists(res.message ?: UserCenterErrors.UNKNOWN_ERROR.detail)
                } else {
                    LogoffResult.Error(
                        ErrorInfo(
                            res.code,
                            res.message ?: UserCenterErrors.UNKNOWN_ERROR.detail,
                        )
                    )
                }
            }
            else -> LogoffResult.Error(res.toErrorState())
        }
    }

    /**
     * A new API instance is made on every call; nothing is cached here.
     */
    fun createApi() = UserApi.create()
}
