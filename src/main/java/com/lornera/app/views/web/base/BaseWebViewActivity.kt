/*
 * Hosts a web page in a WebView and answers the page's native calls. onCreate installs a page
 * client, a chrome client for progress and file picking, and the bridge object under the name
 * rsApp. Every reply to the page goes through callJsMethod, which calls the page's receiveMessage
 * with the JSON as a quoted string. Payment runs in stages: createOrder asks the server for an
 * order and starts the chosen payment SDK, and confirmOrder or confirmGoogleOrder later reports a
 * payCallback status. Between these calls, mPayVm keeps the order id and poll flag.
 * mLoginCallbackId and mFileCallback hold a page request until its result arrives.
 */
package com.lornera.app.views.web.base

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.constant.PermissionConstants
import com.lornera.app.events.LifecycleState
import com.lornera.app.global.LoginRouter
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.views.bean.H5ShareData
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.pay.bean.PayCreateParam
import com.lornera.app.views.pay.bean.PayStatus
import com.lornera.app.views.web.core.CommonWebViewCallback
import com.lornera.app.views.web.core.CommonWebViewClient
import com.lornera.app.views.web.core.WebViewBridge
import com.lornera.app.views.web.vm.PayVm
import com.lornera.common.app.ActivityStack
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.HttpUrlUtils
import com.lornera.common.utils.JsonUtils
import com.lornera.common.views.web.X5WebView
import com.lornera.lib_paycenter_interface.PayPlatform
import app.pay.PayProvider
import app.pay2.PayServiceEvent
import app.timezone.LocaleInfo
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.core.context.GlobalContext
import pay.AliPayParam
import pay.GBillParam
import pay.WXPayParam
import pay.WxAutoPayParam
import kotlin.jvm.internal.Ref

/**
 * The base of the app's web pages (WebViewActivity, HelpDetailWebActivity, ActiveActivity,
 * PayH5DialogActivity, ArticleCorrectActivity): loads [getUrl] into [getWebView], answers the
 * page's bridge calls (CommonWebViewCallback, exposed to the page as `rsApp`) and sends results
 * back through the page's `receiveMessage`. Orders are created on the server and handed to the
 * payment SDK; an order counts as paid only when the server says so.
 */
abstract class BaseWebViewActivity<VB : ViewBinding> : BaseBindingActivity<VB>() {

    /**
     * The page address, read in onCreate, when building the login launch parameters, and by
     * isShowTitleBar, so each read is expected to give the same URL.
     */
    abstract fun getUrl(): String

    abstract fun getWebView(): WebView

    /**
     * Called from CommonWebViewClient's onLoaded with whether the page loaded.
     */
    abstract fun onClientLoaded(isSuccess: Boolean)

    /** Extra values a page's launch carries; none by default. */
    open fun getParamsMap(): MutableMap<String, Any?> = HashMap()

    /**
     * Builds the JSON for the payment, login, token and lifecycle replies, and keeps the order id
     * and pollOlder between createOrder and the confirm calls.
     */
    val mPayVm: PayVm by viewModels()

    val shareCallback: ShareCallback by lazy { ShareCallback(this) }

    /** The page's login callback id while a login it asked for is open. */
    private var mLoginCallbackId: String? = null

