/*
 * Formats and parses timestamps with a fresh SimpleDateFormat per call, using the default locale
 * and a given zone. Regular expressions pull date, time and weekday text out of strings.
 */
package com.lornera.common.utils

import android.os.Build
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.regex.Pattern

object DateUtils {
    /**
     * ZoneId.systemDefault().toString() //如果传空就是默认的时区
     * TimeZone.getDefault().id
     */
    fun formatTimestamp(timestamp: Long, format: String, timeZoneId: String = ""): String {
        var localTimeZoneId = timeZoneId
        // An empty id means the device zone, read through java.time on API 26 and up and through
        // TimeZone below that.
        if (timeZoneId == "") {
            localTimeZoneId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ZoneId.systemDefault().toString()
            } else {
                TimeZone.getDefault().id
            }
        }
        val dateFormat: DateFormat = SimpleDateFormat(format)
        // TimeZone.getTimeZone treats an unknown id as GMT rather than failing.
        dateFormat.timeZone = TimeZone.getTimeZone(localTimeZoneId)
        val date = Date(timestamp)
        return dateFormat.format(date)
    }

    /**
     * 年月日 yyyy-MM-dd
     * 时分秒 HH:mm:ss
     * 星期 EEEE
     * 上下午 a
     */
    fun formatTimestamp(timestamp: Long, format: String): String {
        return formatTimestamp(timestamp, format, "")
    }

    /**
     * date转换为时间戳
     */
    fun dateToTimestamp(date: String, format: String, timeZoneId: String): Long {
        val dateFormat: DateFormat = SimpleDateFormat(format)
        dateFormat.timeZone = TimeZone.getTimeZone(timeZoneId)
        // parse throws ParseException when the text does not start with a match for format.
        return dateFormat.parse(date).time
    }

    /**
     * 获取日期
     */
    fun getDate(strDate: String): String {
        val pattern = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})")
        val matcher = pattern.matcher(strDate)
        var date = ""
        // Matches are joined with no separator; no match gives an empty string.
        while (matcher.find()) {
            date += matcher.group()
        }
        return date
    }

    /**
     * 获取时间
     */
    fun getTime(strDate: String): String {
        val pattern = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})")
        val matcher = pattern.matcher(strDate)
        var date = ""
        while (matcher.find()) {
            date += matcher.group()
        }
        return date
    }

    /**
     * 获取除去时间的日期信息
     */
    fun getExcludingTime(string: String): String {
        // The found date and time serve as regex patterns, where digits, '-' and ':' match
        // literally, so both are removed before all spaces go.
        return string.replace(getDate(string).toRegex(), "")
            .replace(getTime(string).toRegex(), "")
            .replace(" ".toRegex(), "")
    }

    /**
     * 获取星期几
     */
    fun getWeek(strDate: String): String {
        // Needs yyyy-MM-dd at fixed offsets with a two-digit month and day. Shorter text throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        val str_year = strDate.substring(0, 4)
        val year = str_year.toInt()
        val str_month = strDate.substring(5, 7)
        val month = str_month.toInt()
        val str_day = strDate.substring(8, 10)
        val day = str_day.toInt()
        // Starts from the current time and overrides year, zero-based month and day before reading
        // DAY_OF_WEEK.
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month - 1
        calendar[Calendar.DAY_OF_MONTH] = day
        var Week = ""
        when (calendar[Calendar.DAY_OF_WEEK]) {
            Calendar.SUNDAY -> Week += "星期日"
            Calendar.MONDAY -> Week += "星期一"
            Calendar.TUESDAY -> Week += "星期二"
            Calendar.WEDNESDAY -> Week += "星期三"
            Calendar.THURSDAY -> Week += "星期四"
            Calendar.FRIDAY -> Week += "星期五"
            Calendar.SATURDAY -> Week += "星期六"
        }
        return Week
    }
}
