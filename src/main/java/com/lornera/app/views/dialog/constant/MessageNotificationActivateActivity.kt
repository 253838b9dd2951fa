/*
 * Shows a one-time prompt asking the user to turn on notifications. doShow either calls finish at
 * once when no prompt is needed, or shows the prompt and calls finish when the user answers it.
 * Both buttons set the persisted showNotificationDialog flag, which stops the prompt from showing
 * again.
 */
package com.lornera.app.views.dialog.constant

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.global.AppBehavior
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.SystemSettingUtils

class MessageNotificationActivateActivity(private val fragmentActivity: FragmentActivity) : ActivateActivity() {
    override fun doShow() {
        // All three must hold: more than one launch recorded, the flag never written, and
        // notifications currently off. On a first launch the count is 1, so it goes straight to
        // finish.
        if (AppBehavior.getLaunchCount() > 1 && !MmkvSingle.getNewInstance()
                .decodeBool("showNotificationDialog") && !NotificationUtils.areNotificationsEnabled()
        ) {
            // The dialog is built on the UI thread.
            ThreadUtils.runOnUiThread{
                val title = StringUtils.getString(R.string.message_notification_title)
                val cancel = StringUtils.getString(R.string.message_notification_cancel)
                val confirm = StringUtils.getString(R.string.message_notification_sure)
                CommonPromptDialog.show(fragmentActivity, "", title, confirm, cancel,
                    false, 0, 0, false, false, false,
                    null, null, null, null,
                    object : CommonPromptDialog.OnClickListener {
                        override fun onCancel(dialog: Dialog) {
                            dialog.dismiss()
                            finish()
                            MmkvSingle.getNewInstance().encode("showNotificationDialog", true)
                        }

                        override fun onConfirm(dialog: Dialog) {
                            dialog.dismiss()
                            finish()
                            MmkvSingle.getNewInstance().encode("showNotificationDialog", true)
                            // Settings open after the flag is already saved, so the prompt stays
                            // suppressed whether or not the user enables notifications there.
                            SystemSettingUtils.openNotificationSettings(fragmentActivity)
                        }

                    })
            }
        }else{
            // When any condition fails, finish is called without showing anything.
            finish()
        }
    }

}
