/*
 * Shows a help page in a WebView under a title bar, with the page URL and title read from the
 * launch intent through Param.fromIntent. The base activity works through getUrl, getWebView and
 * onClientLoaded. onClientLoaded shows either the WebView or an error layout, depending on whether
 * the load succeeded. The reload button retries only while the device is connected.
 */
package com.lornera.app.views.web

import android.os.Bundle
import android.webkit.WebView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityHelpDetailWebBinding
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.web.base.BaseWebViewActivity
import com.lornera.app.views.web.contract.HelpDetailWebActivityResultContract.Companion.Param
import com.lornera.common.utils.ToastInstanceUtils

/**
 *  @name : HelpDetailWebActivity
 *  @desc : 帮助详细页面
 */
class HelpDetailWebActivity : BaseWebViewActivity<ActivityHelpDetailWebBinding>() {

    /**
     * Lazy, so the intent is read on first use. addLanguageParam is applied once, and the same
     * string is returned by getUrl and loaded in onCreate.
     */
    private val mUrl: String by lazy { addLanguageParam(Param.fromIntent(intent).url) }
    private val mName: String by lazy { Param.fromIntent(intent).name }

    override fun getUrl(): String {
        return mUrl
    }

    override fun getWebView(): WebView {
        return vb.webView
    }

    /**
     * Back steps through the WebView's history first and closes the screen only when no earlier
     * page remains.
     */
    override fun handleOnBack() {
        if (vb.webView.canGoBack()) {
            vb.webView.goBack()
        } else {
            finish()
        }
    }

    override fun onClientLoaded(isSuccess: Boolean) {
        vb.webView.setVisibleOrGone(isSuccess)
        vb.errorlayout.setVisibleOrGone(!isSuccess)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb.run {
            titleBar.setCenterTitle(mName)
            titleBar.setBackClick { handleOnBack() }
            titleBar.setVisibleOrGone(isShowTitleBar())
            // The error image and text are picked from connectivity at creation time, not at the
            // moment a later load fails.
            if (NetworkUtils.isConnected()) {
                errorimg.setBackgroundResource(R.drawable.nohttp)
                errortv.text = getString(R.string.http_busy_fail)
            } else {
                errorimg.setBackgroundResource(R.drawable.nonetwork)
                errortv.text = getString(R.string.network_busy_fail)
            }
            webView.loadUrl(mUrl)
            webreload.setOnClickListener {
                if (NetworkUtils.isConnected()) {
                    webView.reload()
                } else {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.no_network_please_check))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached from its container before destroy is called, and both happen
        // after super.onDestroy.
        vb.webPage.removeView(vb.webView)
        vb.webView.destroy()
    }

}
