/*
 * Passes the stored PayCreateParam to PaymentApi.instance.payCreate from a suspend function and
 * returns the resulting HttpResult of PayInfoBean unchanged.
 */
package com.lornera.app.views.web.base

import com.lornera.app.views.pay.api.PaymentApi
import com.lornera.app.views.pay.bean.PayCreateParam
import com.lornera.app.views.pay.bean.PayInfoBean
import com.lornera.common_retrofit.kt.HttpResult

class PayCreateAction(private val param: PayCreateParam) {
    suspend fun invoke(): HttpResult<PayInfoBean> {
        return PaymentApi.instance.payCreate(
                param);

    }

}
