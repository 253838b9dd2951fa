package com.lornera.app.global

import com.lornera.common.utils.MmkvSingle

/**
 * The options of the test screen (TestOptionActivity), kept in MMKV. They are read only in debug
 * builds: the splash skips its ad while skip-ad is on, and the warm-start splash ad waits the ad
 * duration instead of the release interval.
 */
object TestOption {
    private const val KEY_SKIP_AD = "testOptionSkipAd"
    private const val KEY_AD_DURATION = "testOptionAdDuration"
    private const val KEY_STORAGE_NOTIFY = "testOptionStorageNotify"
    private const val KEY_STORAGE_NOTIFY_STEP = "testOptionStorageNotifyStep"

    /** The release interval between warm-start splash ads, 3 minutes. */
    private const val DEFAULT_AD_DURATION_MS = 3 * 60 * 1000L

    /** 1024 MiB and 100 MiB, the values the test screen falls back to. */
    private const val DEFAULT_STORAGE_NOTIFY = 1073741824L
    private const val DEFAULT_STORAGE_NOTIFY_STEP = 104857600L

    fun getSkipAd(): Boolean = MmkvSingle.decode(KEY_SKIP_AD, false) as Boolean
    fun setSkipAd(skip: Boolean) = MmkvSingle.encode(KEY_SKIP_AD, skip)

    /** The test option in force on the splash: its ad is skipped. */
    fun isEnabled(): Boolean = getSkipAd()

    /** Milliseconds. */
    fun getAdDuration(): Long = MmkvSingle.decode(KEY_AD_DURATION, DEFAULT_AD_DURATION_MS) as Long
    fun setAdDuration(duration: Long) = MmkvSingle.encode(KEY_AD_DURATION, duration)

    /** The warm-start splash ad interval of debug builds: the ad duration set on the test screen. */
    fun getWarmStartInterval(): Long = getAdDuration()

    /** Bytes. */
    fun getStorageNotify(): Long = MmkvSingle.decode(KEY_STORAGE_NOTIFY, DEFAULT_STORAGE_NOTIFY) as Long
    fun setStorageNotify(bytes: Long) = MmkvSingle.encode(KEY_STORAGE_NOTIFY, bytes)

    fun getStorageNotifyStep(): Long = MmkvSingle.decode(KEY_STORAGE_NOTIFY_STEP, DEFAULT_STORAGE_NOTIFY_STEP) as Long
    fun setStorageNotifyStep(bytes: Long) = MmkvSingle.encode(KEY_STORAGE_NOTIFY_STEP, bytes)
}
