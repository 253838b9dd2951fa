/*
 * Shows a payment web page as a dialog-like screen pinned to the bottom of a transparent,
 * full-size window, loading the URL taken from the launch intent. onCreate sets up the window and
 * navigation bar, registers with EventBus, then calls initView. initView sets the error text,
 * sizes the page container by URL type, loads the page and wires the reload and close taps.
 * onClientLoaded switches between the web view and the error layout. EventBus events arrive on the
 * main thread and go to base-class handlers, and onDestroy unregisters and tears down the web view
 * before calling super.
 */
package com.lornera.app.views.pay

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityPayH5DialogBinding
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.pay.contract.PayH5DialogActivityResultContract
import com.lornera.app.views.web.base.BaseWebViewActivity
import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.views.web.X5WebView
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.event.AccountTokenRefreshSuccess
import app.event.LifecycleStateEvent
import app.event.LoginSuccessEvent
import app.pay2.PayServiceEvent
import com.blankj.utilcode.util.BarUtils
class PayH5DialogActivity : BaseWebViewActivity<ActivityPayH5DialogBinding>() {

    /**
     * Parsed from the intent on first use and then cached. mUrlType parses the intent again on its
     * own.
     */
    private val mUrl by lazy {
        addLanguageParam(
            PayH5DialogActivityResultContract.Companion.Param.fromIntent(intent)
                .url)
    }
    private val mUrlType by lazy { PayH5DialogActivityResultContract.Companion.Param.fromIntent(intent).type }
    override fun getParamsMap(): MutableMap<String, Any?> = HashMap()
    override fun getUrl(): String = mUrl
    override fun getWebView(): X5WebView {
        return vb.webView
    }

    /**
     * Back moves through the page's own history first. Only when there is no history does it open
     * home and finish.
     */
    override fun handleOnBack() {
        if (vb.webView.canGoBack()) {
            vb.webView.goBack()
        } else {
            openHomeIfNotExitInTask()
            finish()
        }
    }

    fun initView(){
        // The image and text are chosen once, from connectivity at init time. They are not updated
        // when a later load fails.
        if (NetworkUtils.isConnected()) {
            vb.errorimg.setBackgroundResource(R.drawable.nohttp)
            vb.errortv.text = getString(R.string.http_busy_fail)
        } else {
            vb.errorimg.setBackgroundResource(R.drawable.nonetwork)
            vb.errortv.text = getString(R.string.network_busy_fail)
        }

        (vb.webPage.layoutParams as FrameLayout.LayoutParams).apply {
            // For example, "ID_PHOTO_PAY" gets 296dp; otherwise 493dp if BuildInfo.l() is true;
            // otherwise 600dp. Each is converted to pixels for this context.
            height = if(mUrlType == "ID_PHOTO_PAY"){
                (AutoSizeUtils.dp2px(this@PayH5DialogActivity,296f))
            } else if (BuildInfo.l()) {
                (AutoSizeUtils.dp2px(this@PayH5DialogActivity,493f))
            } else {
                AutoSizeUtils.dp2px(this@PayH5DialogActivity,600f)
            }
            // Setting the params back on the view is what makes it apply the new height.
            vb.webPage.layoutParams = this
        }
        vb.webView.loadUrl(mUrl)
        // Reload runs only when connected; otherwise a toast is shown and the page is left alone.
        vb.webreload.setOnClickListener {
            if (NetworkUtils.isConnected()) {
                vb.webView.reload()
            } else {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.no_network_please_check))
            }
        }
        // A tap on flContent closes the screen the same way as back with no history left.
        vb.flContent.setOnClickListener {
            openHomeIfNotExitInTask()
            finish()
        }
    }

    /**
     * Exactly one of the two is visible: the web view on success, the error layout on failure.
     */
    override fun onClientLoaded(isSuccess: Boolean) {
        vb.webView.setVisibleOrGone(isSuccess)
        vb.errorlayout.setVisibleOrGone(!isSuccess)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.BOTTOM) // 放置在底部
            setBackgroundDrawableResource(android.R.color.transparent) // 设置背景为透明
            // The flag is applied only above UPSIDE_DOWN_CAKE, so API 35 and later.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            }
        }
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.white))
        // Registration happens before initView and is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // The web view is removed from its parent before destroy() and before super.onDestroy().
        vb.webPage.removeView(vb.webView)
        vb.webView.destroy()
        super.onDestroy()
    }

    /**
     * MAIN thread mode delivers every handler below on the main thread, so they can touch views.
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
}
