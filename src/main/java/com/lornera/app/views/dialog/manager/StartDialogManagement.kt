/*
 * Holds a queue of startup items to show one at a time; start removes the head and shows it on the
 * UI thread, and completeAction keeps the last callback passed to addCompleteCallback.
 */
package com.lornera.app.views.dialog.manager

import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.views.dialog.constant.ActivateActivity

object StartDialogManagement {
    var completeAction: (() -> Unit)? = null

    private var queue: java.util.Queue<ActivateActivity>? = null

    fun addCompleteCallback(action: () -> Unit) {
        completeAction = action
    }

    fun addPop(queue: java.util.Queue<ActivateActivity>) {
        StartDialogManagement.queue = queue
    }

    fun hasNext(): Boolean {
        // A null queue gives null == false, which is false.
        return queue?.isNullOrEmpty() == false
    }

    fun next(): ActivateActivity? {
        return queue?.poll() ?: run {
            null
        }
    }

    fun start() {
        if (queue?.isNullOrEmpty() == false) {
            val next = next()
            if (next != null) {
                ThreadUtils.runOnUiThread {
                    next.doShow()
                }
            }
        }
    }
}
