/*
 * Routes app-wide signals to side effects. Lifecycle callbacks from AppLifeManager go to the
 * nested BackgroundListener and LaunchListener. EventBus events for documents, login, network and
 * user info start storage scans, sync, ad config refreshes or update checks, and flows from the
 * injected AppUpdater drive the download notification. start registers the handler with EventBus
 * and AppLifeManager and, in non-debug builds, launches two collectors on a main-thread scope;
 * stop undoes each registration and cancels that scope, so the two must be paired. Several paths
 * do nothing until the "isAgreeProtocol" flag in MmkvSingle is true.
 */
package com.lornera.app.global

import app.usercenter.state.LoginState
import app.usercenter.state.UserInfoState
import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.FileUtils as BlankFileUtils
import com.lornera.app.advertisement.supportconfig.AdConfigService
import com.lornera.app.cloud.repository.SyncFlowRepo
import com.lornera.app.events.LifecycleState
import com.lornera.app.mob.collection.DataCollectionOssWorker
import com.lornera.app.mob.collection.localAlgorithmTimeConsume.LocalAlgorithmCostTimeWorker
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceAlgorithmCostTimeWorker
import com.lornera.app.model.EventReportAll
import com.lornera.app.storagemanage.StorageManageService
import com.lornera.app.views.notification.DownLoadNotification
import com.lornera.common.app.AppLaunchListener
import com.lornera.common.app.AppLifeManager
import com.lornera.common.app.AppVisibilityListener
import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.lib_app_update_interface.core.model.AppUpdateState
import document.event.DocEvent
import app.event.GetImageDataEvent
import app.event.LifecycleStateEvent
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.netstate.AvailabilityState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.update.AppUpdater
import app.update.UpdateEvent
import app.update.UpdateFileHelper

