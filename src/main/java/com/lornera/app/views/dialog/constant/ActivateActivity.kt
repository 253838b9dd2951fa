/*
 * Base class for startup dialog steps: a subclass shows its content in doShow and then calls
 * finish, which runs the next queued step on the UI thread or the completion action.
 */
package com.lornera.app.views.dialog.constant

import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.views.dialog.manager.StartDialogManagement

abstract class ActivateActivity {
    abstract fun doShow()

    fun finish() {
        if (StartDialogManagement.hasNext()) {
            StartDialogManagement.next()?.let {
                ThreadUtils.runOnUiThread {
                    it.doShow()
                }
            }
        } else {
            StartDialogManagement.completeAction?.invoke()
        }
    }
}
