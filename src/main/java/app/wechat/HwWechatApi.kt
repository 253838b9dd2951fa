/*
 * Wraps the WeChat Open SDK so the app can launch mini programs, pay, sign, log in and share
 * images, mini programs and web pages, with every request going through sendRequest. initApi must
 * run first: it creates and registers the IWXAPI and mirrors it into AppConfig.wxApi, and until
 * then api is null and every send is silently skipped. launchPay and launchSign store the caller's
 * callback in payCallback, overwriting any earlier one. The three launch methods pick the
 * mini-program version from PubMode only in non-release builds, and release builds always open the
 * release version.
 */
package app.wechat

import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.lornera.common.app.BuildInfo
import com.lornera.common.app.BuildInfo.PubMode
import com.lornera.common.utils.JsonUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_wx_core.R
import com.lornera.lib_wx_interface.config.WxPayType
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import wxconfig.WxPayConfig
import wxconfig.PayResultCallback
import app.config.AppConfig

object HwWechatApi {

    /**
     * Null until initApi runs, and sendRequest does nothing while it stays null.
     */
    var api: IWXAPI? = null

    /**
     * 初始化微信
     */
    fun initApi(context: Context, appId: String) {
        // The third argument is the SDK's checkSignature flag, turned on here.
        api = WXAPIFactory.createWXAPI(context, appId, true)
        api?.registerApp(appId)
        // AppConfig.wxApi holds the same instance, so both places see the same registered API.
        AppConfig.wxApi = api
    }

    val refreshAction: String
        get() = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"

    val sceneSession: Int
        get() = SendMessageToWX.Req.WXSceneSession

    /**
     * Exposes the SDK's cancel code so callers can compare a response errCode against it.
     */
    val userCancelCode: Int
        get() = BaseResp.ErrCode.ERR_USER_CANCEL

    //跳转上传文件
    fun launchImageUpload(
        userName: String,
        choose: Int,
        page: Int,
        totalPageCount: Int,
        apiEnv: PubMode
    ) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        // The size value is sent as the literal text 100*1024*1024, not a computed number; for
        // example, choose=2 and page=1 give "...&choose=2&size=100*1024*1024&page=1".
        req.path =
            "pages/uploadFile/index?type=img&queue=3&choose=${choose}&size=100*1024*1024&page=${page}"

