/*
 * Declares the native actions a web page can request: replies keyed by callback id for system info
 * and comments, loading indicator control, file download, sharing, login, order payment and
 * scanning. Implementations do the work, and this declaration fixes only the names and argument
 * types.
 */
package com.lornera.app.views.web.core

import com.lornera.app.views.bean.H5ShareData
import com.lornera.app.views.pay.bean.PayCreateParam

import org.json.JSONException

internal interface WebViewBridge {
    fun getSystemInfo(callbackId: String, info: String)

    // 评论信息
    fun commentInfo(callbackId: String, init: Boolean)

    // 显示loading
    fun showNativeLoading(type: String, message: String, percent: String, level: String)

    // 关闭loading
    fun hideNativeLoading()

    // toDownload to download file
    fun toDownload(fileUrl: String)

    // 分享
    fun share(jsonData: H5ShareData?)

    // 登录
    @Throws(JSONException::class)
    fun login(callbackId: String, hasActiveId: Boolean)

    // 下单支付
    fun createOrder(param: PayCreateParam)

    fun startScan(function: String, type: String)
}
