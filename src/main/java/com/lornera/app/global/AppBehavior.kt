package com.lornera.app.global

import com.lornera.common.utils.MmkvSingle

/**
 * What the app remembers about how it has been used, kept in MMKV: the number of launches, the
 * intro, the update version the user skipped, the one-time prompts and pages, and when the tool
 * tip and the limited-offer page were last shown.
 */
object AppBehavior {
    private const val KEY_LAUNCH_COUNT = "appBehaviorLaunchCount"
    private const val KEY_INTRO_SHOWN = "appBehaviorIntroShown"
    private const val KEY_SKIPPED_VERSION_CODE = "appBehaviorSkippedVersionCode"
    private const val KEY_REQUEST_NOTIFICATION = "appBehaviorRequestNotificationPermission"
    private const val KEY_NEED_SHOW_VIP_PAGE = "appBehaviorNeedShowVipPage"
    private const val KEY_TIP_SHOWN_TIME = "appBehaviorTipShownTime"
    private const val KEY_LAST_ACTIVE_TIME = "appBehaviorLastActiveTime"

    private fun int(key: String, default: Int): Int = MmkvSingle.decode(key, default) as Int
    private fun long(key: String, default: Long): Long = MmkvSingle.decode(key, default) as Long
    private fun bool(key: String, default: Boolean): Boolean = MmkvSingle.decode(key, default) as Boolean

    // ---- launches and intro ----

    /** Launches after privacy consent. */
    fun getLaunchCount(): Int = int(KEY_LAUNCH_COUNT, 0)
    fun setLaunchCount(count: Int) = MmkvSingle.encode(KEY_LAUNCH_COUNT, count)

    fun isIntroFinished(): Boolean = bool(KEY_INTRO_SHOWN, false)
    fun setIntroShown(shown: Boolean) = MmkvSingle.encode(KEY_INTRO_SHOWN, shown)

    /** No splash ad before the intro has been gone through. */
    fun isSplashAdAllowed(): Boolean = isIntroFinished()

    // ---- app update ----

    /** The version code whose update the user chose to skip; 0 when none. */
    fun getSkippedVersionCode(): Int = int(KEY_SKIPPED_VERSION_CODE, 0)
    fun setSkippedVersionCode(versionCode: Int) = MmkvSingle.encode(KEY_SKIPPED_VERSION_CODE, versionCode)

    // ---- one-time prompts and pages ----

    fun shouldRequestNotificationPermission(): Boolean = bool(KEY_REQUEST_NOTIFICATION, true)
    fun setShouldRequestNotificationPermission(should: Boolean) = MmkvSingle.encode(KEY_REQUEST_NOTIFICATION, should)

    /** Whether the VIP page is to be opened once (cleared when it is). */
    fun needShowVipPage(): Boolean = bool(KEY_NEED_SHOW_VIP_PAGE, false)
    fun setNeedShowVipPage(need: Boolean) = MmkvSingle.encode(KEY_NEED_SHOW_VIP_PAGE, need)

    val isLoggedIn: Boolean get() = needShowVipPage()

    var isVipPageShown: Boolean
        get() = needShowVipPage()
        set(value) = setNeedShowVipPage(value)

    // ---- times ----

    fun getTipShownTime(): Long = long(KEY_TIP_SHOWN_TIME, 0L)
    fun setTipShownTime(time: Long) = MmkvSingle.encode(KEY_TIP_SHOWN_TIME, time)

    /** When the limited-offer page was last shown. */
    fun lastLimitCheckTime(): Long = long(KEY_LAST_ACTIVE_TIME, 0L)
    fun setLastActiveTime(time: Long) = MmkvSingle.encode(KEY_LAST_ACTIVE_TIME, time)
}
