/*
 * Shows a one-time "syncing over mobile data" toast when the app returns to the foreground.
 * onBackground records, on an IO coroutine, whether the device was on mobile data, and that flag
 * later suppresses the tip. onForeground runs showTip off the main thread and posts the toast only
 * when every check passes: the device is a phone, mobile data is enabled, it was not on mobile
 * data at background time, the saved sync option is NET, and the global sync UI state is idle.
 */
package com.lornera.app.cloud.manager

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.PhoneUtils
import com.lornera.app.R
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.app.usercenter.repo.UserSettingRepo
import com.lornera.common.app.AppVisibilityListener
import com.lornera.common.base.viewModel.AppScopeViewModelProvider
import com.lornera.common.utils.ToastInstanceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class CloudForegroundListener : AppVisibilityListener {

    /**
     * Written only by onBackground and read by showTip; it stays false until the app first goes to
     * the background, so the first foreground can pass this check.
     */
    private var wasOnMobileData = false
    private val scope = CoroutineScope(Dispatchers.Main)
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Resolved lazily on the first showTip call that gets past the earlier checks, which happens
     * on an IO thread.
     */
    private val syncViewModel: GlobalSyncViewModel by lazy {
        AppScopeViewModelProvider.getViewModel(GlobalSyncViewModel::class.java)
    }

    override fun onBackground() {
        scope.launch(Dispatchers.IO) {
            wasOnMobileData = NetworkUtils.isMobileData()
        }
    }

    override fun onForeground() {
        scope.launch {
            if (withContext(Dispatchers.IO) { showTip() }) {
                // The checks run on Dispatchers.IO, but the toast is posted to the main looper.
                handler.post {
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.sync_using_mobile_data))
                }
            }
        }
    }

    /** Whether to show the "syncing over mobile data" tip when the app comes back to the foreground. */
    private suspend fun showTip(): Boolean {
        if (!PhoneUtils.isPhone()) return false
        if (!NetworkUtils.getMobileDataEnabled()) return false
        if (wasOnMobileData) return false

        // A missing settings result, or a code that fromCode does not map to an option, ends the
        // check with no tip.
        val opt =
            SyncOption.fromCode(UserSettingRepo.get().getOrNull()?.syncOpts)
                ?: return false
        if (opt != SyncOption.NET) return false

        // The tip shows only while the sync UI reports idle, so it is not shown while a sync is
        // running.
        if (!syncViewModel.uiStateFlow.value.isIdle) return false

        return true
    }

}
