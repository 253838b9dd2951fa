/*
 * Runs app startup from a database-state signal to the first real screen. The AppStatus flow gates
 * everything, then a stored privacy consent (or a consent dialog) leads to SDK setup, a deep-link
 * hand-off or a splash ad, and finally the home or intro screen. Control runs onCreate → collector
 * → onDBInitSuccess → onPrivacyAgreed → onPrivacyAgreedNext → startAd → onAdFinished → toMainAct.
 * The ad listener and onResume/onPause share mCanJump, so an ad closed while the activity is
 * paused only leads on at the next resume. Strategy, A/B, token and VIP refreshes are launched on
 * a detached scope and never awaited.
 */
package com.lornera.app.views.splash

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.advertisement.supportconfig.AdConfigService
import com.lornera.app.advertisement.supportconfig.AdRepo
import com.lornera.app.advertisement.supportconfig.AdSlot
import com.lornera.app.databinding.ActivitySplashBinding
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.global.AppBehavior
import com.lornera.app.global.AppSetting
import com.lornera.app.global.AppStatus
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.H5Url
import com.lornera.app.global.ActiveReportUtils
import com.lornera.app.global.TestOption
import com.lornera.app.global.strategy.AdStrategyRepo
import com.lornera.app.global.strategy.StrategyRepo
import com.lornera.app.mob.abTest.ABTestManager
import com.lornera.app.mob.adreporter.AdReporter
import com.lornera.app.mob.adreporter.bean.AdEvent
import com.lornera.app.mob.collection.localAlgorithmTimeConsume.LocalAlgorithmCostTimeWorker
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceAlgorithmCostTimeWorker
import com.lornera.app.model.EventReportAll
import com.lornera.app.operationevents.springfestvip.service.SpringFestVipService
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.PrivacyProtocolDialog
import com.lornera.app.views.dialog.manager.PrivacyProtocolDialogManager
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.message.NotificationHandle
import com.lornera.app.views.message.api.MessageApi
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.views.web.enumeration.WebSource
import com.lornera.app.api.extension.CheckToken
import com.lornera.app.vip.VipManager
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ActivityStack
import com.lornera.common.app.BuildInfo
import com.lornera.common.app.DeviceAbi
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.edgetoedge.EdgeToEdgeStyle
import com.lornera.common.utils.DLogger
import com.lornera.common.utils.MmkvSingle
import com.lornera.lib_ad.core.model.AdSupplier
import app.pay.PayProvider
import app.push.PMConfig
import app.callback.TokenCallback
import app.update.bridge.UpdateBridge
import app.deeplink.DeeplinkHandler
import app.config.AppConfig
import app.debug.DebugFlags
import app.ui.edgeconfig.ActivityAbilityConfig
import pay.config.PayCenterConfig
import pay.config.WXPayConfig
import pay.config.ALiPayConfig
import ad.service.SplashAdService
import app.ad.adapter.AdViewListener
import app.common.ErrorInfo
import auth.AuthSdkApi
import umapi.UMService
import app.component.Plugin
import java.lang.reflect.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import me.jessyan.autosize.internal.CancelAdapt
import org.koin.android.ext.android.get

/**
 * Splash Activity
 */
class SplashActivity : BaseBindingActivity<ActivitySplashBinding>(), CancelAdapt {

    companion object {
        const val TAG = "SplashActivity"
    }

    /**
     * Created only once an ad config has loaded, so it stays null when the ad is skipped and
     * onAdFinished's destroy call then does nothing.
     */
    private var mAdService: SplashAdService? = null

    /**
     * True while the activity is resumed. Example: the user clicks the ad and leaves (onPause sets
     * false), then the ad closes, so jumpWhenCanClick only sets true, and the next onResume sees
     * true and moves on.
     */
    private var mCanJump = false

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity is started; the result callback is empty, so returning from the web page
     * changes nothing here.
     */
    val mWebViewActivityLaunch = registerForActivityResult(
        WebViewActivityResultContract()
    ) { }

