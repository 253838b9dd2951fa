package com.lornera.common.app

import com.lornera.app.AppBuildConfig
import com.lornera.app.global.AppSetting

/**
 * What kind of build this is, read from AppBuildConfig (build type and the flavor "Pub" + "V8a",
 * the mainland app) and from the environment that AppSetting keeps (PubMode, chosen on the test
 * options screen of non-release builds; PUB by default).
 *
 * The mainland build is neither overseas nor a special channel build (lite, pad, e-paper, store,
 * preinstall). The VIP and auth checks that some flags switch stay in force.
 */
object BuildInfo {

    /** The server environment a build talks to. */
    enum class PubMode {
        DEV,
        BETA,
        PUB
    }

    private const val FLAVOR_PUB = "Pub"

    private val overseas: Boolean get() = false

    // ---- build type ----

    @JvmStatic fun isDebug(): Boolean = AppBuildConfig.DEBUG
    @JvmStatic fun isDebugBuild(): Boolean = AppBuildConfig.DEBUG
    @JvmStatic fun isDebugEnabled(): Boolean = AppBuildConfig.DEBUG
    /** WebView debugging: debug builds only. */
    @JvmStatic fun d(): Boolean = AppBuildConfig.DEBUG
    @JvmStatic fun isRelease(): Boolean = AppBuildConfig.BUILD_TYPE == "release"
    @JvmStatic fun isInternalBuild(): Boolean = overseas

    // ---- environment (AppSetting) ----

    @JvmStatic fun isDevMode(): Boolean = AppSetting.getBuildMode() == PubMode.DEV
    @JvmStatic fun isTestMode(): Boolean = AppSetting.getBuildMode() == PubMode.BETA
    @JvmStatic fun isMockMode(): Boolean = false
    @JvmStatic fun isVerifyMode(): Boolean = false
    /** Border detection runs on the device. */
    @JvmStatic fun isLocalMode(): Boolean = true

    // ---- flavor and region ----

    @JvmStatic fun isPrimaryFlavor(): Boolean = AppBuildConfig.FLAVOR_DIMENSION_ONE == FLAVOR_PUB

    @get:JvmName("isOverseasValue")
    val isOverseas: Boolean get() = overseas
    @JvmStatic fun isOverseas(): Boolean = overseas
    @JvmStatic fun isOversea(): Boolean = overseas
    @JvmStatic fun isOverseasBuild(): Boolean = overseas
    @JvmStatic fun isOverseaOld(): Boolean = overseas
    @JvmStatic fun isInternationalBuild(): Boolean = overseas
    @JvmStatic fun isRegionalBuild(): Boolean = overseas
    @JvmStatic fun isRegionalFormat(): Boolean = overseas
    @JvmStatic fun isRegionRestricted(): Boolean = overseas
    @JvmStatic fun isGooglePlay(): Boolean = overseas
    @JvmStatic fun isGp(): Boolean = overseas
    /** Google sign-in and the overseas entries. */
    @JvmStatic fun l(): Boolean = overseas
    /** Writes the overseas string files. */
    @JvmStatic fun f(): Boolean = overseas
    @JvmStatic fun isDomestic(): Boolean = !overseas
    @JvmStatic fun isChinaBuild(): Boolean = !overseas

    // ---- special builds and channels (none of them) ----

    @JvmStatic fun isZuoyebang(): Boolean = false
    @JvmStatic fun isPadApp(): Boolean = false
    @JvmStatic fun isPad(): Boolean = false
    @JvmStatic fun isGardanexApp(): Boolean = false
    @JvmStatic fun isLite(): Boolean = false
    @JvmStatic fun isLiteBuild(): Boolean = false
    @JvmStatic fun isSpecialBuild(): Boolean = false
    @JvmStatic fun isDocOnlyBuild(): Boolean = false
    @JvmStatic fun isLimitedBuild(): Boolean = false
    @JvmStatic fun isRestricted(): Boolean = false
    @JvmStatic fun isStoreBuild(): Boolean = false
    @JvmStatic fun isStoreChannel(): Boolean = false
    @JvmStatic fun isPreinstallChannel(): Boolean = false
    @JvmStatic fun isTencentCloud(): Boolean = false

    // ---- features ----

    @JvmStatic fun isUpdateDisabled(): Boolean = false
    @JvmStatic fun isUpdateRestricted(): Boolean = false
    @JvmStatic fun isPinyinDisabled(): Boolean = false
    @JvmStatic fun isWeChatDisabled(): Boolean = overseas
    @JvmStatic fun isWxUnsupported(): Boolean = overseas
    @JvmStatic fun isTracelessUnsupported(): Boolean = false
    @JvmStatic fun isSyncStateDisabled(): Boolean = false
    @JvmStatic fun isCardFolderHidden(): Boolean = false
    @JvmStatic fun isSingleCardTipHidden(): Boolean = false
    @JvmStatic fun isReportEnabled(): Boolean = true

    // ---- VIP and auth checks: on ----

    @JvmStatic fun isVipCheckEnabled(): Boolean = true
    @JvmStatic fun isVipEnabled(): Boolean = true
    @JvmStatic fun isVipWaterTipsShown(): Boolean = true
    @JvmStatic fun isGiftCountPromptEnabled(): Boolean = true
    /** Debug builds may skip the auth check unless this is set; release builds always check. */
    @JvmStatic fun isForceAuthCheck(): Boolean = true
}
