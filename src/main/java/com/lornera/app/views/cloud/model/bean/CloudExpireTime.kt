/*
 * Tracks how many milliseconds remain in a seven-day window that begins at a start time, and
 * derives a rounded-up day count, a localized day label and an expiry flag from it.
 */
package com.lornera.app.views.cloud.model.bean

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.common.utils.TimeUtils

/**
 * @description 云端文档过期时间
 */
data class CloudExpireTime(val remainMills: Long) {
    companion object {

        const val SECOND_MILLIS = 1000
        const val MINUTE_MILLIS = 60 * SECOND_MILLIS
        const val HOUR_MILLIS = 60 * MINUTE_MILLIS
        const val DAY_MILLIS = 24 * HOUR_MILLIS

        fun createFromStartTime(startTimeMillis: Long): CloudExpireTime {
            // Example: a start time two days ago leaves about five days in milliseconds; a start
            // more than seven days ago gives a negative value.
            val remainMills = startTimeMillis + 7 * DAY_MILLIS - TimeUtils.now()
            return CloudExpireTime(remainMills)
        }
    }

    /**
     * A partial day counts as a full one, so 4.5 days remaining shows as 5.
     */
    val day get() = (remainMills / DAY_MILLIS).toInt() + 1

    val dayString get() = "$day${StringUtils.getString(R.string.unit_day)}"

    val isExpired get() = remainMills < 0
}