class AppEventHandler(
    val context: Context
) : AppVisibilityListener, AppLaunchListener, KoinComponent {

    companion object {
        const val TAG = "AppEventHandler"
    }

    /**
     * Each lifecycle callback of this handler is delegated to one of these two listeners, which do
     * the actual work.
     */
    val backgroundListener = BackgroundListener(context)
    val launchListener = LaunchListener(context)

    /**
     * Holds the update collectors and update checks; it runs on the main dispatcher unless a
     * launch overrides it, and stop cancels it.
     */
    val scope = CoroutineScope(Dispatchers.Main + CoroutineName(TAG))

    /**
     * Starts as null; onUserInfoEvent compares it with each new role id so ads refresh only when
     * the role changes.
     */
    private var lastRoleId: Int? = null

    /**
     * Resolved through Koin on first access, which happens in getUpdateService.
     */
    private val updateServiceLazy by inject<AppUpdater>()

    override fun onRestart() {
        launchListener.onRestart()
    }

    override fun onBackground() {
        backgroundListener.onBackground()
    }

    override fun onForeground() {
        backgroundListener.onForeground()
    }

    override fun onFirstStart() {
        launchListener.onFirstStart()
    }

    fun getUpdateService(): AppUpdater {

        return updateServiceLazy
    }

    /**
     * 通过收集升级任务的事件，更新应用通知栏
     */
    suspend fun collectUpdateEvent() {
        // collect suspends for as long as the events flow keeps emitting, so this call holds the
        // coroutine that runs it; start gives it its own child launch.
        getUpdateService().events.collect {
            if (it is UpdateEvent.Start) {
                DownLoadNotification.instance.createNotificationForHigh(context)
            } else if (it is UpdateEvent.ApkAvailable) {
                // Once the APK is available, progress is pinned at 100 and the notification gets
                // the file path and MD5 from the update info.
                DownLoadNotification.instance.updateProgress(
                    context,
                    100,
                    UpdateFileHelper.getApkFile2(it.info).absolutePath,
                    it.info.apkMd5
                )
            }
        }
    }

    /**
     * 应用准备升级的状态，更新通知栏的进度条状态
     */
    suspend fun collectUpdateState() {
        getUpdateService().state.collect {
            // Idle states, disabled notifications, missing progress and a zero total are all
            // skipped; the zero check keeps the division below from producing NaN or infinity.
            if (it.state == AppUpdateState.State.IDLE) return@collect
            if (!NotificationUtils.areNotificationsEnabled()) return@collect
            val downloadProgress = it.progress ?: return@collect
            if (downloadProgress.total == 0) return@collect
            // Float math avoids integer truncation: 512 of 2048 downloaded gives 25.0, shown as
            // 25. Path and MD5 stay empty here until ApkAvailable fills them.
            val progress = 100f * downloadProgress.downloaded / downloadProgress.total
            DownLoadNotification.instance
                .updateProgress(context, progress.toInt(), "", "")
        }
    }

    fun refreshAdConfig() {
        AdConfigService.refreshConfig()
    }

    fun clearStorage() {
        StorageManageService.launchScanJob()
    }


    /**
     * 启动应用事件处理
     */
    fun start() {
        // The @Subscribe methods below receive events only after this registration; EventBus
        // throws if the same subscriber is registered twice, so start must not run twice without
        // stop.
        EventBus.getDefault().register(this)
        AppLifeManager.addVisibilityListener(this)
        AppLifeManager.addLaunchListener(this)
        if (!BuildInfo.isDebug()) {// 调试包不检查更新
            // Both collectors run as separate children of one launch, so each suspends on its own
            // flow and both end when scope is cancelled.
            scope.launch {
                launch { // 处理升级后的通知栏进度状态切换
                    collectUpdateEvent()
                }
                launch {
                    collectUpdateState()// 处理升级中的进度，更新通知栏
                }

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocEvent(e: DocEvent) {
        Log.d(TAG, "onDocEvent: $e")
        // Only document creation reacts, by starting a storage scan; every other document event is
        // just logged.
        when (e) {
            is DocEvent.Created -> {
                clearStorage()
            }
            else -> {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(e: LoginState) {
        Log.d(TAG, "onLoginEvent: $e")
        when (e) {
            // LoginIdle also takes this branch, so documents sync and ad config refreshes in both
            // the idle and the success state.
            LoginState.LoginIdle, is LoginState.LoginSuccess -> {  // 登录成功后，同步所有文档
                SyncFlowRepo.syncAll()
                refreshAdConfig()
            }
            else -> {

            }
        }
    }

    /**
     * 网络状态改变处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetStateEvent(e: AvailabilityState) {
        Log.d(TAG, "onNetStateEvent: $e")
        // Read on each network change; until the protocol flag is set, no update check is made.
        val isAgreeProtocol = MmkvSingle.decode("isAgreeProtocol", false) as Boolean
        if (!isAgreeProtocol) return  // 用户没有同意协议，不能进行检查更新
        when (e) {
            is AvailabilityState.Available    -> { // 有网时，单独检查升级信息
                if (!BuildInfo.isDebug()) { // 调试包不检查更新
                    // The update info request runs on the IO dispatcher but inside scope, so stop
                    // cancels it.
                    scope.launch(Dispatchers.IO) {
                        getUpdateService().getUpdateInfo(context)
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * 用户信息刷新时， 如果用户的角色不一样，需要重新获取广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoEvent(e: UserInfoState) {
        Log.d(TAG, "onUserInfoEvent: $e")
        when (e) {
            is UserInfoState.UserInfoChanged -> {
                // A null info yields a null role id, which counts as a change when the previous
                // role was non-null.
                val k = e.info?.roleId ?: null
                if (lastRoleId != k) { // 角色变化了，才需要重新获取广告
                    lastRoleId = k
                    refreshAdConfig()
                }
            }

            else                             -> {

            }
        }
    }

    /**
     * 停止事件处理
     */
    fun stop() {
        // Reverses each registration made in start. After cancel, scope cannot launch again, so
        // restarting needs a new handler.
        EventBus.getDefault().unregister(this)
        AppLifeManager.removeVisibilityListener(this)
        AppLifeManager.removeLaunchListener(this)
        scope.cancel()
    }


    class BackgroundListener(val context: Context) : AppVisibilityListener {
        /**
         * Nothing on entering the background is reported or scheduled until the protocol flag is
         * set.
         */
        override fun onBackground() {
            val isAgreePrivacy =
                MmkvSingle.decode("isAgreeProtocol", false) as Boolean
            if (isAgreePrivacy) {
                // 上报
                EventReportAllUtils.instance
                    .report(EventReportAll("resignActive"))
                // Reporting is paused only after the resignActive event is sent and the background
                // lifecycle event posted, so both still go out; onRestart turns it back on.
                EventBus.getDefault()
                    .post(LifecycleStateEvent(LifecycleState.appDidEnterBackground))
                // 暂停上报
                EventReportAllUtils.instance.setEnabled(false)
                // 活跃事件每次回到后台都要上报
                ActiveReportUtils.report()
                // Entering the background schedules both algorithm timing workers and uploads two
                // collection types, then refreshes ad config.
                LocalAlgorithmCostTimeWorker.enqueueWork()
                ServiceAlgorithmCostTimeWorker.enqueueWork()
                DataCollectionOssWorker.upload(
                    listOf(
                    DataCollectionOssWorker.CollectionType.PDF_RM_WATERMARK,
                    DataCollectionOssWorker.CollectionType.PDF_IMPORT_FAIL,

                ))
                AdConfigService.refreshConfig()
            }
        }

        override fun onForeground() {
            // Unlike onBackground, the foreground lifecycle event is posted whether or not the
            // protocol flag is set.
            EventBus.getDefault()
                .post(LifecycleStateEvent(LifecycleState.appDidEnterForeground))
        }
    }

    class LaunchListener(val context: Context) : AppLaunchListener {
        fun deleteCache() {
            // 启动时清理缓存
            // 异步线程执行
            CoroutineScope(Dispatchers.IO).launch {
                // Deletes files under the internal cache directory whose path contains none of the
                // listed substrings; any path containing one of them is kept. It runs in a new IO
                // scope that nothing cancels, so the call returns before deletion finishes.
                BlankFileUtils.deleteFilesInDirWithFilter(
                    PathUtils.getInternalAppCachePath(),
                    {
                        !it.path.contains("gardanex_storge") &&
                            !it.path.contains("gardanex_share") &&
                            !it.path.contains("image_manager_disk_cache") && // 图片专用位置
                            !it.path.contains("oss.download.record") &&       // oss专用位置
                            !it.path.contains(".apk") &&
                            !it.path.contains("gardanex_temp_collect")
                    },
                )
            }
        }

        override fun onRestart() {
            val isAgreePrivacy = MmkvSingle.decode("isAgreeProtocol", false) as Boolean
            if (isAgreePrivacy) {
                // 上报
                if (ActivityUtils.getTopActivity() == null) {
                } else {
                    // The sticky GetImageDataEvent is posted unless the top activity's class is
                    // the OCR camera activity; postSticky keeps it for subscribers that register
                    // later.
                    val className = ActivityUtils.getTopActivity().componentName.className
                    val targetAvtivity = "com.lornera.app.views.camera.OcrCameraActivity"
                    // 顶部不是相机Activity的情况下发送事件
                    if (targetAvtivity != className) {
                        EventBus.getDefault().postSticky(GetImageDataEvent(""))
                    }
                }
                EventReportAllUtils.instance
                    .report(EventReportAll("active"))
                // The warm start event is reported on its own IO coroutine, separate from the
                // active event sent just before.
                CoroutineScope(Dispatchers.IO).launch {
                    reportWarmStart()
                }

                // 恢复上报
                EventReportAllUtils.instance.setEnabled(true)
                // 记录活跃时间并上报
                ActiveReportUtils.recordActiveTime(System.currentTimeMillis())
                // Runs after reporting is re-enabled, which onBackground had turned off.
                ActiveReportUtils.report()
            }
            // 进入前台时清理根目录缓存
            deleteCache()
        }


        /**
         * Extends the cache cleanup with the download temp and share cache parents; deleteCache
         * finishes asynchronously, while these two deletions run on the calling thread.
         */
        fun clearTempCaches() {
            // 清理相关路径
            deleteCache()
            // 清理下载目录
            BlankFileUtils.delete(FileUtils.getDownLoadTempPathParent())
            // 清理分享目录
            BlankFileUtils.delete(FileUtils.getShareCacheParent())
        }

        /**
         * The warm start (the app back in front after the background) as an event of its own.
         */
        private fun reportWarmStart() {
            EventReportAllUtils.instance.report(EventReportAll("warm_start"))
        }

        override fun onFirstStart() {
            // Runs on first start and, unlike onRestart, does not check the protocol flag: the
            // sign toast flag is reset to false, the image data event is posted sticky, and temp
            // caches are cleared.
            MmkvSingle.getNewInstance().encode(
                "coldStartShowSignToast",
                false
            )
            EventBus.getDefault().postSticky(GetImageDataEvent(""))

            // 启动时清理下载和分享缓存目录
            clearTempCaches()
        }
    }
}
