/*
 * Mirrors share progress on the activity: loading is shown on start, hidden on success, and a
 * failure shows its message as a toast.
 */
package com.lornera.app.views.web.base

import com.lornera.app.views.web.IShareState
import com.lornera.common.utils.ToastInstanceUtils

class ShareCallback(
    private val activity: BaseWebViewActivity<*>
) : IShareState {

    override fun onFailed(msg: String) {
        ToastInstanceUtils.showToast(msg)
    }

    override fun onShareStart() {
        activity.showLoading(false)
    }

    override fun onSuccess() {
        activity.hideLoading()
    }
}
