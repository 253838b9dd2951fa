/*
 * Opens a tapped banner's link in the in-app web view. Links whose "group" query value is "pay"
 * open only for logged-in users; anyone else is sent to the full-screen login instead.
 */
package com.lornera.app.views.home.child

import com.lornera.app.global.LoginRouter
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.home.bean.BannerBean
import com.lornera.app.views.home.interfaces.IBanner
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.common.utils.HttpUrlUtils

internal class BannerClickListener(private val delegate: HomeDelegate) : IBanner {

    override fun click(bean: BannerBean) {
        // The equality check is null-safe, so a link with no group parameter takes the else branch
        // and opens without a login check.
        if (HttpUrlUtils.getQueryValue(bean.link, "group") == "pay") {
            if (LoginService.isLoggedIn()) {
                delegate.mWebViewActivityLaunch.launch(
                    WebViewActivityResultContract.Companion.Param(
                        id = bean.id, source = WebSource.BANNER, url = bean.link, tag = bean.tag, name = bean.name
                    )
                )
            } else LoginRouter.launchLogin(delegate.requireActivity(), isDialog = false)
        } else {
            delegate.mWebViewActivityLaunch.launch(
                WebViewActivityResultContract.Companion.Param(
                    id = bean.id, source = WebSource.BANNER, url = bean.link, tag = bean.tag, name = bean.name
                )
            )
        }
    }
}
