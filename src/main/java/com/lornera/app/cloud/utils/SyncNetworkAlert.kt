/*
 * Builds and shows a prompt dialog for a result of matching the sync option against the network.
 * The title, message and OK label come from the matcher's resolved hint. A private listener
 * dismisses the dialog, runs the caller's confirm or cancel callback, and then reports the choice
 * as an analytics event. The event is looked up in alertEvents by sync option, current network
 * status and whether the user confirmed. Combinations missing from that map are not reported.
 */
package com.lornera.app.cloud.utils

import android.app.Dialog
import android.content.Context
import com.lornera.app.cloud.helper.syncoptionnetworkmatcher.SyncOptionMatchResult
import com.lornera.app.cloud.type.NetworkStatus
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.EventReportAllUtils.Moudle
import com.lornera.app.global.EventReportAllUtils.Name
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.dialog.CommonPromptDialog

object SyncNetworkAlert {
    // 弹出同步网络匹配后的确认弹窗
    fun showDialog(
        context: Context,
        matcher: SyncOptionMatchResult,
        confirmCallback: () -> Unit,
        cancelCallback: (() -> Unit)? = null
    ) {
        createConfirmDialog(context, matcher, confirmCallback, cancelCallback).show()
    }

    // 创建提示弹窗
    fun createConfirmDialog(
        context: Context,
        matcher: SyncOptionMatchResult,
        confirmCallback: () -> Unit,
        cancelCallback: (() -> Unit)? = null
    ): Dialog {
        // All three strings come from resource ids in the hint, resolved with the passed context.
        val hint = matcher.resolveHint()
        val title = context.getString(hint.titleRes)
        val message = context.getString(hint.textRes)
        val okText = context.getString(hint.okTextRes)
        // The listener keeps the matcher so the click is reported with the same option and network
        // status the hint was built from.
        return CommonPromptDialog.create(
            context, title, message, okText,
            cancelable = false,
            callback = SyncAlertClickListener(
                confirmCallback = confirmCallback,
                matcher = matcher,
                cancelCallback = cancelCallback
            )
        )
    }

    private class SyncAlertClickListener (
        private val confirmCallback: () -> Unit,
        private val matcher: SyncOptionMatchResult,
        private val cancelCallback: (() -> Unit)?
    ): CommonPromptDialog.OnClickListener {
        override fun onConfirm(dialog: Dialog) {
            // The dialog is dismissed first and the report is sent after the callback, so a
            // callback that throws skips the report.
            dialog.dismiss()
            confirmCallback()
            reportAlertEvent(matcher, true)
        }

        override fun onCancel(dialog: Dialog) {
            dialog.dismiss()
            // A null cancelCallback only closes the dialog, but the cancel is still reported.
            cancelCallback?.invoke()
            reportAlertEvent(matcher, false)
        }
    }

    // 根据弹窗参数和点击事件上报前端事件
    private fun reportAlertEvent(matcher: SyncOptionMatchResult, confirm: Boolean) {
        val codition = MobCondition(matcher.syncOption, matcher.curNetworkStatus, confirm)
        // Only the six mapped combinations are reported. For example, any result with the NET
        // option finds no entry and returns without reporting.
        val eventValue = alertEvents[codition] ?: return
        EventReportAllUtils.instance
            .report(EventReportAll(id = null, page = "cloud_dalvetec_net_alert", module = eventValue.module.name, name = eventValue.name.name))
    }

    /**
     * Keys are data classes, so lookup compares option, status and confirm by value. Each kind of
     * mismatch maps to one module, and the user's choice selects either cancel or start/continue
     * sync as the event name.
     */
    @JvmField
    val alertEvents = mapOf(
        MobCondition(SyncOption.OFF, NetworkStatus.WIFI_AVAILABLE, false) to MobValue(
            Moudle.close_wifi, Name.cancel),
        MobCondition(SyncOption.OFF, NetworkStatus.WIFI_AVAILABLE, true) to MobValue(
            Moudle.close_wifi, Name.start_sync),
        MobCondition(SyncOption.OFF, NetworkStatus.DATA_ONLY, false) to MobValue(
            Moudle.close_wwan, Name.cancel),
        MobCondition(SyncOption.OFF, NetworkStatus.DATA_ONLY, true) to MobValue(
            Moudle.close_wwan, Name.start_sync),
        MobCondition(SyncOption.WIFI_ONLY, NetworkStatus.DATA_ONLY, false) to MobValue(
            Moudle.wifi_wwan, Name.cancel),
        MobCondition(SyncOption.WIFI_ONLY, NetworkStatus.DATA_ONLY, true) to MobValue(
            Moudle.wifi_wwan, Name.continiue_sync),
    )

    data class MobCondition(val option: SyncOption, val networkStatus: NetworkStatus, val confirm: Boolean) {}
    data class MobValue(val module: Moudle, val name: Name) {}
}
