/*
 * Exposes native functions that page JavaScript in the WebView can call, and turns their JSON
 * arguments into calls on a WebViewBridge or into direct device actions. getNativeData answers a
 * systemInfo request by gathering app, device, token and layout values and handing the JSON to
 * bridge.getSystemInfo. onNativeCall accepts two message shapes, dispatches by function name, and
 * returns a JSON string for the synchronous kinds and an empty string for the rest. The webView
 * and bridge given at construction are shared by every call.
 */
package com.lornera.app.views.web.core

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.DeviceUtils as LibDeviceUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.lornera.app.api.extension.CheckToken
import com.lornera.app.global.H5Url
import com.lornera.app.views.bean.H5ShareData
import com.lornera.app.views.pay.bean.PayCreateParam
import com.lornera.common.app.BuildInfo
import com.lornera.common.app.ChannelProvider
import com.lornera.common.utils.JsonUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.taldetia.core.common.DeviceUtils
import app.config.AppConfig
import app.timezone.LocaleInfo
import app.debug.DebugFlags

import org.json.JSONException
import org.json.JSONObject

internal class CommonWebViewCallback (private val webView: WebView, private val bridge: WebViewBridge) {
    /**
     * 用于传递消息给js
     *
     * @param callbackId 调用业务的处理的id
     * @param json 要传给js的json数据
     */
    private fun callJsMethod(callbackId: String, json: String) {
        // json is passed as a quoted JS string literal so it cannot break out of the call
        val s = "javascript:receiveMessage(${JSONObject.quote(json)})"
        // evaluateJavascript must run on the UI thread, so post moves it there from whichever
        // thread calls this; the script's result is ignored.
        webView.post { webView.evaluateJavascript(s) { _: String? -> } }
    }

    /**
     * 获取系统信息
     *
     * @param param 接收到的数据
     */
    @Throws(JSONException::class)
    @JavascriptInterface
    fun getNativeData(param: String) {
        // Device identifiers are blanked unless this stored flag is true, and it defaults to
        // false, so before agreement the device id, model and system version are sent as empty
        // strings.
        val isAgreeProtocol = MmkvSingle.decode("isAgreeProtocol", false) as Boolean
        val params = GsonUtils.getGson().fromJson<JsParam>(param, JsParam::class.java)
        // A request whose type is anything other than systemInfo gets no reply at all.
        if (params.type == "systemInfo") {
            //组装json
            val jsRoot = JSONObject()
            val infoJson = JSONObject()
            val versionName = AppUtils.getAppVersionName()
            val deviceId = if (isAgreeProtocol) DeviceUtils.deviceId else ""
            val channelName = ChannelProvider.getChannelName()
            val deviceBrand = if (isAgreeProtocol) LibDeviceUtils.getModel() else ""
            // Drops the enum prefix, so NETWORK_WIFI is reported as WIFI.
            val networkState = NetworkUtils.getNetworkType().toString().replace("NETWORK_", "")
            val deviceVersion = if (isAgreeProtocol) LibDeviceUtils.getSDKVersionName() else ""
            // 1. apiHost
            infoJson.put("apiHost", H5Url.getApiHost())
            // 2. Authorization
            infoJson.put("Authorization", CheckToken.getLazyInstance().getWebToken())
            // 3. rs-client-version
            infoJson.put("rs-client-version", versionName)
            // 4. rs-device-id
            infoJson.put("rs-device-id", deviceId)
            // 5. rs-device-channel
            infoJson.put("rs-device-channel", channelName)
            // 6. rs-client-type
            infoJson.put("rs-client-type", AppConfig.getChannel())
            // 7. rs-language
            if (BuildInfo.isOverseas) {
                // rs-language and rs-region exist only in overseas builds, so the page must treat
                // them as optional.
                infoJson.put("rs-language", LocaleInfo.getLanguageTag())
                infoJson.put("rs-region", LocaleInfo.getRegionFromTimeZone())
            }
            // 8. rs-device-model
            infoJson.put("rs-device-model", deviceBrand)
            // 9. rs-network-state
            infoJson.put("rs-network-state", networkState)
            // 10.rs-system-version
            infoJson.put("rs-system-version", deviceVersion)
            // 11.rs-harmony-os
            if (DebugFlags.isEnabled) {
                // This key is present only when the debug flag is on.
                infoJson.put("rs-harmony-os", DeviceUtils.isSystemBuild)
            }
            // 状态栏高度
            infoJson.put("statusBarHeight", ConvertUtils.px2dp(BarUtils.getStatusBarHeight().toFloat()))
            //底部指示区域高度
            infoJson.put("bottomAreaHeight", 0)
            // 是否是海外
            infoJson.put("overseas", if (BuildInfo.isOverseas) 1 else 0)
            //设置返回数据
            jsRoot.put("callbackId", params.callbackId)
            // The callbackId is put inside the payload as well as passed separately, so the page
            // can match the reply to its request.
            jsRoot.put("data", infoJson)
            bridge.getSystemInfo(params.callbackId, jsRoot.toString())
        }
    }