    /**
     * Every callback reports its event to AdReporter; loaded and load-failed also refresh the ad
     * config, and only closed and load-failed move the flow forward.
     */
    private val mAdListener = object : AdViewListener {

        override fun onAdClosed(supplier: AdSupplier?) {
            AdReporter.reportSplash(AdEvent.CLOSED, supplier)
            jumpWhenCanClick()
        }

        override fun onAdClicked(supplier: AdSupplier?) {
            AdReporter.reportSplash(AdEvent.CLICKED, supplier)
        }

        override fun onAdLoaded(supplier: AdSupplier?) {
            AdReporter.reportSplash(AdEvent.LOADED, supplier)
            AdConfigService.refreshConfig()
        }

        override fun onAdStartLoad(supplier: AdSupplier?) {
            AdReporter.reportSplash(AdEvent.START_LOAD, supplier)
        }

        override fun onAdLoadFailed(supplier: AdSupplier?, err: ErrorInfo) {
            // A failure goes straight to onAdFinished, so no close event is needed to leave the
            // splash.
            AdReporter.reportSplash(AdEvent.LOAD_FAILED, supplier, err.detail)
            AdConfigService.refreshConfig()
            onAdFinished()
        }

        override fun onAdExposure(supplier: AdSupplier?) {
            AdReporter.reportSplash(AdEvent.EXPOSURE, supplier)
        }

    }

    /**
     * Getter hands back the DBDirRepo object on each access rather than holding a copy.
     */
    private val mDirRepo: DBDirRepo
        get() = DBDirRepo

    override fun getAbilityConfig(): ActivityAbilityConfig {
        return ActivityAbilityConfig(edgeToEdgeStyle = EdgeToEdgeStyle.FULL_SCREEN)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the fade applies on every exit path, including toMainAct
        // and the deep-link branch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Empty body, so a back press takes no action of its own while the splash is shown.
     */
    override fun handleOnBack() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(this, false)

        init()

        lifecycleScope.launch {
            // null means the database is still pending, true success and false failure; the
            // collector keeps running for the activity's lifetime, so each true value it receives
            // starts onDBInitSuccess again.
            AppStatus.stateFlow.collect {
                if (it == null) {
                    showLoading(false)
                } else if (it == true) {
                    hideLoading()
                    onDBInitSuccess()
                } else if (it == false) {
                    hideLoading()
                    onDBInitFail()
                }
            }
        }
    }

    /**
     * Called from the lifecycleScope coroutine in onPrivacyAgreedNext, so only the config load
     * leaves the main thread.
     */
    private suspend fun startAd() {
        if (shouldSkipAd()) {
            val logValue = "跳过广告"
            Log.d(TAG, logValue)
            onAdFinished()
            return
        }
        //获取超时会跳过
        val adConfig = withContext(Dispatchers.IO) {
            // A load taking longer than 3000 ms becomes null and is handled like having no ad
            // config.
            withTimeoutOrNull(3000) {
                AdRepo.loadConfig(adSlot = AdSlot.Splash)
            }
        }
        if (adConfig == null) {
            //没有广告信息的话，直接进入main界面
            onAdFinished()
            return
        }

        // The ad renders into vb.adContainer, and mAdListener drives what happens after it shows
        // or fails.
        mAdService = SplashAdService(
            this@SplashActivity,
            vb.adContainer,
            mAdListener
        )
        mAdService?.applyConfig(adConfig)
        mAdService?.loadAndShow()

    }

    /**
     * The consent flag lives in MMKV under "isAgreeProtocol" and defaults to false, so a first
     * launch always shows the dialog.
     */
    private fun onDBInitSuccess() = lifecycleScope.launch {

        //协议是否同意
        val isAgree = MmkvSingle.decode("isAgreeProtocol", false) as Boolean
        if (isAgree) {
            onPrivacyAgreed()
        } else {
            PrivacyProtocolDialogManager.getNewInstance().builder(
                this@SplashActivity,
                object : PrivacyProtocolDialog.ClickListenerInterface {
                    override fun doConfirm() {
                        PrivacyProtocolDialogManager.getNewInstance().dismiss()
                        // Stored before continuing, so later launches go straight to
                        // onPrivacyAgreed.
                        MmkvSingle.encode("isAgreeProtocol", true)
                        onPrivacyAgreed()
                    }

                    override fun doCancel() {
                        PrivacyProtocolDialogManager.getNewInstance().dismiss()
                        // Declining consent exits the whole app rather than just this screen.
                        AppUtils.exitApp()
                    }

                    override fun onPrivacyLinkClick() {
                        // Opens the policy page over the splash; the consent dialog is left open
                        // so the user returns to it.
                        mWebViewActivityLaunch.launch(
                            WebViewActivityResultContract.Companion.Param(
                                source = WebSource.PROTOCOL,
                                url = H5Url.getAgreementUrl(H5Url.Agreement.privacyPolicy),
                                name = StringUtils.getString(R.string.privacy_protocol)
                            )
                        )
                    }

                    override fun onServiceLinkClick() {
                        mWebViewActivityLaunch.launch(
                            WebViewActivityResultContract.Companion.Param(
                                source = WebSource.PROTOCOL,
                                url = H5Url.getAgreementUrl(H5Url.Agreement.userAgreement),
                                name = StringUtils.getString(R.string.user_protocol)
                            )
                        )
                    }
                }
            )
        }
    }

