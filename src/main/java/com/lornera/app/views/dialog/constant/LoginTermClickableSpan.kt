/*
 * Handles a tap on one agreement link in the login text: it reports a tracking event tagged with
 * the current login page, then opens webUrl in the web view activity under WebSource.PROTOCOL,
 * passing webName as the name.
 */
package com.lornera.app.views.dialog.constant

import android.app.Activity
import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.views.web.enumeration.WebSource

internal class LoginTermClickableSpan(
    private val context: Context,
    private val mobName: EventReportAllUtils.Name,
    private val webUrl: String,
    private val webName: String
) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        checkMob(mobName)
        WebViewActivityResultContract.startIntent(
            context,
            WebViewActivityResultContract.Companion.Param(source = WebSource.PROTOCOL, url = webUrl, name = webName)
        )
    }

    /**
     * 检查事件码
     */
    private fun checkMob(name: EventReportAllUtils.Name) {
        // The page is taken from whichever activity is on top at click time, not from context.
        val appTask: Activity? = ActivityUtils.getTopActivity()
        if (appTask != null) {
            // A top activity with no component name skips reporting without error.
            val className: String = appTask.componentName?.className ?: return
            val fullpageNameMapKV = mapOf(
                "com.mobile.auth.gatewayauth.LoginAuthActivity" to EventReportAllUtils.Page.login_auto,
                "com.lornera.app.views.login.LoginActivity" to EventReportAllUtils.Page.login_phone,
                "com.lornera.app.views.login.LoginDialog" to EventReportAllUtils.Page.login_phone_half
            )
            // Only the three mapped login pages report, each with control read_tip; a tap from any
            // other activity still opens the page but logs nothing.
            fullpageNameMapKV[className]?.let { pageName ->
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = pageName.name,
                        name = name.name,
                        control = "read_tip"
                    )
                )
            }
        }
    }
}
