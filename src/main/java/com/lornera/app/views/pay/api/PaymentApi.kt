/*
 * Declares Retrofit suspend endpoints for payment: order info, payment creation, temporary VIP
 * rollback, VIP transfer, trial VIP check and claim, limited-product check, and Google purchase
 * verification. Each returns an HttpResult that wraps a typed body, or Any? when the body is
 * ignored. Callers get a proxy through the companion, built on the Moshi-configured Retrofit
 * client.
 */
package com.lornera.app.views.pay.api

import app.network.client.RetrofitClientFactory
import com.lornera.app.views.pay.bean.GoogleOrderParam
import com.lornera.app.views.pay.bean.GoogleOrderResult
import com.lornera.app.views.pay.bean.LimitProductResult
import com.lornera.app.views.pay.bean.OrderInfo
import com.lornera.app.views.pay.bean.PayCreateParam
import com.lornera.app.views.pay.bean.PayInfoBean
import com.lornera.app.views.pay.bean.TrialVipCheckResult
import com.lornera.common_retrofit.kt.HttpResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentApi {
    @GET("payment/order/pay/info")
    suspend fun getOrderInfo(@Query("orderId") orderId: String): HttpResult<OrderInfo>

    @POST("payment/order/pay/create")
    suspend fun payCreate(@Body param: PayCreateParam): HttpResult<PayInfoBean>

    @GET("payment/temp/vip/rollback")
    suspend fun rollbackVip(@Query("userId") userId: String): HttpResult<Any?>

    /**
     * The bare String is sent as the whole request body, encoded by the client's converter, not
     * wrapped in an object field.
     */
    @POST("payment/vip/transfer")
    suspend fun transferVip(@Body originTransactionId: String): HttpResult<Any?>

    @GET("payment/product/trial-vip/check")
    suspend fun trialVipCheck(): HttpResult<TrialVipCheckResult>

    @POST("payment/product/trial-vip/receive")
    suspend fun trialVipReceive(): HttpResult<Any?>

    @GET("payment/product/limit/check")
    suspend fun limitCheck(): HttpResult<LimitProductResult>

    @POST("payment/order/google/verify")
    suspend fun googleOrderVerify(@Body param: GoogleOrderParam): HttpResult<GoogleOrderResult>

    companion object {
        // A getter with no backing field, so every read calls create again instead of keeping one
        // proxy.
        val instance: PaymentApi
            get() = RetrofitClientFactory.getMoshiRetrofitClient().create(PaymentApi::class.java)

        // Java callers see this as newInstance(); it simply reads the instance getter.
        @JvmName("newInstance")
        fun getInstance(): PaymentApi = instance
    }
}
