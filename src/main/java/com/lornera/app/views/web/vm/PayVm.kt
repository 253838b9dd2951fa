/*
 * Bridges a web payment page and the app: it builds the JSON strings handed to the page (launch,
 * lifecycle, login, token and pay callbacks), verifies Google Play purchases with the payment
 * server, and polls order state for other payments. The order id stored by setOrderId is the only
 * shared state. It is attached to analytics reports and is the key for confirmOrder polling, so it
 * must be set before those calls. On a confirmed purchase, UserRepo.fetchUserInfo(true) is called,
 * PaySuccessEvent and VipStateChangeEvent are posted on the default EventBus, and a pay_vip report
 * is sent.
 */
package com.lornera.app.views.web.vm

import android.util.Log
import androidx.lifecycle.ViewModel
import app.event.PaySuccessEvent
import app.event.VipStateChangeEvent
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.LauncherTypeHolder
import com.lornera.app.model.EventReportAll
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.repo.UserRepo
import pay.GoogleConfirmOrderParam
import com.lornera.app.views.pay.api.PaymentApi
import com.lornera.app.views.pay.bean.GoogleOrderParam
import com.lornera.app.views.pay.bean.GoogleOrderResult
import com.lornera.app.views.pay.bean.PayStatus
import com.lornera.common.utils.HttpUrlUtils
import networkresult.toErrorState
import com.lornera.lib_paycenter_interface.ProductType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus

class PayVm : ViewModel() {

    /**
     * Stays empty until setOrderId runs, and every report and poll below reads it as it is.
     */
    private var mOrderId: String = ""

    fun getUserId(): String {
        // Falls back to an empty string when there is no login result or its user_id is null.
        return LoginRepo.getLoginResult()?.user_id ?: ""
    }

    fun setOrderId(orderId: String) {
        mOrderId = orderId
    }

    /**
     * Yields {"entry":…,"url":…}, where the url key is left out entirely when url is null, so the
     * page must treat it as optional.
     */
    fun createLaunchParam(url: String?): String {
        return JSONObject().apply {
            put("entry", LauncherTypeHolder.launcherType.name)
            url?.let { put("url", HttpUrlUtils.encodeUrl(url)) }
        }.toString()
    }

    /**
     * The state goes under callbackId rather than type, unlike the login and pay payloads.
     */
    fun createLifecycleJson(state: String): String {
        return JSONObject().apply {
            put("callbackId", state)
        }.toString()
    }

    fun createLoginCallbackJson(loginCallbackId: String): String {
        return JSONObject().apply {
            put("type", loginCallbackId)
        }.toString()
    }

    /**
     * Wraps the token as {"type":"updateToken","data":{"token":…}}, the same envelope the pay
     * callback uses.
     */
    fun createTokenJson(token: String): String {
        return JSONObject().apply {
            put("type", "updateToken")
            put("data", JSONObject().apply {
                put("token", token)
            })
        }.toString()
    }

    /**
     * 创建 payCallback JSON
     */
    fun createPayCallbackJson(payStatus: String): String {
        return JSONObject().apply {
            put("type", "payCallback")
            put("data", JSONObject().apply {
                put("payStatus", payStatus)
            })
        }.toString()
    }


    /**
     * Every report uses eventKey pay_vip, with name as the value and module as the scene code. A
     * map passed in by the caller is modified in place when isAddOrderId is true.
     */
    fun reportToAll(
        module: String,
        name: String,
        attributes: HashMap<String, Any> = HashMap(),
        isAddOrderId: Boolean = false
    ) {
        if (isAddOrderId) {
            attributes["orderId"] = mOrderId
        }
        EventReportAllUtils.instance
            .report(
                EventReportAll(
                    eventKey = "pay_vip",
                    eventValue = name,
                    sceneCode = module,
                    contentInfo = attributes
                )
            )
    }

