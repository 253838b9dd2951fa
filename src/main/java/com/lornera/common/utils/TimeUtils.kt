/*
 * Formats epoch milliseconds with a new SimpleDateFormat per call, in the default locale and time
 * zone. When BuildInfo.isRegionalFormat() is true, the order of day, month and year follows the
 * region TimeZoneChecker reports; otherwise the year comes first. The "now" helpers feed the
 * current time into these formats.
 */
package com.lornera.common.utils

import app.timezone.TimeZoneChecker
import com.lornera.common.app.BuildInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

object TimeUtils {

    private fun format(time: Long, pattern: String) = SimpleDateFormat(pattern).format(Date(time))

    /**
     * Uses dots between hours, minutes and seconds. formatToSecond uses colons and slashes with
     * the same region rules.
     */
    private fun format(time: Long): String =
        if (BuildInfo.isRegionalFormat()) {
            when {
                TimeZoneChecker.isChina() || TimeZoneChecker.isJapan() || TimeZoneChecker.isKorea() -> {format(time, "yyyy-MM-dd HH.mm.ss")}
                TimeZoneChecker.isPhilippines() || TimeZoneChecker.isAmericas() -> {format(time, "MM-dd-yyyy HH.mm.ss")}
                else -> {format(time, "dd-MM-yyyy HH.mm.ss")}
            }
        } else format(time, "yyyy-MM-dd HH.mm.ss")

    private fun formatMill(time: Long): String = format(time, "yyyy-MM-dd HH.mm.ss SSS")

    fun formatToMS(time: Long): String = format(time, "HH:mm:ss")

    fun formatToSecond(time: Long): String =
        if (BuildInfo.isRegionalFormat()) {
            when {
                TimeZoneChecker.isChina() || TimeZoneChecker.isJapan() || TimeZoneChecker.isKorea() -> {format(time, "yyyy/MM/dd HH:mm:ss")}
                TimeZoneChecker.isPhilippines() || TimeZoneChecker.isAmericas() -> {format(time, "MM/dd/yyyy HH:mm:ss")}
                else -> {format(time, "dd/MM/yyyy HH:mm:ss")}
            }
        } else format(time, "yyyy-MM-dd HH:mm:ss")

    fun formatYMD(time: Long): String = format(time, "yyyy-MM-dd")

    /**
     * The comparison is strict: elapsed time equal to expireTime does not count as expired.
     */
    fun isExpire(lastTime: Long, expireTime: Long) = System.currentTimeMillis() - lastTime > expireTime

    // 将毫秒时间转换为 HH:mm:ss 格式的字符串
    fun millisToHMS(millis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours))
        // Example: 3,723,000 ms is 1 h, 2 min and 3 s, so "01:02:03". Hours do not wrap at 24.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes))

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
    fun now() = Date().time

    fun nowInNumberOnly(): String = format(now(), "yyyyMMddHHmmssSSS")

    fun nowMillString(): String = formatMill(now())

    /**
     * Appends "_" and UuidUtils.getUuidHashCode() to the millisecond timestamp; genTempImagePath
     * puts this in file names.
     */
    fun nowMillStringSingleton(): String = formatMill(now()) + '_' + UuidUtils.getUuidHashCode()

    fun nowString(): String = format(now())
}
