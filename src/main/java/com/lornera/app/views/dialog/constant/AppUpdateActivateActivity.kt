/*
 * Runs the update check as one step of the activation sequence. doShow launches work on the
 * activity's lifecycleScope, which fetches update info on the IO dispatcher and then either ends
 * the step with finish or hands control to the update dialog. Once the dialog is shown, finish
 * runs only from its onDismiss callback. A companion flag, shared across instances for the life of
 * the process, remembers an install skip.
 */
package com.lornera.app.views.dialog.constant

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lornera.app.global.AppBehavior
import com.lornera.lib_app_update_interface.core.model.AppUpdateInfo
import com.lornera.lib_app_update_interface.core.model.AppUpdateState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.update.AppUpdater
import app.update.UpdateDialogCallback
import app.update.UpdateFileHelper

/**
 * 检查更新任务
 *
 */
class AppUpdateActivateActivity(private val fragmentActivity: FragmentActivity) : ActivateActivity(), KoinComponent {

    override fun doShow() {
        // The coroutine is bound to the activity's lifecycle, so it is cancelled if the activity
        // is destroyed before work reaches a finish call.
        fragmentActivity.lifecycleScope.launch { work() }
    }

    /**
     * 检查更新业务
     */
    private suspend fun work() {
        val appUpdater: AppUpdater = get()
        // Only the lookup runs on IO. Execution resumes on the lifecycle scope's main dispatcher,
        // so the dialog code below runs on the UI thread.
        val checkUpdateResult = withContext(Dispatchers.IO) {
            appUpdater.getUpdateInfo(fragmentActivity, useCacheIfFailed = true)
        }
        if (checkUpdateResult.isError) {
            finish()
            return
        }
        // The error case returned above, so this value is expected to be present here.
        val updateInfo = checkUpdateResult.getOrNull()!!

        if (!updateInfo.updateAvailable) {
            finish()
            return
        }

        //判断当前下载状态
        val isDownloading = appUpdater.state.value.state == AppUpdateState.State.DOWNLOADING

        // 1. 有残包且当前未在下载，继续下载
        if (UpdateFileHelper.hasTempFile(updateInfo) && !isDownloading) {
            appUpdater.prefetch(fragmentActivity)
        }

        // 2. 弹窗：
        //  1) 强制更新
        //  2) 安装包已就绪且本次未跳过安装
        //  3) 非下载中且该版本未被跳过
        if (
            updateInfo.needForce ||
            UpdateFileHelper.isApkValid(updateInfo) && !mSkipInstall ||
            !isDownloading && AppBehavior.getSkippedVersionCode() != updateInfo.versionCode
        ) {
            // && binds tighter than ||, so the conditions read as force, or (package valid and not
            // skipped this process), or (not downloading and version differs from the skipped
            // one). Example: a non-forced version already stored as skipped, with no valid
            // package, falls through to finish.
            showDialog(appUpdater, updateInfo)
            return
        }

        // Nothing to prompt for, for example while a download is running and the package is not
        // yet valid.
        finish()
    }

    private fun showDialog(appUpdater: AppUpdater, info: AppUpdateInfo) {
        appUpdater.showUpdateDialog(fragmentActivity, object : UpdateDialogCallback {
            // This is the only finish call on the dialog path, so the step stays open while the
            // dialog is up.
            override fun onDismiss() {
                finish()
            }

            override fun onSkip() {
                // Storing the version makes the third dialog condition false for it on later
                // checks. onSkip does not call finish itself.
                AppBehavior.setSkippedVersionCode(info.versionCode)
                if (UpdateFileHelper.isApkValid(info)) {
                    // 安装包已就绪时跳过安装，需要记录当前操作，本进程内不再因此弹窗
                    mSkipInstall = true
                }
            }
        })
    }

    /**
     * The flag is held only in memory, so it resets when the process restarts.
     */
    companion object {
        // 记录本进程内是否跳过了安装
        private var mSkipInstall = false
    }
}
