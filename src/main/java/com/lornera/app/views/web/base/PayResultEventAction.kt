/*
 * Turns one payment SDK result event into follow-up work on the web activity. It branches first on
 * the platform (Wx, Ali or Google) and then on the result code string. Each handled case reports
 * an sdk_* event through the activity's mPayVm. Cancel and failure also send a payCallback JSON to
 * the page through callJsMethod. Successful payments go on to order confirmation only when
 * mPayVm.pollOlder is 1. The class keeps only the event and activity it was built with, and events
 * from any other platform are ignored.
 */
package com.lornera.app.views.web.base

import com.lornera.lib_paycenter_interface.PayPlatform
import app.pay2.PayServiceEvent

internal class PayResultEventAction(
    private val event: PayServiceEvent,
    private val activity: BaseWebViewActivity<*>
) {

    /**
     * Codes are matched as exact strings. Any code without its own case falls into that platform's
     * failed branch, except Google's "2".
     */
    fun run() {
        when (event.platform) {
            PayPlatform.Wx -> {
                when (event.code) {
                    "PAY_SUCCESS" -> {
                        val extra = hashMapOf<String, Any>(
                            "payPlatform" to event.platform.name
                        )
                        activity.mPayVm.reportToAll(
                            "", "sdk_pay_success", extra, true
                        )
                        // The order is confirmed only when pollOlder is 1. For any other value the
                        // branch ends after the report, and the page gets no payCallback from it.
                        if (activity.mPayVm.pollOlder == 1) {
                            activity.confirmOrder()
                        }
                    }
                    "SIGN_SUCCESS" -> {
                        // SIGN_SUCCESS exists only for Wx. On Ali or Google the same code falls
                        // into the failed branch.
                        val extra = hashMapOf<String, Any>(
                            "payPlatform" to event.platform.name
                        )
                        activity.mPayVm.reportToAll(
                            "", "sdk_sign_complete", extra, true
                        )
                        if (activity.mPayVm.pollOlder == 1) {
                            activity.confirmOrder()
                        } else {
                            // When pollOlder is not 1, the page is still told that the sign
                            // completed, through payCallback with verSignComplete.
                            activity.callJsMethod(
                                "payCallback",
                                activity.mPayVm.createPayCallbackJson("verSignComplete")
                            )
                        }
                    }
                    "ERROR_USER_CANCEL" -> {
                        // On cancel, the page is notified before sdk_user_cancel is reported with
                        // just the platform name.
                        activity.callJsMethod(
                            "payCallback",
                            activity.mPayVm.createPayCallbackJson("cancel")
                        )
                        val extra = hashMapOf<String, Any>(
                            "payPlatform" to event.platform.name
                        )
                        activity.mPayVm.reportToAll(
                            "", "sdk_user_cancel", extra, true
                        )
                    }
                    else -> {
                        activity.callJsMethod(
                            "payCallback",
                            activity.mPayVm.createPayCallbackJson("failed")
                        )
                        // The failure extra also carries the raw code. For example, a Wx code "E1"
                        // gives payPlatform=Wx and errorCode=E1.
                        val extra = hashMapOf<String, Any>(
                            "payPlatform" to event.platform.name,
                            "errorCode" to event.code
                        )
                        activity.mPayVm.reportToAll(
                            "", "sdk_pay_failed", extra, true
                        )
                    }
                }
            }
            // Ali handles the same cases as Wx except SIGN_SUCCESS.
            PayPlatform.Ali -> {
                when (event.code) {
                    "PAY_SUCCESS" -> {
                        val extra = hashMapOf<String, Any>(
                            "payPlatform" to event.platform.name
                        )
                        activity.mPayVm.reportToAll(
                            "", "sdk_pay_success", extra, true
                        )
                        if (activity.mPayVm.pollOlder == 1) {
                            activity.confirmOrder()
                        }
                    }
                    "ERROR_USER_CANCEL" -> {
                        activity.callJsMethod(
                            "payCallback",
                            activity.mPayVm.createPayCallbackJson("cancel")
                        )
                        val extra = hashMapOf<String, Any>(
                            "payPlatform" to event.platform.name
                        )
                        activity.mPayVm.reportToAll(
                            "", "sdk_user_cancel", extra, true
                        )
                    }
                    else -> {
                        activity.callJsMethod(
                            "payCallback",
                            activity.mPayVm.createPayCallbackJson("failed")
                        )
                        val extra = hashMapOf<String, Any>(
                            "payPlatform" to event.platform.name,
                            "errorCode" to event.code
                        )
                        activity.mPayVm.reportToAll(
                            "", "sdk_pay_failed", extra, true
                        )
                    }
                }
            }
            PayPlatform.Google -> {
                // Loading is hidden for every Google result before the code is checked, including
                // UN_CONFIRMED and "2". The Wx and Ali branches do not hide it here.
                activity.hideLoading()
                when (event.code) {
                    "PAY_SUCCESS" -> {
                        val extra = hashMapOf<String, Any>(
                            "payPlatform" to event.platform.name
                        )
                        activity.mPayVm.reportToAll(
                            "", "sdk_pay_success", extra, true
                        )
                        if (activity.mPayVm.pollOlder == 1) {
                            // Google confirmation passes the event's externalParams, unlike the
                            // confirmOrder call used for Wx and Ali.
                            activity.confirmGoogleOrder(event.externalParams)
                        }
                    }
                    "UN_CONFIRMED" -> {
                        // An unconfirmed order is handed to the activity with externalParams. No
                        // report or payCallback is sent, whatever pollOlder is.
                        activity.handleUnconfirmedGoogleOrder(event.externalParams)
                    }
                    "ERROR_USER_CANCEL" -> {
                        activity.callJsMethod(
                            "payCallback",
                            activity.mPayVm.createPayCallbackJson("cancel")
                        )
                        val extra = hashMapOf<String, Any>(
                            "payPlatform" to event.platform.name
                        )
                        activity.mPayVm.reportToAll(
                            "", "sdk_user_cancel", extra, true
                        )
                    }
                    "2" -> {
                        // no callback and no report for this code
                    }
                    else -> {
                        activity.callJsMethod(
                            "payCallback",
                            activity.mPayVm.createPayCallbackJson("failed")
                        )
                        val extra = hashMapOf<String, Any>(
                            "payPlatform" to event.platform.name,
                            "errorCode" to event.code
                        )
                        activity.mPayVm.reportToAll(
                            "", "sdk_pay_failed", extra, true
                        )
                    }
                }
            }
            else -> {

            }
        }
    }
}
