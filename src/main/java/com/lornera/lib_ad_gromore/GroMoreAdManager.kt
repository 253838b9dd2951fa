/*
 * Initialises the GroMore mediation SDK once per app id and reports the outcome through onSuccess
 * or onError. init checks the adapter's app id, the activity and the recorded app start time, then
 * runs TTAdSdk.init followed by TTAdSdk.start inside ConcurrentUtils.runInTime, so a missing
 * callback ends in an error. The start callbacks update the shared initialized flag and appId and
 * resume the continuation, which routes the ErrorInfo back to the caller. GroMoreCustomController
 * supplies the privacy settings that go into the SDK config.
 */
package com.lornera.lib_ad_gromore

import ad.config.AdConfigManager
import app.common.ErrorInfo
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig
import com.lornera.lib_ad.core.base.BaseSupplierAdapter
import com.lornera.lib_ad.core.model.AdError
import com.lornera.lib_ad.utils.AdLog
import com.lornera.lib_ad.utils.ConcurrentUtils
import kotlin.coroutines.resume

object GroMoreAdManager {

    private const val TAG = "GroMoreAdManager"

    /**
     * Both fields are set together: initialized becomes true with the id on success and false with
     * null on any failure, and the next init call reads both.
     */
    private var initialized = false
    private var appId: String? = null

    internal class GroMoreCustomController: TTCustomController() {

        override fun getMediationPrivacyConfig(): IMediationPrivacyConfig? {
            return GroMorePrivacyConfig()
        }

        override fun alist(): Boolean {
            return false
        }

        internal class GroMorePrivacyConfig: MediationPrivacyConfig() {
            override fun isLimitPersonalAds(): Boolean {
                // Read on each call, so a change to the personalised-ads setting applies without
                // rebuilding the controller.
                return !AdConfigManager.config.isSupportPersonalizedEnabled()
            }
        }
    }

    private fun createCustomController(): TTCustomController {
        return GroMoreCustomController()
    }

    fun init(adapter: BaseSupplierAdapter, onSuccess: () -> Unit, onError: (ErrorInfo) -> Unit) {
        AdLog.debug("[$TAG]初始化")
        val targetAppId = adapter.getAppId()
        if (targetAppId.isEmpty()) {
            onError(AdError.initSDKError("GroMore", "App Id 为空"))
            return
        }
        // A different app id forces a fresh SDK initialisation even after a success, while the
        // same id after a success returns at once.
        val isSameId = appId == targetAppId
        if (initialized && isSameId) {
            AdLog.debug("[$TAG]已初始化过，不需要重复初始化。")
            onSuccess()
            return
        }
        val activity = adapter.activity
        if (activity == null) {
            onError(AdError.initSDKError("GroMore", "Activity引用不存在"))
            return
        }
        val appStartTime = AdConfigManager.config.getAppStartTimeValue()
        if (appStartTime == null) {
            onError(AdError.initSDKError("GroMore", "获取appStartTime失败，请确认初始化代码是否正常"))
            return
        }
        // ErrorInfo doubles as the result type, and its isSuccess decides between onSuccess and
        // onError.
        ConcurrentUtils.runInTime<ErrorInfo>(AdConfigManager.config.getSdkInitTimeoutMs(), { res ->
            AdLog.debug("[$TAG]初始化结果：$res")
            if (res.isSuccess) {
                onSuccess()
            } else {
                onError(res)
            }
        }, {
            // This also runs when the result handler throws, because ConcurrentUtils routes every
            // failure here.
            onError(AdError.initSDKError("GroMore", "初始化结果未回调。appStartTime=$appStartTime"))
        }) { cont ->
            val config = TTAdConfig.Builder()
                .appId(targetAppId)
                .useMediation(true)
                .customController(createCustomController())
                .build()
            // start is called only after init returns true; a false return resets the state and
            // resumes with an error instead.
            if (!TTAdSdk.init(activity, config)) {
                AdLog.debug("[$TAG]SDK初始化失败")
                val errorInfo = AdError.initSDKError("GroMore", "初始化失败")
                initialized = false
                appId = null
                // A continuation may be resumed only once, and a second resume throws
                // IllegalStateException, which is caught and logged here instead of escaping into
                // the SDK.
                runCatching {
                    cont.resume(errorInfo)
                }.onFailure {
                    AdLog.error("[$TAG] SDK初始化失败 cont resume exception: $it")
                }
                // This leaves the block lambda without calling start, after the continuation has
                // already been resumed.
                return@runInTime
            }
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun fail(code: Int, msg: String?) {
                    AdLog.debug("[$TAG]SDK初始化失败")
                    val errorInfo = AdError.initSDKError("GroMore", "初始化失败，回调结果code=$code, msg=$msg")
                    initialized = false
                    appId = null
                    runCatching {
                        cont.resume(errorInfo)
                    }.onFailure {
                        AdLog.error("[$TAG] SDK初始化失败 cont resume exception: $it")
                    }
                }

                override fun success() {
                    AdLog.debug("[$TAG]SDK初始化成功")
                    // Recording appId here lets later calls with the same id take the early
                    // onSuccess path.
                    initialized = true
                    appId = targetAppId
                    runCatching {
                        cont.resume(ErrorInfo.EMPTY)
                    }.onFailure {
                        AdLog.error("[$TAG] SDK初始化成功 cont resume exception: $it")
                    }
                }
            })
        }
    }
}