    /**
     * The WebView's pending file-chooser callback. It is set in onShowFileChooser, answered by
     * mPickFile and then cleared, so at most one is held at a time.
     */
    private var mFileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * A picked Uri goes back as a one-item array and a cancelled pick (null Uri) as an empty
     * array, so the page's file input gets an answer either way.
     */
    private val mPickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        mFileCallback?.onReceiveValue(uri?.let { arrayOf(it) } ?: arrayOf())
        mFileCallback = null
    }

    /**
     * CommonWebViewCallback forwards the page's calls here. Several entries delegate to this
     * activity's open methods, so subclasses can change what they do.
     */
    private val bridge = object : WebViewBridge {
        // The info string goes straight back to the page under the caller's callback id.
        override fun getSystemInfo(callbackId: String, info: String) = callJsMethod(callbackId, info)

        override fun commentInfo(callbackId: String, init: Boolean) =
            this@BaseWebViewActivity.commentInfo(callbackId, init)

        // Only the message is used; type, percent and level are ignored.
        override fun showNativeLoading(type: String, message: String, percent: String, level: String) {
            showLoading(false, message, "", NativeLoadingCancelListener())
        }

        override fun hideNativeLoading() = hideLoading()

        override fun toDownload(fileUrl: String) {
            // The file name is the URL's last path segment, so a URL ending in /a/report.pdf saves
            // report.pdf. A URL with no path segment falls back to the current time in
            // milliseconds.
            val name = Uri.parse(fileUrl).lastPathSegment ?: System.currentTimeMillis().toString()
            // The download runs in lifecycleScope, so it is cancelled if the activity is
            // destroyed. The file goes to the public Downloads path.
            lifecycleScope.launch {
                DownloadFileAction(fileUrl, PathUtils.getExternalDownloadsPath(), name,
                    this@BaseWebViewActivity, Ref.IntRef()).invoke()
            }
        }

        // The WeChat share (ShareAction -> DefaultFunctionImpl -> ShareOutsideUtil) waits for the
        // WeChat SDK's wrapper; until it builds, the page's title, text and link go to the system
        // share sheet.
        override fun share(jsonData: H5ShareData?) {
            // A null payload shares nothing.
            val data = jsonData ?: return
            // The chooser text has one line each for the title, the content, and the web link (or
            // the image link when there is no web link). Null parts are dropped, so a payload with
            // only a title and a web link gives two lines.
            val text = listOfNotNull(data.title, data.content, data.media?.webpageUrl ?: data.media?.imageUrl)
                .joinToString("\n")
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, data.title).putExtra(Intent.EXTRA_TEXT, text), data.title))
        }

        override fun login(callbackId: String, hasActiveId: Boolean) {
            // A user who is already signed in is answered at once. Otherwise the callback id is
            // kept until handleLoginSuccessEvent.
            if (LoginRepo.getLoginResult() != null) {
                callJsMethod(callbackId, mPayVm.createLoginCallbackJson(callbackId))
            } else {
                // Only one login callback id is kept; a second request before login finishes
                // replaces the first.
                mLoginCallbackId = callbackId
                LoginRouter.launchLogin(this@BaseWebViewActivity, "WEBVIEW", false, mPayVm.createLaunchParam(getUrl()))
            }
        }

        override fun createOrder(param: PayCreateParam) = this@BaseWebViewActivity.createOrder(param)

        override fun startScan(function: String, type: String) = this@BaseWebViewActivity.startScan(function, type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = getWebView()
        // The client gets the start URL, reports load results to onClientLoaded, and passes jump
        // links to onJumpUrl.
        webView.webViewClient = CommonWebViewClient(getUrl(), object : CommonWebViewClient.ClientCallBack {
            override fun onLoaded(isSuccess: Boolean) = onClientLoaded(isSuccess)

            override fun onClickJumpBtn(url: String) = onJumpUrl(url)
        })
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                (view as? X5WebView)?.animateProgress(view, newProgress)
            }

            // Returning true takes over the chooser, so the callback must be answered later
            // through mPickFile. A callback still unanswered from an earlier chooser is ended with
            // null first, so only one stays pending.
            override fun onShowFileChooser(
                view: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams
            ): Boolean {
                mFileCallback?.onReceiveValue(null)
                mFileCallback = callback
                ShowUploadFileDialogAction(this@BaseWebViewActivity).invoke()
                return true
            }
        }
        // Pages call the bridge as rsApp, and results come back through callJsMethod.
        webView.addJavascriptInterface(CommonWebViewCallback(webView, bridge), "rsApp")
    }

    /** A URL the page hands to the app (exit links, `target=_blank`): opened outside the page. */
    open fun onJumpUrl(url: String) {
        if (url.startsWith("hwscanner://exit")) {
            finish()
        } else {
            // Starting a URL that no installed app can handle throws; runCatching drops the error,
            // so the page stays open.
            runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        }
    }

    /** The essay-correction page answers this; other pages have no comments. */
    open fun commentInfo(callbackId: String, init: Boolean) {}

    /** A scan asked for by the page; pages that scan override it. */
    open fun startScan(function: String, type: String) {}

    fun addLanguageParam(url: String): String =
        HttpUrlUtils.addParameter(url, "language", LocaleInfo.getLanguageTag())

    /** The title bar is shown unless the page's URL asks for a full-screen page. */
    fun isShowTitleBar(): Boolean = HttpUrlUtils.getQueryValue(getUrl(), "fullscreen") != "1"

    /** A page opened from outside (a push, a deep link) leads back to the home screen. */
    fun openHomeIfNotExitInTask() {
        if (ActivityStack.getInstance().activities.none { it is HomeActivity }) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
    }

    fun callJsMethod(callbackId: String, json: String) {
        val webView = getWebView()
        // JSONObject.quote turns the JSON into one JavaScript string literal, escaping quotes and
        // newlines, so receiveMessage gets a single string argument. post runs the script on the
        // WebView's thread, because bridge calls may arrive on another thread.
        webView.post { webView.evaluateJavascript("javascript:receiveMessage(${JSONObject.quote(json)})", null) }
    }

    fun permissionCheck(action: () -> Unit) {
        // PermissionCheckAction gets whether all storage permissions were granted and the list of
        // granted ones, and decides whether to run action.
        val check = PermissionCheckAction(action)
        PermissionUtils.permission(PermissionConstants.STORAGE)
            .callback { isAllGranted, granted, _, _ -> check(isAllGranted, granted) }
            .request()
    }

    fun showUploadFileDialog() {
        // Any MIME type is accepted; the result goes to mPickFile.
        mPickFile.launch("*/*")
    }

    /**
     * Runs as one coroutine: wait, create the order on the server, then start one SDK. Google is
     * used when a Google product id is set, Alipay when wayCode contains "ali" in any case, WeChat
     * auto-pay when signOrderType is 1, and plain WeChat Pay otherwise. A missing order and an SDK
     * start that throws both send payCallback "failed". A start that succeeds sends nothing from
     * here.
     */
    fun createOrder(param: PayCreateParam) {
        lifecycleScope.launch {
            showLoading(false)
            // The delay runs while the loading shown just before it is on screen.
            DelayBeforeCreateOrderAction().invoke()
            val info = PayCreateAction(param).invoke().getOrNull()
            hideLoading()
            if (info == null) {
                callJsMethod("payCallback", mPayVm.createPayCallbackJson("failed"))
                return@launch
            }
            // These are kept for confirmOrder and handleWeChatMinBackEvent.
            mPayVm.setOrderId(info.orderId)
            mPayVm.pollOlder = info.pollOrder
            // A missing channel order becomes empty. If a WeChat parse then yields null, the !!
            // throws, and any throw inside runCatching counts as a failed start.
            val order = info.channelOrderStr ?: ""
            val started = runCatching {
                val provider = GlobalContext.get().get<PayProvider>()
                when {
                    // The branch order decides the SDK: with a Google product id set, Google wins
                    // over any wayCode. With an empty id and wayCode "AliPay", the Alipay branch
                    // is taken.
                    param.googleProductId.isNotEmpty() -> provider
                        .createPayment(PayPlatform.Google, this@BaseWebViewActivity, this@BaseWebViewActivity)
                        .onPayResult(GBillParam(mPayVm.getUserId(), info.orderId, param.googleProductId,
                            param.googleBasePlanId, param.googleOfferId))
                    param.wayCode.contains("ali", true) -> provider
                        .createPayment(PayPlatform.Ali, this@BaseWebViewActivity, this@BaseWebViewActivity)
                        .onPayResult(AliPayParam(order))
                    info.signOrderType == 1 -> provider
                        .createPayment(PayPlatform.Wx, this@BaseWebViewActivity, this@BaseWebViewActivity)
                        .startPay(JsonUtils.fromJson<WxAutoPayParam>(order)!!)
                    else -> provider
                        .createPayment(PayPlatform.Wx, this@BaseWebViewActivity, this@BaseWebViewActivity)
                        .onPayResult(JsonUtils.fromJson<WXPayParam>(order)!!)
                }
            }.isSuccess
            if (!started) {
                callJsMethod("payCallback", mPayVm.createPayCallbackJson("failed"))
            }
        }
    }

    /** Asks the server whether the order was paid and tells the page. */
    fun confirmOrder() {
        // The loading covers the server check. Whatever status mPayVm.confirmOrder returns is
        // passed to the page as payCallback.
        lifecycleScope.launch {
            showLoading(false)
            val status = mPayVm.confirmOrder()
            hideLoading()
            callJsMethod("payCallback", mPayVm.createPayCallbackJson(status))
        }
    }

    fun confirmGoogleOrder(external: Map<String, Any?>) {
        lifecycleScope.launch {
            val (status, result) = mPayVm.confirmGoogleOrder(external)
            // The account to take the purchase from is the first listed user that is not the
            // current one.
            val owner = result?.userList?.firstOrNull { !it.currentUser }
            // The dialog does not hold up the reply: payCallback goes out with the status at once,
            // whether or not the user later agrees.
            if (status == PayStatus.verTransferVip && owner != null) {
                // The purchase belongs to another account: moved here only if the user agrees.
                CommonPromptDialog.show(this@BaseWebViewActivity, result.title ?: "", result.subTitle ?: "",
                    callback = object : CommonPromptDialog.OnClickListener {
                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            // The transfer starts in its own coroutine after the dialog is
                            // dismissed.
                            lifecycleScope.launch { TransferVipTask(owner).run() }
                        }

                        override fun onCancel(dialog: Dialog) = dialog.dismiss()
                    })
            }
            callJsMethod("payCallback", mPayVm.createPayCallbackJson(status.name))
        }
    }

    fun handleUnconfirmedGoogleOrder(external: Map<String, Any?>) {
        lifecycleScope.launch {
            // This waiting step runs before mPayVm handles the unconfirmed order.
            QueryGoogleUnconfirmedOrderDelay().run()
            mPayVm.handleUnconfirmedGoogleOrder(external)
        }
    }

    fun handleLifecycleStateEvent(state: LifecycleState) {
        // The state's name is used as the callback id, and createLifecycleJson gets the same name.
        callJsMethod(state.name, mPayVm.createLifecycleJson(state.name))
    }

    fun handlePayResultEvent(event: PayServiceEvent) {
        PayResultEventAction(event, this).run()
    }

    fun handleRefreshTokenSuccessEvent(token: String) {
        // Sent under the fixed callback id updateToken.
        callJsMethod("updateToken", mPayVm.createTokenJson(token))
    }

    /** Back from a WeChat mini program that paid: the order is checked with the server. */
    fun handleWeChatMinBackEvent() {
        // Only an order whose server info set pollOlder to 1 in createOrder is checked.
        if (mPayVm.pollOlder == 1) confirmOrder()
    }

    fun handleLoginSuccessEvent() {
        // The id is cleared after the answer, so a later login event with no page request sends
        // nothing.
        mLoginCallbackId?.let { callJsMethod(it, mPayVm.createLoginCallbackJson(it)) }
        mLoginCallbackId = null
    }
}
