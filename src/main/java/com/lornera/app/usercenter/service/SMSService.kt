/*
 * Sends SMS verification codes through SmsApi, creating the API on each call and mapping network
 * results to the shared result and error types.
 */
package com.lornera.app.usercenter.service

import app.usercenter.api.SmsApi
import com.lornera.common.type.DataResult
import app.common.ErrorInfo
import networkresult.toErrorState

object SMSService {

    /**
     * Success requires a non-null payload; otherwise the network result's error state is returned.
     */
    suspend fun sendTestVerifyCode(phone: String): DataResult<String> {
        val smsApi = SmsApi.create()
        val networkResult = smsApi.sendTestPhoneCode(phone)
        val data = networkResult.getOrNull()
        return if (data != null) {
            DataResult.success(data)
        } else {
            DataResult.error(networkResult.toErrorState())
        }
    }

    suspend fun sendVerifyCode(phone: String): ErrorInfo {
        val smsApi = SmsApi.create()
        val networkResult = smsApi.sendPhoneCode(phone)
        // No payload is kept; the caller gets only the mapped ErrorInfo.
        return networkResult.toErrorState()
    }
}
