/*
 * Shows a web page in a transparent, full-window activity, taking its URL from the launching
 * intent with a language parameter added. onCreate registers with EventBus, sets up the window,
 * then calls initView, which sizes the web view and loads the URL. After that, base-class
 * callbacks drive the flow: onClientLoaded reveals the content or closes the screen, and
 * handleOnBack walks back through web history before leaving. EventBus subscribers pass lifecycle,
 * login, payment, token and WeChat events to base-class handlers until onDestroy unregisters them.
 */
package com.lornera.app.views.web

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityActiveBinding
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.web.base.BaseWebViewActivity
import com.lornera.app.views.web.contract.ActiveActivityResultContract
import com.lornera.common.utils.HttpUrlUtils
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.event.AccountTokenRefreshSuccess
import app.event.LifecycleStateEvent
import app.event.LoginSuccessEvent
import app.pay2.PayServiceEvent
import wechat.WeChatMinBackEvent

class ActiveActivity : BaseWebViewActivity<ActivityActiveBinding>() {

    /**
     * Computed once, on first use: initView's adjustContent call from onCreate, or any earlier
     * getUrl call from the base class.
     */
    private val mUrl: String by lazy {
        addLanguageParam(ActiveActivityResultContract.Companion.Param.fromIntent(intent).url)
    }

    // Sizes the web view from the "webViewWidth"/"webViewHeight" query values (in dp), if both are present
    private fun adjustContent() {
        val width = HttpUrlUtils.getQueryValue(mUrl, "webViewWidth")?.toFloatOrNull()
        val height = HttpUrlUtils.getQueryValue(mUrl, "webViewHeight")?.toFloatOrNull()

        // If either value is missing or not a number, the layout params are left unchanged; for
        // example, webViewWidth=300 with no height keeps the layout's own size.
        if (width != null && height != null) {
            vb.webView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.width = AutoSizeUtils.dp2px(this@ActiveActivity, width)
                this.height = AutoSizeUtils.dp2px(this@ActiveActivity, height)
            }
        }

    }

    private fun initView() {
        adjustContent()

        // A transparent background lets the transparent window show through around and behind the
        // page.
        vb.webView.setBackgroundColor(Color.TRANSPARENT)

        vb.webView.setProgressVisible(false)
        vb.webView.loadUrl(mUrl)

        vb.ivClose.setOnClickListener { finish() }

    }

    override fun getUrl(): String = mUrl
    override fun getWebView(): WebView = vb.webView

    /**
     * Steps back through the page's own history first, and only leaves the activity when there is
     * no history left.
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
        if (isSuccess) {
            // This branch runs only when isSuccess is true, so the web view is always made visible
            // here.
            vb.webView.setVisibleOrGone(isSuccess)
            vb.flContent.setVisibleOrGone(true)
            BarUtils.setNavBarColor(
                window, ColorUtils.getColor(R.color.color_80000000)
            )
        } else {
            // A failed load closes the activity instead of leaving an empty transparent window.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before initView, so events can arrive while the page is still loading.
        EventBus.getDefault().register(this)
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(android.R.color.transparent)
            // Above Android 14 the navigation bar is made translucent
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                attributes.flags = attributes.flags or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            }
        }

        initView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Detaches the WebView from its container before destroying it, so the destroyed view no
        // longer sits in the view hierarchy.
        vb.webPage.removeView(vb.webView)
        vb.webView.destroy()
        super.onDestroy()
    }

    /**
     * Every subscriber runs on the main thread, so the handlers can touch the web view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLifecycleStateEvent(event: LifecycleStateEvent) {
        handleLifecycleStateEvent(event.state)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        handleLoginSuccessEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PayServiceEvent) {
        handlePayResultEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTokenSuccess(event: AccountTokenRefreshSuccess) {
        handleRefreshTokenSuccessEvent(event.token)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatMinBackEvent(event: WeChatMinBackEvent) {
        handleWeChatMinBackEvent()
    }

}
