/*
 * Maps the WxHandler callbacks onto static HwWechatApi calls, so callers use the handler type
 * while the WeChat work happens in HwWechatApi. Whether an activity can be handled depends only on
 * ShareHelper reporting WeChat as installed. The upload, mini program, pay, auth and share methods
 * keep no state between calls. Each one forwards its arguments in the order it received them.
 */
package com.lornera.comp_wx_mainland.wx

import android.app.Activity
import android.content.Context

import com.lornera.common.app.BuildInfo.PubMode
import com.lornera.lib_wx_interface.WxSetting

import share.ShareHelper

import app.wechat.HwWechatApi

import wxapi.WxHandler

import wxconfig.WXImportConfig
import wxconfig.WXImportParams
import wxconfig.WxMiniProgramRequest
import wxconfig.WxPayConfig

/**
 * Passes each WxHandler callback straight to HwWechatApi; config is held but no method here reads
 * it.
 */
class WxApiAdapter(
    context: Context,
    val config: WXImportConfig
) : WxHandler(context) {

    /**
     * No other method here checks installation, so the forwarding methods run whatever this
     * returns.
     */
    override fun canHandleActivity(activity: Activity): Boolean {
        return ShareHelper.isWeChatInstalled(activity)
    }

    /**
     * Uploads as images; the mini program environment is read from WxSetting at call time, not from params.
     */
    override fun onRequest(params: WXImportParams) {
        HwWechatApi.launchImageUpload(
            params.userName,
            params.choose,
            params.page,
            params.totalPageCount,
            WxSetting.getEnv(),
        )
    }

    /**
     * Takes the same fields and the same WxSetting environment as onRequest, but sends them to the
     * PDF upload path instead of the image one.
     */
    override fun onResponse(params: WXImportParams) {
        HwWechatApi.launchPdfUpload(
            params.userName,
            params.choose,
            params.page,
            params.totalPageCount,
            WxSetting.getEnv(),
        )
    }

    /**
     * Unlike the upload paths, the environment comes from the caller's apiEnv rather than
     * WxSetting.
     */
    override fun launchMiniProgram(userName: String, path: String, apiEnv: PubMode) {
        HwWechatApi.launchMiniProgram(userName, path, apiEnv)
    }

    /**
     * Nothing is stored, despite the setter-like name: the config goes straight to
     * HwWechatApi.launchPay.
     */
    override fun setPayConfig(wxPayConfig: WxPayConfig) {
        HwWechatApi.launchPay(wxPayConfig)
    }

    /**
     * Only the request's userName and path are passed on.
     */
    override fun onAuthResult(request: WxMiniProgramRequest) {
        HwWechatApi.sendAuth(request.userName, request.path)
    }

    /**
     * Sends the config to launchSign, a different HwWechatApi entry point from the one
     * setPayConfig uses.
     */
    override fun onPayRequest(wxPayConfig: WxPayConfig) {
        HwWechatApi.launchSign(wxPayConfig)
    }

    /**
     * No defaults are filled in, so null optional fields reach HwWechatApi as null.
     */
    override fun onShareMiniProgram(
        wxScene: Int,
        userName: String,
        path: String?,
        webpageUrl: String?,
        previewImage: ByteArray?,
        title: String?,
        description: String?
    ) {
        HwWechatApi.shareMiniProgram(
            wxScene,
            userName,
            path,
            webpageUrl,
            previewImage,
            title,
            description
        )
    }

    override fun onShareWebpage(
        wxScene: Int,
        webPageUrl: String,
        thumbImage: ByteArray?,
        title: String?,
        description: String?
    ) {
        HwWechatApi.shareWebpage(wxScene, webPageUrl, thumbImage, title, description)
    }

    /**
     * Takes the image as raw bytes, while onShareImage below takes a file path.
     */
    override fun onShareImageBytes(
        wxScene: Int,
        image: ByteArray,
        title: String?,
        description: String?
    ) {
        HwWechatApi.shareImageData(wxScene, image, title, description)
    }

    override fun onShareImage(
        wxScene: Int,
        imagePath: String,
        title: String?,
        description: String?
    ) {
        HwWechatApi.shareImageFile(wxScene, imagePath, title, description)
    }
}