    /**
     * The request runs on the IO dispatcher, and its resultCode is mapped to a status: 0 gives
     * verSuccess, 1 gives verTransferVip, and any other code, a null body or a failed request
     * gives verFailed. The raw result is returned alongside the status, and it can be null.
     */
    suspend fun confirmGoogleOrder(external: Map<String, Any?>): Pair<PayStatus, GoogleOrderResult?> {
        val orderRet = withContext(Dispatchers.IO) {
            val productId = external["productId"]?.toString() ?: ""
            val purchaseToken = external["purchaseToken"]?.toString() ?: ""
            // Sends 1 for subscriptions and 0 for anything else, including a missing productType
            // key.
            val type = if (external["productType"] == ProductType.subs) 1 else 0
            PaymentApi.getInstance().googleOrderVerify(
                GoogleOrderParam(
                    googleProductId = productId,
                    googlePurchaseToken = purchaseToken,
                    googleProductType = type
                )
            )
        }
        // Starting at verFailed means any path that never assigns a status counts as a failure.
        var confirmStatus = PayStatus.verFailed
        var errorMsg = ""
        if (orderRet.isSuccess()) {
            orderRet.getOrNull()?.let {
                when (it.resultCode) {
                    0 -> {
                        confirmStatus = PayStatus.verSuccess
                        UserRepo.fetchUserInfo(true)
                    }

                    1 -> {
                        confirmStatus = PayStatus.verTransferVip
                    }

                    else -> {
                        errorMsg = "resultCode:${it.resultCode}"
                    }
                }
            } ?: run {
                errorMsg = "data is null"
            }
        } else {
            errorMsg = orderRet.toErrorState().message
        }

        // Only success and failure are reported, so verTransferVip posts no events and sends no
        // analytics.
        when (confirmStatus) {
            PayStatus.verSuccess -> {
                EventBus.getDefault().post(PaySuccessEvent)
                EventBus.getDefault().post(VipStateChangeEvent)
                reportToAll("", "confirm_order_success", hashMapOf("orderId" to mOrderId))
            }

            PayStatus.verFailed -> {
                reportToAll("", "confirm_order_failed", hashMapOf("errorMsg" to errorMsg, "orderId" to mOrderId))
            }

            else -> {}

        }
        return Pair(confirmStatus, orderRet.getOrNull())
    }


    /**
     * Re-verifies leftover purchases one at a time on the IO dispatcher. It returns silently when
     * the list key is missing or is not a List, and it skips entries that are not
     * GoogleConfirmOrderParam. Outcomes are only logged, with no events or reports.
     */
    suspend fun handleUnconfirmedGoogleOrder(external: Map<String, Any?>) {
        withContext(Dispatchers.IO) {
            val list = external["list"] ?: return@withContext
            if (list !is List<*>) return@withContext
            list.forEach { p ->
                val type = p == ProductType.subs
                if (p !is GoogleConfirmOrderParam) return@forEach
                val orderType = if (type) 1 else 0
                // Requests run sequentially, so a failing entry does not stop the rest.
                val orderRet = PaymentApi.getInstance().googleOrderVerify(
                    GoogleOrderParam(
                        googleProductId = p.productId,
                        googlePurchaseToken = p.purchaseToken,
                        googleProductType = orderType,
                    )
                )
                var ret = false
                var err = ""
                if (orderRet.isSuccess()) {
                    orderRet.getOrNull()?.let {
                        when (it.resultCode) {
                            0 -> {
                                ret = true
                                UserRepo.fetchUserInfo(true)
                            }

                            else -> {
                                err = "resultCode:${it.resultCode}"
                            }
                        }
                    } ?: run {
                        err = "data is null"
                    }
                } else {
                    Log.d("tester123", "error:" + orderRet.toErrorState())
                }
                if (ret) {
                    Log.d("tester123", "确认订单成功")
                } else {
                    Log.d("tester123", "确认订单失败，$err")

                }
            }
        }

    }

    /**
     * Polls getOrderInfo for mOrderId every 2 seconds for up to 30 seconds, and order state 2 or 7
     * counts as paid. For example, if state 2 appears on the third poll, success comes after about
     * 4 seconds. If it never appears, about 15 polls run before the method returns verFailed.
     */
    suspend fun confirmOrder(): String {
        var confirmResult = 0
        var errMsg = ""
        withContext(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            val timeout = 30 * 1000
            // The elapsed time is checked only before each poll, so a slow request can push the
            // total past 30 seconds.
            while (System.currentTimeMillis() - startTime < timeout && confirmResult != 1) {
                val r = PaymentApi.getInstance().getOrderInfo(mOrderId)
                if (r.isSuccess()) {
                    r.getOrNull()?.let {
                        if (it.state == 2 || it.state == 7) {
                            confirmResult = 1
                            UserRepo.fetchUserInfo(true)
                            // Leaves the whole IO block at once, skipping the delay, and
                            // confirmResult carries the outcome out.
                            return@withContext
                        } else {
                            // errMsg holds only the latest poll's reason, and that reason is what
                            // the failure report sends.
                            errMsg = "state is not 2 or 7"
                        }
                    } ?: run {
                        errMsg = "data is null"
                    }
                } else {
                    errMsg = "err_msg:${r.toErrorState().message}"
                }
                delay(2000L)
            }
        }
        // Events and reports are sent after the IO block, back on the caller's dispatcher.
        return if (confirmResult == 1) {
            EventBus.getDefault().post(PaySuccessEvent)
            EventBus.getDefault().post(VipStateChangeEvent)
            reportToAll("", "confirm_order_success", hashMapOf("orderId" to mOrderId))
            "verSuccess"
        } else {
            reportToAll("", "confirm_order_failed", hashMapOf("errorMsg" to errMsg, "orderId" to mOrderId))
            "verFailed"
        }
    }

    var pollOlder = 0

}
