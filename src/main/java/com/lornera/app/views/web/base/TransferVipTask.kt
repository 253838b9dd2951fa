/*
 * Asks the payment API to transfer VIP using the user's original transaction id. User info is
 * refreshed only when that call reports success.
 */
package com.lornera.app.views.web.base

import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.pay.api.PaymentApi
import com.lornera.app.views.pay.bean.UserInfo

internal class TransferVipTask(
    private val info: UserInfo
) {

    suspend fun run() {
        val result = PaymentApi.getInstance()
            .transferVip(info.originTransactionId)
        if (result.isSuccess()) {
            UserRepo.refreshUserInfo(true)
        }
    }
}
