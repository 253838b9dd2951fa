/*
 * A function object that, on the UI thread, first hides the delegate's loading indicator and then
 * initializes its view.
 */
package com.lornera.app.views.watermaking.child

import com.blankj.utilcode.util.ThreadUtils

class InitViewAction(private val delegate: WaterMakingDelegate) : () -> Unit {
    override fun invoke() {
        ThreadUtils.runOnUiThread {
            delegate.hideLoading()
            delegate.initView()
        }
    }
}
