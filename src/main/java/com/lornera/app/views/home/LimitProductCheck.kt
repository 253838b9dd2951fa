package com.lornera.app.views.home

import com.lornera.app.views.pay.api.PaymentApi
import com.lornera.app.views.pay.bean.LimitProductResult
import com.lornera.common_retrofit.kt.HttpResult

/**
 * Nothing is cached here; every fetch call goes to PaymentApi.limitCheck.
 */
class LimitProductCheck {

    /**
     * 执行限制产品检查请求。
     *
     * 该挂起函数通过协程发起对支付 API 的调用。
     *
     * @return 返回一个 [HttpResult]，其数据部分为 [LimitProductResult]。
     */
    suspend fun fetch() = PaymentApi.getInstance().limitCheck()

}
