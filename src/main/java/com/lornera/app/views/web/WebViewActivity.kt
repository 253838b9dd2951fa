/*
 * Opens a general-purpose WebView screen whose URL, title, id, tag, app link and source all come
 * from the launch intent. The source drives two choices: banner URLs get an extra query parameter,
 * and protocol pages get white system bars and a white background. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy. In between, it forwards lifecycle, payment,
 * token-refresh, mini-program-return and login events on the main thread to handler methods.
 * getParamsMap exposes the id, tag and app link.
 */
package com.lornera.app.views.web

import android.os.Bundle
import android.webkit.WebView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityProtocolBinding
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.web.base.BaseWebViewActivity
import com.lornera.app.views.web.contract.WebViewActivityResultContract.Companion.Param
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.common.utils.HttpUrlUtils
import com.lornera.common.utils.ToastInstanceUtils
import app.event.AccountTokenRefreshSuccess
import app.event.LifecycleStateEvent
import app.event.LoginSuccessEvent
import app.pay2.PayServiceEvent
import wechat.WeChatMinBackEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

/**
 * @name : WebViewActivity
 * @desc : 通用WebView，根据跳转的准备配置
 */
class WebViewActivity : BaseWebViewActivity<ActivityProtocolBinding>() {

    private val mId: Int? by lazy { Param.fromIntent(intent).id }
    /**
     * Reading mSource here also initialises that lazy property. For example, with source BANNER
     * and a non-empty URL that lacks the listed host, HttpUrlUtils.addParameter adds
     * agentInput=andriod first, then the language parameter is added. An empty URL, a URL
     * containing the host, or any other source goes straight to addLanguageParam.
     */
    private val mUrl: String by lazy {
        with(Param.fromIntent(intent)) {
            val url = this.url
            // Banner的url需要特殊处理
            addLanguageParam(if (mSource == WebSource.BANNER && url.isNotEmpty() && !url.contains("pro.m.jd.com")) {
                HttpUrlUtils.addParameter(url, "agentInput", "andriod")
            } else {
                url
            })
        }
    }
    private val mName: String by lazy { Param.fromIntent(intent).name }

    private val mAppLinkUrl: String? by lazy { Param.fromIntent(intent).appLinkUrl }

    private val mCodeTag: String? by lazy { Param.fromIntent(intent).tag }

    private val mSource: WebSource? by lazy { Param.fromIntent(intent).source }

    override fun getUrl(): String {
        return mUrl
    }

    override fun getWebView(): WebView {
        return vb.webView
    }

    /**
     * Once the history is exhausted, openHomeIfNotExitInTask runs before finish, unlike the help
     * screen, which only finishes.
     */
    override fun handleOnBack() {
        if (vb.webView.canGoBack()) {
            vb.webView.goBack()
        } else {
            openHomeIfNotExitInTask()
            finish()
        }
    }

    override fun onClientLoaded(isSuccess: Boolean) {
        vb.webView.setVisibleOrGone(isSuccess)
        vb.errorlayout.setVisibleOrGone(!isSuccess)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the views are set up, so subscribed events can reach the handlers
        // below for the whole life of the screen; this is paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        vb.run {
            setBarColor()
            titleBar.setCenterTitle(mName)
            titleBar.setBackClick { handleOnBack() }
            titleBar.setVisibleOrGone(isShowTitleBar())
            // As in the help screen, the error message reflects connectivity only at creation
            // time.
            if (NetworkUtils.isConnected()) {
                errorimg.setBackgroundResource(R.drawable.nohttp)
                errortv.text = getString(R.string.http_busy_fail)
            } else {
                errorimg.setBackgroundResource(R.drawable.nonetwork)
                errortv.text = getString(R.string.network_busy_fail)
            }
            webView.loadUrl(mUrl)
            // Reloads the current page only while connected; otherwise a toast asks the user to
            // check the network and nothing is loaded.
            webreload.setOnClickListener {
                if (NetworkUtils.isConnected()) {
                    webView.reload()
                } else {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.no_network_please_check))
                }
            }
        }
    }

    /**
     * 处理状态栏颜色
     */
    private fun setBarColor() {
        vb.run {
            // Only the PROTOCOL source changes the status bar, navigation bar and page background;
            // every other source, including null, leaves them untouched.
            if (mSource == WebSource.PROTOCOL) {
                BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.white))
                BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.white))
                webPage.setBackgroundColor(ColorUtils.getColor(R.color.white))
            }
        }
    }

    override fun onDestroy() {
        // Unregistering first stops event handlers from reaching a WebView that is being removed
        // and destroyed; super.onDestroy runs last here.
        EventBus.getDefault().unregister(this)
        vb.webPage.removeView(vb.webView)
        vb.webView.destroy()
        super.onDestroy()
    }

    /**
     * Each of the three values may be null because the matching intent fields are nullable; the
     * keys are fixed strings, and a new HashMap is built on every call.
     */
    override fun getParamsMap(): MutableMap<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("id", mId)
            put("codeTag", mCodeTag)
            put("appLinkUrl", mAppLinkUrl)
        }
    }

    /* ---------------------------------------------
     ----------------- Event Bus -------------------
     -------------------------------------------- */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLifecycleStateEvent(event: LifecycleStateEvent) {
        // Only the state carried by the event is passed on.
        handleLifecycleStateEvent(event.state)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PayServiceEvent) {
        handlePayResultEvent(event)
    }

    /**
     * 刷新token成功的event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTokenSuccess(event: AccountTokenRefreshSuccess) {
        // The refreshed token from the event is handed over.
        handleRefreshTokenSuccessEvent(event.token)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatMinBackEvent(event: WeChatMinBackEvent) {
        handleWeChatMinBackEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        handleLoginSuccessEvent()
    }
}