    private fun payCenterInit() {
        // Only the DEV, BETA and PUB build modes configure and init the payment provider; any
        // other mode skips payment setup entirely.
        when (AppSetting.getBuildMode()) {
            BuildInfo.PubMode.DEV, BuildInfo.PubMode.BETA, BuildInfo.PubMode.PUB -> {
                get<PayProvider>().apply {
                    setConfig(PayCenterConfig(WXPayConfig(AppConfig.getKeyFour()), ALiPayConfig(false)))
                    init(AppConfigs.getApplicationContext2())
                }
            }
        }
    }

    private fun crashMonitorInit() {
        // The Plugin instance comes from Koin and is initialized with the application context, not
        // this activity.
        get<Plugin>().init(AppConfigs.getApplicationContext2())
    }

    private fun pushMessageInit() {
        val push = get<UpdateBridge>()

        // Badge filtering, incoming messages and notification clicks are delegated to
        // NotificationHandle; only token registration is handled inline.
        push.applyConfig(
            PMConfig(
                filterValueCallback = NotificationHandle.filterValueCallback,//订阅角标
                registerCallback = object : TokenCallback {
                    override fun onSuccess(token: String, vendor: String) {
                        DLogger.i("pushMessage", "deviceToken: $token")
                        // A fresh scope that is not tied to the activity, so binding the token can
                        // finish after the splash has closed.
                        CoroutineScope(Dispatchers.IO).launch {
                            MessageApi.instance.bindDeviceToken(token, vendor)
                        }
                    }

                    override fun onFail(errorMsg: String) {
                        DLogger.i("pushMessage", "errorMsg: $errorMsg")
                    }
                },
                receiveInfoCallback = NotificationHandle.receiveInfoCallback,//接收推送信息
                notificationClickListener = NotificationHandle.notificationClickListener
            )
        )
        // Called after applyConfig so the callbacks are in place before the push service starts.
        push.init(this@SplashActivity)
    }

