/*
 * Checks for, downloads and installs app updates, and reports progress through a state flow and an
 * event flow. prefetch runs startJobWithRetry on the IO dispatcher. Each startJob attempt fetches
 * fresh update info and stops early if there is nothing to download or an app store was opened;
 * otherwise it gets an STS credential and downloads the APK from OSS. emitEvent is the single path
 * that moves the state between IDLE and DOWNLOADING and publishes events. showUpdateDialog reads
 * both flows to drive the hint dialog. updateJob and downloadTask are shared between prefetch, its
 * completion handler and ossDownload, and retryCancelled is written by the network monitor that
 * configure registers.
 */
package com.lornera.comp_app_update_mainland

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.common.ErrorInfo
import settings.SettingsHolder
import app.context.getActivity
import app.credential.AliOssCredential
import app.update.UpdateEvent
import app.oss.OssClientFactory
import app.oss.UploadCallback
import app.oss.UploadTask
import app.ranges.LongUtils
import app.update.AppUpdater
import app.update.CredentialProvider
import app.update.UpdateDialogCallback
import app.update.UpdateErrors
import app.update.AppUpdaterConfig
import app.update.AppUpdateLogger
import app.update.UpdateFileHelper
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.lornera.common.app.NetworkMonitor
import com.lornera.common.type.DataResult
import com.lornera.common.utils.OSSUtils
import com.lornera.common.utils.SDKUtils
import com.lornera.comp_app_update_mainland.data.UpdateInfoRepo
import com.lornera.comp_cloudstorage.model.STSCredential
import com.lornera.lib_app_update_interface.core.model.AppUpdateInfo
import com.lornera.lib_app_update_interface.core.model.AppUpdateState
import com.lornera.lib_app_update_interface.views.UpdateHintDialog
import java.io.File
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.pow
import kotlin.system.exitProcess
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class MainlandAppUpdater : AppUpdater, KoinComponent {
    /**
     * With no dispatcher given, coroutines launched here run on Dispatchers.Default unless they
     * switch context, as prefetch does with withContext(Dispatchers.IO).
     */
    private val scope = CoroutineScope(CoroutineName("MainlandAppUpdater"))
    private var updateJob: Job? = null
    /**
     * Starts IDLE with no progress; emitEvent changes only the state field, so the last download
     * progress stays in the value between runs.
     */
    private val stateFlow = MutableStateFlow(AppUpdateState(AppUpdateState.State.IDLE, null))
    /**
     * Set by ossDownload, reached from prefetch's cancellation handler, and reset to null when
     * updateJob completes.
     */
    private var downloadTask: UploadTask? = null
    /**
     * No replay and no buffer: emit suspends until every current subscriber takes the event, and
     * an event emitted while nobody collects is lost.
     */
    private val eventFlow = MutableSharedFlow<UpdateEvent>()
    /**
     * Holds the two dialog collectors started by showUpdateDialog; it is replaced on each show and
     * cancelled by dismissUpdateDialog.
     */
    private var dialogJob: Job? = null

    override val state: StateFlow<AppUpdateState>
        get() = stateFlow.asStateFlow()

    override val events: SharedFlow<UpdateEvent>
        get() = eventFlow.asSharedFlow()


    /**
     * 初始化方法
     * @param context Android 上下文
     * @param config 更新配置
     */
    override fun configure(context: Context, config: AppUpdaterConfig) {
        SettingsHolder.settings = config
        // The callback only stores the flag; startJobWithRetry polls it once per second while
        // waiting between attempts.
        NetworkMonitor().register(context) { isCancel ->
            retryCancelled = isCancel
        }
    }

    override val name: String
        get() = TAG
    override val version: String
        get() = "0.0.1"

    override suspend fun getUpdateInfo(
        context: Context,
        useCacheIfFailed: Boolean
    ): DataResult<AppUpdateInfo> {
        // Unlike startJob, which always passes false, the caller chooses whether cached info may
        // stand in when the fetch fails.
        return UpdateInfoRepo.getUpdateInfo(useCacheIfFailed)
    }

    /**
     * 检查更新
     * @return 是否有可用更新
     */
    override suspend fun hasUpdate(): Boolean {
        // True only with cached info whose versionCode is above AppUtils.getAppVersionCode() and a temp file present.
        val info = UpdateInfoRepo.getCachedUpdateInfo() ?: return false
        if (info.versionCode <= AppUtils.getAppVersionCode()) return false
        return UpdateFileHelper.hasTempFile(info)
    }

    private fun dismissUpdateDialog() {
        // The collectors are cancelled before the dialog is dismissed, so progress updates from a
        // download that is still running stop reaching it.
        dialogJob?.cancel()
        dialogJob = null
        UpdateHintDialog.dismiss()
    }

    override fun showUpdateDialog(context: Context, callback: UpdateDialogCallback?) {
        val appUpdateInfo = UpdateInfoRepo.getCachedUpdateInfo()
        if (appUpdateInfo == null) {
            // emitEvent suspends, so it runs in a new coroutine; the Fail is seen only by
            // subscribers already collecting events.
            scope.launch {
                emitEvent(UpdateEvent.Fail(-1, "没有更新信息"))
            }
            return
        }
        if (appUpdateInfo.versionCode <= AppUtils.getAppVersionCode()) {
            scope.launch {
                emitEvent(UpdateEvent.Fail(-1, "已是最新版本"))
            }
            return
        }
        UpdateHintDialog.showDialog(
            context,
            appUpdateInfo
        ) { isUpdate -> // 点击＂立即更新＂或＂退出应用＂按钮的逻辑
            if (isUpdate) {
                // For a non-forced update the dialog closes here, but the download below still
                // starts and runs without it.
                if (!appUpdateInfo.needForce) {
                    // 点击更新时，非强制更新则关闭弹窗，以实现静默我更新的效果
                    dismissUpdateDialog()
                    callback?.onDismiss()
                }

                // If a valid APK is already on disk, the installer opens and no download starts.
                if (UpdateFileHelper.isApkValid(appUpdateInfo)) {
                    //已经有安装包，弹出安装提示
                    startInstall(context)
                    return@showDialog
                }
                // Sets the bar to 0 before prefetch cancels any earlier job and starts a new one.
                UpdateHintDialog.updateProgressIfShowing(0)
                scope.launch {
                    prefetch(context)
                }
            } else { // 点击"退出应用"的逻辑
                // A forced update cannot be skipped: exiting calls ActivityUtils.finishAllActivities(), finishes the task's
                // activities and ends the process.
                if (appUpdateInfo.needForce) {
                    ActivityUtils.finishAllActivities()
                    context.getActivity()?.finishAffinity()
                    exitProcess(0)
                } else {
                    dismissUpdateDialog()
                    callback?.onSkip()
                    callback?.onDismiss()
                }
            }
        }
        // Cancelling first leaves at most one pair of collectors, even when the dialog is shown
        // again.
        dialogJob?.cancel()
        // Runs on Dispatchers.Main rather than on scope, so the dialog is updated from the main
        // thread.
        dialogJob = CoroutineScope(Dispatchers.Main).launch {
            launch {
                state.collect { state ->
                    val progress = state.progress
                    // Progress is in KB, as ossDownload reports it. A total of 0, which includes
                    // any file under 1024 bytes, is skipped so the division cannot divide by zero.
                    if (progress != null && progress.total != 0) {
                        // For example, 512 KB downloaded of 2048 KB gives 512 × 100 / 2048 = 25.
                        val percent = LongUtils.coerceAtMost(
                            (progress.downloaded * 100f / progress.total).toInt(),
                            100
                        )
                        UpdateHintDialog.updateProgressIfShowing(percent)
                    }
                }
            }
            launch {
                // Only Success, ApkAvailable and Fail change the dialog. Unlike the state
                // collector, this one sees only events emitted after it starts.
                events.collect { event ->
                    when (event) {
                        is UpdateEvent.Success, is UpdateEvent.ApkAvailable -> {
                            //表示下载成功
                            UpdateHintDialog.refreshStateIfShowing(true)
                        }

                        is UpdateEvent.Fail -> {
                            //更新失败
                            UpdateHintDialog.refreshStateIfShowing(false)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    override suspend fun checkForUpdate(): AppUpdateInfo? {
        return UpdateInfoRepo.getCachedUpdateInfo()
    }

    override fun startInstall(context: Context) {
        // Each failed check emits Fail with code -1 and returns before the installer is started.
        val info = UpdateInfoRepo.getCachedUpdateInfo()
        if (info == null) {
            scope.launch {
                emitEvent(UpdateEvent.Fail(-1, "没有更新信息"))
            }
            return
        }
        if (!info.updateAvailable) {
            scope.launch {
                emitEvent(UpdateEvent.Fail(-1, "没有可安装的应用"))
            }
            return
        }
        if (!UpdateFileHelper.isApkValid(info)) {
            scope.launch {
                emitEvent(UpdateEvent.Fail(-1, "文件损坏"))
            }
            return
        }
        // Installs the same file path that ossDownload writes to.
        AppUtils.installApp(UpdateFileHelper.getApkFile2(info))
    }

    /**
     * 预加载更新资源
     * @param context Android 上下文
     */
    override suspend fun prefetch(context: Context) {
        // Waits for any earlier job to finish, including its cancellation handler, before a new
        // one starts.
        updateJob?.cancelAndJoin()
        updateJob = scope.launch {
            try {
                withContext(Dispatchers.IO) {
                    startJobWithRetry(context)
                }
            } catch (e: CancellationException) {
                downloadTask?.cancel()
                downloadTask?.execute()
                // Cancel is emitted from a new coroutine in scope because this coroutine is
                // already cancelled.
                scope.launch {
                    emitEvent(UpdateEvent.Cancel)
                }
            }
        }
        // Clears both fields after success, failure or cancel, so the next prefetch starts from
        // null.
        updateJob?.invokeOnCompletion {
            updateJob = null
            downloadTask = null
        }
    }

    private suspend fun startJobWithRetry(context: Context) {
        var lastErr = startJob(context)
        var attempt = 0
        // With no resets, attempts 1 to 5 wait 1, 2, 4, 8 and 16 seconds before the next call.
        // When attempt reaches 6 the condition fails, so startJob is called at most six times.
        while (!lastErr.isSuccess && ++attempt < MAX_RETRY_COUNT) {
            // 指数退避等待，网络重新连上时重置重试次数
            var delayCount: Long = 2.0.pow(attempt - 1).toLong()
            var lastConnectState = retryCancelled
            while (delayCount > 0) {
                delay(1_000)
                val timeStatus = retryCancelled
                // If the flag turns from false to true during a wait, the wait ends at once and
                // attempt is reset to 0. The loop condition then raises it to 1, so the next wait
                // is 1 second again.
                if (timeStatus && lastConnectState != timeStatus) {
                    attempt = 0
                    break
                }
                lastConnectState = timeStatus
                delayCount--
            }
            lastErr = startJob(context)
        }
        // Only the final result is published; errors from earlier attempts are never emitted.
        if (lastErr.isSuccess) {
            emitEvent(UpdateEvent.Success)
        } else {
            emitEvent(UpdateEvent.Fail(lastErr.errorCode, lastErr.detail))
        }
    }

    /**
     * Each attempt fetches update info without the cache. Being up to date, having a valid APK
     * already, or opening an app store each return UpdateErrors.DEFAULT without downloading.
     */
    private suspend fun startJob(context: Context): ErrorInfo {
        // Sets the state to DOWNLOADING on every attempt, even when the attempt returns early
        // without downloading.
        emitEvent(UpdateEvent.Start)
        //获取最新的更新信息
        val result = UpdateInfoRepo.getUpdateInfo(false)
        if (result.isError) {
            return result.errorOrNull()!!
        }
        val info = result.getOrNull()!!
        if (info.versionCode <= AppUtils.getAppVersionCode()) {
            return UpdateErrors.DEFAULT
        }
        if (UpdateFileHelper.isApkValid(info)) {
            //本地已经存在apk文件
            return UpdateErrors.DEFAULT
        }
        // Despite its name, this value is the package name of an app store.
        val packageManager = findAppStorePackage(context, info)
        // Returns without downloading only if the store activity actually started; otherwise the
        // OSS download below runs.
        if (packageManager != null && openAppStore(context, packageManager)) {
            return UpdateErrors.DEFAULT
        }
        // The provider is looked up from Koin on each attempt, not held in a field.
        val credentialProvider = get<CredentialProvider>()
        val credentialRes = credentialProvider.fetchStsCredential()
        if (credentialRes.isError) {
            return credentialRes.errorOrNull()!!
        }
        val credential = credentialRes.getOrNull()!!
        return ossDownload(context, info, credential)
    }
    /**
     * Suspends until onSuccess or onFail resumes it. The result is ErrorInfo.EMPTY only when the
     * downloaded APK passes isApkValid.
     */
    private suspend fun ossDownload(
        context: Context,
        appUpdateInfo: AppUpdateInfo,
        credential: STSCredential,
    ): ErrorInfo = suspendCancellableCoroutine { continuation ->
        val ossInfo = OSSUtils.OSSInfo.parseFromUrl(URL(appUpdateInfo.apkUrl))
        val ossCredential = credential.toOssConfig()
        val ossClient =
            OssClientFactory.createClientFromCredential(context, ossCredential)
        val callback = object : UploadCallback {
            override fun onProgress2(objectKey: String, currentSize: Long, totalSize: Long) {
                // Sizes are turned from bytes into KB; for example, 3,145,728 bytes becomes 3072.
                stateFlow.update {
                    it.copy(
                        progress = AppUpdateState.Progress(
                            (currentSize / 1024).toInt(),
                            (totalSize / 1024).toInt()
                        )
                    )
                }
            }

            override fun onSuccess(objectKey: String) {
                if (UpdateFileHelper.isApkValid(appUpdateInfo)) {
                    // The callback cannot suspend, so ApkAvailable is emitted from scope; the
                    // continuation resumes right away without waiting for that emit.
                    scope.launch {
                        emitEvent(UpdateEvent.ApkAvailable(appUpdateInfo))
                    }
                    continuation.resume(ErrorInfo.EMPTY)
                } else {
                    continuation.resume(UpdateErrors.PACKAGE_UNAVAILABLE)
                }

            }

            override fun onFail(objectKey: String, errorMsg: String) {
                // A download error resumes the coroutine with an error value instead of throwing,
                // so startJobWithRetry treats it like any other failed attempt.
                continuation.resume(UpdateErrors.downloadFailed(errorMsg))
            }
        }
        val resumeRecordFilePath = run {
            // The record directory lives in the app cache and is created if it is missing, then
            // passed to resumableDownload as its record path.
            val fileDir = File(context.cacheDir, "oss.download.record")
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            fileDir
        }

        // The task is stored so that prefetch's cancellation handler can reach it.
        downloadTask = ossClient.resumableDownload(
            ossInfo.objectKey,
            UpdateFileHelper.getApkFile2(appUpdateInfo).absolutePath,
            callback,
            resumeRecordFilePath.absolutePath
        )
    }

    private fun STSCredential.toOssConfig(): AliOssCredential {
        // Arguments are passed by position, so their order must match AliOssCredential's
        // constructor.
        return AliOssCredential(
            endpoint,
            ossEndpoint,
            bucketName,
            accessKeyId,
            accessKeySecret,
            securityToken,
            resourcePath,
            expiration
        )
    }

    private suspend fun emitEvent(event: UpdateEvent) {
        AppUpdateLogger.debug {
            "[$TAG] emit event: $event"
        }
        // Start sets DOWNLOADING. Success, Fail, Cancel and ApkAvailable set IDLE, and any other
        // event leaves the state unchanged.
        when (event) {
            is UpdateEvent.Start -> {
                stateFlow.update {
                    it.copy(
                        state = AppUpdateState.State.DOWNLOADING
                    )
                }
            }

            is UpdateEvent.Success,
            is UpdateEvent.Fail,
            is UpdateEvent.Cancel -> {
                stateFlow.update {
                    it.copy(
                        state = AppUpdateState.State.IDLE
                    )
                }
            }

            is UpdateEvent.ApkAvailable -> {
                stateFlow.update {
                    it.copy(
                        state = AppUpdateState.State.IDLE
                    )
                }
            }

            else -> {}
        }
        eventFlow.emit(event)
    }

    private fun getInstalledPackageNames(context: Context): Set<String> {
        val packageManager = context.packageManager
        // From Android M onward only packages with a launcher activity are listed; below M every
        // installed package is listed.
        return if (SDKUtils.satisfy(Build.VERSION_CODES.M)) {
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_ALL
            ).map {
                it.activityInfo.applicationInfo.packageName
            }.toSet()
        } else {
            packageManager.getInstalledPackages(0).map {
                it.packageName
            }.toSet()
        }
    }

    private fun findAppStorePackage(context: Context, info: AppUpdateInfo): String? {
        if (info.appstore.isEmpty()) {
            return null
        }
        // The brand is matched ignoring case; for example, "Redmi" matches the key "redmi" and
        // gives the prefix "xiaomi". A brand not in the map gives null, and then any installed
        // package listed in appstore can be chosen.
        val brand = Build.BRAND
        val marketMap = mutableMapOf(
            "xiaomi" to "xiaomi",
            "redmi" to "xiaomi",
            "vivo" to "bbk",
            "meizu" to "meizu",
            "samsung" to "samsungapps",
        ).apply {
            // On Android P and later, OPPO devices look for "heytap" in the package name instead
            // of "oppo".
            if (SDKUtils.satisfy(Build.VERSION_CODES.P)) {
                this["oppo"] = "heytap"
            } else {
                this["oppo"] = "oppo"
            }
        }
        val marketPrefix = marketMap.entries.firstOrNull { brand.equals(it.key, true) }?.value
        val installedPackages = getInstalledPackageNames(context)
        installedPackages.containsAll(info.appstore.keys)
        // Returns null when no packages could be listed, so startJob goes on to the OSS download.
        if (installedPackages.isEmpty()) {
            return null
        }
        return pickAvailableMarket(
            availableMarkets = installedPackages,
            preferMarket = marketPrefix,
            info
        )
    }

    private fun pickAvailableMarket(
        availableMarkets: Set<String>,
        preferMarket: String?,
        info: AppUpdateInfo
    ): String? {
        val marketInfoMap = info.appstore
        // Returns the first package in set order whose name contains preferMarket (any name when
        // it is null) and whose appstore version code is above AppUtils.getAppVersionCode(). Packages missing from
        // appstore are skipped.
        for (marketName in availableMarkets) {
            // The match uses contains, so a preferMarket such as "xiaomi" accepts any package
            // whose name includes that text.
            if (preferMarket == null || marketName.contains(preferMarket)) {
                val versionCode = marketInfoMap[marketName]
                if (versionCode == null || versionCode <= AppUtils.getAppVersionCode()) {
                    continue
                }
                return marketName
            }
        }
        return null
    }

    private fun openAppStore(context: Context, packageName: String): Boolean {
        return try {
            // The store page is for this app's own package, not for the store package.
            val uri = Uri.parse("market://details?id=${context.packageName}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Restricting the intent to the chosen package keeps other handlers of market URIs
            // from opening it.
            intent.setPackage(packageName) // 指定应用商店包名
            // Needed because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        const val TAG = "MainlandAppUpdater"
        /**
         * Total startJob calls per prefetch before Fail is emitted, not counting resets.
         */
        const val MAX_RETRY_COUNT = 6
    }

    /**
     * Written by the NetworkMonitor callback registered in configure and read once per second by
     * the wait loop in startJobWithRetry.
     */
    private var retryCancelled: Boolean = false
}