        // Only non-release builds honour apiEnv; in a release build any PubMode falls to the else
        // branch and opens the release version.
        if (!BuildInfo.isRelease()) {
            req.miniprogramType = when (apiEnv) {
                PubMode.DEV -> WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST  // 开发版
                PubMode.BETA -> WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW // 体验版
                PubMode.PUB -> WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 正式版
            }
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        }
        sendRequest(req)
    }

    //跳转上传文件
    fun launchPdfUpload(
        userName: String,
        choose: Int,
        page: Int,
        totalPageCount: Int,
        apiEnv: PubMode
    ) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        req.path =
            "pages/uploadFile/index?type=pdf&queue=3&choose=${choose}&size=100*1024*1024&page=${page}"

        // Zero means the count is left out, so the path built just above stays; for example,
        // page=2 and totalPageCount=10 append "&totalPageCount=10".
        if (totalPageCount != 0) {
            req.path =
                "pages/uploadFile/index?type=pdf&queue=3&choose=${choose}&size=100*1024*1024&page=${page}&totalPageCount=${totalPageCount}"
        }

        if (!BuildInfo.isRelease()) {
            req.miniprogramType = when (apiEnv) {
                PubMode.DEV -> WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST //测试
                PubMode.BETA -> WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW //体验
                PubMode.PUB -> WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 正式
            }
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        }
        sendRequest(req)
    }

    //跳转小程序
    fun launchMiniProgram(userName: String, path: String, apiEnv: PubMode) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        // The path is passed through unchanged, query string included.
        req.path = path  //拉起小程序页面的可带参路径
        if (!BuildInfo.isRelease()) {
            req.miniprogramType = when (apiEnv) {
                PubMode.DEV -> WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST //测试
                PubMode.BETA -> WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW //体验
                PubMode.PUB -> WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 正式
            }
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        }
        sendRequest(req)
    }

    /**
     * Set by launchPay and launchSign before their request is built, and not cleared anywhere
     * here.
     */
    var payCallback: PayResultCallback? = null

    //支付
    fun launchPay(config: WxPayConfig) {
        // Configs of any other type are ignored, so nothing is stored or sent.
        if (config.type != WxPayType.pay) return

        // The callback is stored even if parsing below fails and no request goes out.
        payCallback = config.callback
        // An empty packagerParam skips parsing; malformed JSON throws inside runCatching and
        // becomes null, as does a JSON null from Moshi.
        val payReq = config.packagerParam.takeIf { it.isNotEmpty() }?.let {
            runCatching {
                JsonUtils.moshi.adapter(PayReq::class.java).fromJson(it)
            }.getOrNull()
        }
        // A parse failure shows no toast; only a send that sendReq rejects does.
        if (payReq != null) {
            sendRequest(payReq)
        }
    }

    fun registerApp(appId: String?): Boolean {
        // Returns false when initApi has not yet run.
        return api?.registerApp(appId) ?: false
    }

    fun sendRequest(req: BaseReq) {
        api?.let {
            // sendReq returns false when the SDK refuses the request, and only then is the failure
            // toast shown; a null api shows nothing.
            if (!it.sendReq(req)) {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.sen_wechat_request_fail))
            }
        }
    }

    //登陆微信
    fun sendAuth(scope: String, state: String) {
        // Scope and state go into the auth request unchanged.
        SendAuth.Req().apply {
            this.scope = scope
            this.state = state
        }.let {
            sendRequest(it)
        }
    }

    //分享图片
    fun shareImageFile(
        wxScene: Int,
        imagePath: String,
        title: String?,
        description: String?
    ) {
        val imageObj = WXImageObject().apply {
            this.imagePath = imagePath
        }
        val message = WXMediaMessage().also {
            // A null title or description leaves the message's own default in place.
            if (null != title) it.title = title
            if (null != description) it.description = description
            it.mediaObject = imageObj
        }
        val req = SendMessageToWX.Req().apply {
            // The current time in milliseconds serves as the transaction id, so two shares in the
            // same millisecond get the same id.
            transaction = System.currentTimeMillis().toString()
            this.message = message
            scene = wxScene
        }
        sendRequest(req)
    }

    //分享图片
    fun shareImageData(
        wxScene: Int,
        image: ByteArray,
        title: String?,
        description: String?
    ) {
        // Sends the image bytes inline instead of a file path as shareImageFile does.
        val imageObj = WXImageObject().apply { this.imageData = image }
        val message = WXMediaMessage().also {
            if (null != title) it.title = title
            if (null != description) it.description = description
            it.mediaObject = imageObj
        }
        val req = SendMessageToWX.Req().apply {
            this.transaction = System.currentTimeMillis().toString()
            this.message = message
            this.scene = wxScene
        }
        sendRequest(req)
    }

    //分享小程序
    fun shareMiniProgram(
        wxScene: Int,
        userName: String,
        path: String?,
        webpageUrl: String?,
        previewImage: ByteArray?,
        title: String?,
        description: String?
    ) {
        val miniProgramObj = WXMiniProgramObject().also {
            it.userName = userName
            // Shared mini programs always use the release type, whatever PubMode the app runs in.
            it.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
            if (null != path) it.path = path
            if (null != webpageUrl) it.webpageUrl = webpageUrl
        }
        val message = WXMediaMessage().also {
            if (null != title) it.title = title
            if (null != description) it.description = description
            // The preview image becomes the message thumbnail.
            if (null != previewImage) it.thumbData = previewImage
            it.mediaObject = miniProgramObj
        }
        val req = SendMessageToWX.Req().apply {
            this.transaction = System.currentTimeMillis().toString()
            this.message = message
            this.scene = wxScene
        }
        sendRequest(req)
    }

    //分享链接
    fun shareWebpage(
        wxScene: Int,
        webPageUrl: String,
        thumbImage: ByteArray?,
        title: String?,
        description: String?
    ) {
        val webpage = WXWebpageObject().apply {
            this.webpageUrl = webPageUrl
        }
        val message = WXMediaMessage().also {
            if (null != title) it.title = title
            if (null != description) it.description = description
            if (null != thumbImage) it.thumbData = thumbImage
            it.mediaObject = webpage
        }
        val req = SendMessageToWX.Req().apply {
            this.transaction = System.currentTimeMillis().toString()
            this.message = message
            this.scene = wxScene
        }
        sendRequest(req)
    }

    //微信签约
    fun launchSign(config: WxPayConfig) {
        // Mirrors launchPay, but only for sign configs, and parses packagerParam into a
        // WXOpenBusinessWebview.Req; empty or unparsable input sends nothing.
        if (config.type != WxPayType.sign) return

        payCallback = config.callback
        val signReq = config.packagerParam.takeIf { it.isNotEmpty() }?.let {
            runCatching {
                JsonUtils.moshi.adapter(WXOpenBusinessWebview.Req::class.java)
                    .fromJson(it)
            }.getOrNull()
        }
        if (signReq != null) {
            sendRequest(signReq)
        }
    }
}
