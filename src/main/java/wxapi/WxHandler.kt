/*
 * Base class for the handlers that WxApi.createHandler returns, each bound to one context. Every
 * hook is open and has an empty body, so a subclass overrides only the requests, responses,
 * shares, mini-program launches, auth results and payment calls it supports; unimplemented calls
 * are silently ignored.
 */
package wxapi

import android.app.Activity
import android.content.Context

import com.lornera.common.app.BuildInfo

import wxconfig.WXImportParams
import wxconfig.WxMiniProgramRequest
import wxconfig.WxPayConfig

abstract class WxHandler(val context: Context) {

    /**
     * Because the default is true, every activity is accepted unless a subclass overrides this to
     * refuse some.
     */
    open fun canHandleActivity(activity: Activity) = true

    open fun onRequest(request: WXImportParams) {}
    open fun onResponse(response: WXImportParams) {}

    /**
     * The share hooks take optional title and description values that may be null, while the image
     * path or bytes are always required.
     */
    open fun onShareImage(wxScene: Int, imagePath: String, title: String?, description: String?) {}
    open fun onShareWebpage(wxScene: Int, webPageUrl: String, thumbImage: ByteArray?, title: String?, description: String?) {}
    open fun onShareImageBytes(wxScene: Int, image: ByteArray, title: String?, description: String?) {}
    open fun onShareMiniProgram(
        wxScene: Int,
        userName: String,
        path: String?,
        webpageUrl: String?,
        previewImage: ByteArray?,
        title: String?,
        description: String?
    ) {}
    open fun launchMiniProgram(userName: String, path: String, apiEnv: BuildInfo.PubMode) {}

    open fun onAuthResult(wxmp: WxMiniProgramRequest) {}

    //微信支付
    open fun onPayRequest(wxPayConfig: WxPayConfig) {}

    open fun setPayConfig(wxPayConfig: WxPayConfig) {}
}
