/*
 * Starts an H5 share once the activity's permission check passes. It launches
 * DefaultFunctionImpl.share in the activity's lifecycle scope, with the activity's shareCallback,
 * so share progress comes back to that activity.
 */
package com.lornera.app.views.web.base

import androidx.lifecycle.lifecycleScope
import com.lornera.app.views.bean.H5ShareData
import com.lornera.app.views.web.DefaultFunctionImpl
import kotlinx.coroutines.launch

internal class ShareAction(
    private val activity: BaseWebViewActivity<*>,
    private val data: H5ShareData
) {

    fun run() {
        activity.permissionCheck {
            activity.lifecycleScope.launch {
                DefaultFunctionImpl.share(activity.shareCallback, data)
            }
        }
    }
}
