/*
 * Writes tagged logcat messages, each method comparing its own level with a threshold read from
 * AdConfigManager on every call.
 */
package com.lornera.lib_ad.utils

import ad.config.AdConfigManager
import android.util.Log

/**
 * 广告模块打印日志工具类。默认情况下，输出debuginfo级别的日志。
 */
object AdLog {

    private const val TAG = "LibAd"

    fun debug(msg: String) {
        if (logLevel() <= Log.DEBUG) {
            Log.d(TAG, msg)
        }
    }

    fun info(msg: String) {
        if (logLevel() <= Log.INFO) {
            Log.i(TAG, msg)
        }
    }

    fun warn(msg: String) {
        if (logLevel() <= Log.WARN) {
            Log.w(TAG, msg)
        }
    }

    fun error(msg: String) {
        if (logLevel() <= Log.ERROR) {
            Log.e(TAG, msg)
        }
    }

    /**
     * Log.DEBUG is 3 and Log.INFO is 4, so with debug off debug() stays silent while info(),
     * warn() and error() still print.
     */
    private fun logLevel(): Int {
        return if (AdConfigManager.config.isDebugEnabled()) {
            Log.DEBUG
        } else {
            Log.INFO
        }
    }
}
