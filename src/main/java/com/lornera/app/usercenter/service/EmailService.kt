/*
 * Wraps two email calls. One is an existence check that returns the server's answer, or null when
 * the request fails. The other sends a verification code and turns the result into an ErrorInfo.
 */
package com.lornera.app.usercenter.service

import android.util.Log
import app.usercenter.api.AuthApi
import app.usercenter.api.SmsApi
import com.lornera.app.cloud.net.bean.EmailRequest
import com.lornera.common_retrofit.kt.HttpResult
import app.common.ErrorInfo
import networkresult.toErrorState

object EmailService {
    /**
     * 检查邮箱是否存在
     */
    suspend fun emailExist(email: String): Boolean? {
        val result = AuthApi.create().checkEmailExists(EmailRequest.EmailExist(email))
        return if (result is HttpResult.Success) {
            result.data
        } else {
            // A failed request returns null, since the answer is unknown.
            Log.d("AdService", "get email exist error: $result")
            null
        }
    }

    /**
     * 下发邮箱验证码
     */
    suspend fun sendVerifyCode(email: String, isResend: Boolean): ErrorInfo {
        val result =
            SmsApi.create().sendEmailCode(email = email, isResend = isResend)
        // Success and failure both pass through toErrorState, so callers read the outcome only
        // from the returned ErrorInfo.
        return result.toErrorState()
    }
}
