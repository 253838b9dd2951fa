/*
 * Defines a no-argument function object that, when invoked, cancels the delegate's work through
 * workCancel and then shows the rec_10204_message toast.
 */
package com.lornera.app.views.pinyin.child

import com.lornera.app.R
import com.lornera.common.utils.ToastInstanceUtils

class PinYinDelegateWorkCancel(private val pinYinDelegate: PinYinDelegate) : () -> Unit {
    override fun invoke(): Unit {
        pinYinDelegate.workCancel()
        ToastInstanceUtils
            .showToast(pinYinDelegate.resources.getString(R.string.rec_10204_message))
    }
}