    /**
     * 原生调用入口
     *
     * @param data json数据
     */
    @JavascriptInterface
    fun onNativeCall(data: String): String {
        var result = ""
        try {
            //解析json
            val jsonObject = JSONObject(data)
            //拿到功能事件
            val type: String
            // The older shape uses function/parameters and the newer uses type/data. A message
            // with neither pair, or whose arguments are not an object, throws JSONException, and
            // the caller gets an empty string.
            val jsonData: JSONObject
            if (jsonObject.has("function")) {
                type = jsonObject.getString("function")
                jsonData = jsonObject.getJSONObject("parameters")
            } else {
                type = jsonObject.getString("type")
                jsonData = jsonObject.getJSONObject("data")
            }
            //js回调的id
            var callbackId = ""
            // callbackId is optional at the top level, and only commentInfo uses it.
            if (jsonObject.has("callbackId")) {
                callbackId = jsonObject.getString("callbackId")
            }
            //判断是分享
            if (type == "share") {
                // The share path reparses the whole raw string into a typed wrapper, picked by the
                // same shape test as above. runCatching swallows any parse failure, so
                // bridge.share receives null instead of the error propagating.
                val shareMethodJson: JsParamBase<H5ShareData>?
                val shareMethodOldJasn: JsParamBaseOld<H5ShareData>?
                val shareData: H5ShareData?
                //旧jssdk格式
                if (jsonObject.has("parameters")) {
                    shareMethodOldJasn =
                        if (data.isEmpty()) null else runCatching { JsonUtils.fromJson<JsParamBaseOld<H5ShareData>>(data) }.getOrNull()
                    shareData = shareMethodOldJasn?.parameters
                } else {
                    //新jssdk格式
                    shareMethodJson =
                        if (data.isEmpty()) null else runCatching { JsonUtils.fromJson<JsParamBase<H5ShareData>>(data) }.getOrNull()
                    shareData = shareMethodJson?.data
                }
                //回调
                bridge.share(shareData)
            }
            //支付
            if (type == "pay") {
                // Each pay field falls back to an empty string or 0 when it is absent. A present
                // but non-numeric value for an int field throws and ends the whole call.
                val scannerProductId =
                    if (jsonData.has("scannerProductId")) jsonData.getString("scannerProductId") ?: "" else ""
                val periodType =
                    if (jsonData.has("scannerPeriodType")) jsonData.getInt("scannerPeriodType") else 0
                // google 商品需要的额外参数
                val googleProductId =
                    if (jsonData.has("googleProductId")) jsonData.getString("googleProductId") ?: "" else ""
                val googleBasePlanId =
                    if (jsonData.has("googleBasePlanId")) jsonData.getString("googleBasePlanId") ?: "" else ""
                val googleOfferId =
                    if (jsonData.has("googleOfferId")) jsonData.getString("googleOfferId") ?: "" else ""
                val wayCode = if (jsonData.has("wayCode")) jsonData.getString("wayCode") ?: "" else ""
                val interfaceCode =
                    if (jsonData.has("interfaceCode")) jsonData.getString("interfaceCode") ?: "" else ""

                val preNotify =
                    if (jsonData.has("preNotify")) jsonData.getInt("preNotify") else 0

                val request = PayCreateParam(
                    listOfNotNull(scannerProductId),
                    periodType,
                    googleProductId,
                    googleBasePlanId,
                    googleOfferId,
                    wayCode,
                    interfaceCode,
                    preNotify
                )
                bridge.createOrder(request)
            }
            //判断是登录
            if (type == "login") {
                // Login reads its callbackId from the argument object, not from the top level, and
                // passes only whether activeId exists, not its value.
                val loginCallbackId = jsonData.getString("callbackId") ?: ""
                val hasId = jsonData.has("activeId")
                bridge.login(loginCallbackId, hasId)
            }
            //判断是否扫码
            if (type == "startScan") {
                // The dispatch name is passed first and the argument's own type field second; if
                // that field is missing, the call ends with an empty result.
                bridge.startScan(type, jsonData.getString("type") ?: "")
            }

            if (type == "showLoading") {
                // Every loading field is passed as a string: style defaults to "0" and the others
                // to empty. getString turns a numeric percent such as 50 into the text "50".
                val style = if (jsonData.has("type")) jsonData.getString("type") else "0"
                val loadingMessage = if (jsonData.has("message")) jsonData.getString("message") else ""
                val percent = if (jsonData.has("percent")) jsonData.getString("percent") else ""
                val level = if (jsonData.has("level")) jsonData.getString("level") else ""
                bridge.showNativeLoading(style, loadingMessage, percent, level)
            }

            if (type == "hideLoading") {
                bridge.hideNativeLoading()
            }

            if (type == "toast") {
                ToastInstanceUtils.showToast(jsonData.getString("message") ?: "")
            }

            //跳转下载
            if (type == "downloadFile") {
                // A missing fileUrl throws before the download is started.
                val data = jsonData.getString("fileUrl") ?: ""
                bridge.toDownload(data)
            }

            // systemInfoSync is answered through the return value instead of a callback and
            // carries only the web token, shaped as {"data":{"Authorization":...}}.
            if (type == "systemInfoSync") {
                //组装json
                val jsRoot = JSONObject()
                val infoJson = JSONObject()
                infoJson.put("Authorization", CheckToken.getLazyInstance().getWebToken())
                jsRoot.put("data", infoJson)
                result = jsRoot.toString()
            }

            if (type == "config") {
                val bounces = jsonData.getInt("bounces")
            }

            if (type == "commentInfo") {
                // init must be a boolean; if the key is missing, the call throws before the bridge
                // is reached.
                val init = jsonData.getBoolean("init")
                bridge.commentInfo(callbackId, init)
            }
            if (type == "copyToClipboard") {
                val content = jsonData.getString("content") ?: ""
                // Writes the content to the system clipboard and synchronously returns data.status
                // 0; "Copied Text" is only the clip's label.
                val cm = webView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText("Copied Text" , content)
                cm.setPrimaryClip(mClipData)
                val resultJson = JSONObject()
                val resultJsonData = JSONObject()
                resultJsonData.put("status" , 0)
                resultJson.put("data" , resultJsonData)
                result = resultJson.toString()
            }
        } catch (e: JSONException) {
            // malformed input yields an empty result
        }
        // Each branch tests a different name, so at most one runs, and result stays empty unless
        // systemInfoSync or copyToClipboard set it.
        return result
    }

}
