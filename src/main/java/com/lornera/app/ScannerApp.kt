package com.lornera.app

import android.app.Application
import ad.config.AdConfigManager
import app.auth.AuthConfig2
import app.auth.UmAuthConfig
import app.auth.WxAuthConfig
import app.config.AppConfig
import app.credential.YsCoreBridge
import app.koin.KoinSetup
import app.netstate.AvailabilityState
import androidx.work.Configuration
import auth.AuthSdkApi
import com.lornera.app.advertisement.WarmStartSplashAdManager
import com.lornera.app.cloud.CloudInitializer
import com.lornera.app.cloud.manager.CloudForegroundListener
import com.lornera.app.di.appModule
import com.lornera.app.global.AppEventHandler
import com.lornera.app.global.AppStatus
import com.lornera.app.global.H5Url
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.AppLifeManager
import com.lornera.common.app.ConfigKeys
import com.lornera.common.app.NetworkMonitor
import com.lornera.common.utils.DLogger
import com.lornera.common.utils.MyLogger
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.ScannerDatabaseInitializer
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.get
import org.koin.core.context.startKoin

/**
 * Prepares the process before any screen runs: configuration, key-value store, database, Koin and
 * the process-wide listeners. Third-party SDKs are not started here; SplashActivity starts them
 * after privacy consent.
 */
class ScannerApp : Application(), Configuration.Provider {

    companion object {
        const val TAG = "ScannerApp"

        /** Overrides the api_host setting where set (e.g. by a test). */
        const val API_HOST_PROPERTY = "lornera.api.host"

        /** Overrides the h5_host setting where set. */
        const val H5_HOST_PROPERTY = "lornera.h5.host"

        /** The local engines' product and function ids: this build is configured with none. */
        const val ENGINE_PPID = 0
        const val ENGINE_FID = 0
    }

    private val networkMonitor = NetworkMonitor()

    /** WorkManager starts on its first use where no androidx.startup provider ran before the app. */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        AdConfigManager.config = AdConfigManager.config.copy(appStartTime = (System.currentTimeMillis() / 1000).toInt())
        initConfig()
        MMKV.initialize(this)
        MyLogger.init()
        initDatabase()
        startKoin(KoinSetup.createKoin(this).modules(appModule))
        get<AuthSdkApi>().setConfig(authConfig())
        YsCoreBridge.initialize(ENGINE_PPID, ENGINE_FID, CollectDataMobStrategy(), CollectionCredentialProvider())
        AppEventHandler(this).start()
        registerActivityLifecycleCallbacks(WarmStartSplashAdManager())
        AppLifeManager.addVisibilityListener(CloudForegroundListener())
        networkMonitor.register(this) { available ->
            EventBus.getDefault().post(if (available) AvailabilityState.Available else AvailabilityState.Lost)
        }
    }

    /**
     * The hosts come from res/values/settings.xml; a Java system property of the same meaning wins.
     */
    private fun initConfig() {
        val apiHost = System.getProperty(API_HOST_PROPERTY) ?: getString(R.string.api_host)
        val h5Host = System.getProperty(H5_HOST_PROPERTY) ?: getString(R.string.h5_host)
        AppConfigs.initWithContext(this)
            .setDebug(AppBuildConfig.DEBUG)
            .setApiHost(apiHost)
            .setLoaderDelay(1)
            .getConfigValues()[ConfigKeys.H5_HOST] = h5Host
        AppConfigs.getSdkInstance().markReady()
    }

    /**
     * The sign-in SDKs' settings, read when SplashActivity starts them after consent and by the
     * login pages (the agreements' names and pages).
     */
    private fun authConfig() = AuthConfig2(
        loggerEnable = AppBuildConfig.DEBUG,
        requestTokenTimeout = 5000,
        appChannel = AppConfig.channel,
        appPackageName = packageName,
        userProtocolName = getString(R.string.user_protocol),
        userProtocolUrl = H5Url.getAgreementUrl(H5Url.Agreement.userAgreement),
        privacyProtocolName = getString(R.string.privacy_protocol),
        privacyProtocolUrl = H5Url.getAgreementUrl(H5Url.Agreement.privacyPolicy),
        umAuthConfig = UmAuthConfig(AppConfig.getKeyOne(), AppConfig.keyThree),
        wxAuthConfig = WxAuthConfig(AppConfig.keyFour)
    )

    /**
     * Opens the database off the main thread; SplashActivity shows loading until the outcome is
     * set. Opening runs any pending migration, so a failed upgrade is the false outcome.
     */
    private fun initDatabase() {
        CoroutineScope(Dispatchers.IO).launch {
            val opened = runCatching {
                ScannerDatabaseInitializer().initialize(this@ScannerApp)
                ScannerDatabaseHolder.requireDatabase().openHelper.writableDatabase
            }
            opened.onSuccess {
                DLogger.i(TAG, DbInitOkMessage())
            }.onFailure {
                DLogger.e(TAG, DbUpgradeFailedMessage(it)())
            }
            AppStatus.setSuccess(opened.isSuccess)
            if (opened.isSuccess) {
                CloudInitializer().init()
            }
        }
    }
}
