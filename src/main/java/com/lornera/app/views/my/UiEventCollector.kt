/*
 * Turns account view-model UI events into toasts for the account activity. Success events wait
 * until the activity lifecycle is resumed before toasting, while a failed WeChat binding toasts at
 * once, using the event's message or a generic retry string.
 */
package com.lornera.app.views.my

import androidx.lifecycle.withResumed
import com.lornera.app.R
import app.ext.toastRes
import app.ext.toastText
import com.lornera.app.views.my.viewmodel.AccountViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class UiEventCollector(private val activity: AccountActivity) :
    FlowCollector<AccountViewModel.UiEvent> {
    override suspend fun emit(value: AccountViewModel.UiEvent) {
        // Success events are matched by equality and the failure by type, since it carries a
        // message; any other event is ignored.
        when {
            value == AccountViewModel.UiEvent.UnBindWeChatSuccess -> {
                activity.lifecycle.withResumed {
                    activity.toastRes(R.string.account_unbind_wechat_success)
                }
            }

            value == AccountViewModel.UiEvent.BindWeChatSuccess -> {
                activity.lifecycle.withResumed {
                    activity.toastRes(R.string.account_bind_wechat_success)
                }
            }

            value == AccountViewModel.UiEvent.ModifyNicknameSuccess -> {
                activity.lifecycle.withResumed {
                    activity.toastRes(R.string.account_modify_nickname_success)
                }
            }

            value is AccountViewModel.UiEvent.BindWeChatFailed -> {
                val msg = value.msg ?: activity.getString(R.string.failed_try_again)
                activity.toastText(msg)
            }
        }
    }
}
