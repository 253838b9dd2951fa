/*
 * Routes an incoming deeplink URI. It always marks the launch as coming from a deeplink. When the
 * functionName query value is userActivity, it opens the web view screen with the link's url and
 * title values.
 */
package app.deeplink

import android.content.Context
import android.net.Uri
import com.lornera.app.global.LauncherTypeHolder
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.common.type.LauncherType
import com.lornera.common.utils.HttpUrlUtils

object DeeplinkHandler {
    fun handleDeeplink(context: Context, uri: Uri) {
        // This is set for every deeplink, before the function name is checked, so it holds even
        // for links that trigger no navigation.
        LauncherTypeHolder.launcherType = LauncherType.deeplink
        // 用户活动
        val functionName = HttpUrlUtils.getQueryValue(uri, DeeplinkParams.functionNameKey)
        if (functionName == "userActivity") {
            val title = HttpUrlUtils.getQueryValue(uri, DeeplinkParams.titleKey)
            val url = HttpUrlUtils.getQueryValue(uri, DeeplinkParams.urlKey)
            // The whole incoming URI goes along as appLinkUrl, next to the url and title taken
            // from it.
            val request = WebViewActivityResultContract.Companion.Param(url = url, name = title, appLinkUrl = uri.toString())
            WebViewActivityResultContract.startIntent(context, request)
        }
    }
}