    /**
     * Uses reflection to find a declared field named "a" of primitive boolean type
     * (Boolean::class.java is the primitive class in Kotlin) on the class named by the string, and
     * sets it to true if it is static.
     */
    private fun fixUmdid() {
        try {
            val cls = Class.forName("com.umeng.ut.a.b.g")
            val fields = cls.declaredFields
            for (field in fields) {
                if ("a" == field.name) {
                    if (Boolean::class.java.getTypeName() == field.type.getTypeName()) {
                        if (Modifier.isStatic(field.modifiers)) {
                            field.setAccessible(true)
                            // A null receiver is how reflection reads and writes a static field.
                            field[null] = true
                            Log.d(
                                TAG, "成功修改com.umeng.ut.a.b.g静态字段a为：" + field[null]
                            )
                            break
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            Log.d(TAG, e.toString())
        }
    }

    private fun umengRealInit() {
        // Runs before UMService init so the field is already set; UMService is skipped in dev
        // mode, while auth and push setup run in every mode.
        fixUmdid()
        if (!BuildInfo.isDevMode()) {
            get<UMService>().apply {
                init(AppConfigs.getApplicationContext2())
                start()
            }
        }
        get<AuthSdkApi>().init(AppConfigs.getApplicationContext2())
        pushMessageInit()
    }

    fun init() {
        //功能费时统计
        LocalAlgorithmCostTimeWorker.start()
        ServiceAlgorithmCostTimeWorker.start()
    }

    private fun shouldSkipAd(): Boolean {
        // Checked in order: debug build with the test option, then dev or test mode, then an
        // unfinished intro. Example: on a first launch the intro is not finished, so no ad is
        // shown and toMainAct opens AppIntroActivity.
        if (BuildInfo.isDebugBuild() && TestOption.isEnabled()) {
            return true
        }
        if (BuildInfo.isDevMode() || BuildInfo.isTestMode()) {
            return true
        }
        if (!AppBehavior.isIntroFinished()) {
            return true
        }
        Log.d(TAG, "不跳过广告")
        return false
    }

    private fun onPrivacyAgreed() {
        // Incremented each time consent handling runs, including launches where consent was
        // already stored.
        AppBehavior.setLaunchCount(AppBehavior.getLaunchCount() + 1)

        SpringFestVipService().apply {
            versionLaunchCount = versionLaunchCount + 1
        }

        // A device without 64-bit support gets a non-cancelable single-button dialog whose confirm
        // exits the app, and no further startup runs.
        if (!DeviceAbi.is64BitSupported) {
            val msg = StringUtils.getString(R.string.check_update_in_32_bit)
            val positiveText = StringUtils.getString(R.string.splash_see)
            CommonPromptDialog.show(
                this,
                detail = msg, sureBtnText = positiveText, cancelable = false,
                btnStyle = CommonPromptDialog.SINGLE_SURE, isShowClose = false,
                callback = object : CommonPromptDialog.OnClickListener {
                    override fun onConfirm(dialog: Dialog) {
                        dialog.dismiss()
                        AppUtils.exitApp()
                    }
                })
            return
        }

        onPrivacyAgreedNext()
    }

    //同意协议之后操作
    private fun onPrivacyAgreedNext() {
        lifecycleScope.launch {
            // The root directory is found or created on IO first; the let ignores its result and
            // only orders the remaining steps after it.
            withContext(Dispatchers.IO) {
                //查找或创建根目录
                mDirRepo.findOrCreateRootDir(0L)
            }.let {

                val ereportAll = EventReportAllUtils

                // The "active" event is reported before reporting is enabled.
                ereportAll.instance.report(EventReportAll("active"))

                ereportAll.instance.setEnabled(true)

                //支付初始化
                payCenterInit()

                //崩溃检测初始化
                crashMonitorInit()

                //友盟实际初始化
                umengRealInit()

                // Active time and VipManager.initData(false) finish before the background
                // refreshes start.
                withContext(Dispatchers.IO) {
                    //活跃时间设置
                    ActiveReportUtils.recordActiveTime(System.currentTimeMillis())
                    VipManager.initData(false)
                }

                // A detached scope whose four async blocks run concurrently; nothing awaits them,
                // so the deep-link or ad step below proceeds at once.
                CoroutineScope(Dispatchers.IO).launch {

                    async {
                        val strategy = StrategyRepo.get(true)
                        // The strategy is fetched with refresh, and its s_c.harmonyOS value sets
                        // DebugFlags.
                        DebugFlags.setEnabled(strategy.s_c.harmonyOS)
                    }

                    //广告策略设置
                    async {
                        AdStrategyRepo.get(tryRefresh = true)
                    }

                    async {
                        ABTestManager.refresh()
                    }

                    async {
                        // Within this block the token update runs before both VIP calls, one after
                        // another.
                        CheckToken.getLazyInstance().updateToken()
                        VipManager.initData()
                        VipManager.functionInfoRefresh()
                    }
                }

                val deeplink = intent.data

                // A deep link in the launching intent is handed to DeeplinkHandler and this
                // activity finishes without an ad or toMainAct.
                if (deeplink != null) {
                    DeeplinkHandler.handleDeeplink(this@SplashActivity, deeplink)
                    finish()
                } else {
                    startAd()
                }
            }
        }
    }

    private fun jumpWhenCanClick() {
        // A close that arrives while resumed leaves at once; otherwise it only marks that the next
        // onResume should leave.
        if (mCanJump) {
            onAdFinished()
        } else {
            mCanJump = true
        }
    }

    private fun onAdFinished() {
        // The ad service is destroyed before the next screen is started.
        mAdService?.destroy()
        Log.d(TAG, "onAdFinished")
        toMainAct()
    }

    private fun toMainAct() {
        startActivity(
            if (AppBehavior.isIntroFinished()) {
                Intent(this@SplashActivity, HomeActivity::class.java)
            } else {
                Intent(this@SplashActivity, AppIntroActivity::class.java)
            }
        )
        // Other activities tracked by ActivityStack are finished before this one closes with its
        // fade.
        ActivityStack.getInstance().finishAll()
        finish()
    }

    override fun onResume() {
        super.onResume()
        // If a close arrived while paused, mCanJump is already true here and the splash moves on;
        // otherwise it just becomes true.
        if (mCanJump) {
            jumpWhenCanClick()
        }
        mCanJump = true
    }

    override fun onPause() {
        super.onPause()
        // Any ad close until the next resume is deferred instead of leaving immediately.
        mCanJump = false
    }

    private fun onDBInitFail() {
        val msg = StringUtils.getString(R.string.app_sql_switch_update_error)
        val positiveText = StringUtils.getString(R.string.splash_see)
        // A database failure gets a non-cancelable single-button dialog whose confirm exits the
        // app; there is no retry path.
        CommonPromptDialog.show(this, detail = msg, sureBtnText = positiveText, cancelable = false,
            btnStyle = CommonPromptDialog.SINGLE_SURE, isShowClose = false,
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    AppUtils.exitApp()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any consent dialog through the manager so it is not left showing on a
        // destroyed activity.
        PrivacyProtocolDialogManager.getNewInstance().dismiss()
    }
}
